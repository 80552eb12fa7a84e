// Plain stand-in of ExoPlayer 1 (com.google.android.exoplayer r1.x, not served here): only the
// members that the project's copy of com/brightcove/player/render/DashAudioTrackSelector uses.
package com.google.android.exoplayer.dash.mpd;

import java.util.List;

/** A DASH manifest: its periods. */
public class MediaPresentationDescription {
    private final List<Period> periods;

    public MediaPresentationDescription(List<Period> periods) {
        this.periods = periods;
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }
}
