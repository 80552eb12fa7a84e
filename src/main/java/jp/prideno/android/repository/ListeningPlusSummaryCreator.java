package jp.prideno.android.repository;

import jp.prideno.android.datasource.ListeningPlusSummaryFactory;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

/**
 * Stateless factory that passes its arguments unchanged, in the same order, to
 * ListeningPlusTrainingSummary.
 */
public class ListeningPlusSummaryCreator implements ListeningPlusSummaryFactory {
	@Override
	public ListeningPlusTrainingSummary createSummary(String task, int duration, int correct, int wrong, int cost,
			int lessonId) {
		return new ListeningPlusTrainingSummary(task, duration, correct, wrong, cost, lessonId);
	}
}
