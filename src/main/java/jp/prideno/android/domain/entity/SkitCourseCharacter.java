/*
 * Holds a course page character's name, profile and icon URL and passes it between Android
 * components as a Parcelable. Unlike SkitCharacter it has no root directory: the icon getter
 * returns the URL exactly as received.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A character introduced on a course's page, as the course API sends it.
 */
public class SkitCourseCharacter implements Parcelable {
    private String name;
    private String profile;
    private String iconImageUrl;

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three strings in the order the Parcel constructor reads them, so both sides
        // must change together.
        dest.writeString(this.name);
        dest.writeString(this.profile);
        dest.writeString(this.iconImageUrl);
    }

    protected SkitCourseCharacter(Parcel in) {
        // Reads name, profile, then icon URL. A null string that was written comes back as null.
        this.name = in.readString();
        this.profile = in.readString();
        this.iconImageUrl = in.readString();
    }

    public static final Creator<SkitCourseCharacter> CREATOR = new Creator<SkitCourseCharacter>() {
        @Override
        public SkitCourseCharacter createFromParcel(Parcel source) {
            return new SkitCourseCharacter(source);
        }

        @Override
        public SkitCourseCharacter[] newArray(int size) {
            return new SkitCourseCharacter[size];
        }
    };
}
