/*
 * Hosts the auto-listening course list: it places a CourseListFragment in its container on a fresh
 * start, plays the Home music scene through BGMActivity, and finishes when the fragment asks to go
 * back.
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
import jp.prideno.android.presentation.fragment.autolistening.CourseListFragment;

public class CourseListActivity extends BGMActivity
        implements CourseListFragment.ScreenTransition
{

    @NonNull
    public static Intent createIntent(@NonNull Context context)
    {
        return new Intent(context, CourseListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_autolistening_course_list);

        // Skipped on recreation, because the fragment manager has already restored the fragment
        // into the container.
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
    public void navigateBack(CourseListFragment courseListFragment)
    {
        // Returns to the screen that started this one, such as the lesson list's change-course
        // action.
        finish();
    }

}
