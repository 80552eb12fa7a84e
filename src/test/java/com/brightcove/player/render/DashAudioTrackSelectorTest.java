package com.brightcove.player.render;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer.dash.DashTrackSelector;
import com.google.android.exoplayer.dash.mpd.AdaptationSet;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.Period;
import com.google.android.exoplayer.dash.mpd.Representation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** With several audio encodings, every audio set becomes an adaptive track before the delegate chooses. */
public class DashAudioTrackSelectorTest {

    private static AdaptationSet set(int type, int representations) {
        return new AdaptationSet(type, new ArrayList<>(Collections.nCopies(representations, new Representation())));
    }

    @Test
    public void audioSetsGoAdaptiveThenTheDelegateChooses() throws Exception {
        MediaPresentationDescription mpd = new MediaPresentationDescription(Collections.singletonList(
                new Period(Arrays.asList(set(0, 3), set(1, 2), set(1, 1)))));
        List<String> chosen = new ArrayList<>();
        DashTrackSelector.Output output = new DashTrackSelector.Output() {
            @Override
            public void adaptiveTrack(MediaPresentationDescription manifest, int period, int set, int[] reps) {
                chosen.add("adaptive " + set + " " + Arrays.toString(reps));
            }

            @Override
            public void fixedTrack(MediaPresentationDescription manifest, int period, int set, int rep) {
                chosen.add("fixed " + set + " " + rep);
            }
        };

        new DashAudioTrackSelector((manifest, period, out) -> out.fixedTrack(manifest, period, 0, 2))
                .selectTracks(mpd, 0, output);

        assertEquals(Arrays.asList("adaptive 1 [0, 1]", "adaptive 2 [0]", "fixed 0 2"), chosen);
    }
}
