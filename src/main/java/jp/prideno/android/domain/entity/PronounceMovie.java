/*
 * Pairs an error identifier with a movie reference identifier, filled by Gson (the error id from
 * the key "errorType") or the constructor. It is passed between Android components as a Parcelable
 * and compared by both strings.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PronounceMovie implements Parcelable {

    @SerializedName("errorType")
    private String errorId;
    private String movieReferenceId;

    public PronounceMovie(String errorId,
                          String movieReferenceId) {
        this.errorId = errorId;
        this.movieReferenceId = movieReferenceId;
    }

    public String getErrorId() {
        return errorId;
    }

    public String getMovieReferenceId() {
        return movieReferenceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as errorId then movieReferenceId; the Parcel constructor must read them back in
        // that order.
        dest.writeString(this.errorId);
        dest.writeString(this.movieReferenceId);
    }

    protected PronounceMovie(Parcel in) {
        this.errorId = in.readString();
        this.movieReferenceId = in.readString();
    }

    public static final Parcelable.Creator<PronounceMovie> CREATOR = new Parcelable.Creator<PronounceMovie>() {
        public PronounceMovie createFromParcel(Parcel source) {
            return new PronounceMovie(source);
        }

        public PronounceMovie[] newArray(int size) {
            return new PronounceMovie[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PronounceMovie)) return false;

        PronounceMovie that = (PronounceMovie) o;

        if (getErrorId() != null ? !getErrorId().equals(that.getErrorId()) : that.getErrorId() != null)
            return false;
        return getMovieReferenceId() != null ? getMovieReferenceId().equals(that.getMovieReferenceId()) : that.getMovieReferenceId() == null;
    }

    @Override
    public int hashCode() {
        int result = getErrorId() != null ? getErrorId().hashCode() : 0;
        result = 31 * result + (getMovieReferenceId() != null ? getMovieReferenceId().hashCode() : 0);
        return result;
    }
}
