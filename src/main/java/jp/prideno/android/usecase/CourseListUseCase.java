/*
 * Declares course loading, which returns a Future, together with the event that carries the loaded
 * courses and the error event that carries an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.download.ErrorKind;

public interface CourseListUseCase {
    Future<?> loadCourses();

    class LoadError extends ServiceHolder {
        public LoadError(ErrorKind error) {
            super(error);
        }
    }
    /**
     * The count is passed separately and is not derived from the list here, so it can differ from
     * courses.size().
     */
    class CourseList {
        public final List<Course> courses;
        public final int count;
        public CourseList(List<Course> courses, int count) {
            this.courses = courses;
            this.count = count;
        }
    }
}
