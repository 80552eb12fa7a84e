/*
 * Shows the quick response result screen and routes the result fragment's navigation requests.
 * createIntent packs the score, Studyplus result and elapsed time as extras, and onCreate reads
 * them back into fields. showContentFragment hands the score and Studyplus result to a new
 * ResultFragment, so it relies on onCreate having run first. Rechallenge and study target open
 * their screen and finish this one. Premium opens on top of it, while inquiry and rate-app open
 * the URL string in a viewer.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.result;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonResultStudyTargetActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.quickresponse.QuickResponseActivity;

public class ResultActivity extends DailyLessonTrainingActivity
    implements ResultFragment.ScreenTransition {

  public static Intent createIntent(Context context, ResultScore score,
      StudyplusResult studyplusResult, long elapsedTimeMillis) {
    Intent intent = new Intent(context, ResultActivity.class);
    // These three keys must match the ones read in onCreate.
    intent.putExtra("SCORE", score);
    intent.putExtra("StudyplusResult", studyplusResult);
    intent.putExtra("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
    return intent;
  }

  private ResultScore score;
  private StudyplusResult studyplusResult;
  private long elapsedTimeMillis;

  @Override protected BgmScene getBgmScreen() {
    return BgmScene.ScoreResult;
  }

  /**
   * Finishing here means a retry starts a fresh quick response screen instead of stacking on this
   * result.
   */
  @Override public void onRechallengeRequested(ResultFragment fragment) {
    startActivity(QuickResponseActivity.createIntent(this));
    finish();
  }

  @Override public void showContentFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace swaps out whatever fragment is already in the container, so a repeated call still
    // leaves a single result fragment there.
    transaction.replace(R.id.container, ResultFragment.newInstance(score, studyplusResult));
    transaction.commit();
  }

  @Override public void onPremiumRequested(ResultFragment fragment) {
    startActivity(PremiumIntroductionActivity.createIntent(this));
  }

  @Override public void onInquiryRequested(ResultFragment fragment) {
    Uri uri = Uri.parse(getString(R.string.url__inquiry));
    startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    score = intent.getParcelableExtra("SCORE");
    studyplusResult = intent.getParcelableExtra("StudyplusResult");
    // A missing elapsed-time extra reads as 0 rather than failing.
    elapsedTimeMillis = intent.getLongExtra("ELAPSED_TIME_MILLIS", 0L);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed and does nothing, so the user leaves only through the fragment's
    // buttons; every other key goes to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override public void onStudyTargetRequested(ResultFragment fragment) {
    startActivity(DailyLessonResultStudyTargetActivity.createIntent(this, false,
        DailyLessonResultStudyTargetActivity.TrainingType.QuickResponse, elapsedTimeMillis,
        studyplusResult));
    finish();
  }

  @Override public void onRateAppRequested(ResultFragment fragment) {
    Uri uri = Uri.parse(getString(R.string.url__play_store));
    startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }
}
