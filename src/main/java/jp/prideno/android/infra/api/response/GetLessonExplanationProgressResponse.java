/*
 * Holds the progress state of one lesson's explanation: whether quiz, dictation and narikiri
 * speaking may start, a sequence id, the neighbouring lessons, and score figures per activity.
 * Setters store the values, which are then read one at a time or handed together to
 * getLessonExplanationProgress. That method copies them by position into a
 * LessonExplanationProgress entity. Nothing is derived or checked here, and every getter returns
 * the stored value unchanged.
 */
package jp.prideno.android.infra.api.response;

import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.LessonExplanationProgress;

public class GetLessonExplanationProgressResponse {

    /**
     * The three start flags have getters but no setters, so they stay false unless the private
     * fields are written some other way, such as by reflection.
     */
    private boolean canStartQuiz;

    private boolean canStartDictation;

    private boolean canStartNarikiriSpeaking;

    private int sequenceId;

    /**
     * Both neighbouring lessons are null until set, and null is passed through to the entity
     * unchanged. Callers of getPrevLesson or getNextLesson must allow for it.
     */
    private Lesson prevLesson;

    private Lesson nextLesson;

    /**
     * The quiz group is best score, limit score, score rank, gold rank and study count. Dictation,
     * narikiri speaking and quick response repeat the same five fields in the same order, and
     * getLessonExplanationProgress relies on that order.
     */
    private int bestScoreOfQuiz;

    private int limitScoreOfQuiz;

    private int scoreRankOfQuiz;

    private int goldRankOfQuiz;

    private int numOfStudyOfQuiz;

    private int bestScoreOfDictation;

    private int limitScoreOfDictation;

    private int scoreRankOfDictation;

    private int goldRankOfDictation;

    private int numOfStudyOfDictation;

    /**
     * Commentary has only the two rank fields, with no best score, limit score or study count. Its
     * group in the constructor call is therefore two values long rather than five.
     */
    private int scoreRankOfCommentary;

    private int goldRankOfCommentary;

    private int bestScoreOfNarikiriSpeaking;

    private int limitScoreOfNarikiriSpeaking;

    private int scoreRankOfNarikiriSpeaking;

    private int goldRankOfNarikiriSpeaking;

    private int numOfStudyOfNarikiriSpeaking;

    /**
     * Quick response has getters and setters like the other activities, but there is no start flag
     * for it among the three booleans.
     */
    private int bestScoreOfQuickResponse;

    private int limitScoreOfQuickResponse;

    private int scoreRankOfQuickResponse;

    private int goldRankOfQuickResponse;

    private int numOfStudyOfQuickResponse;

    /**
     * These boolean accessors use a canStart prefix instead of is, so JavaBeans-style
     * introspection does not treat them as property getters.
     */
    public boolean canStartDictation() {
        return canStartDictation;
    }

    public boolean canStartNarikiriSpeaking() {
        return canStartNarikiriSpeaking;
    }

