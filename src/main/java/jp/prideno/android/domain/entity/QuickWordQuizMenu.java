package jp.prideno.android.domain.entity;

/**
 * The quick word quiz entry of the Listening Plus menu, as the server sends it.
 */
public class QuickWordQuizMenu {
    private int numOfStudy;
    private double totalElapsedTime;
    private boolean hasUpdate;
    private boolean isAvailable;

    public int getNumOfStudy() {
        return numOfStudy;
    }

    public double getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public boolean isAvailable() {
        return isAvailable;
    }
}
