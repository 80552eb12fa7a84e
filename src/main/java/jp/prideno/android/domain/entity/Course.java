/*
 * Describes a course: its IDs and display text, image and movie references, the number and total
 * elapsed time of its study lessons, a taken flag, a version, its teacher and its skit characters.
 * Instances are mutable through setters and travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * types, and CREATOR rebuilds courses from a Parcel. Equality and hashing use every field.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * コースを表すクラス
 */
public class Course implements Parcelable {

    /**
     * ID
     */
    private int id;
    /**
     * シーケンスID
     */
    private int sequenceId;
    /**
     * 名前
     */
    private String name;
    /**
     * 説明
     */
    private String body;
    /**
     * 紹介
     */
    private String intro;
    /**
     * サムネイル画像URL
     */
    private String thumbnailUrl;
    /**
     * メイン画像URL
     */
    private String mainImageUrl;
    /**
     * 動画ID
     */
    private String movieReferenceId;
    /**
     * スタディレッスンの数
     */
    private int numOfStudyLessons;
    /**
     * スタディレッスンの経過時間の合計
     */
    private double totalElapsedTime;
    /**
     * 受取済みかどうか
     */
    private boolean isTaken;
    /**
     * バージョン
     */
    private int version;

    /**
     * 講師
     */
    private Teacher teacher;

    /**
     * 芝居コースキャラクター
     */
    private List<SkitCourseCharacter> characters;

    /**
     * The teacher and characters list are stored as the references given and are not copied, so
     * later changes to the caller's list show in this course.
     */
    public Course(int id, int sequenceId, String name, String body, String intro, String thumbnailUrl, String mainImageUrl, String movieReferenceId, int numOfStudyLessons, double totalElapsedTime, boolean isTaken, int version, Teacher teacher, List<SkitCourseCharacter> characters) {
        this.id = id;
        this.sequenceId = sequenceId;
        this.name = name;
        this.body = body;
        this.intro = intro;
        this.thumbnailUrl = thumbnailUrl;
        this.mainImageUrl = mainImageUrl;
        this.movieReferenceId = movieReferenceId;
        this.numOfStudyLessons = numOfStudyLessons;
        this.totalElapsedTime = totalElapsedTime;
        this.isTaken = isTaken;
        this.version = version;
        this.teacher = teacher;
        this.characters = characters;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setMovieReferenceId(String movieReferenceId) {
        this.movieReferenceId = movieReferenceId;
    }

    public void setNumOfStudyLessons(int numOfStudyLessons) {
        this.numOfStudyLessons = numOfStudyLessons;
    }

    public void setTotalElapsedTime(double totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public void setIsTaken(boolean isTaken) {
        this.isTaken = isTaken;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public void setCharacters(List<SkitCourseCharacter> characters) {
        this.characters = characters;
    }

    public int getId() {
        return id;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    public String getIntro() {
        return intro;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getMovieReferenceId() {
        return movieReferenceId;
    }

    public int getNumOfStudyLessons() {
        return numOfStudyLessons;
    }

    public double getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public boolean isTaken() {
        return isTaken;
    }

    public int getVersion() {
        return version;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public List<SkitCourseCharacter> getCharacters() {
        return characters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check means only objects of exactly the Course class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        Course course = (Course) o;

        if (getId() != course.getId()) return false;
        if (getSequenceId() != course.getSequenceId()) return false;
        if (getNumOfStudyLessons() != course.getNumOfStudyLessons()) return false;
        // Double.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0, consistent with
        // the bit-based hash.
        if (Double.compare(course.getTotalElapsedTime(), getTotalElapsedTime()) != 0) return false;
        if (isTaken() != course.isTaken()) return false;
        if (getVersion() != course.getVersion()) return false;
        // The string, teacher and characters comparisons call equals on this course's own values,
        // so each of those values must be non-null here. A null value on the other course simply
        // compares unequal.
        if (!getName().equals(course.getName())) return false;
        if (!getBody().equals(course.getBody())) return false;
        if (!getIntro().equals(course.getIntro())) return false;
        if (!getThumbnailUrl().equals(course.getThumbnailUrl())) return false;
        if (!getMainImageUrl().equals(course.getMainImageUrl())) return false;
        if (!getMovieReferenceId().equals(course.getMovieReferenceId())) return false;
        if (!getTeacher().equals(course.getTeacher())) return false;
        return getCharacters().equals(course.getCharacters());

    }

    @Override
    public int hashCode() {
        // hashCode is called directly on every string, the teacher and the characters list, so the
        // same non-null requirement holds as in equals.
        int result = getId();
        result = 31 * result + getSequenceId();
        result = 31 * result + getName().hashCode();
        result = 31 * result + getBody().hashCode();
        result = 31 * result + getIntro().hashCode();
        result = 31 * result + getThumbnailUrl().hashCode();
        result = 31 * result + getMainImageUrl().hashCode();
        result = 31 * result + getMovieReferenceId().hashCode();
        result = 31 * result + getNumOfStudyLessons();
        long temp;
        temp = Double.doubleToLongBits(getTotalElapsedTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isTaken() ? 1 : 0);
        result = 31 * result + getVersion();
        result = 31 * result + getTeacher().hashCode();
        result = 31 * result + getCharacters().hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        // A return of 0 marks the contents as holding no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: id, sequenceId, six strings, lesson count, elapsed
        // time, taken flag, version, teacher, then characters. The Parcel constructor reads in the
        // same order, so adding or moving a field needs the matching change in both places.
        dest.writeInt(this.id);
        dest.writeInt(this.sequenceId);
        dest.writeString(this.name);
        dest.writeString(this.body);
        dest.writeString(this.intro);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.mainImageUrl);
        dest.writeString(this.movieReferenceId);
        dest.writeInt(this.numOfStudyLessons);
        dest.writeDouble(this.totalElapsedTime);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isTaken ? (byte) 1 : (byte) 0);
        dest.writeInt(this.version);
        dest.writeParcelable(this.teacher, flags);
        // writeTypedList stores no class names, so the reader must pass
        // SkitCourseCharacter.CREATOR to rebuild the elements.
        dest.writeTypedList(this.characters);
    }

    protected Course(Parcel in) {
        this.id = in.readInt();
        this.sequenceId = in.readInt();
        this.name = in.readString();
        this.body = in.readString();
        this.intro = in.readString();
        this.thumbnailUrl = in.readString();
        this.mainImageUrl = in.readString();
        this.movieReferenceId = in.readString();
        this.numOfStudyLessons = in.readInt();
        this.totalElapsedTime = in.readDouble();
        this.isTaken = in.readByte() != 0;
        this.version = in.readInt();
        // The Teacher class loader is passed so readParcelable can load the class named in the
        // parcel.
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        // A fresh ArrayList is needed because readTypedList fills an existing list instead of
        // returning one.
        this.characters = new ArrayList<>();
        in.readTypedList(this.characters, SkitCourseCharacter.CREATOR);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a Course from a Parcel; newArray
     * supplies typed arrays when courses are unparceled as an array.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
