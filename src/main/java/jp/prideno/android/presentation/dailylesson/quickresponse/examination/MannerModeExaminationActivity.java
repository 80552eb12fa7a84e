/*
 * Hosts MannerModeExaminationFragment for one lesson, reusing the practice activity layout, and
 * turns the fragment's navigation requests into activity starts. The lesson id must come with the
 * launching intent. The fragment is created only on first launch, not after recreation. Moving on
 * leads to the review opening for this lesson, the lesson list or the result screen, and a
 * transition reported by the pausable flow finishes the activity.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultScore;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewActivity;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;

public class MannerModeExaminationActivity extends AppCompatActivity
        implements DailyLessonPausableFragment.DailyLessonTransition, MannerModeExaminationFragment.ScreenTransition {

    private LessonId lessonId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dailylesson_quickresponse_practice);

        // An intent without the extra yields -1, and any negative id stops creation with an
        // AssertionError.
        long tmpId = getIntent().getLongExtra("lessonId", -1);
        if (tmpId < 0) throw new AssertionError("illegal lesson id");
        lessonId = new LessonId(tmpId);

		// A recreated activity keeps its restored fragment, so the examination is not restarted.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			transaction.replace(R.id.container, MannerModeExaminationFragment.newInstance(lessonId));

			transaction.commit();
		}
	}

	@Override
	public void onTransition(PausableFragment fragment) {
		finish();
	}

    /**
     * The next step after this mode is the review opening for the lesson id taken from the intent.
     */
    @Override
    public void navigateToNext(MannerModeExaminationFragment fragment) {
        startActivity(SubOpeningForReviewActivity.createIntent(this, lessonId));
    }

    @Override
    public void navigateToLessonList(MannerModeExaminationFragment fragment) {
        startActivity(LessonListActivity.createIntent(this));
    }

    /**
     * Hands the score, the Studyplus result and the elapsed milliseconds through unchanged to the
     * result screen's intent.
     */
    @Override
    public void navigateToResult(MannerModeExaminationFragment fragment, ResultScore score, StudyplusResult studyplusResult, long durationMilliSeconds) {
        startActivity(ResultActivity.createIntent(this, score, studyplusResult, durationMilliSeconds));
    }
}
