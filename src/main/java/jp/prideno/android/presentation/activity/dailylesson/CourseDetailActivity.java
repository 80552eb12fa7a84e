/*
 * Hosts the daily-lesson course detail screen for one Course passed in the intent, and decides
 * where course selection leads. createIntent sets CanGoToNext to false and records no origin.
 * createIntentFromList sets it to true and records the screen the course list was opened from.
 * openCourseSelection reads that origin back to rebuild the stack: Home restarts the task at
 * HomeActivity, LessonList returns to an existing LessonListActivity, and anything else, including
 * a missing origin, starts HomeActivity with LessonListActivity above it. Every branch then
 * finishes this activity.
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
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.presentation.fragment.dailylesson.CourseDetailFragment;

public class CourseDetailActivity extends BGMActivity
        implements CourseDetailFragment.CourseDetailTransition
{

    @NonNull
    public static Intent createIntent(@NonNull Context context, Course course)
    {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // The course travels as a Parcelable extra, which onCreate reads back with
        // getParcelableExtra.
        intent.putExtra("Course", course);
        intent.putExtra("CanGoToNext", false);
        return intent;
    }

    @NonNull
    public static Intent createIntentFromList(@NonNull Context context, Course course, CourseListActivity.FromScreen fromScreen)
    {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("Course", course);
        // Only the int code is stored; FromScreen.fromCode turns it back into the enum.
        intent.putExtra("From", fromScreen.getCode());
        intent.putExtra("CanGoToNext", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dailylesson_course_detail);

        if (savedInstanceState == null)
        {
            Intent intent = getIntent();
            Course course = intent.getParcelableExtra("Course");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Both factories set CanGoToNext, so the default of true applies only to an intent
            // built without that extra.
            transaction.replace(R.id.container, CourseDetailFragment.newInstance(course, intent.getBooleanExtra("CanGoToNext", true)));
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
    public void navigateBack(CourseDetailFragment courseDetailFragment)
    {
        finish();
    }

    public void openMovie(String movieId)
    {
        startActivity(MovieActivity.createIntent(this, movieId));
    }

    @Override
    public void openCourseSelection(CourseDetailFragment courseDetailFragment)
    {
        // When there is no From extra, as with createIntent, the default is Other's code 3.
        // fromCode maps that to Other, which leads to the default branch.
        CourseListActivity.FromScreen fromScreen = CourseListActivity.FromScreen.fromCode(getIntent().getIntExtra("From", CourseListActivity.FromScreen.Other.getCode()));
        switch (fromScreen){
            case Home:
            {
                final Intent intent = HomeActivity.createIntent(this);
                // CLEAR_TASK together with NEW_TASK empties the current task and makes
                // HomeActivity its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case LessonList:
                // This LessonListActivity is the one in this package, not the auto-listening one.
                // CLEAR_TOP reuses an existing instance in the task and closes the activities
                // above it.
                final Intent intent = LessonListActivity.createIntent(this);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
            {
                final Intent openHome = HomeActivity.createIntent(this);
                openHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent openLessonList = LessonListActivity.createIntent(this);
                // startActivities launches both intents in order, so LessonListActivity sits on
                // top of the fresh HomeActivity and back from it leads home.
                startActivities(new Intent[]{openHome, openLessonList});
            }
        }
        // Runs after every branch, so the detail screen is not left on the stack.
        finish();
    }

    @Override
    public void navigateToLeadRegistration(CourseDetailFragment courseDetailFragment)
    {
        Intent intent = PremiumIntroductionActivity.createIntent(this);
        startActivity(intent);
    }

}
