package com.brightcove.player.offline;

import android.content.Context;

import com.google.android.exoplayer.dash.DashTrackSelector;
import com.google.android.exoplayer.dash.mpd.AdaptationSet;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.Period;
import com.google.android.exoplayer.dash.mpd.Representation;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * This class can be used to wrap an existing {@link DashTrackSelector} object and make it so only
 * downloaded tracks are included in the output.
 */
public class OfflineDashTrackSelector implements DashTrackSelector {

    /**
     * Held only for passing calls on; the wrapper output below forwards the tracks this delegate
     * picks.
     */
    private final DashTrackSelector delegate;
    private final int trackType;
    /**
     * Entries are added in selectTracks and never removed, so representations recorded by earlier
     * calls or periods stay accepted.
     */
    private final Set<Representation> selectedRepresentations = new HashSet<>();

    /**
     * Create a new instance.
     *
     * @param context   unused.
     * @param delegate  the delegate track selector to wrap.
     * @param trackType the type of track the wrapped track selector is for.
     */
    public OfflineDashTrackSelector(Context context, DashTrackSelector delegate, int trackType) {
        // The context is not stored or used.
        this.delegate = delegate;
        this.trackType = trackType;
    }

    /**
     * Find a downloaded representation in a wrapped {@link AdaptationSet}.
     *
     * @param adaptationSet the adaptation set to find a downloaded representation in.
     * @param trackType the type of track the representations are for.
     *
     * @return the first downloaded representation, null if none are found.
     */
    private Representation findDownloadedRepresentation(AdaptationSet adaptationSet, int trackType) {
        if (adaptationSet != null) {
            // Returns the first match in manifest order, whatever its quality.
            for (Representation representation : adaptationSet.representations) {
                if (isDownloaded(representation, trackType)) {
                    return representation;
                }
            }
        }
        return null;
    }

    /**
     * Determines if the given {@link Representation} is downloaded or not.
     *
     * @param representation the {@link Representation} to determine download state for.
     * @param trackType the type of track the representation is for.
     *
     * @return true if the representation is downloaded, false otherwise.
     */
    private boolean isDownloaded(Representation representation, int trackType) {
        boolean isDownloaded = false;
        if (representation != null) {
            File representationFile;
            // Track type 2 (text): the base URL already points to the local file.
            if (trackType == 2) {
                representationFile = new File(representation.baseUrl);
            } else {
                // Non-text tracks are looked up at the local path DashDownloadable derives from
                // the representation.
                representationFile = new File(DashDownloadable.getRepresentationAbsolutePath(representation));
            }
            // Only the file's existence is checked, not its size or contents.
            isDownloaded = representationFile.exists();
        }
        return isDownloaded;
    }

    @Override
    public void selectTracks(final MediaPresentationDescription manifest, int periodIndex,
                             final Output output) throws IOException {
        // With a null manifest or missing period nothing is recorded, but the delegate below is
        // still called with the same arguments.
        if (manifest != null) {
            Period period = manifest.getPeriod(periodIndex);
            if (period != null) {
                for (AdaptationSet adaptationSet : period.adaptationSets) {
                    if (adaptationSet.type == trackType) {
                        Representation selectedRepresentation = null;
                        // Track type 0 (video): use the first downloaded representation.
                        if (trackType == 0) {
                            selectedRepresentation =
                                    findDownloadedRepresentation(adaptationSet, trackType);
                        } else {
                            // Otherwise, use the highest representation of the set.
                            selectedRepresentation = DashDownloadable.getHighestRepresentation(adaptationSet);
                        }

                        // isDownloaded returns false for null, so a set with nothing downloaded
                        // adds nothing. For non-video sets only the highest representation is
                        // tried; lower downloaded ones are not considered.
                        if (isDownloaded(selectedRepresentation, trackType)) {
                            // Add the active representation to the list of representations so we
                            // know this it has been selected.
                            selectedRepresentations.add(selectedRepresentation);
                        }
                    }
                }
            }
        }

        // The delegate still chooses the tracks. The wrapper output only filters them, forwarding
        // a fixed track when its representation was recorded above, and never adds one.
        delegate.selectTracks(manifest, periodIndex, new Output() {
            @Override
            public void fixedTrack(MediaPresentationDescription manifest, int periodIndex, int adaptationSetIndex,
                                   int representationIdx) {
                if (manifest != null) {
                    Period period = manifest.getPeriod(periodIndex);
                    if (period != null) {
                        // These get calls throw IndexOutOfBoundsException if the delegate passes
                        // indices outside the manifest.
                        AdaptationSet adaptationSet = period.adaptationSets.get(adaptationSetIndex);
                        Representation representation = adaptationSet.representations.get(representationIdx);
                        if (selectedRepresentations.contains(representation)) {
                            output.fixedTrack(manifest, periodIndex, adaptationSetIndex, representationIdx);
                        }
                    }
                }
            }

            @Override
            public void adaptiveTrack(MediaPresentationDescription manifest, int periodIndex, int adaptationSetIndex,
                                      int[] representationIndices) {
                // Adaptive tracks are not selected in offline mode.
            }
        });
    }
}
