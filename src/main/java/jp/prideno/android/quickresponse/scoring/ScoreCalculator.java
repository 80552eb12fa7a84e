package jp.prideno.android.quickresponse.scoring;

import jp.prideno.android.dailylesson.model.quickresponse.result.QuickResponseResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.ReviewResult;
import jp.prideno.android.dailylesson.model.quickresponse.score.Score;

public interface ScoreCalculator {
    /**
     * Posts both results for the lesson and returns the Score from the response.
     */
    Score submit(int lessonId, long seconds, boolean hinted, QuickResponseResult result, ReviewResult review);
}
