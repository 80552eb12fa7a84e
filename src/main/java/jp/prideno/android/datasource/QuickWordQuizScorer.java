/*
 * Contract that scores quick word quiz results, together with an elapsed time, returning a
 * QuickWordQuizScore.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.valueobject.QuickWordQuizResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import network.NetworkException;

public interface QuickWordQuizScorer {
    /**
     * Keyed by subsection id, not lesson id as in the other scorers.
     */
    QuickWordQuizScore score(int subsectionId, List<QuickWordQuizResult> results, long elapsedTime) throws NetworkException;
}
