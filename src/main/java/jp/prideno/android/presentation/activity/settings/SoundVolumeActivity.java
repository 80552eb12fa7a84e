/*
 * Hosts the sound-volume fragment with the Home background music and forwards the fragment's
 * request to choose BGM to SelectBGMActivity. onCreate places the fragment in R.id.container on
 * first creation only, and the fragment then drives navigation through the
 * SoundVolumeScreenTransition callback.
 */
package jp.prideno.android.presentation.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.settings.SoundVolumeFragment;

public class SoundVolumeActivity
        extends BGMActivity
        implements SoundVolumeFragment.SoundVolumeScreenTransition {

    public static Intent createIntent(Context context) {

        return new Intent(context, SoundVolumeActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {

        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_volume);
        // savedInstanceState is null only on a first launch; after rotation or process restore the
        // fragment manager brings the fragment back, so replacing it would lose its restored
        // state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, SoundVolumeFragment.newInstance());
            transaction.commit();
        }
    }

    /**
     * Opens the BGM selection screen on top without finishing this one, so this screen stays on the
     * stack underneath.
     */
    @Override
    public void onSelectBgmRequested(SoundVolumeFragment fragment) {

        startActivity(SelectBGMActivity.createIntent(this));
    }
}
