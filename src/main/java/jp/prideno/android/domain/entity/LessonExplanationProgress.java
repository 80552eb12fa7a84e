/*
 * Carries one lesson's progress across five study modes (quiz, dictation, NarikiriSpeaking,
 * QuickResponse and commentary), together with the neighbouring Lesson objects and a sequence id.
 * Values come in through the long constructor, through a setter per field, or, when parsed with
 * Gson, under the JSON keys written in the annotations. Rank data is kept as raw ints; the
 * getRankOf* methods pass each score-rank and gold-rank pair to Rank.get on every call, so a
 * setter changes the next result at once. equals and hashCode both cover all 28 fields, so an
 * instance stays a reliable hash key only while it is not mutated.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.Rank;

public class LessonExplanationProgress {

    /**
     * Compared in equals and mixed into hashCode like every other field; no range is checked here.
     */
    private int sequenceId;

    /**
     * Either neighbour may be null; hashCode counts a null lesson as 0 instead of calling hashCode
     * on it.
     */
    private Lesson prevLesson;

    private Lesson nextLesson;

    /**
     * Only quiz, dictation and NarikiriSpeaking have a start flag; QuickResponse and commentary
     * have none in this class.
     */
    private boolean canStartQuiz;

    private boolean canStartDictation;

    private boolean canStartNarikiriSpeaking;

    /**
     * Best scores exist for four modes only; commentary has no best score, limit or study count,
     * just the rank pair further down.
     */
    private int bestScoreOfQuiz;

    private int bestScoreOfDictation;

    private int bestScoreOfNarikiriSpeaking;

    private int bestScoreOfQuickResponse;

    /**
     * Kept exactly as given; nothing here checks that a best score stays at or below its limit.
     */
    private int limitScoreOfQuiz;

    private int limitScoreOfDictation;

    private int limitScoreOfNarikiriSpeaking;

    private int limitScoreOfQuickResponse;

    /**
     * Gson reads the JSON key "goldRankOfQuiz" into this field, so the Java name can change
     * freely, but editing the annotation string stops the value from being parsed.
     */
    @SerializedName("goldRankOfQuiz")
    private int goldRankRawIdOfQuiz;

    @SerializedName("goldRankOfDictation")
    private int goldRankRawIdOfDictation;

    @SerializedName("goldRankOfCommentary")
    private int goldRankRawIdOfCommentary;

    @SerializedName("goldRankOfNarikiriSpeaking")
    private int goldRankRawIdOfNarikiriSpeaking;

    @SerializedName("goldRankOfQuickResponse")
    private int goldRankRawIdOfQuickResponse;

    /**
     * Study counts are plain ints for the same four scored modes, with no lower bound enforced.
     */
    private int numOfStudyOfQuiz;

    private int numOfStudyOfDictation;

    private int numOfStudyOfNarikiriSpeaking;

    private int numOfStudyOfQuickResponse;

    /**
     * The "scoreRankOf..." keys fill these raw ids; each one is paired with the gold-rank id of
     * the same mode in the matching getRankOf* method.
     */
    @SerializedName("scoreRankOfQuiz")
    private int rankRawIdOfQuiz;

    @SerializedName("scoreRankOfDictation")
    private int rankRawIdOfDictation;

    /**
     * Commentary is represented only by this score-rank id and its gold-rank id.
     */
    @SerializedName("scoreRankOfCommentary")
    private int rankRawIdOfCommentary;

    @SerializedName("scoreRankOfNarikiriSpeaking")
    private int rankRawIdOfNarikiriSpeaking;

    @SerializedName("scoreRankOfQuickResponse")
    private int rankRawIdOfQuickResponse;


    /**
     * Parameter order differs from field order: the three start flags come first, then sequenceId
     * and the two lessons, then one group per mode in the order best, limit, rank, gold, study
     * count, with commentary giving only rank and gold. Because most parameters are adjacent ints,
     * swapped arguments still compile and are stored without any check.
     */
    public LessonExplanationProgress(boolean canStartQuiz,
                                     boolean canStartDictation,
                                     boolean canStartNarikiriSpeaking,
                                     int sequenceId,
                                     Lesson prevLesson,
                                     Lesson nextLesson,
                                     int bestScoreOfQuiz,
                                     int limitScoreOfQuiz,
                                     int rankRawIdOfQuiz,
                                     int goldRankRawIdOfQuiz,
                                     int numOfStudyOfQuiz,
                                     int bestScoreOfDictation,
                                     int limitScoreOfDictation,
                                     int rankRawIdOfDictation,
                                     int goldRankRawIdOfDictation,
                                     int numOfStudyOfDictation,
                                     int rankRawIdOfCommentary,
                                     int goldRankRawIdOfCommentary,
                                     int bestScoreOfNarikiriSpeaking,
                                     int limitScoreOfNarikiriSpeaking,
                                     int rankRawIdOfNarikiriSpeaking,
                                     int goldRankRawIdOfNarikiriSpeaking,
                                     int numOfStudyOfNarikiriSpeaking,
                                     int bestScoreOfQuickResponse,
                                     int limitScoreOfQuickResponse,
                                     int rankRawIdOfQuickResponse,
                                     int goldRankRawIdOfQuickResponse,
                                     int numOfStudyOfQuickResponse) {
        this.canStartQuiz = canStartQuiz;
        this.canStartDictation = canStartDictation;
        this.canStartNarikiriSpeaking = canStartNarikiriSpeaking;
        // The Lesson references are stored as passed, so this object and the caller share the same
        // Lesson instances.
        this.prevLesson = prevLesson;
        this.nextLesson = nextLesson;
        this.sequenceId = sequenceId;
        this.bestScoreOfQuiz = bestScoreOfQuiz;
        this.limitScoreOfQuiz = limitScoreOfQuiz;
        this.rankRawIdOfQuiz = rankRawIdOfQuiz;
        this.goldRankRawIdOfQuiz = goldRankRawIdOfQuiz;
        this.numOfStudyOfQuiz = numOfStudyOfQuiz;
        this.bestScoreOfDictation = bestScoreOfDictation;
        this.limitScoreOfDictation = limitScoreOfDictation;
        this.rankRawIdOfDictation = rankRawIdOfDictation;
        this.goldRankRawIdOfDictation = goldRankRawIdOfDictation;
        this.numOfStudyOfDictation = numOfStudyOfDictation;
        this.rankRawIdOfCommentary = rankRawIdOfCommentary;
        this.goldRankRawIdOfCommentary = goldRankRawIdOfCommentary;
        this.bestScoreOfNarikiriSpeaking = bestScoreOfNarikiriSpeaking;
        this.limitScoreOfNarikiriSpeaking = limitScoreOfNarikiriSpeaking;
        this.rankRawIdOfNarikiriSpeaking = rankRawIdOfNarikiriSpeaking;
        this.goldRankRawIdOfNarikiriSpeaking = goldRankRawIdOfNarikiriSpeaking;
        this.numOfStudyOfNarikiriSpeaking = numOfStudyOfNarikiriSpeaking;
        this.bestScoreOfQuickResponse = bestScoreOfQuickResponse;
        this.limitScoreOfQuickResponse = limitScoreOfQuickResponse;
        this.rankRawIdOfQuickResponse = rankRawIdOfQuickResponse;
        this.goldRankRawIdOfQuickResponse = goldRankRawIdOfQuickResponse;
        this.numOfStudyOfQuickResponse = numOfStudyOfQuickResponse;
    }


    public boolean canStartDictation() {
        return canStartDictation;
    }


    public boolean canStartNarikiriSpeaking() {
        return canStartNarikiriSpeaking;
    }


    public boolean canStartQuiz() {
        return canStartQuiz;
    }


    /**
     * Checks every field through its getter and returns false at the first difference; the
     * instanceof test lets subclass instances compare equal as well.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // instanceof is false for null, so a null argument returns false here without any cast.
        if (!(o instanceof LessonExplanationProgress)) return false;

        LessonExplanationProgress that = (LessonExplanationProgress) o;

        if (canStartQuiz() != that.canStartQuiz()) return false;
        if (canStartDictation() != that.canStartDictation()) return false;
        if (canStartNarikiriSpeaking() != that.canStartNarikiriSpeaking()) return false;
        if (getSequenceId() != that.getSequenceId()) return false;
        if (getPrevLesson() != that.getPrevLesson()) return false;
        if (getNextLesson() != that.getNextLesson()) return false;
        // Scores, limits, gold ids, study counts and rank ids are compared in turn as raw ints,
        // never through the Rank objects built from them.
        if (getBestScoreOfQuiz() != that.getBestScoreOfQuiz()) return false;
        if (getBestScoreOfDictation() != that.getBestScoreOfDictation()) return false;
        if (getBestScoreOfNarikiriSpeaking() != that.getBestScoreOfNarikiriSpeaking()) return false;
        if (getBestScoreOfQuickResponse() != that.getBestScoreOfQuickResponse()) return false;
        if (getLimitScoreOfQuiz() != that.getLimitScoreOfQuiz()) return false;
        if (getLimitScoreOfDictation() != that.getLimitScoreOfDictation()) return false;
        if (getLimitScoreOfNarikiriSpeaking() != that.getLimitScoreOfNarikiriSpeaking()) return false;
        if (getLimitScoreOfQuickResponse() != that.getLimitScoreOfQuickResponse()) return false;
        if (getGoldRankRawIdOfQuiz() != that.getGoldRankRawIdOfQuiz()) return false;
        if (getGoldRankRawIdOfDictation() != that.getGoldRankRawIdOfDictation()) return false;
        if (getGoldRankRawIdOfCommentary() != that.getGoldRankRawIdOfCommentary()) return false;
        if (getGoldRankRawIdOfNarikiriSpeaking() != that.getGoldRankRawIdOfNarikiriSpeaking()) return false;
        if (getGoldRankRawIdOfQuickResponse() != that.getGoldRankRawIdOfQuickResponse()) return false;
        if (getNumOfStudyOfQuiz() != that.getNumOfStudyOfQuiz()) return false;
        if (getNumOfStudyOfDictation() != that.getNumOfStudyOfDictation()) return false;
        if (getNumOfStudyOfNarikiriSpeaking() != that.getNumOfStudyOfNarikiriSpeaking()) return false;
        if (getNumOfStudyOfQuickResponse() != that.getNumOfStudyOfQuickResponse()) return false;
        if (getRankRawIdOfQuiz() != that.getRankRawIdOfQuiz()) return false;
        if (getRankRawIdOfDictation() != that.getRankRawIdOfDictation()) return false;
        if (getRankRawIdOfCommentary() != that.getRankRawIdOfCommentary()) return false;
        if (getRankRawIdOfNarikiriSpeaking() != that.getRankRawIdOfNarikiriSpeaking()) return false;
        // The last comparison is returned directly, so reaching it means all 27 earlier checks
        // matched.
        return getRankRawIdOfQuickResponse() == that.getRankRawIdOfQuickResponse();

    }


    public int getBestScoreOfDictation() {
        return bestScoreOfDictation;
    }


    public int getBestScoreOfNarikiriSpeaking() {
        return bestScoreOfNarikiriSpeaking;
    }


    public int getBestScoreOfQuickResponse() {
        return bestScoreOfQuickResponse;
    }


    public int getBestScoreOfQuiz() {
        return bestScoreOfQuiz;
    }


    public int getGoldRankRawIdOfCommentary() {
        return goldRankRawIdOfCommentary;
    }


    public int getGoldRankRawIdOfDictation() {
        return goldRankRawIdOfDictation;
    }


    public int getGoldRankRawIdOfNarikiriSpeaking() {
        return goldRankRawIdOfNarikiriSpeaking;
    }


    public int getGoldRankRawIdOfQuickResponse() {
        return goldRankRawIdOfQuickResponse;
    }


    public int getGoldRankRawIdOfQuiz() {
        return goldRankRawIdOfQuiz;
    }


    public int getLimitScoreOfDictation() {
        return limitScoreOfDictation;
    }


    public int getLimitScoreOfNarikiriSpeaking() {
        return limitScoreOfNarikiriSpeaking;
    }


    public int getLimitScoreOfQuickResponse() {
        return limitScoreOfQuickResponse;
    }


    public int getLimitScoreOfQuiz() {
        return limitScoreOfQuiz;
    }


    public Lesson getNextLesson() {
        return nextLesson;
    }


    public int getNumOfStudyOfDictation() {
        return numOfStudyOfDictation;
    }


    public int getNumOfStudyOfNarikiriSpeaking() {
        return numOfStudyOfNarikiriSpeaking;
    }


    public int getNumOfStudyOfQuickResponse() {
        return numOfStudyOfQuickResponse;
    }


    public int getNumOfStudyOfQuiz() {
        return numOfStudyOfQuiz;
    }


    public Lesson getPrevLesson() {
        return prevLesson;
    }


    /**
     * A new Rank comes from Rank.get on each call, built from the commentary score-rank id and
     * gold-rank id; changing either raw id through its setter changes what the next call returns.
     */
    public Rank getRankOfCommentary() {
        return Rank.get(rankRawIdOfCommentary,
                goldRankRawIdOfCommentary);
    }


    public Rank getRankOfDictation() {
        return Rank.get(rankRawIdOfDictation,
                goldRankRawIdOfDictation);
    }


    /**
     * Same pairing as for commentary, here for NarikiriSpeaking; the other getRankOf* methods
     * differ only in which pair of fields they pass.
     */
    public Rank getRankOfNarikiriSpeaking() {
        return Rank.get(rankRawIdOfNarikiriSpeaking,
                goldRankRawIdOfNarikiriSpeaking);
    }


    public Rank getRankOfQuickResponse() {
        return Rank.get(rankRawIdOfQuickResponse,
                goldRankRawIdOfQuickResponse);
    }


    public Rank getRankOfQuiz() {
        return Rank.get(rankRawIdOfQuiz,
                goldRankRawIdOfQuiz);
    }


    /**
     * The raw ids stay public next to the Rank getters, and equality and hashing use these ints
     * rather than the derived Rank.
     */
    public int getRankRawIdOfCommentary() {
        return rankRawIdOfCommentary;
    }


    public int getRankRawIdOfDictation() {
        return rankRawIdOfDictation;
    }


    public int getRankRawIdOfNarikiriSpeaking() {
        return rankRawIdOfNarikiriSpeaking;
    }


    public int getRankRawIdOfQuickResponse() {
        return rankRawIdOfQuickResponse;
    }


    public int getRankRawIdOfQuiz() {
        return rankRawIdOfQuiz;
    }


    public int getSequenceId() {
        return sequenceId;
    }


    @Override
    public int hashCode() {
        // Standard 31-multiplier hash that takes booleans as 1 or 0. Example: quiz flag true,
        // dictation false, NarikiriSpeaking true gives 1, then 31*1+0 = 31, then 31*31+1 = 962
        // before sequenceId is added.
        int result = (canStartQuiz() ? 1 : 0);
        result = 31 * result + (canStartDictation() ? 1 : 0);
        result = 31 * result + (canStartNarikiriSpeaking() ? 1 : 0);
        result = 31 * result + getSequenceId();
        // The null check lets a missing previous or next lesson hash as 0 instead of throwing.
        result = 31 * result + (getPrevLesson() != null ? getPrevLesson().hashCode() : 0);
        result = 31 * result + (getNextLesson() != null ? getNextLesson().hashCode() : 0);
        // The int arithmetic can overflow and wrap, which keeps the result deterministic; nothing
        // depends on its sign.
        result = 31 * result + getBestScoreOfQuiz();
        result = 31 * result + getBestScoreOfDictation();
        result = 31 * result + getBestScoreOfNarikiriSpeaking();
        result = 31 * result + getBestScoreOfQuickResponse();
        result = 31 * result + getLimitScoreOfQuiz();
        result = 31 * result + getLimitScoreOfDictation();
        result = 31 * result + getLimitScoreOfNarikiriSpeaking();
        result = 31 * result + getLimitScoreOfQuickResponse();
        result = 31 * result + getNumOfStudyOfQuiz();
        result = 31 * result + getNumOfStudyOfDictation();
        result = 31 * result + getNumOfStudyOfNarikiriSpeaking();
        result = 31 * result + getNumOfStudyOfQuickResponse();
        result = 31 * result + getRankRawIdOfQuiz();
        result = 31 * result + getRankRawIdOfDictation();
        result = 31 * result + getRankRawIdOfCommentary();
        result = 31 * result + getRankRawIdOfNarikiriSpeaking();
        result = 31 * result + getRankRawIdOfQuickResponse();
        // Gold ids are hashed after the rank ids, a different order from equals; only the set of
        // fields must match for equal objects to hash alike.
        result = 31 * result + getGoldRankRawIdOfQuiz();
        result = 31 * result + getGoldRankRawIdOfDictation();
        result = 31 * result + getGoldRankRawIdOfCommentary();
        result = 31 * result + getGoldRankRawIdOfNarikiriSpeaking();
        result = 31 * result + getGoldRankRawIdOfQuickResponse();
        return result;
    }


    /**
     * Setters do no validation; changing any field after the object is placed in a hash-based
     * collection changes hashCode and can make it unreachable there.
     */
    public void setBestScoreOfDictation(final int bestScoreOfDictation) {
        this.bestScoreOfDictation = bestScoreOfDictation;
    }


    public void setBestScoreOfNarikiriSpeaking(final int bestScoreOfNarikiriSpeaking) {
        this.bestScoreOfNarikiriSpeaking = bestScoreOfNarikiriSpeaking;
    }


    public void setBestScoreOfQuickResponse(final int bestScoreOfQuickResponse) {
        this.bestScoreOfQuickResponse = bestScoreOfQuickResponse;
    }


    public void setBestScoreOfQuiz(final int bestScoreOfQuiz) {
        this.bestScoreOfQuiz = bestScoreOfQuiz;
    }


    /**
     * Start flags can be changed after construction, and the canStart getters report the new value
     * immediately.
     */
    public void setCanStartDictation(final boolean canStartDictation) {
        this.canStartDictation = canStartDictation;
    }


    public void setCanStartNarikiriSpeaking(final boolean canStartNarikiriSpeaking) {
        this.canStartNarikiriSpeaking = canStartNarikiriSpeaking;
    }


    public void setCanStartQuiz(final boolean canStartQuiz) {
        this.canStartQuiz = canStartQuiz;
    }


    public void setGoldRankRawIdOfCommentary(final int goldRankRawIdOfCommentary) {
        this.goldRankRawIdOfCommentary = goldRankRawIdOfCommentary;
    }


    public void setGoldRankRawIdOfDictation(final int goldRankRawIdOfDictation) {
        this.goldRankRawIdOfDictation = goldRankRawIdOfDictation;
    }


    public void setGoldRankRawIdOfNarikiriSpeaking(final int goldRankRawIdOfNarikiriSpeaking) {
        this.goldRankRawIdOfNarikiriSpeaking = goldRankRawIdOfNarikiriSpeaking;
    }


    public void setGoldRankRawIdOfQuickResponse(final int goldRankRawIdOfQuickResponse) {
        this.goldRankRawIdOfQuickResponse = goldRankRawIdOfQuickResponse;
    }


    public void setGoldRankRawIdOfQuiz(final int goldRankRawIdOfQuiz) {
        this.goldRankRawIdOfQuiz = goldRankRawIdOfQuiz;
    }


    public void setLimitScoreOfDictation(final int limitScoreOfDictation) {
        this.limitScoreOfDictation = limitScoreOfDictation;
    }


    public void setLimitScoreOfNarikiriSpeaking(final int limitScoreOfNarikiriSpeaking) {
        this.limitScoreOfNarikiriSpeaking = limitScoreOfNarikiriSpeaking;
    }


    public void setLimitScoreOfQuickResponse(final int limitScoreOfQuickResponse) {
        this.limitScoreOfQuickResponse = limitScoreOfQuickResponse;
    }


    public void setLimitScoreOfQuiz(final int limitScoreOfQuiz) {
        this.limitScoreOfQuiz = limitScoreOfQuiz;
    }


    /**
     * Accepts null, which hashCode handles as 0.
     */
    public void setNextLesson(final Lesson nextLesson) {
        this.nextLesson = nextLesson;
    }


    public void setNumOfStudyOfDictation(final int numOfStudyOfDictation) {
        this.numOfStudyOfDictation = numOfStudyOfDictation;
    }


    public void setNumOfStudyOfNarikiriSpeaking(final int numOfStudyOfNarikiriSpeaking) {
        this.numOfStudyOfNarikiriSpeaking = numOfStudyOfNarikiriSpeaking;
    }


    public void setNumOfStudyOfQuickResponse(final int numOfStudyOfQuickResponse) {
        this.numOfStudyOfQuickResponse = numOfStudyOfQuickResponse;
    }


    public void setNumOfStudyOfQuiz(final int numOfStudyOfQuiz) {
        this.numOfStudyOfQuiz = numOfStudyOfQuiz;
    }


    public void setPrevLesson(final Lesson prevLesson) {
        this.prevLesson = prevLesson;
    }


    public void setRankRawIdOfCommentary(final int rankRawIdOfCommentary) {
        this.rankRawIdOfCommentary = rankRawIdOfCommentary;
    }


    public void setRankRawIdOfDictation(final int rankRawIdOfDictation) {
        this.rankRawIdOfDictation = rankRawIdOfDictation;
    }


    public void setRankRawIdOfNarikiriSpeaking(final int rankRawIdOfNarikiriSpeaking) {
        this.rankRawIdOfNarikiriSpeaking = rankRawIdOfNarikiriSpeaking;
    }


    public void setRankRawIdOfQuickResponse(final int rankRawIdOfQuickResponse) {
        this.rankRawIdOfQuickResponse = rankRawIdOfQuickResponse;
    }


    public void setRankRawIdOfQuiz(final int rankRawIdOfQuiz) {
        this.rankRawIdOfQuiz = rankRawIdOfQuiz;
    }


    /**
     * Like every other field, changing it alters both equals and hashCode.
     */
    public void setSequenceId(final int sequenceId) {
        this.sequenceId = sequenceId;
    }

}
