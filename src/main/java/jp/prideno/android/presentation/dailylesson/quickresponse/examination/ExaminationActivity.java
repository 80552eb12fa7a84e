/*
 * Hosts the examination fragment for one lesson and turns the fragment's navigation requests into
 * activity starts. The lesson id comes from the launching intent and must be present. The fragment
 * is added only on first creation, because on recreation the fragment manager restores the
 * existing one. A transition reported by the pausable daily lesson flow finishes this activity.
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

public class ExaminationActivity extends AppCompatActivity
        implements DailyLessonPausableFragment.DailyLessonTransition, ExaminationFragment.ScreenTransition {

    private LessonId lessonId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dailylesson_quickresponse_practice);

        // A missing extra reads as -1, so an intent without a lesson id fails here with an
        // AssertionError instead of later inside the fragment.
        long tmpId = getIntent().getLongExtra("lessonId", -1);
        if (tmpId < 0) throw new AssertionError("illegal lesson id");
        lessonId = new LessonId(tmpId);

		// After recreation the saved fragment is restored, and replacing it would restart the
		// examination from scratch.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			transaction.replace(R.id.container, ExaminationFragment.newInstance(lessonId));

            transaction.commit();
		}
	}

	@Override
	public void onTransition(PausableFragment fragment) {
		finish();
	}

	@Override
    public void navigateToLessonList(ExaminationFragment fragment) {
        startActivity(LessonListActivity.createIntent(this));
    }

    @Override
    public void navigateToResult(ExaminationFragment fragment, ResultScore score, StudyplusResult studyplusResult, long durationMilliSeconds) {
        startActivity(ResultActivity.createIntent(this, score, studyplusResult, durationMilliSeconds));
    }

    /**
     * Opens the review opening with the lesson id read from this activity's intent.
     */
    @Override
    public void navigateToReview(ExaminationFragment quickResponseFragment) {
        startActivity(SubOpeningForReviewActivity.createIntent(this, lessonId));
    }
}
