/*
 * Copies a teacher entity's id, name, profile, movie reference and four image URLs into an
 * immutable value object. Every field is final and captured once at construction, so later changes
 * to the entity do not show here. Equality and hashing use all eight fields.
 */
package jp.prideno.android.teacher;

import jp.prideno.android.domain.entity.Teacher;

public class TeacherData {
    private final int teacherId;
    private final String teacherName;
    private final String profile;
    private final String movieReferenceId;
    private final String movieThumbnailUrl;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final String bodyImageUrl;

    /**
     * teacher must be non-null. Each getter is called once, and any null string is stored as null.
     */
    public TeacherData(Teacher teacher) {
        this.teacherId = teacher.getId();
        this.teacherName = teacher.getName();
        this.profile = teacher.getProfile();
        this.movieReferenceId = teacher.getMovieReferenceId();
        this.movieThumbnailUrl = teacher.getMovieThumbnailImageUrl();
        this.iconImageUrl = teacher.getIconImageUrl();
        this.mainImageUrl = teacher.getMainImageUrl();
        this.bodyImageUrl = teacher.getBodyImageUrl();
    }

    public String getBodyImageUrl() {
        return bodyImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getMovieReferenceId() {
        return movieReferenceId;
    }

    public String getMovieThumbnailUrl() {
        return movieThumbnailUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getProfile() {
        return profile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is used rather than a class comparison, so an instance of a subclass can
        // equal a TeacherData.
        if (!(o instanceof TeacherData)) return false;

        TeacherData that = (TeacherData) o;

        // Fields are compared one by one in declaration order and the method returns at the first
        // mismatch. For each string, null equals only null. For example, two copies that differ
        // only in iconImageUrl are unequal.
        if (getTeacherId() != that.getTeacherId()) return false;
        if (getTeacherName() != null ? !getTeacherName().equals(that.getTeacherName()) : that.getTeacherName() != null)
            return false;
        if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null)
            return false;
        if (getMovieReferenceId() != null ? !getMovieReferenceId().equals(that.getMovieReferenceId()) : that.getMovieReferenceId() != null)
            return false;
        if (getMovieThumbnailUrl() != null ? !getMovieThumbnailUrl().equals(that.getMovieThumbnailUrl()) : that.getMovieThumbnailUrl() != null)
            return false;
        if (getIconImageUrl() != null ? !getIconImageUrl().equals(that.getIconImageUrl()) : that.getIconImageUrl() != null)
            return false;
        if (getMainImageUrl() != null ? !getMainImageUrl().equals(that.getMainImageUrl()) : that.getMainImageUrl() != null)
            return false;
        return getBodyImageUrl() != null ? getBodyImageUrl().equals(that.getBodyImageUrl()) : that.getBodyImageUrl() == null;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold: it starts from the id, then for each string field in order
        // multiplies by 31 and adds that string's hash, or 0 for null. With id 1 and all strings
        // null the sum is 31^7 = 27,512,614,111, which wraps to the int 1,742,810,335.
        int result = getTeacherId();
        result = 31 * result + (getTeacherName() != null ? getTeacherName().hashCode() : 0);
        result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
        result = 31 * result + (getMovieReferenceId() != null ? getMovieReferenceId().hashCode() : 0);
        result = 31 * result + (getMovieThumbnailUrl() != null ? getMovieThumbnailUrl().hashCode() : 0);
        result = 31 * result + (getIconImageUrl() != null ? getIconImageUrl().hashCode() : 0);
        result = 31 * result + (getMainImageUrl() != null ? getMainImageUrl().hashCode() : 0);
        result = 31 * result + (getBodyImageUrl() != null ? getBodyImageUrl().hashCode() : 0);
        return result;
    }
}
