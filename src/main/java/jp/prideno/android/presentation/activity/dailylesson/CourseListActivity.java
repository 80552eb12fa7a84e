/*
 * Hosts the daily-lesson course list and carries the caller's origin through to the course detail
 * screen. createIntent stores the origin as a FromScreen int code in the "From" extra.
 * openCourseDetail reads it back and passes it to CourseDetailActivity.createIntentFromList, which
 * later uses it to choose where course selection returns. Back finishes this screen, and the
 * level-check action opens ExplanationActivity on top of it.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.levelcheck.ExplanationActivity;
import jp.prideno.android.presentation.fragment.dailylesson.CourseListFragment;

public class CourseListActivity extends BGMActivity
        implements CourseListFragment.CourseListTransition
{

    /**
     * The codes are what travel in intents. Each constant's code is fixed, unlike ordinal(), which
     * would change if the constants were reordered.
     */
    public enum FromScreen
    {
        Home(1), LessonList(2), Other(3);

        private int code;

        FromScreen(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Any code other than 1 or 2 maps to Other, so an unknown or missing value still yields a
         * constant. For example, fromCode(2) returns LessonList and fromCode(0) returns Other.
         */
        public static FromScreen fromCode(int code)
        {
            if (code == Home.getCode())
                return Home;
            else if (code == LessonList.getCode())
                return LessonList;

            return Other;
        }
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context, FromScreen fromScreen)
    {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("From", fromScreen.getCode());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dailylesson_course_list);

        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, CourseListFragment.newInstance());
            transaction.commit();
        }
    }

    @NonNull
    @Override
    protected BgmScene getBgmScreen()
    {
        return BgmScene.Home;
    }

    @Override
    public void navigateBack(CourseListFragment courseDetailFragment)
    {
        finish();
    }

    @Override
    public void openCourseDetail(CourseListFragment courseListFragment, Course course)
    {
        // For example, if this screen was opened with FromScreen.Home, the extra is 1, so the
        // detail intent gets From 1 and CanGoToNext true. A missing extra falls back to Other.
        startActivity(CourseDetailActivity.createIntentFromList(this, course, FromScreen.fromCode(getIntent().getIntExtra("From", FromScreen.Other.getCode()))));
    }

    @Override
    public void openLevelCheck(CourseListFragment courseListFragment)
    {
        Intent intent = ExplanationActivity.createIntent(this, false);
        startActivity(intent);
    }

}
