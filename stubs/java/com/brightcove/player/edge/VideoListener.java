// Plain stand-in of the Brightcove video player SDK (not served here): only the members the app
// calls. It finds no video on any server and plays nothing; it reports what a player would.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

/** Gets the video a catalog call found, or why it found none. */
public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(String error) {
    }
}
