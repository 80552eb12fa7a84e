/*
 * Immutable record of one phoneme error (position index, reason, commentary, error id and a float
 * evaluation) that can cross Android component boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order and types. CREATOR is the static hook the
 * platform calls to rebuild instances from a Parcel.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

public class PhonemeError implements Parcelable {

    private final int index;
    private final String reason;
    private final String commentary;
    private final String errorId;
    private final float evaluation;

    public PhonemeError(int index, String reason, String commentary, String errorId, float evaluation) {

        this.index = index;
        this.reason = reason;
        this.commentary = commentary;
        this.errorId = errorId;
        this.evaluation = evaluation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getErrorId() {
        return errorId;
    }

    public float getEvaluation() {
        return evaluation;
    }

    public int getIndex() {
        return index;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, three strings, float must match the reads in the Parcel constructor;
        // reordering either side silently shifts values into the wrong fields.
        dest.writeInt(index);
        dest.writeString(reason);
        dest.writeString(commentary);
        dest.writeString(errorId);
        dest.writeFloat(evaluation);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: index, reason, commentary, errorId,
     * evaluation.
     */
    protected PhonemeError(Parcel in) {
        index = in.readInt();
        reason = in.readString();
        commentary = in.readString();
        errorId = in.readString();
        evaluation = in.readFloat();
    }

    public static final Creator<PhonemeError> CREATOR = new Creator<PhonemeError>() {
        @Override
        public PhonemeError createFromParcel(Parcel source) {
            return new PhonemeError(source);
        }

        @Override
        public PhonemeError[] newArray(int size) {
            return new PhonemeError[size];
        }
    };
}
