/*
 * Declares how the listening training screen gets its summary, records playback progress and saves
 * a result.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

public interface ListeningTrainingContract {
    ListeningPlusTrainingSummary getTrainingSummary();

    void recordProgress(int start, int duration);

    void saveResult(String type, int total, int totalPlayed, int seconds);

}
