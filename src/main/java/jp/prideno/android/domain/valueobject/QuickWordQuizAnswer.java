/*
 * One answer choice in a quick word quiz: the word, its Japanese, phonetic symbol, part of speech,
 * a sound path and whether it is the correct choice. Fields are mutable through setters, and all
 * six take part in equals and hashCode. It is Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same order: five strings, then one byte for the flag.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickWordQuizAnswer implements Parcelable {
    private String word;
    private String wordJapanese;
    private String phoneticSymbol;
    private String partOfSpeech;
    /**
     * Exposed only through getVoiceSoundRelativePath and setVoiceSoundRelativePath, not accessors
     * named after the field.
     */
    private String voiceSoundPath;
    private boolean isCorrect;

    public QuickWordQuizAnswer(String word, String wordJapanese, String phoneticSymbol, String partOfSpeech, String voiceSoundPath, boolean isCorrect) {
        this.word = word;
        this.wordJapanese = wordJapanese;
        this.phoneticSymbol = phoneticSymbol;
        this.partOfSpeech = partOfSpeech;
        this.voiceSoundPath = voiceSoundPath;
        this.isCorrect = isCorrect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison, unlike instanceof, means a subclass instance is never equal to
        // a plain instance.
        if (o == null || getClass() != o.getClass()) return false;

        QuickWordQuizAnswer that = (QuickWordQuizAnswer) o;

        // Compares the boolean first, then each string null-safely, so two nulls count as equal.
        if (isCorrect() != that.isCorrect()) return false;
        if (getWord() != null ? !getWord().equals(that.getWord()) : that.getWord() != null)
            return false;
        if (getWordJapanese() != null ? !getWordJapanese().equals(that.getWordJapanese()) : that.getWordJapanese() != null)
            return false;
        if (getPhoneticSymbol() != null ? !getPhoneticSymbol().equals(that.getPhoneticSymbol()) : that.getPhoneticSymbol() != null)
            return false;
        if (getPartOfSpeech() != null ? !getPartOfSpeech().equals(that.getPartOfSpeech()) : that.getPartOfSpeech() != null)
            return false;
        return getVoiceSoundRelativePath() != null ? getVoiceSoundRelativePath().equals(that.getVoiceSoundRelativePath()) : that.getVoiceSoundRelativePath() == null;

    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public String getVoiceSoundRelativePath() {
        return voiceSoundPath;
    }

    public String getWord() {
        return word;
    }

    public String getWordJapanese() {
        return wordJapanese;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals with the 31 multiplier; null strings add 0 and
        // the flag adds 1 or 0.
        int result = getWord() != null ? getWord().hashCode() : 0;
        result = 31 * result + (getWordJapanese() != null ? getWordJapanese().hashCode() : 0);
        result = 31 * result + (getPhoneticSymbol() != null ? getPhoneticSymbol().hashCode() : 0);
        result = 31 * result + (getPartOfSpeech() != null ? getPartOfSpeech().hashCode() : 0);
        result = 31 * result + (getVoiceSoundRelativePath() != null ? getVoiceSoundRelativePath().hashCode() : 0);
        result = 31 * result + (isCorrect() ? 1 : 0);
        return result;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    /**
     * The setters change fields used by equals and hashCode, so mutating an instance already held
     * in a HashSet or used as a HashMap key leaves it in the wrong bucket and unfindable.
     */
    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public void setVoiceSoundRelativePath(String voiceSoundPath) {
        this.voiceSoundPath = voiceSoundPath;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordJapanese(String wordJapanese) {
        this.wordJapanese = wordJapanese;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.word);
        dest.writeString(this.wordJapanese);
        dest.writeString(this.phoneticSymbol);
        dest.writeString(this.partOfSpeech);
        dest.writeString(this.voiceSoundPath);
        // The flag is written as a single byte, 1 or 0; the reader treats any non-zero byte as
        // true.
        dest.writeByte(isCorrect() ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the write order: word, wordJapanese, phoneticSymbol, partOfSpeech,
     * voiceSoundPath, then the flag byte.
     */
    protected QuickWordQuizAnswer(Parcel in) {
        this.word = in.readString();
        this.wordJapanese = in.readString();
        this.phoneticSymbol = in.readString();
        this.partOfSpeech = in.readString();
        this.voiceSoundPath = in.readString();
        this.isCorrect = in.readByte() != 0;
    }

    /**
     * Static field that the Parcelable framework reads to rebuild single instances and arrays.
     */
    public static final Creator<QuickWordQuizAnswer> CREATOR = new Creator<QuickWordQuizAnswer>() {
        @Override
        public QuickWordQuizAnswer createFromParcel(Parcel source) {
            return new QuickWordQuizAnswer(source);
        }

        @Override
        public QuickWordQuizAnswer[] newArray(int size) {
            return new QuickWordQuizAnswer[size];
        }
    };
}
