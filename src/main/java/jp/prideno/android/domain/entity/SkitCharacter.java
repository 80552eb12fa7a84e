/*
 * Holds a skit character read from contents JSON and lets it pass between Android components as a
 * Parcelable. The image getters add contentsRootDir, which is set after parsing. Because that root
 * is also written into the parcel, a copy rebuilt from a parcel resolves the same paths.
 * writeToParcel and the Parcel constructor must keep one field order.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * A character of a lesson's skit, read from the contents JSON; image paths are relative to
 * contentsRootDir.
 */
public class SkitCharacter implements Parcelable {
    private int id;
    private String name;
    @SerializedName("imagePath")
    private String imageRelativePath;
    @SerializedName("iconImagePath")
    private String iconImageRelativePath;
    private boolean isRecommended;
    private String contentsRootDir;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        // Returns root plus separator plus relative path. Before setContentsRootDir is called, the
        // prefix is the text null.
        return contentsRootDir + File.separator + imageRelativePath;
    }

    public String getIconImagePath() {
        return contentsRootDir + File.separator + iconImageRelativePath;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setContentsRootDir(String contentsRootDir) {
        this.contentsRootDir = contentsRootDir;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imageRelativePath);
        dest.writeString(this.iconImageRelativePath);
        // The flag travels as a single byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isRecommended ? (byte) 1 : (byte) 0);
        dest.writeString(this.contentsRootDir);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side would
     * shift every later value into the wrong field.
     */
    protected SkitCharacter(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.imageRelativePath = in.readString();
        this.iconImageRelativePath = in.readString();
        this.isRecommended = in.readByte() != 0;
        this.contentsRootDir = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android calls it to rebuild single instances and arrays
     * from a parcel.
     */
    public static final Creator<SkitCharacter> CREATOR = new Creator<SkitCharacter>() {
        @Override
        public SkitCharacter createFromParcel(Parcel source) {
            return new SkitCharacter(source);
        }

        @Override
        public SkitCharacter[] newArray(int size) {
            return new SkitCharacter[size];
        }
    };
}
