/*
 * Holds one user's ability scores and per-category reference ids as a mutable bean, and flattens
 * them into an Android Parcel and back so instances can move between components. The eleven float
 * scores start at -1 and the six string ids start as null, while the selection flag and level
 * start at false and 0. equals and hashCode cover all nineteen fields, so two instances are equal
 * only when every flag, level, score and id matches. writeToParcel and the Parcel constructor must
 * visit the fields in the same order, since a Parcel carries no field names.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 能力情報のエンティティ。
 */
public class UserAbility implements Parcelable {
    /**
     * Selection flag; it is the only boolean and goes through the Parcel as a single byte.
     */
    private boolean isSelected;
    private int level;
    /**
     * Every float score is initialised to -1 rather than Java's default 0, so an instance built
     * with the no-argument constructor and never filled reports -1 for each score, and equals and
     * hashCode keep such an instance apart from one whose scores are really 0.
     */
    private float totalEvaluation = -1;
    private float soundVocabulary = -1;
    private float wordUnderstandingSpeed = -1;
    private float sentenceUnderstandingSpeed = -1;
    private float liaisonTotal = -1;
    private float liaisonLinking = -1;
    private float liaisonElision = -1;
    private float liaisonAssimilation = -1;
    private float liaisonContraction = -1;
    private float liaisonReduction = -1;
    private float liaisonTransformation = -1;
    /**
     * The six id strings have no default and may stay null; equals, hashCode and the Parcel round
     * trip all accept null here.
     */
    private String liaisonLinkingMovieReferenceId;
    private String liaisonElisionMovieReferenceId;
    private String liaisonAssimilationMovieReferenceId;
    private String liaisonContractionMovieReferenceId;
    private String liaisonReductionMovieReferenceId;
    private String liaisonTransformationMovieReferenceId;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getTotalEvaluation() {
        return totalEvaluation;
    }

    /**
     * No range check is made, so any float, including -1, NaN or a negative value, is stored as
     * given and later compared with Float.compare in equals.
     */
    public void setTotalEvaluation(float totalEvaluation) {
        this.totalEvaluation = totalEvaluation;
    }

    public float getSoundVocabulary() {
        return soundVocabulary;
    }

    public void setSoundVocabulary(float soundVocabulary) {
        this.soundVocabulary = soundVocabulary;
    }

    public float getWordUnderstandingSpeed() {
        return wordUnderstandingSpeed;
    }

    public void setWordUnderstandingSpeed(float wordUnderstandingSpeed) {
        this.wordUnderstandingSpeed = wordUnderstandingSpeed;
    }

    public float getSentenceUnderstandingSpeed() {
        return sentenceUnderstandingSpeed;
    }

    public void setSentenceUnderstandingSpeed(float sentenceUnderstandingSpeed) {
        this.sentenceUnderstandingSpeed = sentenceUnderstandingSpeed;
    }

    public float getLiaisonTotal() {
        return liaisonTotal;
    }

    public void setLiaisonTotal(float liaisonTotal) {
        this.liaisonTotal = liaisonTotal;
    }

    public float getLiaisonLinking() {
        return liaisonLinking;
    }

    public void setLiaisonLinking(float liaisonLinking) {
        this.liaisonLinking = liaisonLinking;
    }

    public float getLiaisonElision() {
        return liaisonElision;
    }

    public void setLiaisonElision(float liaisonElision) {
        this.liaisonElision = liaisonElision;
    }

    public float getLiaisonAssimilation() {
        return liaisonAssimilation;
    }

    public void setLiaisonAssimilation(float liaisonAssimilation) {
        this.liaisonAssimilation = liaisonAssimilation;
    }

    public float getLiaisonContraction() {
        return liaisonContraction;
    }

    public void setLiaisonContraction(float liaisonContraction) {
        this.liaisonContraction = liaisonContraction;
    }

    public float getLiaisonReduction() {
        return liaisonReduction;
    }

    public void setLiaisonReduction(float liaisonReduction) {
        this.liaisonReduction = liaisonReduction;
    }

