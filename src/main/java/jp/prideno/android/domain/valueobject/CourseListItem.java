/*
 * Wraps a Course for list display and reads body, level, teacher name and image from the course on
 * each call, so a null course or teacher fails only when a getter runs.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.domain.entity.Course;

public class CourseListItem {

    private Course course;
    private boolean isRecommended;

    public CourseListItem(Course course, boolean isRecommended) {
        this.course = course;
        this.isRecommended = isRecommended;
    }

    public String getBody() {
        return course.getBody();
    }

    public Course getCourse() {
        return course;
    }

    public String getImageUrl() {
        return course.getTeacher().getMainImageUrl();
    }

    public int getLevel() {
        return course.getSequenceId();
    }

    public String getTeacherName() {
        return course.getTeacher().getName();
    }

    public boolean isRecommended() {
        // A taken course never shows as recommended, even when it was built with the flag set.
        return !isTaken() && isRecommended;
    }

    public boolean isTaken() {
        return course.isTaken();
    }
}
