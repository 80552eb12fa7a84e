/*
 * Holds the raw figures of a saved quick-response result, all as nullable wrappers, and turns them
 * into a Score domain object on request. getScore converts the two rank numbers into ScoreRank and
 * GoldRank values and passes the other figures through unchanged. equals and hashCode cover all
 * nine fields and treat two nulls as equal.
 */
package jp.prideno.android.infrastructer.api.pojo.dailylesson.response;

import jp.prideno.android.dailylesson.model.quickresponse.score.GoldRank;
import jp.prideno.android.dailylesson.model.quickresponse.score.Score;
import jp.prideno.android.dailylesson.model.quickresponse.score.ScoreRank;

public class SaveQuickResponseResultResponse {
    /**
     * Wrapper types let each figure be null rather than 0 or false.
     */
    private Integer score;
    private Integer limitScore;
    private Integer scoreRank;
    private Integer goldRank;
    private Integer base;
    private Integer speechBonus;
    private Integer timeBonus;
    private Integer repeatBonus;
    /**
     * Despite its name, getStamp is a Boolean field, not a method, and it is passed as the last
     * Score argument.
     */
    private Boolean getStamp;

    public SaveQuickResponseResultResponse(Integer score, Integer limitScore, Integer scoreRank, Integer goldRank, Integer base, Integer speechBonus, Integer timeBonus, Integer repeatBonus, Boolean getStamp) {
        this.score = score;
        this.limitScore = limitScore;
        this.scoreRank = scoreRank;
        this.goldRank = goldRank;
        this.base = base;
        this.speechBonus = speechBonus;
        this.timeBonus = timeBonus;
        this.repeatBonus = repeatBonus;
        this.getStamp = getStamp;
    }

    public Score getScore() {
        // Only goldRank is null-checked: a missing gold rank becomes GoldRank.None, while
        // scoreRank is handed to ScoreRank.getByRank unchanged.
        return new Score(
                this.score,
                this.limitScore,
                ScoreRank.getByRank(this.scoreRank),
                this.goldRank != null ? GoldRank.getByRank(this.goldRank.intValue()) : GoldRank.None,
                this.base,
                this.speechBonus,
                this.timeBonus,
                this.repeatBonus,
                this.getStamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SaveQuickResponseResultResponse that = (SaveQuickResponseResultResponse) o;

        // Each field pair must be both null or equal by equals, and the first differing pair
        // returns false, e.g. score 80 against 80 but limitScore 100 against null gives false.
        if (score != null ? !score.equals(that.score) : that.score != null) return false;
        if (limitScore != null ? !limitScore.equals(that.limitScore) : that.limitScore != null)
            return false;
        if (scoreRank != null ? !scoreRank.equals(that.scoreRank) : that.scoreRank != null)
            return false;
        if (goldRank != null ? !goldRank.equals(that.goldRank) : that.goldRank != null)
            return false;
        if (base != null ? !base.equals(that.base) : that.base != null) return false;
        if (speechBonus != null ? !speechBonus.equals(that.speechBonus) : that.speechBonus != null)
            return false;
        if (timeBonus != null ? !timeBonus.equals(that.timeBonus) : that.timeBonus != null)
            return false;
        if (repeatBonus != null ? !repeatBonus.equals(that.repeatBonus) : that.repeatBonus != null)
            return false;
        return getStamp != null ? getStamp.equals(that.getStamp) : that.getStamp == null;

    }

    @Override
    public int hashCode() {
        // Starts from the hash of score (0 if null) and, for each later field, multiplies by 31
        // and adds that field's hash. For example, score 2 with every other field null gives 2
        // times 31 to the eighth power, which wraps on int overflow.
        int result = score != null ? score.hashCode() : 0;
        result = 31 * result + (limitScore != null ? limitScore.hashCode() : 0);
        result = 31 * result + (scoreRank != null ? scoreRank.hashCode() : 0);
        result = 31 * result + (goldRank != null ? goldRank.hashCode() : 0);
        result = 31 * result + (base != null ? base.hashCode() : 0);
        result = 31 * result + (speechBonus != null ? speechBonus.hashCode() : 0);
        result = 31 * result + (timeBonus != null ? timeBonus.hashCode() : 0);
        result = 31 * result + (repeatBonus != null ? repeatBonus.hashCode() : 0);
        result = 31 * result + (getStamp != null ? getStamp.hashCode() : 0);
        return result;
    }
}
