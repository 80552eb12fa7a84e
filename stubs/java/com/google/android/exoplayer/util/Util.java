// Plain stand-in of ExoPlayer 1 (com.google.android.exoplayer r1.x, not served here): only the
// members that the project's copy of com/brightcove/player/render/DashAudioTrackSelector uses.
package com.google.android.exoplayer.util;

public final class Util {
    private Util() {
    }

    /** {0, 1, ..., length - 1}. */
    public static int[] firstIntegersArray(int length) {
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = i;
        }
        return values;
    }
}
