/*
 * Displays the study-target result after a Listening Plus session. createIntent packs three
 * extras, which onCreate unpacks once and hands to ResultStudyTargetFragment. The fragment then
 * calls back to open the store page, the inquiry form, the premium introduction or the training
 * menu, or to close. The activity plays the ScoreResult music scene, stops it when the result
 * animation starts, restarts it if the animation is cancelled, and swallows the back key.
 */
package jp.prideno.android.presentation.activity.listeningplus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.fragment.studytarget.ResultStudyTargetFragment;

public class ListeningPlusResultStudyTargetActivity extends BGMActivity implements
        ResultStudyTargetFragment.ResultScreenTransition, ResultStudyTargetFragment.ResultAnimationListener {

    /**
     * These extra keys are shared by createIntent and onCreate; changing the string on one side
     * alone makes onCreate fall back to its defaults.
     */
    private static final String EXTRA_SHOULD_SHOW_ASSIGN_LISTENING_PLUS = "SHOULD_SHOW_ASSIGN_LISTENING_PLUS";
    private static final String EXTRA_ELAPSED_TIME_MILLIS = "ELAPSED_TIME_MILLIS";
    private static final String EXTRA_STUDYPLUS_RESULT = "STUDYPLUS_RESULT";

    public static Intent createIntent(
            final Context context,
            final boolean showAssignListeningPlus,
            final long elapsedTimeMillis,
            final StudyplusResult studyplusResult
    ) {
        final Intent intent = new Intent(context, ListeningPlusResultStudyTargetActivity.class);
        intent.putExtra(EXTRA_SHOULD_SHOW_ASSIGN_LISTENING_PLUS, showAssignListeningPlus);
        intent.putExtra(EXTRA_ELAPSED_TIME_MILLIS, elapsedTimeMillis);
        intent.putExtra(EXTRA_STUDYPLUS_RESULT, studyplusResult);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.ScoreResult;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listeningplus_result_study_target);

        if (savedInstanceState == null) {
            // Missing extras fall back to false for the flag and 0 ms for the elapsed time, and a
            // missing Studyplus result reaches the fragment as null.
            final boolean shouldShowAssignListeningPlus =
                    getIntent().getBooleanExtra(EXTRA_SHOULD_SHOW_ASSIGN_LISTENING_PLUS, false);
            final long elapsedTimeMillis =
                    getIntent().getLongExtra(EXTRA_ELAPSED_TIME_MILLIS, 0);
            final StudyplusResult studyplusResult =
                    getIntent().getParcelableExtra(EXTRA_STUDYPLUS_RESULT);

            // The two literal false arguments are fixed by this screen rather than read from the
            // intent. Only the first flag, the elapsed time and the result vary per launch.
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container,
                    ResultStudyTargetFragment.newInstance(
                            shouldShowAssignListeningPlus,
                            false,
                            false,
                            elapsedTimeMillis,
                            studyplusResult
                    )
            );
            transaction.commit();
        }
    }

    @Override
    public void openGooglePlay(final ResultStudyTargetFragment fragment) {
        // The store URL comes from a string resource and is handed to whichever app handles
        // ACTION_VIEW for it, with this activity staying underneath.
        final String url = getString(R.string.url__play_store);
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void openHomeScreen(final ResultStudyTargetFragment fragment) {
        finish();
    }

    @Override
    public void openInquiryForm(final ResultStudyTargetFragment fragment) {
        final String url = getString(R.string.url__inquiry);
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onErrorConfirmed(final ResultStudyTargetFragment fragment) {
        finish();
    }

    @Override
    public void openPremiumIntroduction(final ResultStudyTargetFragment fragment) {
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    public void openTrainingScreen(final ResultStudyTargetFragment fragment) {
        // Starts a fresh Listening Plus menu and then finishes, so this result screen is not left
        // under the menu on the back stack.
        startActivity(ListeningPlusActivity.createIntent(this));
        finish();
    }

    @Override
    public void onAnimationStarted() {
        // stopBgm and startBgm are inherited from BGMActivity. Music stops when the fragment's
        // animation begins and is restarted by onAnimationCanceled below; this class has no
        // callback for an animation that runs to completion.
        stopBgm();
    }

    @Override
    public void onAnimationCanceled() {
        startBgm();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // 戻るキーを無効にします
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the key as handled without calling super, so the activity's
            // default back handling never runs. The user leaves through the fragment's callbacks
            // instead, such as openHomeScreen or openTrainingScreen.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
