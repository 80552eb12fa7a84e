/*
 * Holds a level number and a teacher image URL. It implements Parcelable so Android components can
 * pass it inside a Parcel. writeToParcel and the protected Parcel constructor must handle the same
 * fields in the same order.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelCheckScore implements Parcelable {
    private int level;
    private String teacherImageUrl;

    /**
     * Android finds this public static field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor at the bottom of the class.
     */
    public static final Creator<LevelCheckScore> CREATOR = new Creator<LevelCheckScore>() {
        @Override
        public LevelCheckScore createFromParcel(Parcel in) {
            return new LevelCheckScore(in);
        }

        @Override
        public LevelCheckScore[] newArray(int size) {
            return new LevelCheckScore[size];
        }
    };

    public LevelCheckScore(int level, String teacherImageUrl) {
        this.level = level;
        this.teacherImageUrl = teacherImageUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes level as an int first and the URL string second; the Parcel constructor reads
        // them back in that same order.
        dest.writeInt(level);
        dest.writeString(teacherImageUrl);
    }

    @Override
    public int hashCode() {
        // Starts from the level and mixes in the URL hash, using 0 for a null URL. For example,
        // level 3 with a null URL gives 31 * 3 + 0 = 93.
        int result = getLevel();
        result = 31 * result + (getTeacherImageUrl() != null ? getTeacherImageUrl().hashCode() : 0);
        return result;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    /**
     * When a field is added, update both this reader and writeToParcel in the same position.
     * Otherwise later values are read into the wrong fields.
     */
    protected LevelCheckScore(Parcel in) {
        level = in.readInt();
        teacherImageUrl = in.readString();
    }
}
