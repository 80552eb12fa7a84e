/*
 * Gets the teacher by fetching the whole course from the course store and taking its teacher.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.domain.entity.Teacher;

public class TeacherSourceImpl implements TeacherSource {
    private CourseStore courseInfoSource;

    public TeacherSourceImpl(CourseStore courseInfoSource) {
        this.courseInfoSource = courseInfoSource;
    }

    @Override
    public Teacher getTeacher() throws network.NetworkException {
        // fetchCourse runs on every call, since nothing is cached here.
        return courseInfoSource.fetchCourse().getTeacher();
    }
}
