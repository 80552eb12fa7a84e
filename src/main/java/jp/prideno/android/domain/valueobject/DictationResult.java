/*
 * Records one dictation attempt for Gson: the dictation id under "id", per-letter results under
 * "letters", plus repeat count, voice speed and elapsed time. Speed is stored as the int from
 * Speed.getInt and turned back into a Speed on each read, so the serialized form carries the int.
 */
package jp.prideno.android.domain.valueobject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictationResult {

    @SerializedName("id")
    private int dictationId;
    private int numOfRepeats;
    private int voiceSpeed;

    @SerializedName("letters")
    private List<LetterResult> letterResults;
    private long elapsedTime;

    /**
     * speed must be non-null, since getInt is called on it; the letter list is kept as the same
     * reference.
     */
    public DictationResult(int dictationId,
                           int numOfRepeats,
                           Speed speed,
                           List<LetterResult> letterResults,
                           long elapsedTime) {
        this.dictationId = dictationId;
        this.numOfRepeats = numOfRepeats;
        this.voiceSpeed = speed.getInt();
        this.letterResults = letterResults;
        this.elapsedTime = elapsedTime;
    }

    public int getDictationId() {
        return dictationId;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public List<LetterResult> getLetterResults() {
        return letterResults;
    }

    public int getNumOfRepeats() {
        return numOfRepeats;
    }

    /**
     * Converted from the stored int through Speed.get on every call.
     */
    public Speed getVoiceSpeed() {
        return Speed.get(voiceSpeed);
    }

    public void setDictationId(int dictationId) {
        this.dictationId = dictationId;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setLetterResults(List<LetterResult> letterResults) {
        this.letterResults = letterResults;
    }

    public void setNumOfRepeats(int numOfRepeats) {
        this.numOfRepeats = numOfRepeats;
    }

    public void setVoiceSpeed(Speed voiceSpeed) {
        this.voiceSpeed = voiceSpeed.getInt();
    }
}
