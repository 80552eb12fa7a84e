/*
 * Holds a course together with a list of its lessons, a flag for whether more lessons exist beyond
 * that list, and a target lesson id, all of which the setters can replace. getMedalCounts walks
 * the lesson list once and sorts each lesson's rank into gold, silver, bronze or no-medal counts.
 * equals and hashCode both use the same four fields, so instances with equal courses, equal lesson
 * lists in the same order, the same flag and the same id compare equal and hash alike.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

import jp.prideno.android.domain.valueobject.MedalCounts;

public class CourseLessons {
    private Course course;

    private List<Lesson> lessons;

    private boolean hasMoreLessons;

    private int targetLessonId;

    public CourseLessons(Course course, List<Lesson> lessons,
            boolean hasMoreLessons, int targetLessonId) {
        this.course = course;
        this.lessons = lessons;
        this.hasMoreLessons = hasMoreLessons;
        this.targetLessonId = targetLessonId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CourseLessons)) {
            return false;
        }

        CourseLessons courseLessons = (CourseLessons) o;

        if (isHasMoreLessons() != courseLessons.isHasMoreLessons()) {
            return false;
        }
        if (getTargetLessonId() != courseLessons.getTargetLessonId()) {
            return false;
        }
        // A null course matches only another null course; otherwise Course.equals decides.
        if (getCourse() != null ? !getCourse()
                .equals(courseLessons.getCourse())
                : courseLessons.getCourse() != null) {
            return false;
        }
        // List.equals compares lessons pairwise in order, so the same lessons in a different order
        // make two instances unequal.
        return getLessons() != null ? getLessons().equals(
                courseLessons.getLessons()) : courseLessons.getLessons() == null;
    }

    public Course getCourse() {
        return course;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    /**
     * コースに含まれる各Lessonのメダル数、メダルなしのLesson数を取得します。
     *
     * @return メダル数、メダルなしのLesson数を保持するオブジェクト
     */
    public MedalCounts getMedalCounts() {
        // Example: ranks GoldTwoStars, Silver, GoldOneStar and one rank not named below give gold
        // 2, silver 1, bronze 0 and no medal 1; an empty list gives four zeros.
        int goldCount = 0;
        int silverCount = 0;
        int bronzeCount = 0;
        int noMedalCount = 0;

        for (Lesson lesson : this.getLessons()) {
            // All three gold star levels add to one gold count, and any rank not named here falls
            // to the default and counts as no medal.
            switch (lesson.getRank()) {
            case GoldOneStar:
            case GoldTwoStars:
            case GoldThreeStars:
                goldCount++;
                break;
            case Silver:
                silverCount++;
                break;
            case Bronze:
                bronzeCount++;
                break;
            default:
                noMedalCount++;
                break;
            }
        }
        return new MedalCounts(goldCount, silverCount, bronzeCount, noMedalCount);
    }

    public int getTargetLessonId() {
        return targetLessonId;
    }

    @Override
    public int hashCode() {
        // Fields are folded in with the multiplier 31, and a null field adds 0; int overflow
        // simply wraps, which is fine for a hash.
        int result = getCourse() != null ? getCourse().hashCode() : 0;
        result = 31 * result + (getLessons() != null ? getLessons().hashCode() : 0);
        result = 31 * result + (isHasMoreLessons() ? 1 : 0);
        result = 31 * result + getTargetLessonId();
        return result;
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
