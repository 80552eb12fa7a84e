package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import retrofit2.HttpException;

public interface LiaisonTrainingResultRecorder {

    void setLessonId(int lessonId);

    void addResult(LiaisonTrainingResult result, long timeMilliseconds);

    /**
     * Declares HttpException and the scorer's NetworkException; callers handle both when fetching the score.
     */
    LiaisonTrainingScore getScore() throws HttpException, network.NetworkException;

    void clear();

}
