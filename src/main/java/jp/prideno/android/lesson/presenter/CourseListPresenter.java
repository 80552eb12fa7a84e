/*
 * Loads the course list and shows it in the attached fragment. attachFragment stores the fragment
 * and registers stickily, so a CourseListLoaded or LoadFailure posted earlier is delivered at
 * once. subscribe and refresh show progress and ask the loader to load. The resulting event hides
 * progress and then either shows the courses with a toolbar mode or shows a confirm dialog.
 */
package jp.prideno.android.lesson.presenter;

import java.util.List;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.valueobject.CourseListItem;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.CourseListLoader;
import jp.prideno.android.presentation.fragment.dailylesson.CourseListFragment;

public class CourseListPresenter {

    private CourseListLoader courseService;
    private Tracker tracker;
    private CourseListFragment fragment;

    public CourseListPresenter(CourseListLoader courseService, Tracker tracker) {
        this.courseService = courseService;
        this.tracker = tracker;
    }

    public void showCourse(Course course) {
        fragment.onCourseSelected(course);
    }

    public void trackScreen() {
        tracker.trackFragment(fragment);
    }

    public void unsubscribe() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void subscribe() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        // The guard matters because attachFragment has usually registered this presenter already,
        // and EventBus rejects a second registration.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        fragment.showProgress();
        courseService.load();
    }

    public void refresh() {
        fragment.showProgress();
        courseService.load();
    }

    public void attachFragment(CourseListFragment fragment) {
        // The fragment is stored before the sticky registration because sticky events delivered
        // during registerSticky call into it.
        this.fragment = fragment;
        SharedInstanceHolder.getInstance().registerSticky(this);
    }

    public void onEventMainThread(CourseListLoader.CourseListLoaded message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.hideProgress();
        List<CourseListItem> items = message.items;
        // Becomes true at the first taken item and the scan stops there. For example, [untaken,
        // taken] gives true after two checks, and an empty list leaves it false.
        boolean hasTaken = false;
        for (CourseListItem item : items) {
            if (item.isTaken()) {
                hasTaken = true;
                break;
            }
        }
        fragment.setupToolbar(hasTaken);
        fragment.showCourses(items);
    }

    public void onEventMainThread(CourseListLoader.LoadFailure message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        fragment.hideProgress();
        fragment.showConfirmDialog();
    }
}
