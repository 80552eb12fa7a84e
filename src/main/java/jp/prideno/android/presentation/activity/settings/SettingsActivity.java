/*
 * Shows the settings fragment under the Home background music and closes when the fragment
 * requests back. The fragment is attached in onCreate only on first creation, and the implemented
 * callback, onBackRequested, just finishes the activity.
 */
package jp.prideno.android.presentation.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.settings.SettingsFragment;

public class SettingsActivity extends BGMActivity implements SettingsFragment.SettingsScreenTransition {

    public static Intent createIntent(Context context) {

        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {

        return BgmScene.Home;
    }


    @Override
    public void onBackRequested(SettingsFragment fragment) {

        // Finishing, rather than starting a new screen, returns the user to the activity beneath
        // this one on the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, SettingsFragment.newInstance());
            transaction.commit();
        }
    }
}
