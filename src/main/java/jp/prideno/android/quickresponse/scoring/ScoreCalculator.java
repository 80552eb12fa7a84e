package jp.prideno.android.quickresponse.scoring;

import jp.prideno.android.dailylesson.model.quickresponse.result.QuickResponseResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.ReviewResult;
import jp.prideno.android.dailylesson.model.quickresponse.score.Score;

public interface ScoreCalculator {
    /**
     * Folds retake count, lead time and hint use together with both results into one Score.
     */
    Score calculate(int retakes, long leadTime, boolean hinted, QuickResponseResult result, ReviewResult review);
}
