/*
 * Shows the end-of-quiz result. The score, the Studyplus result and the elapsed time arrive as
 * intent extras, are read in onCreate, and are handed to one result fragment when
 * showContentFragment runs. The back key is disabled. The fragment's callbacks lead to home, a new
 * quiz, the inquiry page, the store page, a premium introduction or the study-target step.
 */
package jp.prideno.android.presentation.activity.dailylesson.quiz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonResultStudyTargetActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.ResultFragment;

public class ResultActivity extends DailyLessonTrainingActivity implements ResultFragment.ResultTransition {

    /**
     * The three keys written here must match the keys read in onCreate; the score and the
     * Studyplus result travel as parcelables.
     */
    public static Intent createIntent(Context context, QuizScore quizScore, StudyplusResult studyplusResult, long elapsedTimeMillis) {
        final Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("QUIZ_SCORE", quizScore);
        intent.putExtra("STUDYPLUS_RESULT", studyplusResult);
        intent.putExtra("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        return intent;
    }

    private QuizScore quizScore;
    private StudyplusResult studyplusResult;
    private long elapsedTimeMillis;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always swallowed, so this screen can be left only through the fragment's
        // callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the score or the Studyplus result null, and the elapsed time 0.
        quizScore = getIntent().getParcelableExtra("QUIZ_SCORE");
        studyplusResult = getIntent().getParcelableExtra("STUDYPLUS_RESULT");
        elapsedTimeMillis = getIntent().getLongExtra("ELAPSED_TIME_MILLIS", 0);
    }

    @Override
    public void showContentFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Relies on onCreate having filled the fields before this runs.
        final ResultFragment resultFragment = ResultFragment.newInstance(quizScore, studyplusResult, elapsedTimeMillis);
        transaction.replace(R.id.container, resultFragment);
        transaction.commit();
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.ScoreResult;
    }


    @Override
    public void onHomeRequested(ResultFragment that) {
        // Going home finishes this screen, so it cannot be returned to.
        final Intent intent = ListeningPlusActivity.createIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRechallengeRequested(ResultFragment that) {
        // Starts a fresh quiz intent without extras and finishes this screen, so the new run
        // begins at the opening.
        final Intent intent = QuizActivity.createIntent(this);
        startActivity(intent);
        finish();
    }


    @Override
    public void onInquiryRequested(ResultFragment that) {
        // Inquiry and review open a URL from resources in an outside viewer and keep this screen
        // open.
        final Uri uri = Uri.parse(getString(R.string.url__inquiry));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onReviewRequested(ResultFragment that) {
        final Uri uri = Uri.parse(getString(R.string.url__play_store));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onLeadRegistrationDone(ResultFragment that) {
        // Unlike home, rechallenge and next, this does not finish, so the result stays below the
        // premium introduction.
        final Intent intent = PremiumIntroductionActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onNextRequested(ResultFragment that, boolean enableCurrentRequest, long elapsedTimeMillis) {
        // Uses the elapsed time passed in by the fragment rather than the stored field, together
        // with the stored Studyplus result.
        final Intent intent = DailyLessonResultStudyTargetActivity.createIntent(this, enableCurrentRequest, DailyLessonResultStudyTargetActivity.TrainingType.Quiz, elapsedTimeMillis, studyplusResult);
        startActivity(intent);
        finish();
    }
}
