/*
 * Declares teacher loading, which returns a Future. TeacherLoadFailure carries an ErrorKind, and
 * TeacherInfo pairs a Teacher with a display name, image URL and description.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.download.ErrorKind;

public interface TeacherInfoLoader {

    Future<?> loadTeachers();

    class TeacherLoadFailure extends ServiceHolder {

        public TeacherLoadFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class TeacherInfo {
        public final String name, imageUrl, description;
        /**
         * Unlike the three final strings, this field can be reassigned after construction.
         */
        public Teacher teacher;
        public TeacherInfo(Teacher teacher, String name, String imageUrl, String description) {
            this.teacher = teacher;
            this.name = name;
            this.imageUrl = imageUrl;
            this.description = description;
        }
    }
}
