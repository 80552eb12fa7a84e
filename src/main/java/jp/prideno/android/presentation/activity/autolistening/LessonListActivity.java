/*
 * Hosts the auto-listening lesson list and routes the LessonListFragment's navigation callbacks.
 * Changing course and the premium introduction open on top of this screen, so back returns here.
 * Selecting a lesson replaces this screen with ConversationActivity, and a back request simply
 * finishes. OpeningActivity starts this screen once its opening is done.
 */
package jp.prideno.android.presentation.activity.autolistening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.fragment.autolistening.LessonListFragment;

public class LessonListActivity extends BGMActivity
        implements LessonListFragment.LessonNavigationListener
{

    @NonNull
    public static Intent createIntent(@NonNull Context context)
    {
        return new Intent(context, LessonListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_autolistening_lesson_list);

        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, LessonListFragment.newInstance());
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
    public void onChangeCourse(LessonListFragment lessonListFragment)
    {
        Intent intent = CourseListActivity.createIntent(this);
        // There is no finish here, so leaving CourseListActivity comes back to this list.
        startActivity(intent);
    }

    @Override
    public void onPremiumIntroductionRequested(LessonListFragment lessonListFragment)
    {
        Intent intent = PremiumIntroductionActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onSelectLesson(LessonListFragment lessonListFragment)
    {
        // The list is finished after starting the conversation, so the back stack below the
        // conversation no longer holds the lesson list.
        Intent intent = ConversationActivity.createIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackRequested(LessonListFragment lessonListFragment)
    {
        // A back request only closes this screen; nothing new is started.
        finish();
    }

}
