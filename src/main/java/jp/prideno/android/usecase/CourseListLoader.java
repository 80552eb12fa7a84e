/*
 * Declares a loader for the course list and the result objects it can report. CourseListLoaded
 * builds one CourseListItem per course, and LoadFailure carries an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.valueobject.CourseListItem;
import jp.prideno.android.client.ServiceHolder;

public interface CourseListLoader {
    void load();

    class CourseListLoaded {
        public final List<CourseListItem> items;

        public CourseListLoaded(List<Course> courses, int selectedCourseId) {
            List<CourseListItem> items = new ArrayList<>();
            // Set when any course reports isTaken(), and then no item gets a true flag. Example:
            // ids 1, 2, 3, none taken, and selectedCourseId 2 give flags false, true, false. If
            // course 3 is taken, all three are false.
            boolean isSelectedInList = false;
            for (Course course : courses) {
                if (course.isTaken()) {
                    isSelectedInList = true;
                    break;
                }
            }
            for (Course course : courses) {
                items.add(new CourseListItem(course, !isSelectedInList && course.getId() == selectedCourseId));
            }
            this.items = items;
        }
    }

    class LoadFailure extends ServiceHolder {
        public LoadFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
