/*
 * Hosts the normal-mode review screen. On a fresh start it takes the lesson id from the launching
 * intent, rejects a negative value, and places a ReviewFragment in the container. The fragment
 * uses ScreenTransition to open the lesson list or result screen, and DailyLessonTransition to
 * close this activity.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultScore;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;

/**
 * 復習 (通常モード)
 */
public class ReviewActivity extends AppCompatActivity
        implements DailyLessonPausableFragment.DailyLessonTransition, ReviewFragment.ScreenTransition {
    /**
     * Starts the lesson list on top of this activity. Finishing is left to onTransition.
     */
    @Override
    public void showLessonList(ReviewFragment fragment) {
        startActivity(LessonListActivity.createIntent(this));
    }

    /**
     * Any transition request from the pausable fragment simply finishes this activity, whatever
     * fragment is passed.
     */
    @Override
    public void onTransition(PausableFragment fragment) {
        finish();
    }

    /**
     * Forwards the score, the study record result and the measured time unchanged to the result
     * screen's intent.
     */
    @Override
    public void showResult(ReviewFragment fragment, ResultScore resultScore, StudyplusResult result,
                           long measureTime) {
        startActivity(ResultActivity.createIntent(this, resultScore, result, measureTime));
    }

    // ========================================================================
    // Lifecycle
    // ========================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylesson_quickresponse_review);

        // The fragment is created only on a first start. After a configuration change the fragment
        // manager restores the one it already holds, so no duplicate is added.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Intent intent = getIntent();
            // An absent extra reads as -1. Such an id, or any other negative id, fails the check
            // below with an AssertionError instead of building a fragment.
            long lessonId = intent.getLongExtra("lessonId", -1);
            if (lessonId < 0) {
                throw new AssertionError("illegal lesson id");
            }

            Fragment fragment = ReviewFragment.newInstance(new LessonId(lessonId));
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
}
