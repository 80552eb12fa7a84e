/*
 * Carries one course, its lessons, a flag for whether more lessons exist beyond this list, and a
 * target lesson id. getLessonListInfo bundles all four into a CourseLessons entity.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.CourseLessons;
import jp.prideno.android.domain.entity.Lesson;

public class GetCourseLessonsResponse {

    private Course course;

    private List<Lesson> lessons;

    private boolean hasMoreLessons;

    private int targetLessonId;

    public Course getCourse() {
        return course;
    }

    /**
     * Builds a new CourseLessons on each call from the current field values. Fields never set
     * arrive as null, false or 0.
     */
    public CourseLessons getLessonListInfo() {
        return new CourseLessons(course, lessons, hasMoreLessons, targetLessonId);
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    public int getTargetLessonId() {
        return targetLessonId;
    }

    public boolean isHasMoreLessons() {
        return hasMoreLessons;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setHasMoreLessons(boolean hasMoreLessons) {
        this.hasMoreLessons = hasMoreLessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public void setTargetLessonId(int targetLessonId) {
        this.targetLessonId = targetLessonId;
    }
}