    public float getLiaisonTransformation() {
        return liaisonTransformation;
    }

    public void setLiaisonTransformation(float liaisonTransformation) {
        this.liaisonTransformation = liaisonTransformation;
    }

    public String getLiaisonLinkingMovieReferenceId() {
        return liaisonLinkingMovieReferenceId;
    }

    public void setLiaisonLinkingMovieReferenceId(String liaisonLinkingMovieReferenceId) {
        this.liaisonLinkingMovieReferenceId = liaisonLinkingMovieReferenceId;
    }

    public String getLiaisonElisionMovieReferenceId() {
        return liaisonElisionMovieReferenceId;
    }

    public void setLiaisonElisionMovieReferenceId(String liaisonElisionMovieReferenceId) {
        this.liaisonElisionMovieReferenceId = liaisonElisionMovieReferenceId;
    }

    public String getLiaisonAssimilationMovieReferenceId() {
        return liaisonAssimilationMovieReferenceId;
    }

    public void setLiaisonAssimilationMovieReferenceId(String liaisonAssimilationMovieReferenceId) {
        this.liaisonAssimilationMovieReferenceId = liaisonAssimilationMovieReferenceId;
    }

    public String getLiaisonContractionMovieReferenceId() {
        return liaisonContractionMovieReferenceId;
    }

    public void setLiaisonContractionMovieReferenceId(String liaisonContractionMovieReferenceId) {
        this.liaisonContractionMovieReferenceId = liaisonContractionMovieReferenceId;
    }

    public String getLiaisonReductionMovieReferenceId() {
        return liaisonReductionMovieReferenceId;
    }

    public void setLiaisonReductionMovieReferenceId(String liaisonReductionMovieReferenceId) {
        this.liaisonReductionMovieReferenceId = liaisonReductionMovieReferenceId;
    }

    public String getLiaisonTransformationMovieReferenceId() {
        return liaisonTransformationMovieReferenceId;
    }

    public void setLiaisonTransformationMovieReferenceId(String liaisonTransformationMovieReferenceId) {
        this.liaisonTransformationMovieReferenceId = liaisonTransformationMovieReferenceId;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cut first, then the instanceof test rejects null and other types; because
        // instanceof also admits subclasses, a subclass instance can compare equal to a plain one
        // when all fields match.
        if (this == o) return true;
        if (!(o instanceof UserAbility)) return false;

        UserAbility that = (UserAbility) o;

        // Fields are compared cheapest first: the flag and level as primitives, then the floats,
        // then the strings, returning false at the first difference.
        if (isSelected() != that.isSelected()) return false;
        if (getLevel() != that.getLevel()) return false;
        // Float.compare is used instead of == so that NaN equals NaN and -0.0f differs from +0.0f;
        // with == an instance holding a NaN score would be unequal to itself.
        if (Float.compare(that.getTotalEvaluation(), getTotalEvaluation()) != 0) return false;
        if (Float.compare(that.getSoundVocabulary(), getSoundVocabulary()) != 0) return false;
        if (Float.compare(that.getWordUnderstandingSpeed(), getWordUnderstandingSpeed()) != 0)
            return false;
        if (Float.compare(that.getSentenceUnderstandingSpeed(), getSentenceUnderstandingSpeed()) != 0)
            return false;
        if (Float.compare(that.getLiaisonTotal(), getLiaisonTotal()) != 0) return false;
        if (Float.compare(that.getLiaisonLinking(), getLiaisonLinking()) != 0) return false;
        if (Float.compare(that.getLiaisonElision(), getLiaisonElision()) != 0) return false;
        if (Float.compare(that.getLiaisonAssimilation(), getLiaisonAssimilation()) != 0)
            return false;
        if (Float.compare(that.getLiaisonContraction(), getLiaisonContraction()) != 0) return false;
        if (Float.compare(that.getLiaisonReduction(), getLiaisonReduction()) != 0) return false;
        if (Float.compare(that.getLiaisonTransformation(), getLiaisonTransformation()) != 0)
            return false;
        // Each id is compared null-safely: two nulls match, a null and a non-null never do, and
        // otherwise String.equals decides.
        if (getLiaisonLinkingMovieReferenceId() != null ? !getLiaisonLinkingMovieReferenceId().equals(that.getLiaisonLinkingMovieReferenceId()) : that.getLiaisonLinkingMovieReferenceId() != null)
            return false;
        if (getLiaisonElisionMovieReferenceId() != null ? !getLiaisonElisionMovieReferenceId().equals(that.getLiaisonElisionMovieReferenceId()) : that.getLiaisonElisionMovieReferenceId() != null)
            return false;
        if (getLiaisonAssimilationMovieReferenceId() != null ? !getLiaisonAssimilationMovieReferenceId().equals(that.getLiaisonAssimilationMovieReferenceId()) : that.getLiaisonAssimilationMovieReferenceId() != null)
            return false;
        if (getLiaisonContractionMovieReferenceId() != null ? !getLiaisonContractionMovieReferenceId().equals(that.getLiaisonContractionMovieReferenceId()) : that.getLiaisonContractionMovieReferenceId() != null)
            return false;
        if (getLiaisonReductionMovieReferenceId() != null ? !getLiaisonReductionMovieReferenceId().equals(that.getLiaisonReductionMovieReferenceId()) : that.getLiaisonReductionMovieReferenceId() != null)
            return false;
        // The last id's check is folded into the return value, negated so that a mismatch yields
        // false.
        return !(getLiaisonTransformationMovieReferenceId() != null ? !getLiaisonTransformationMovieReferenceId().equals(that.getLiaisonTransformationMovieReferenceId()) : that.getLiaisonTransformationMovieReferenceId() != null);

    }

