/*
 * Loads the course list when listening starts or on reload and shows it behind a progress
 * indicator, loading the teacher image of the course whose id matches the event's count. Choosing
 * a course hands its position to the playlist view and closes the screen. Load errors show a
 * confirm dialog for network failures and an error dialog otherwise; the fragment must be set
 * before any call.
 */
package jp.prideno.android.autolistening.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.usecase.CourseListUseCase;
import jp.prideno.android.usecase.PlaylistView;
import jp.prideno.android.presentation.fragment.autolistening.CourseListFragment;

public class CourseListPresenter {
    private PlaylistView courseSelector;
    private CourseListFragment courseListFragment;
    private CourseListUseCase courseLoader;

    public CourseListPresenter(
            CourseListUseCase courseLoader,
            PlaylistView courseSelector
    ) {
        this.courseLoader = courseLoader;
        this.courseSelector = courseSelector;
    }

    public void selectCourse(int position) {
        // The position goes to the playlist view before the screen is closed.
        courseSelector.showPosition(position);
        courseListFragment.goBack();
    }

    public void reloadCourses() {
        courseListFragment.showProgress();
        courseLoader.loadCourses();
    }

    public void startCourseListening() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        courseListFragment.showProgress();
        courseLoader.loadCourses();
    }

    public void unregisterEventBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void registerEventBus() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    public void setCourseListFragment(CourseListFragment fragment) {
        courseListFragment = fragment;
    }

    public void onEventMainThread(CourseListUseCase.CourseList event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        // Only the first course whose id equals event.count supplies the teacher image, e.g. count
        // 4 picks the course with id 4; with no match or a null icon URL no image loads, and the
        // list is still shown.
        for (Course course : event.courses) {
            if (course.getId() == event.count) {
                String iconImageUrl = course.getTeacher().getIconImageUrl();
                if (iconImageUrl != null) {
                    courseListFragment.loadTeacherImage(iconImageUrl);
                }
                break;
            }
        }
        courseListFragment.showCourses(event.courses, event.count);
        courseListFragment.hideProgress();
    }

    public void onEventMainThread(CourseListUseCase.LoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        if(event.errorKind == ErrorKind.Network) {
            courseListFragment.showConfirmDialog();
        } else {
            courseListFragment.showErrorDialog();
        }
        // Progress is hidden after the dialog in both branches.
        courseListFragment.hideProgress();
    }
}
