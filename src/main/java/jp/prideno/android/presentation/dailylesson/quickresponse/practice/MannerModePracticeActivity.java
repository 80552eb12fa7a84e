/*
 * Hosts a MannerModePracticeFragment for the lesson id given in the "lessonId" extra. Each of its
 * three callbacks calls finish(): practice finished, practice aborted, and a transition request
 * from the pausable lesson fragment.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;

public class MannerModePracticeActivity extends AppCompatActivity
    implements MannerModePracticeFragment.MannerModeScreenTransition,
    DailyLessonPausableFragment.DailyLessonTransition {
  @Override public void onPracticeFinished(MannerModePracticeFragment fragment) {
    finish();
  }

  @Override public void onPracticeAborted(MannerModePracticeFragment fragment) {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dailylesson_quickresponse_manner_mode_practice);
    // A fragment is created only on first creation. After a recreation the fragment manager
    // restores the earlier fragment, and this keeps it instead of replacing it.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      long lessonId = getIntent().getLongExtra("lessonId", -1);
      // A missing extra yields the default -1, so an absent id and any negative id both stop here
      // with an AssertionError.
      if (lessonId < 0) {
        throw new AssertionError("illegal lesson id");
      }
      MannerModePracticeFragment fragment = MannerModePracticeFragment
          .newInstance(new LessonId(lessonId));
      transaction.replace(R.id.container, fragment);
      transaction.commit();
    }
  }

  @Override public void onTransition(PausableFragment destination) {
    finish();
  }
}
