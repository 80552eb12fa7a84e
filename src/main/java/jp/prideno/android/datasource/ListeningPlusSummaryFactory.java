package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

public interface ListeningPlusSummaryFactory {
    /**
     * Five int arguments follow menuTitle, so swapping two of them still compiles.
     */
    ListeningPlusTrainingSummary createSummary(String menuTitle, int level, int sectionId, int sectionNumber, int subsectionId, int subsectionNumber);
}
