/*
 * Hosts the app-integration fragment inside a container and plays the Home background music
 * through BGMActivity's getBgmScreen hook. onCreate adds the fragment only on a fresh start, and
 * the fragment reports completion through the AppIntegrationScreenTransition callback, which opens
 * Home and closes this screen.
 */
package jp.prideno.android.presentation.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.presentation.fragment.settings.AppIntegrationFragment;

public class AppIntegrationActivity
        extends BGMActivity
        implements AppIntegrationFragment.AppIntegrationScreenTransition {
    public static Intent createIntent(Context context) {

        return new Intent(context, AppIntegrationActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {

        return BgmScene.Home;
    }

    @Override
    public void onTransitionRequested(AppIntegrationFragment fragment) {

        // Home is started with an intent variant that asks it to show the integration dialog, and
        // finish() then removes this screen so back does not return here.
        startActivity(HomeActivity.createIntentWithIntegratedStudyplusDialog(this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_integration);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, AppIntegrationFragment.newInstance());
            transaction.commit();
        }
    }
}