    public boolean canStartQuiz() {
        return canStartQuiz;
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

    public int getGoldRankOfCommentary() {
        return goldRankOfCommentary;
    }

    public int getGoldRankOfDictation() {
        return goldRankOfDictation;
    }

    public int getGoldRankOfNarikiriSpeaking() {
        return goldRankOfNarikiriSpeaking;
    }

    public int getGoldRankOfQuickResponse() {
        return goldRankOfQuickResponse;
    }

    public int getGoldRankOfQuiz() {
        return goldRankOfQuiz;
    }

    /**
     * Creates a fresh LessonExplanationProgress on every call, passing all 28 fields by position.
     * The order is three flags, sequence id, previous and next lesson, then five quiz, five
     * dictation, two commentary, five narikiri speaking and five quick response values. Most
     * arguments are adjacent ints, so a reordering on either side still compiles but silently
     * swaps values, for example putting limitScoreOfQuiz in the best-score slot. Keep this list in
     * step with the entity constructor. Unset ints arrive as 0 and unset lessons as null.
     */
    public LessonExplanationProgress getLessonExplanationProgress() {
        return new LessonExplanationProgress(
            canStartQuiz,
            canStartDictation,
            canStartNarikiriSpeaking,
            sequenceId,
            prevLesson,
            nextLesson,
            bestScoreOfQuiz,
            limitScoreOfQuiz,
            scoreRankOfQuiz,
            goldRankOfQuiz,
            numOfStudyOfQuiz,
            bestScoreOfDictation,
            limitScoreOfDictation,
            scoreRankOfDictation,
            goldRankOfDictation,
            numOfStudyOfDictation,
            scoreRankOfCommentary,
            goldRankOfCommentary,
            bestScoreOfNarikiriSpeaking,
            limitScoreOfNarikiriSpeaking,
            scoreRankOfNarikiriSpeaking,
            goldRankOfNarikiriSpeaking,
            numOfStudyOfNarikiriSpeaking,
            bestScoreOfQuickResponse,
            limitScoreOfQuickResponse,
            scoreRankOfQuickResponse,
            goldRankOfQuickResponse,
            numOfStudyOfQuickResponse
        );
    }

    /**
     * Limit scores are returned exactly as set. Nothing here compares them with the best scores or
     * keeps a best score at or below its limit.
     */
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

    public int getScoreRankOfCommentary() {
        return scoreRankOfCommentary;
    }

    public int getScoreRankOfDictation() {
        return scoreRankOfDictation;
    }

    public int getScoreRankOfNarikiriSpeaking() {
        return scoreRankOfNarikiriSpeaking;
    }

    public int getScoreRankOfQuickResponse() {
        return scoreRankOfQuickResponse;
    }

    public int getScoreRankOfQuiz() {
        return scoreRankOfQuiz;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    /**
     * Setters only overwrite the field. Because int arguments are passed by value, a new value
     * reaches only entities that getLessonExplanationProgress builds afterwards.
     */
    public void setBestScoreOfDictation(int bestScoreOfDictation) {
        this.bestScoreOfDictation = bestScoreOfDictation;
    }

    public void setBestScoreOfNarikiriSpeaking(int bestScoreOfNarikiriSpeaking) {
        this.bestScoreOfNarikiriSpeaking = bestScoreOfNarikiriSpeaking;
    }

    public void setBestScoreOfQuickResponse(int bestScoreOfQuickResponse) {
        this.bestScoreOfQuickResponse = bestScoreOfQuickResponse;
    }

    public void setBestScoreOfQuiz(int bestScoreOfQuiz) {
        this.bestScoreOfQuiz = bestScoreOfQuiz;
    }

    public void setGoldRankOfCommentary(int goldRankOfCommentary) {
        this.goldRankOfCommentary = goldRankOfCommentary;
    }

    public void setGoldRankOfDictation(int goldRankOfDictation) {
        this.goldRankOfDictation = goldRankOfDictation;
    }

    public void setGoldRankOfNarikiriSpeaking(int goldRankOfNarikiriSpeaking) {
        this.goldRankOfNarikiriSpeaking = goldRankOfNarikiriSpeaking;
    }

    public void setGoldRankOfQuickResponse(int goldRankOfQuickResponse) {
        this.goldRankOfQuickResponse = goldRankOfQuickResponse;
    }

    public void setGoldRankOfQuiz(int goldRankOfQuiz) {
        this.goldRankOfQuiz = goldRankOfQuiz;
    }

    public void setLimitScoreOfDictation(int limitScoreOfDictation) {
        this.limitScoreOfDictation = limitScoreOfDictation;
    }

    public void setLimitScoreOfNarikiriSpeaking(int limitScoreOfNarikiriSpeaking) {
        this.limitScoreOfNarikiriSpeaking = limitScoreOfNarikiriSpeaking;
    }

    public void setLimitScoreOfQuickResponse(int limitScoreOfQuickResponse) {
        this.limitScoreOfQuickResponse = limitScoreOfQuickResponse;
    }

    public void setLimitScoreOfQuiz(int limitScoreOfQuiz) {
        this.limitScoreOfQuiz = limitScoreOfQuiz;
    }

    public void setNextLesson(Lesson nextLesson) {
        this.nextLesson = nextLesson;
    }

    public void setNumOfStudyOfDictation(int numOfStudyOfDictation) {
        this.numOfStudyOfDictation = numOfStudyOfDictation;
    }

    public void setNumOfStudyOfNarikiriSpeaking(int numOfStudyOfNarikiriSpeaking) {
        this.numOfStudyOfNarikiriSpeaking = numOfStudyOfNarikiriSpeaking;
    }

    public void setNumOfStudyOfQuickResponse(int numOfStudyOfQuickResponse) {
        this.numOfStudyOfQuickResponse = numOfStudyOfQuickResponse;
    }

    public void setNumOfStudyOfQuiz(int numOfStudyOfQuiz) {
        this.numOfStudyOfQuiz = numOfStudyOfQuiz;
    }

    public void setPrevLesson(Lesson prevLesson) {
        this.prevLesson = prevLesson;
    }

    public void setScoreRankOfCommentary(int scoreRankOfCommentary) {
        this.scoreRankOfCommentary = scoreRankOfCommentary;
    }

    public void setScoreRankOfDictation(int scoreRankOfDictation) {
        this.scoreRankOfDictation = scoreRankOfDictation;
    }

    public void setScoreRankOfNarikiriSpeaking(int scoreRankOfNarikiriSpeaking) {
        this.scoreRankOfNarikiriSpeaking = scoreRankOfNarikiriSpeaking;
    }

    public void setScoreRankOfQuickResponse(int scoreRankOfQuickResponse) {
        this.scoreRankOfQuickResponse = scoreRankOfQuickResponse;
    }

    public void setScoreRankOfQuiz(int scoreRankOfQuiz) {
        this.scoreRankOfQuiz = scoreRankOfQuiz;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }
}
