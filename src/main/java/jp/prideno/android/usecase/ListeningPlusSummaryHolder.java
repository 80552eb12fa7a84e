/*
 * Keeps the latest result and progress figures of a listening-plus training run in memory and
 * builds a summary from them on request through the injected factory. saveResult and
 * recordProgress each overwrite their own set of fields, and getTrainingSummary reads all six, so
 * a summary reflects the last values passed to both, in whatever order they were called.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlusSummaryFactory;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

public class ListeningPlusSummaryHolder implements ListeningTrainingContract {

    private ListeningPlusSummaryFactory summaryRepository;

    private String lessonTitle;

    private int correctCount;

    private int totalCount;

    private int durationSeconds;

    private int pauseCount;

    private int replayCount;

    public ListeningPlusSummaryHolder(ListeningPlusSummaryFactory summaryRepository) {
        this.summaryRepository = summaryRepository;
    }

    @Override
    public ListeningPlusTrainingSummary getTrainingSummary() {

        // Fields that were never set go in as their defaults, a null title and zero counts.
        return summaryRepository.createSummary(lessonTitle,
                correctCount,
                totalCount,
                durationSeconds,
                pauseCount,
                replayCount);

    }

    @Override
    public void saveResult(String lessonTitle, int correctCount, int totalCount, int durationSeconds) {

        this.lessonTitle = lessonTitle;
        this.correctCount = correctCount;
        this.totalCount = totalCount;
        this.durationSeconds = durationSeconds;

    }

    @Override
    public void recordProgress(int pauseCount, int replayCount) {

        this.pauseCount = pauseCount;
        this.replayCount = replayCount;

    }
}
