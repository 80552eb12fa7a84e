// Plain stand-in of the Brightcove video player SDK (not served here): only the members the app
// calls. It finds no video on any server and plays nothing; it reports what a player would.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import com.brightcove.player.event.EventEmitter;

/** The video catalog of one account. */
public class Catalog {
    public Catalog(EventEmitter eventEmitter, String accountId, String policyKey) {
    }

    /** Finds the video with this reference id; the stand-in knows no duration, so it gives 0. */
    public void findVideoByReferenceID(String referenceId, VideoListener listener) {
        if (referenceId == null || referenceId.isEmpty()) {
            listener.onError("no reference id");
        } else {
            listener.onVideo(new Video(referenceId, 0));
        }
    }
}
