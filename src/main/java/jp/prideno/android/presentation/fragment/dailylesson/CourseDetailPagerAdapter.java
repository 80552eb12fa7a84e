/*
 * Supplies a ViewPager with two course-detail tabs, teacher first and story second, each built
 * from the same Course. The constructor attaches the adapter to the pager as both its adapter and
 * its page-change listener, so creating it is enough to wire the pager. The page-change callbacks
 * do nothing. Page count, order and titles all come from the CourseDetailTab enum's ordinals.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;

public class CourseDetailPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;
    private Course course;

    private enum CourseDetailTab {
        Teacher,
        Story
    }

    public CourseDetailPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager, Course course) {
        super(fm);
        this.context = context;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.addOnPageChangeListener(this);
        this.course = course;
    }

    @Override
    public int getCount() {
        // The count follows the enum, so adding a constant adds a page. getPageTitle and getItem
        // return null for that page until each is given a matching branch.
        return CourseDetailTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == CourseDetailTab.Teacher.ordinal()) {
            return context.getResources().getString(R.string.dailylesson_course_detail__teacher_tab);
        }
        if (position == CourseDetailTab.Story.ordinal()) {
            return context.getResources().getString(R.string.dailylesson_course_detail__story_tab);
        }
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public Fragment getItem(int position) {
        if (position == CourseDetailTab.Teacher.ordinal()) {
            return CourseDetailTeacherTabFragment.newInstance(course);
        }
        if (position == CourseDetailTab.Story.ordinal()) {
            return CourseDetailStoryTabFragment.newInstance(course);
        }
        return null;
    }
}
