/*
 * Hosts the new-profile fragment, built from the user and member flags passed in the intent, and
 * plays the Home-scene music. On the fragment's next event it starts the level-check explanation
 * as a fresh task; the back event just finishes this screen.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.levelcheck.ExplanationActivity;
import jp.prideno.android.presentation.fragment.NewProfileFragment;

/**
 * ユーザーのプロフィール確認のアクティビティ。
 */
public class NewProfileActivity extends BGMActivity implements NewProfileFragment.NewProfileHost {

    /**
     * Extras are stored under "IsUser", "IsMember" and "IsPremium"; onCreate reads back the first
     * two.
     */
    public static Intent createIntent(Context context, boolean isUser, boolean isMember, boolean isPremiumUser) {
        Intent intent = new Intent(context, NewProfileActivity.class);
        intent.putExtra("IsUser", isUser);
        intent.putExtra("IsMember", isMember);
        intent.putExtra("IsPremium", isPremiumUser);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_profile);

        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Intent intent = getIntent();
            // Missing flags default to false, so an intent not built by createIntent yields a
            // fragment for a non-user, non-member.
            NewProfileFragment fragment = NewProfileFragment.newInstance(
                    intent.getBooleanExtra("IsUser", false),
                    intent.getBooleanExtra("IsMember", false));
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    //----------------------------------------------------------------
    // Screen Listener
    //----------------------------------------------------------------

    @Override
    public void onProfileBack(NewProfileFragment fragment) {
        finish();
    }

    @Override
    public void onProfileNext(NewProfileFragment fragment) {
        // The true flag and the clear-task flags match
        // CheckUserStatusActivity.onLevelCheckRequired. The explanation becomes the new task's
        // root, so back cannot return to this screen.
        Intent intent = ExplanationActivity.createIntent(this, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
