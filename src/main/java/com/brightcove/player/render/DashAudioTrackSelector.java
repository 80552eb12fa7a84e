package com.brightcove.player.render;

import com.google.android.exoplayer.dash.DashTrackSelector;
import com.google.android.exoplayer.dash.mpd.AdaptationSet;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.Period;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;

/**
 * Selects adaptive audio tracks when an audio adaptation set has more than one representation.
 * Will defer to the given delegate to select all tracks afterwards.
 */
public class DashAudioTrackSelector implements DashTrackSelector {
    /**
     * The track selector used by this object to provide track selection behavior after the
     * adaptive audio tracks have been added.
     */
    private DashTrackSelector delegate;

    /**
     * Creates the audio track selector with the given delegate track selector.
     *
     * @param delegate the track selector called after the adaptive audio tracks have been added.
     */
    public DashAudioTrackSelector(DashTrackSelector delegate) {
        this.delegate = delegate;
    }

    /**
     * Determines if the given {@link AdaptationSet} is for audio or not.
     *
     * @param adaptationSet the adaptation set to check for.
     * @return true if the adaptation set is for audio, false otherwise.
     */
    private boolean isAudioSet(AdaptationSet adaptationSet) {
        // Adaptation set type 1 is audio.
        return adaptationSet.type == 1;
    }

    /**
     * If any audio adaptation set of the given period has more than one representation, adds an
     * adaptive track with all representations for every audio adaptation set to the given
     * {@link Output}.
     * <p>
     * This method does not call the delegate track selector.
     *
     * @param mpd    the {@link MediaPresentationDescription} to check.
     * @param output to prepare with adaptive audio representations.
     */
    private void supportedMultiAudioTracks(MediaPresentationDescription mpd, int periodIndex, Output output) {

        // Requires a non-null mpd whose getPeriod returns a period for periodIndex; there are no
        // null checks here.
        Period period = mpd.getPeriod(periodIndex);

        boolean hasMultiAudio = false;
        for (AdaptationSet adaptationSet : period.adaptationSets) {
            // One audio set with two or more representations is enough to enable adaptive output
            // for every audio set, including sets with a single representation.
            if (isAudioSet(adaptationSet) && adaptationSet.representations.size() > 1) {
                hasMultiAudio = true;
                break;
            }
        }

        if (hasMultiAudio) {
            for (int i = 0; i < period.adaptationSets.size(); i++) {
                AdaptationSet adaptationSet = period.adaptationSets.get(i);
                if (isAudioSet(adaptationSet)) {
                    // firstIntegersArray(n) returns {0, ..., n-1}; for example, 3 representations
                    // give {0, 1, 2}, so every representation of the set is included. i is the
                    // set's position in the period's list.
                    output.adaptiveTrack(mpd, periodIndex, i,
                            Util.firstIntegersArray(adaptationSet.representations.size()));
                }
            }
        }
    }

    /**
     * Includes adaptive tracks for each audio adaptation set in the given manifest and then
     * delegates track selection to another instance of {@link DashTrackSelector}.
     *
     * @param mpd    the {@link MediaPresentationDescription} to select the tracks from.
     * @param output the output object that should be updated with all selected tracks.
     *
     * @throws IOException if the delegate track selector fails.
     */
    @Override
    public void selectTracks(MediaPresentationDescription mpd, int periodIndex,
                             Output output) throws IOException {
        // Adaptive audio is written first and the delegate then writes to the same output, so its
        // tracks follow and may repeat audio sets already added.
        supportedMultiAudioTracks(mpd, periodIndex, output);
        delegate.selectTracks(mpd, periodIndex, output);
    }
}
