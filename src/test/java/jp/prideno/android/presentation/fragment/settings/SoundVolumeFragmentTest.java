/*
 * Hosts SoundVolumeFragment in an AppCompat activity, moves the BGM seek bar and sets the
 * sound-effect mute switch. It reads the stored volumes back through SoundVolumeUtils, and reads
 * the BGM setting again through a second screen opened fresh. The host records the BGM-selection
 * callback in a flag.
 */
package jp.prideno.android.presentation.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import jp.prideno.android.R;
import jp.prideno.android.util.SoundVolumeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the BGM and sound-effect volumes set on the volume screen are kept and applied. */
@RunWith(RobolectricTestRunner.class)
public class SoundVolumeFragmentTest {

    public static class Host extends AppCompatActivity implements SoundVolumeFragment.SoundVolumeScreenTransition {
        boolean selectBgm;

        public void onSelectBgmRequested(SoundVolumeFragment fragment) {
            selectBgm = true;
        }
    }

    /**
     * Each call builds a new activity and fragment, so a second call shows only what was kept from
     * earlier changes.
     */
    private Host open() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Host host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SoundVolumeFragment.newInstance()).commitNow();
        return host;
    }

    @Test
    public void volumesAreKeptAndApplied() {
        Host host = open();
        ((SeekBar) host.findViewById(R.id.bgm_sound_volume_view).findViewById(R.id.volume_seek_bar)).setProgress(30);
        ((SwitchCompat) host.findViewById(R.id.sound_effect_sound_volume_view).findViewById(R.id.mute_switch_compat)).setChecked(false);

        assertEquals(0.3f, SoundVolumeUtils.getBgmVolume(host), 0.001f);
        assertEquals(0f, SoundVolumeUtils.getSeVolume(host), 0.001f);
        // The fresh screen shows progress 30, so the value outlives the first fragment.
        assertEquals(30, ((SeekBar) open().findViewById(R.id.bgm_sound_volume_view).findViewById(R.id.volume_seek_bar)).getProgress());

        // A tap on the BGM-selection row must reach the host through its transition method.
        host.findViewById(R.id.select_bgm_container).performClick();
        assertTrue(host.selectBgm);
    }
}
