/*
 * Declares a loader that loads course content and selects a lesson by id, along with the value
 * types it uses: a user paired with course lessons, an empty-result marker, and two error holders
 * that each pass an ErrorKind to the ServiceHolder constructor.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.CourseLessons;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.download.ErrorKind;

public interface CourseLessonsLoader {

    void load();

    void selectLesson(int lessonId);

    class LoadedCourse {

        public final User user;

        public final CourseLessons courseLessons;

        public LoadedCourse(User user, CourseLessons courseLessons) {
            this.user = user;
            this.courseLessons = courseLessons;
        }

    }

    /**
     * Has no fields, so its type alone signals that there was nothing to return.
     */
    class EmptyResult {}

    class UnknownLoadError extends ServiceHolder {

        public UnknownLoadError(ErrorKind error) {
            super(error);
        }

    }

    class NetworkLoadError extends ServiceHolder {

        public NetworkLoadError(ErrorKind error) {
            super(error);
        }

    }
}
