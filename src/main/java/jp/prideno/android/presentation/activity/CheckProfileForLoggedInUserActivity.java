/*
 * Hosts the profile check screen for a signed-in user under the Home-scene background music from
 * BGMActivity. It shows the profile fragment once, and when that fragment asks to go on, it opens
 * the user status check with its progress display on.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.fragment.CheckProfileForLoggedInUserFragment;

/**
 * プロフィール確認のアクティビティ。
 */
public class CheckProfileForLoggedInUserActivity extends BGMActivity implements CheckProfileForLoggedInUserFragment.ProfileScreenListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, CheckProfileForLoggedInUserActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_profile_for_logged_in_user);

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            CheckProfileForLoggedInUserFragment fragment = CheckProfileForLoggedInUserFragment.newInstance();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    //----------------------------------------------------------------
    // Screen Listener
    //----------------------------------------------------------------

    @Override
    public void onNextScreen(CheckProfileForLoggedInUserFragment fragment) {
        // No task flags are added, so this screen stays below the status check on the back stack.
        Intent intent = CheckUserStatusActivity.createIntent(this, true);
        startActivity(intent);
    }
}
