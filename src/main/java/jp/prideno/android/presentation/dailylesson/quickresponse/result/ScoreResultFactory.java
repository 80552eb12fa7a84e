package jp.prideno.android.presentation.dailylesson.quickresponse.result;

import jp.prideno.android.dailylesson.model.quickresponse.score.Score;
import jp.prideno.android.domain.valueobject.Rank;

/**
 * Maps the lesson model's Score to the parcelable view model.
 */
public class ScoreResultFactory {

  public static ResultScore create(Score score, int correctCount, int totalCount) {
    // The order follows the ResultScore constructor: the total goes into score and the model's
    // base score into baseScore.
    return new ResultScore(score.getScore(), score.getLimitScore(),
        Rank.getRank(score.getScoreRank(), score.getGoldRank()), score.getBaseScore(),
        score.getSpeakingBonus(), score.getTimeBonus(), score.getRepeatBonus(), correctCount,
        totalCount);
  }
}
