/*
 * Response whose only content is the course list parsed from the key courses.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.Course;

public class GetCoursesResponse {

    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }
}
