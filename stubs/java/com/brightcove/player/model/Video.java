// Plain stand-in of the Brightcove video player SDK (not served here): only the members the app
// calls. It finds no video on any server and plays nothing; it reports what a player would.
package com.brightcove.player.model;

/** A video of the catalog, known by its reference id. */
public class Video {
    private final String referenceId;
    private final int durationMillis;

    public Video(String referenceId, int durationMillis) {
        this.referenceId = referenceId;
        this.durationMillis = durationMillis;
    }

    public int getDuration() {
        return durationMillis;
    }
}
