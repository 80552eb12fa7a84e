/*
 * Builds the launch intent for one lesson's practice screen and hosts a PracticeFragment for that
 * lesson in R.id.container. Each of its three callbacks calls finish(): practice finished,
 * practice aborted, and a transition request from the pausable lesson fragment.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;

public class PracticeActivity extends AppCompatActivity
    implements PracticeFragment.PracticeScreenTransition,
    DailyLessonPausableFragment.DailyLessonTransition {

  public static Intent createIntent(Context context, LessonId id) {
    Intent intent = new Intent(context, PracticeActivity.class);
    // Stored under the same "lessonId" key that onCreate reads, so an intent built here passes the
    // check below unless the id is negative.
    intent.putExtra("lessonId", id.getValue());
    return intent;
  }

  @Override public void onPracticeFinished(PracticeFragment fragment) {
    finish();
  }

  @Override public void onPracticeAborted(PracticeFragment fragment) {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dailylesson_quickresponse_practice);
    // The fragment is created only when there is no saved state, because after a recreation the
    // fragment manager restores the earlier one.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      long lessonId = getIntent().getLongExtra("lessonId", -1);
      // A missing extra falls back to -1, so it is rejected here along with any negative id.
      if (lessonId < 0) {
        throw new AssertionError("illegal lesson id");
      }
      PracticeFragment fragment = PracticeFragment
          .newInstance(new LessonId(lessonId));
      transaction.replace(R.id.container, fragment);
      transaction.commit();
    }
  }

  @Override public void onTransition(PausableFragment destination) {
    finish();
  }
}
