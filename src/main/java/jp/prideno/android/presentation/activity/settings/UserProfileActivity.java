/*
 * Displays the user-profile fragment while BGMActivity plays the Home scene's music, and closes
 * itself when the fragment signals back. The fragment is installed once in onCreate and talks to
 * this activity only through the UserProfileScreenTransition interface.
 */
package jp.prideno.android.presentation.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.settings.UserProfileFragment;

public class UserProfileActivity
    extends BGMActivity
    implements UserProfileFragment.UserProfileScreenTransition {

    public static Intent createIntent(Context context) {

        return new Intent(context, UserProfileActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {

        return BgmScene.Home;
    }

    @Override
    public void onBackRequested(UserProfileFragment fragment) {
        // No result is set before finishing, so nothing is passed back to the screen that launched
        // this one.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, UserProfileFragment.newInstance());
            transaction.commit();
        }
    }
}
