/*
 * Creates ListeningPlusTrainingSummary value objects from menu, level, section and subsection
 * data.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.ListeningPlusSummaryFactory;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

public class ListeningPlusSummaryCreator implements ListeningPlusSummaryFactory {
	/**
	 * Passes all six arguments straight through in the same order, without checking them.
	 */
	@Override
	public ListeningPlusTrainingSummary createSummary(String menuTitle, int level, int sectionId, int sectionNumber,
			int subsectionId, int subsectionNumber) {
		return new ListeningPlusTrainingSummary(menuTitle, level, sectionId, sectionNumber, subsectionId, subsectionNumber);
	}
}
