package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

public interface ListeningPlusSummaryFactory {
    /**
     * Five int arguments follow contentsId, so swapping two of them still compiles.
     */
    ListeningPlusTrainingSummary createSummary(String contentsId, int position, int total, int score, int level, int shortCount);
}
