/*
 * Plays, stops and replays the Default background music track under Robolectric, then checks that
 * it reports playing again.
 */
package jp.prideno.android.audio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The background music starts again when a stopped track is played once more. */
@RunWith(RobolectricTestRunner.class)
public class BgmTrackTest {

    @Test
    public void aStoppedTrackPlaysAgain() {
        // Gives every media source a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BgmTrack.init(RuntimeEnvironment.getApplication());
        BgmTrack.Default.play();
        BgmTrack.Default.stop();
        BgmTrack.Default.play();
        assertTrue(BgmTrack.Default.isPlaying());
    }
}
