/*
 * Contract for loading a course's lessons asynchronously, with CourseLoadFailure wrapping an
 * ErrorKind and CourseData bundling the course, its lesson list and position details.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.download.ErrorKind;

public interface CourseLessonLoader {

    public Future<?> loadLesson();

    public class CourseLoadFailure extends ServiceHolder {
        public CourseLoadFailure(ErrorKind error) {
            super(error);
        }
    }

    public class CourseData{

        public final Course course;
        public final int lessonIndex;
        public final boolean hasNext;

        public final int lessonCount;
        public final List<AutoListeningLesson> lessons;

        /**
         * The argument order is lessons, lessonCount, lessonIndex, which differs from the field
         * order, and the two ints are stored unchecked, so a swapped pair compiles and goes
         * unnoticed.
         */
        public CourseData(Course course, List<AutoListeningLesson> lessons, int lessonCount, int lessonIndex, boolean hasNext){

            this.course = course;
            this.lessons = lessons;
            this.lessonCount = lessonCount;
            this.lessonIndex = lessonIndex;
            this.hasNext = hasNext;
        }
    }
}
