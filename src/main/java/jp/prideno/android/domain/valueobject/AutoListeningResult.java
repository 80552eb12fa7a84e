/*
 * Carries one lesson's play count and elapsed time, which Gson can read and write and which can
 * pass between Android components as a Parcelable. Equality and hash code cover all three fields.
 * The parcel form writes the fields in a fixed order that the parcel constructor reads back.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AutoListeningResult implements Parcelable {

    /**
     * Required by Parcelable; unparcelling goes through the protected constructor below.
     */
    public static final Creator<AutoListeningResult> CREATOR = new Creator<AutoListeningResult>() {
        @Override
        public AutoListeningResult createFromParcel(Parcel in) {
            return new AutoListeningResult(in);
        }

        @Override
        public AutoListeningResult[] newArray(int size) {
            return new AutoListeningResult[size];
        }
    };

    /**
     * Gson maps this field to the JSON key "id"; the other fields keep their own names.
     */
    @SerializedName("id")
    private int lessonId;
    private int numOfPlayed;
    private long elapsedTime;

    public AutoListeningResult(int lessonId, int numOfPlayed, long elapsedTime) {
        this.lessonId = lessonId;
        this.numOfPlayed = numOfPlayed;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoListeningResult)) return false;

        AutoListeningResult that = (AutoListeningResult) o;

        if (getLessonId() != that.getLessonId()) return false;
        if (getNumOfPlayed() != that.getNumOfPlayed()) return false;
        return getElapsedTime() == that.getElapsedTime();

    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getNumOfPlayed() {
        return numOfPlayed;
    }

    @Override
    public int hashCode() {
        int result = getLessonId();
        result = 31 * result + getNumOfPlayed();
        // Folds the long into an int by XORing its high and low halves; for example, 0x100000001
        // gives 1 ^ 1 = 0.
        result = 31 * result + (int) (getElapsedTime() ^ (getElapsedTime() >>> 32));
        return result;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setNumOfPlayed(int numOfPlayed) {
        this.numOfPlayed = numOfPlayed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, int, long and must match the parcel constructor exactly, or values
        // land in the wrong fields.
        dest.writeInt(this.lessonId);
        dest.writeInt(this.numOfPlayed);
        dest.writeLong(this.elapsedTime);
    }

    protected AutoListeningResult(Parcel in) {
        this.lessonId = in.readInt();
        this.numOfPlayed = in.readInt();
        this.elapsedTime = in.readLong();
    }
}
