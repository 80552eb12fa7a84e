/*
 * Outcome for one letter position in a training attempt: the position, whether the letter was
 * skipped and how many wrong tries were made. LiaisonTrainingResult collects these in its letter
 * list.
 */
package jp.prideno.android.domain.valueobject;

public class LetterResult {

    private int position;
    private boolean isSkip;
    private int numOfWrongs;

    /**
     * Stores the values without checks, so negative positions or wrong counts are kept exactly as
     * passed in.
     */
    public LetterResult(int position, boolean isSkip, int numOfWrongs) {
        this.position = position;
        this.isSkip = isSkip;
        this.numOfWrongs = numOfWrongs;
    }

    public int getNumOfWrongs() {
        return numOfWrongs;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public void setIsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public void setNumOfWrongs(int numOfWrongs) {
        this.numOfWrongs = numOfWrongs;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
