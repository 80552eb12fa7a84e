/*
 * Contract that scores liaison training results for a lesson id, together with an elapsed time,
 * returning a LiaisonTrainingScore.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import network.NetworkException;

public interface LiaisonTrainingScorer {
    LiaisonTrainingScore score(int lessonId, List<LiaisonTrainingResult> results, long elapsedTime) throws NetworkException;
}
