/*
 * Result step of dictation: it receives the score, the Studyplus result and the elapsed time from
 * DictationActivity through intent extras and shows them in a ResultFragment over the blurred
 * background. onCreate reads the extras into fields after the base setup, and showContentFragment,
 * which the base class calls when its blur fade ends, passes them to the fragment. The fragment's
 * callbacks lead to the listening-plus screen, a new dictation attempt, the study-target result
 * screen, or external links. The back key is consumed, so the screen is left only through those
 * callbacks.
 */
package jp.prideno.android.presentation.activity.dailylesson.dictation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonResultStudyTargetActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragment;

public class ResultActivity extends DailyLessonTrainingActivity
        implements ResultFragment.ScreenTransition {

    // ------------------------------------------------- //
    // Intent Factory
    // ------------------------------------------------- //

    public static Intent createResultIntent(final Context context,
                                            final DictationScore score,
                                            final StudyplusResult studyplusResult,
                                            final long elapsedTimeMillis) {
        // These extra keys must match the ones onCreate reads; the score and Studyplus result are
        // read back with getParcelableExtra.
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("DICTATION_SCORE", score);
        intent.putExtra("STUDYPLUS_RESULT", studyplusResult);
        intent.putExtra("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        return intent;
    }

    // ------------------------------------------------- //
    // Resources
    // ------------------------------------------------- //

    private long elapsedMillis;
    /**
     * Filled in onCreate from the intent; showContentFragment reads these fields, so it must not
     * run before onCreate has finished.
     */
    private DictationScore score;
    private StudyplusResult result;

    // ------------------------------------------------- //
    // ResultFragment.ScreenTransition Callbacks
    // ------------------------------------------------- //

    @Override
    public void onFinishDictation(ResultFragment fragment) {
        // Each forward navigation finishes this screen, so back from the next screen does not
        // return to the result.
        startActivity(ListeningPlusActivity.createIntent(ResultActivity.this));
        finish();
    }

    @Override
    public void onRechallenge(ResultFragment fragment) {
        // Starts a new dictation from its opening instead of returning to an earlier instance.
        startActivity(
                DictationActivity.createDictationIntent(ResultActivity.this)
        );
        finish();
    }

    @Override
    public void onGoToNext(ResultFragment fragment, boolean isPremium, long elapsedTimeMillis) {
        // Uses the elapsed time the fragment passes in, not the elapsedMillis field, together with
        // the Studyplus result read in onCreate.
        startActivity(
                DailyLessonResultStudyTargetActivity.createIntent(
                        this,
                        isPremium,
                        DailyLessonResultStudyTargetActivity.TrainingType.Dictation,
                        elapsedTimeMillis,
                        result
                )
        );
        finish();
    }

    @Override
    public void onGooglePlayReview(ResultFragment fragment) {
        // Opens the store URL with ACTION_VIEW; this screen stays open underneath.
        Uri uri = Uri.parse(getString(R.string.url__play_store));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onInquiry(ResultFragment fragment) {
        Uri uri = Uri.parse(getString(R.string.url__inquiry));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onLeadRegistrationDone(ResultFragment fragment) {
        // Does not finish, so back from the premium introduction returns here.
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    protected BgmScene getBgmScreen() {
        // Uses the score-result music scene, unlike the Home scene of the other dictation screens.
        return BgmScene.ScoreResult;
    }

    // ------------------------------------------------- //
    // DailyLesson Callbacks
    // ------------------------------------------------- //

    @Override
    public void showContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ResultFragment fragment
                = ResultFragment.newInstance(score, result, elapsedMillis);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    // ------------------------------------------------- //
    // Android Component Lifecycle
    // ------------------------------------------------- //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getParcelableExtra returns null when an extra is missing, and elapsedMillis falls back
        // to 0.
        score = getIntent().getParcelableExtra("DICTATION_SCORE");
        result = getIntent().getParcelableExtra("STUDYPLUS_RESULT");
        elapsedMillis = getIntent()
                .getLongExtra("ELAPSED_TIME_MILLIS", 0L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the activity stays open; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // at this time do nothing
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
