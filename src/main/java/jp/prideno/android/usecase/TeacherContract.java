/*
 * Declares loading the teacher, answered by a TeacherLoaded event carrying the Teacher or a
 * TeacherLoadError carrying an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.client.ServiceHolder;

public interface TeacherContract {
    class TeacherLoaded {
        public Teacher teacher;

        public TeacherLoaded(Teacher teacher) {
            this.teacher = teacher;
        }
    }

    class TeacherLoadError extends ServiceHolder {
        public TeacherLoadError(ErrorKind error) {
            super(error);
        }
    }

    void loadTeacher();
}
