/*
 * Holds one line of dialogue: a character's icon path, the character's name and the spoken phrase,
 * all mutable. It can travel between Android components as a Parcelable, writing the three strings
 * in a fixed order that the parcel constructor reads back. It does not override equals, so two
 * instances with the same text are still distinct.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

public class Conversation implements Parcelable {

    /**
     * Required by Parcelable; rebuilds instances through the protected constructor.
     */
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    private String characterIconPath;
    private String characterName;
    private String phrase;

    public Conversation(String characterIconPath, String characterName, String phrase) {
        super();
        this.characterIconPath = characterIconPath;
        this.characterName = characterName;
        this.phrase = phrase;
    }

    public String getCharacterIconPath() {
        return characterIconPath;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setCharacterIconPath(String characterIconPath) {
        this.characterIconPath = characterIconPath;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the parcel constructor; a null string is written and read back
     * as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.characterIconPath);
        dest.writeString(this.characterName);
        dest.writeString(this.phrase);
    }

    protected Conversation(Parcel in) {
        this.characterIconPath = in.readString();
        this.characterName = in.readString();
        this.phrase = in.readString();
    }
}
