/*
 * Shows the splash fragment, optionally seeded with tokens from a deep link, and turns the
 * fragment's verdict about the user into a delayed jump to the next screen. Most verdicts post a
 * numbered message with a 500 ms delay to SplashHandler, which maps the number to one of the open
 * methods; the new-profile case carries its three flags in the message bundle. The handler reaches
 * the activity only through a weak reference, attached on each resume and cleared on destroy, and
 * it is paused and resumed with the activity. Back drops any pending message before leaving.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.activity.dailylesson.CourseListActivity;
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.presentation.activity.levelcheck.ExplanationActivity;
import jp.prideno.android.presentation.fragment.SplashFragment;

/**
 * スプラッシュ画面のアクティビティ。
 */

public class SplashActivity extends AppCompatActivity implements SplashFragment.ScreenTransition {

    /**
     * Holds the activity only weakly, so a delayed message still queued does not keep a destroyed
     * activity reachable.
     */
    private static class SplashHandler extends PausableHandler {

        private WeakReference<SplashActivity> activityRef;

        @Override
        protected void dispatch(Message msg) {
            // No activity has been attached yet; attachActivity first runs in onResume.
            if (this.activityRef == null) {
                return ;
            }

            SplashActivity activity = this.activityRef.get();
            // The reference was cleared in onDestroy or collected, so the message is dropped.
            if (activity == null) {
                return ;
            }

            // Codes match the schedule methods: 1 Play Store, 2 home, 3 start, 4 new profile, 5
            // explanation, 6 course list. Any other code is ignored.
            switch (msg.what) {
                case 1: activity.openPlayStore();       break;
                case 2: activity.openHome();            break;
                case 3: activity.openStart();           break;
                case 4:
                    // Keys must match those written in scheduleNewProfile; getBoolean yields false
                    // for a missing key.
                    Bundle data = msg.getData();
                    activity.openNewProfile(
                            data.getBoolean("isUser"),
                            data.getBoolean("isMember"),
                            data.getBoolean("isPremium"));
                    break;
                case 5: activity.openExplanation();     break;
                case 6: activity.openCourseList();      break;
            }
        }

        public void clearActivity() {
            if (this.activityRef != null) {
                this.activityRef.clear();
            }
        }

        /**
         * Called on every resume. The old reference is cleared before being replaced, so only the
         * latest activity is held.
         */
        public void attachActivity(SplashActivity activity)
        {
            if (this.activityRef != null) {
                this.activityRef.clear();
            }
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * There is one handler per activity instance, assigned at construction and never reset.
     */
    private SplashHandler messageHandler = new SplashHandler();

    public static Intent createIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    /* アプリをPlayストアで開く場合はこちらを使う。 */
    private void schedulePlayStore() {
        // The 500 ms delay is shared by every scheduled jump; for example, onReadyForHome leads to
        // openHome about half a second later.
        this.messageHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void scheduleHome() {
        this.messageHandler.sendEmptyMessageDelayed(2, 500);
    }

    private void scheduleStart() {
        this.messageHandler.sendEmptyMessageDelayed(3, 500);
    }

    private void scheduleExplanation() {
        this.messageHandler.sendEmptyMessageDelayed(5, 500);
    }

    private void scheduleCourseList() {
        this.messageHandler.sendEmptyMessageDelayed(6, 500);
    }

    private void scheduleNewProfile(boolean isUser, boolean isMember, boolean isPremiumUser) {
        // Message.obtain reuses a pooled message. The three flags ride in its data bundle because
        // what alone carries only the code.
        Message msg = Message.obtain();
        msg.what = 4;
        Bundle args = new Bundle();
        args.putBoolean("isUser", isUser);
        args.putBoolean("isMember", isMember);
        args.putBoolean("isPremium", isPremiumUser);
        msg.setData(args);

        messageHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Stays null, giving the plain splash fragment, unless the intent is a VIEW action
        // carrying a data URI.
        SplashFragment frag = null;
        Intent intent = getIntent();
        if (intent != null &&
                intent.getAction() != null &&
                intent.getAction().equals(Intent.ACTION_VIEW))
        {
            // Open Deep Link Event
            Uri uri = intent.getData();
            if (uri != null) {
                // getQueryParameter returns null for a missing parameter, so any of the three
                // tokens may reach the fragment as null.
                frag = SplashFragment.newInstanceWithTokens(
                        uri.getQueryParameter("userTokenId"),
                        uri.getQueryParameter("refreshToken"),
                        uri.getQueryParameter("authorization")
                );
            }
        }

        transaction.replace(R.id.container, frag == null ? SplashFragment.newInstance() : frag);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference so a message delivered after destruction finds no activity.
        this.messageHandler.clearActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.messageHandler.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attaches this activity before resuming the handler, so dispatch already has a target
        // when it next runs.
        this.messageHandler.attachActivity(this);
        this.messageHandler.resume();
    }

    //----------------------------------------------------------------
    // Screen Transition
    //----------------------------------------------------------------

    @Override
    public void onCloseRequested(SplashFragment fragment) {
        finish();
    }

    @Override
    public void onReadyForHome(SplashFragment fragment) {
        this.scheduleHome();
    }

    @Override
    public void onNotSignedIn(SplashFragment fragment) {
        this.scheduleStart();
    }

    @Override
    public void onUserNameRequired(SplashFragment fragment, boolean isUser, boolean isMember, boolean isPremiumUser) {
        this.scheduleNewProfile(isUser, isMember, isPremiumUser);
    }

    @Override
    public void onLevelCheckRequired(SplashFragment fragment) {
        this.scheduleExplanation();
    }

    @Override
    public void onCourseSelectionRequired(SplashFragment fragment) {
        this.scheduleCourseList();
    }

    @Override
    public void onProfileCheckRequired(SplashFragment fragment) {
        // Unlike the other verdicts, the profile check starts at once, without the delay or task
        // flags, leaving this screen below it.
        Intent intent = CheckProfileForLoggedInUserActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void openGooglePlay(SplashFragment fragment) {
        this.schedulePlayStore();
    }

    //----------------------------------------------------------------
    // Flow Control
    //----------------------------------------------------------------

    public void openPlayStore() {
        Uri uri = Uri.parse(getString(R.string.url__play_store));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // Finishing here closes the splash; the other open methods rely on CLEAR_TASK to remove it
        // instead.
        finish();
    }

    public void openHome() {
        Intent intent = HomeActivity.createIntent(SplashActivity.this);
        // NEW_TASK with CLEAR_TASK clears the current task, this splash included, and makes home
        // its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void openExplanation() {
        Intent intent = ExplanationActivity.createIntent(this, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void openNewProfile(boolean isUser, boolean isMember, boolean isPremiumUser) {
        Intent intent = NewProfileActivity.createIntent(SplashActivity.this, isUser, isMember, isPremiumUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void openStart() {
        Intent intent = StartActivity.createIntent(SplashActivity.this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void openCourseList() {
        Intent intent = CourseListActivity.createIntent(SplashActivity.this, CourseListActivity.FromScreen.Other);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (messageHandler != null) {
            // A null token removes every pending callback and message, so backing out cannot be
            // followed by a delayed jump.
            messageHandler.removeCallbacksAndMessages(null);
        }

        super.onBackPressed();
    }

}
