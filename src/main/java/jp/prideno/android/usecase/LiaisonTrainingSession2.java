package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import p.j_2;

public interface LiaisonTrainingSession2 {

    void setLessonId(int lessonId);

    void addResult(LiaisonTrainingResult result, long timeMilliseconds);

    /**
     * Declares j_2, so callers must handle it when fetching the score.
     */
    LiaisonTrainingScore getScore() throws j_2;

    void clear();

}
