/*
 * Shows the role-play speaking score screen and routes its buttons to the next activity. The
 * score, study result and elapsed time arrive as intent extras written by createIntent. onCreate
 * reads them back, and they are handed to ResultFragment when the content fragment is shown. The
 * fragment's callbacks then lead to the study-target result screen, a fresh
 * NarikiriSpeakingActivity, the lesson list, the premium introduction or an external URL, while
 * the back key is swallowed.
 */
package jp.prideno.android.presentation.activity.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonResultStudyTargetActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ResultFragment;

public class ResultActivity
        extends DailyLessonTrainingActivity
        implements ResultFragment.ResultTransitions {
    /**
     * 開始時に設定
     */
    private NarikiriSpeakingScore score;
    /**
     * Read from the intent and passed both to ResultFragment and on to the study-target result
     * screen.
     */
    private StudyplusResult studyplusResult;

    /**
     * Falls back to 0 when the intent carries no ELAPSED_TIME_MILLIS extra.
     */
    private long elapsedTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.score = getIntent().<NarikiriSpeakingScore>getParcelableExtra("NARIKIRI_SPEAKING_SCORE");
        this.studyplusResult = getIntent().<StudyplusResult>getParcelableExtra("STUDYPLUS_RESULT");
        this.elapsedTimeMillis = getIntent().getLongExtra("ELAPSED_TIME_MILLIS", 0L);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.ScoreResult;
    }

    @Override
    public void showContentFragment() {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Relies on onCreate having filled the three fields from the intent.
        transaction.replace(R.id.container, ResultFragment.newInstance(this.score, this.studyplusResult, this.elapsedTimeMillis));
        transaction.commit();
    }

    @Override
    public void onResultSubmitted(ResultFragment screen, long elapsedTimeMillis, boolean hasPremium) {
        // hasPremium true maps to QuickResponseFlag.Exists, false to NotExists. The elapsed time
        // passed on is the fragment's argument, not the stored field.
        final DailyLessonResultStudyTargetActivity.QuickResponseFlag quickResponseFlag = hasPremium ?
                DailyLessonResultStudyTargetActivity.QuickResponseFlag.Exists : DailyLessonResultStudyTargetActivity.QuickResponseFlag.NotExists;
        final Intent intent = DailyLessonResultStudyTargetActivity.createIntentWithQuickResponse(this, false, DailyLessonResultStudyTargetActivity.TrainingType.NarikiriSpeaking,
                quickResponseFlag, elapsedTimeMillis, this.studyplusResult);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void goToNextAfterLead(ResultFragment screen) {
        // This activity is not finished, so leaving the premium introduction comes back to the
        // results.
        this.startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    public void goToRechallenge(ResultFragment screen) {
        // Starts a fresh speaking flow and finishes this activity so the old result is not left
        // behind it.
        this.startActivity(NarikiriSpeakingActivity.createIntent(this));
        this.finish();
    }

    @Override
    public void goToRetry(ResultFragment screen) {
        // Not finished here; FLAG_ACTIVITY_CLEAR_TOP removes this activity only when a
        // LessonListActivity is already below it.
        final Intent intent = LessonListActivity.createIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void openGooglePlay(ResultFragment screen) {
        // Opens the store URL held in resources with whichever app handles ACTION_VIEW.
        final Uri uri = Uri.parse(this.getString(R.string.url__play_store));
        this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void openInquiry(ResultFragment screen) {
        final Uri uri = Uri.parse(this.getString(R.string.url__inquiry));
        this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 戻るキーは無効にする
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with onCreate: the three extra keys written here are the ones read back there, so a
     * change must be made in both places.
     */
    public static Intent createIntent(Context context, NarikiriSpeakingScore score, StudyplusResult studyplusResult, long elapsedTimeMillis) {
        final Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("NARIKIRI_SPEAKING_SCORE", score);
        intent.putExtra("STUDYPLUS_RESULT", studyplusResult);
        intent.putExtra("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        return intent;
    }
}
