// Plain stand-in of ExoPlayer 1 (com.google.android.exoplayer r1.x, not served here): only the
// members that the project's copy of com/brightcove/player/render/DashAudioTrackSelector uses.
package com.google.android.exoplayer.dash.mpd;

import java.util.List;

/** A DASH adaptation set: its track type (1 is audio) and its representations. */
public class AdaptationSet {
    public final int type;
    public final List<Representation> representations;

    public AdaptationSet(int type, List<Representation> representations) {
        this.type = type;
        this.representations = representations;
    }
}
