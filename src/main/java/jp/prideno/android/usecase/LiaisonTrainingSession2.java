package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import retrofit2.HttpException;

public interface LiaisonTrainingSession2 {

    void setLessonId(int lessonId);

    void addResult(LiaisonTrainingResult result, long timeMilliseconds);

    /**
     * Declares HttpException, so callers must handle it when fetching the score.
     */
    LiaisonTrainingScore getScore() throws HttpException;

    void clear();

}