    @Override
    public int hashCode() {
        // Starts at 1 or 0 for the flag and folds in each field with the multiply-by-31 step, in
        // the same field order as equals. For example, a selected instance at level 3 whose total
        // is 0.0 gives 1, then 31*1+3=34, then 31*34+0=1054 before the next field.
        int result = (isSelected() ? 1 : 0);
        result = 31 * result + getLevel();
        // A score of +0.0f or -0.0f adds 0 because the != test treats the two zeros as equal; any
        // other value, NaN included, adds its floatToIntBits pattern. Since -0.0f and +0.0f are
        // unequal under equals, such instances merely share a hash, which the equals and hashCode
        // contract allows.
        result = 31 * result + (getTotalEvaluation() != +0.0f ? Float.floatToIntBits(getTotalEvaluation()) : 0);
        result = 31 * result + (getSoundVocabulary() != +0.0f ? Float.floatToIntBits(getSoundVocabulary()) : 0);
        result = 31 * result + (getWordUnderstandingSpeed() != +0.0f ? Float.floatToIntBits(getWordUnderstandingSpeed()) : 0);
        result = 31 * result + (getSentenceUnderstandingSpeed() != +0.0f ? Float.floatToIntBits(getSentenceUnderstandingSpeed()) : 0);
        result = 31 * result + (getLiaisonTotal() != +0.0f ? Float.floatToIntBits(getLiaisonTotal()) : 0);
        result = 31 * result + (getLiaisonLinking() != +0.0f ? Float.floatToIntBits(getLiaisonLinking()) : 0);
        result = 31 * result + (getLiaisonElision() != +0.0f ? Float.floatToIntBits(getLiaisonElision()) : 0);
        result = 31 * result + (getLiaisonAssimilation() != +0.0f ? Float.floatToIntBits(getLiaisonAssimilation()) : 0);
        result = 31 * result + (getLiaisonContraction() != +0.0f ? Float.floatToIntBits(getLiaisonContraction()) : 0);
        result = 31 * result + (getLiaisonReduction() != +0.0f ? Float.floatToIntBits(getLiaisonReduction()) : 0);
        result = 31 * result + (getLiaisonTransformation() != +0.0f ? Float.floatToIntBits(getLiaisonTransformation()) : 0);
        // A null id adds 0; otherwise the String hash is mixed in.
        result = 31 * result + (getLiaisonLinkingMovieReferenceId() != null ? getLiaisonLinkingMovieReferenceId().hashCode() : 0);
        result = 31 * result + (getLiaisonElisionMovieReferenceId() != null ? getLiaisonElisionMovieReferenceId().hashCode() : 0);
        result = 31 * result + (getLiaisonAssimilationMovieReferenceId() != null ? getLiaisonAssimilationMovieReferenceId().hashCode() : 0);
        result = 31 * result + (getLiaisonContractionMovieReferenceId() != null ? getLiaisonContractionMovieReferenceId().hashCode() : 0);
        result = 31 * result + (getLiaisonReductionMovieReferenceId() != null ? getLiaisonReductionMovieReferenceId().hashCode() : 0);
        result = 31 * result + (getLiaisonTransformationMovieReferenceId() != null ? getLiaisonTransformationMovieReferenceId().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are written, with no file descriptors or
        // other special objects to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as byte 1 or 0; the Parcel constructor turns any non-zero byte
        // back into true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        // Floats then strings follow in declaration order; adding, removing or reordering a write
        // without the matching change in the Parcel constructor would shift every later read onto
        // the wrong field.
        dest.writeFloat(this.totalEvaluation);
        dest.writeFloat(this.soundVocabulary);
        dest.writeFloat(this.wordUnderstandingSpeed);
        dest.writeFloat(this.sentenceUnderstandingSpeed);
        dest.writeFloat(this.liaisonTotal);
        dest.writeFloat(this.liaisonLinking);
        dest.writeFloat(this.liaisonElision);
        dest.writeFloat(this.liaisonAssimilation);
        dest.writeFloat(this.liaisonContraction);
        dest.writeFloat(this.liaisonReduction);
        dest.writeFloat(this.liaisonTransformation);
        // writeString accepts null, so unset ids come back from the round trip as null.
        dest.writeString(this.liaisonLinkingMovieReferenceId);
        dest.writeString(this.liaisonElisionMovieReferenceId);
        dest.writeString(this.liaisonAssimilationMovieReferenceId);
        dest.writeString(this.liaisonContractionMovieReferenceId);
        dest.writeString(this.liaisonReductionMovieReferenceId);
        dest.writeString(this.liaisonTransformationMovieReferenceId);
    }

    /**
     * Keeps the field defaults: false, level 0, -1 for every score and null for every id.
     */
    public UserAbility() {
    }

    /**
     * Rebuilds an instance by reading back in exactly the order writeToParcel wrote; CREATOR is
     * the public entry point that calls it.
     */
    protected UserAbility(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.level = in.readInt();
        this.totalEvaluation = in.readFloat();
        this.soundVocabulary = in.readFloat();
        this.wordUnderstandingSpeed = in.readFloat();
        this.sentenceUnderstandingSpeed = in.readFloat();
        this.liaisonTotal = in.readFloat();
        this.liaisonLinking = in.readFloat();
        this.liaisonElision = in.readFloat();
        this.liaisonAssimilation = in.readFloat();
        this.liaisonContraction = in.readFloat();
        this.liaisonReduction = in.readFloat();
        this.liaisonTransformation = in.readFloat();
        this.liaisonLinkingMovieReferenceId = in.readString();
        this.liaisonElisionMovieReferenceId = in.readString();
        this.liaisonAssimilationMovieReferenceId = in.readString();
        this.liaisonContractionMovieReferenceId = in.readString();
        this.liaisonReductionMovieReferenceId = in.readString();
        this.liaisonTransformationMovieReferenceId = in.readString();
    }

    /**
     * The Android framework looks up this static field by the name CREATOR to unparcel UserAbility
     * objects, so its name and its public static final modifiers must stay as they are.
     */
    public static final Parcelable.Creator<UserAbility> CREATOR = new Parcelable.Creator<UserAbility>() {
        public UserAbility createFromParcel(Parcel source) {
            return new UserAbility(source);
        }

        // Only allocates the array; its slots start as null.
        public UserAbility[] newArray(int size) {
            return new UserAbility[size];
        }
    };
}
