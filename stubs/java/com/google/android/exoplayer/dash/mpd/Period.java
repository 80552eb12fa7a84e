// Plain stand-in of ExoPlayer 1 (com.google.android.exoplayer r1.x, not served here): only the
// members that the project's copy of com/brightcove/player/render/DashAudioTrackSelector uses.
package com.google.android.exoplayer.dash.mpd;

import java.util.List;

/** A DASH period: its adaptation sets. */
public class Period {
    public final List<AdaptationSet> adaptationSets;

    public Period(List<AdaptationSet> adaptationSets) {
        this.adaptationSets = adaptationSets;
    }
}
