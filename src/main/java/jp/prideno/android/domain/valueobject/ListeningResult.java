/*
 * Holds a repeat count and a voice speed. The speed is stored as its int code via getInt and
 * rebuilt with Speed.get on each read, so passing a null Speed throws NullPointerException.
 */
package jp.prideno.android.domain.valueobject;

public class ListeningResult {
    private int numOfRepeats;
    private int voiceSpeed;

    public ListeningResult(int numOfRepeats, Speed voiceSpeed) {
        this.numOfRepeats = numOfRepeats;
        this.voiceSpeed = voiceSpeed.getInt();
    }

    public int getNumOfRepeats() {
        return numOfRepeats;
    }

    public Speed getVoiceSpeed() {
        return Speed.get(voiceSpeed);
    }

    public void setNumOfRepeats(int numOfRepeats) {
        this.numOfRepeats = numOfRepeats;
    }

    public void setVoiceSpeed(Speed voiceSpeed) {
        this.voiceSpeed = voiceSpeed.getInt();
    }
}
