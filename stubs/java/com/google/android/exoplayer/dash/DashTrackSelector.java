// Plain stand-in of ExoPlayer 1 (com.google.android.exoplayer r1.x, not served here): only the
// members that the project's copy of com/brightcove/player/render/DashAudioTrackSelector uses.
package com.google.android.exoplayer.dash;

import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;

import java.io.IOException;

/** Chooses the tracks of a DASH period to play. */
public interface DashTrackSelector {

    /** Gets the chosen tracks. */
    interface Output {
        void adaptiveTrack(MediaPresentationDescription manifest, int periodIndex, int adaptationSetIndex,
                int[] representationIndices);

        void fixedTrack(MediaPresentationDescription manifest, int periodIndex, int adaptationSetIndex,
                int representationIndex);
    }

    void selectTracks(MediaPresentationDescription manifest, int periodIndex, Output output) throws IOException;
}
