/*
 * Shows the Listening Plus introduction by placing ListeningPlusIntroFragment in its container on
 * first creation and plays the Home music scene. It closes itself when the fragment reports
 * through openNextScreen that the user has moved on.
 */
package jp.prideno.android.presentation.activity.listeningplus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusIntroFragment;

public class ListeningPlusIntroActivity extends BGMActivity implements ListeningPlusIntroFragment.ListeningPlusIntroNavigator {

    public static Intent createIntent(final Context context) {
        return new Intent(context, ListeningPlusIntroActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listeningplus_intro);

        // Skipped on recreation, because the fragment manager restores the intro fragment itself.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, ListeningPlusIntroFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    public void openNextScreen(final ListeningPlusIntroFragment fragment) {
        // Finishing returns to the screen that launched the intro, such as the Listening Plus menu
        // through openListeningPlusIntro.
        finish();
    }
}
