/*
 * Hosts the user status check fragment and turns each outcome it reports into the next screen:
 * profile check, course list, password reissue, start, new profile, home or level-check
 * explanation. Every outcome launches its target with NEW_TASK and CLEAR_TASK, so the target
 * starts a fresh task and neither this screen nor anything under it can be reached with back. The
 * showProgress flag travels from createIntent through the intent extra into the fragment.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.dailylesson.CourseListActivity;
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.presentation.activity.levelcheck.ExplanationActivity;
import jp.prideno.android.presentation.fragment.CheckUserStatusFragment;

public class CheckUserStatusActivity extends BGMActivity implements
        CheckUserStatusFragment.UserStatusTransition {

    /**
     * The key "showProgress" must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, boolean showProgress) {
        Intent intent = new Intent(context, CheckUserStatusActivity.class);
        intent.putExtra("showProgress", showProgress);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_user_status);

        Intent intent = getIntent();
        // Defaults to true when the extra is absent, for example when the activity is started by
        // an intent not built with createIntent.
        boolean showProgress = intent.getBooleanExtra("showProgress", true);

        // The fragment is built only on first creation; after recreation the restored fragment is
        // kept.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            CheckUserStatusFragment fragment = CheckUserStatusFragment.newInstance(showProgress);
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onProfileCheckRequired(CheckUserStatusFragment fragment) {
        Intent intent = CheckProfileForLoggedInUserActivity.createIntent(this);
        // CLEAR_TASK only works together with NEW_TASK: the existing task, this activity included,
        // is cleared and the profile check becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCourseSelectionRequired( CheckUserStatusFragment fragment) {
        Intent intent = CourseListActivity.createIntent(this, CourseListActivity.FromScreen.Other);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onRepublishPasswordRequested(CheckUserStatusFragment fragment) {
        Intent intent = OrganizationActivity.createRepublishPasswordIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onNotSignedIn(CheckUserStatusFragment fragment) {
        Intent intent = StartActivity.createIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onUserNameRequired(CheckUserStatusFragment fragment, boolean isUser, boolean isMember, boolean isPremiumUser) {
        Intent intent = NewProfileActivity.createIntent(this, isUser, isMember, isPremiumUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onReadyForHome(CheckUserStatusFragment fragment) {
        Intent intent = HomeActivity.createIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onLevelCheckRequired(CheckUserStatusFragment fragment) {
        // Passes true here, while the splash screen passes false for the same explanation screen.
        Intent intent = ExplanationActivity.createIntent(this, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
