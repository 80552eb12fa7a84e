/*
 * Holds a weekly study report returned by the report API: the period bounds, study time and rank
 * with their differences from the previous period, and lesson counts. It also holds the study-time
 * target with current and best streak weeks, plus quiz and dictation answer statistics. Two fields
 * carry Gson SerializedName annotations that tie them to differently named JSON keys.
 * getWeeklyReport is the conversion point: it packs the quiz and dictation values into two
 * WeeklyReportTrainingScore entries and builds a WeeklyReport from the rest. On that path it
 * replaces a zero target with a 15-minute default, exactly as getTargetSec does.
 */
package jp.prideno.android.infra.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.domain.valueobject.WeeklyReport;
import jp.prideno.android.domain.valueobject.WeeklyReportTrainingScore;
import jp.prideno.android.domain.valueobject.WeeklyReportTrainingScoreType;

/**
 * レポート取得APIのレスポンス
 */
public class WeeklyReportResponse {

    /**
     * APIのレスポンスが0のときのデフォルト値
     */
    private static final long DEFAULT_STUDY_TARGET_TIME_SEC = TimeUnit.MINUTES.toSeconds(15);

    private long startsAt;                  // 集計開始日時
    private long endsAt;                    // 集計終了日時
    private double studiedSec;              // 期間内の学習時間(秒)
    private double studiedSecDiff;          // 前回の学習時間との差分(秒)
    /**
     * Gson reads the JSON key studiedSecRank into this field, so renaming the Java field leaves
     * the wire format unchanged; rankDiff below is bound to studiedSecRankDiff in the same way.
     */
    @SerializedName("studiedSecRank")
    private int rank;                       // 期間内の全ユーザ中の順位
    @SerializedName("studiedSecRankDiff")
    private int rankDiff;                   // 前回の学習ランキングとの順位差分
    private int lessonCount;                // 受講したレッスン数
    private int lessonCountDiff;            // 前回の受講レッスン数との差分

    // 学習時間目標
    private long targetSec;                             // 目標の学習時間(秒)
    private int targetContinuityAchievementWeek;        // 目標達成を継続している週数
    private int bestTargetContinuityAchievementWeek;    // 目標達成を継続している最高週数

    // クイズ
    private int quizCorrectAnswerCount;         // クイズの正解数
    private int quizIncorrectAnswerCount;       // クイズの不正解数
    /**
     * Rates and their diffs arrive already computed and are passed on as received; they are never
     * recomputed from the correct and incorrect counts.
     */
    private double quizCorrectAnswerRate;       // クイズの正解率(%)
    private double quizCorrectAnswerRateDiff;   // クイズの前回比(%)

    // ディクテーション
    private int dictationCorrectAnswerCount;        // ディクテーションの正解数
    private int dictationIncorrectAnswerCount;      // ディクテーションの不正解数
    private double dictationCorrectAnswerRate;      // ディクテーションの正解率(%)
    private double dictationCorrectAnswerRateDiff;  // ディクテーションの前回比(%)

    /**
     * Each getter returns its field unchanged, except getTargetSec, which substitutes the default
     * for zero.
     */
    public int getBestTargetContinuityAchievementWeek() {
        return bestTargetContinuityAchievementWeek;
    }

    public int getDictationCorrectAnswerCount() {
        return dictationCorrectAnswerCount;
    }

    public double getDictationCorrectAnswerRate() {
        return dictationCorrectAnswerRate;
    }

    public double getDictationCorrectAnswerRateDiff() {
        return dictationCorrectAnswerRateDiff;
    }

    public int getDictationIncorrectAnswerCount() {
        return dictationIncorrectAnswerCount;
    }

    public long getEndsAt() {
        return endsAt;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public int getLessonCountDiff() {
        return lessonCountDiff;
    }

    public int getQuizCorrectAnswerCount() {
        return quizCorrectAnswerCount;
    }

    public double getQuizCorrectAnswerRate() {
        return quizCorrectAnswerRate;
    }

    public double getQuizCorrectAnswerRateDiff() {
        return quizCorrectAnswerRateDiff;
    }

    public int getQuizIncorrectAnswerCount() {
        return quizIncorrectAnswerCount;
    }

    public int getRank() {
        return rank;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    public long getStartsAt() {
        return startsAt;
    }

    public double getStudiedSec() {
        return studiedSec;
    }

    public double getStudiedSecDiff() {
        return studiedSecDiff;
    }

    public int getTargetContinuityAchievementWeek() {
        return targetContinuityAchievementWeek;
    }

    /**
     * A stored 0 becomes 900 seconds, from TimeUnit.MINUTES.toSeconds(15); this also happens when
     * the response never sets the field, because a long defaults to 0. Any other value, negatives
     * included, passes through, so 1200 stays 1200.
     */
    public long getTargetSec() {
        // 0の場合、デフォルト値にする
        return (targetSec == 0) ? DEFAULT_STUDY_TARGET_TIME_SEC : targetSec;
    }

    public void setBestTargetContinuityAchievementWeek(int bestTargetContinuityAchievementWeek) {
        this.bestTargetContinuityAchievementWeek = bestTargetContinuityAchievementWeek;
    }

    public void setDictationCorrectAnswerCount(int dictationCorrectAnswerCount) {
        this.dictationCorrectAnswerCount = dictationCorrectAnswerCount;
    }

    public void setDictationCorrectAnswerRate(double dictationCorrectAnswerRate) {
        this.dictationCorrectAnswerRate = dictationCorrectAnswerRate;
    }

    public void setDictationCorrectAnswerRateDiff(double dictationCorrectAnswerRateDiff) {
        this.dictationCorrectAnswerRateDiff = dictationCorrectAnswerRateDiff;
    }

    public void setDictationIncorrectAnswerCount(int dictationIncorrectAnswerCount) {
        this.dictationIncorrectAnswerCount = dictationIncorrectAnswerCount;
    }

    public void setEndsAt(long endsAt) {
        this.endsAt = endsAt;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLessonCountDiff(int lessonCountDiff) {
        this.lessonCountDiff = lessonCountDiff;
    }

    public void setQuizCorrectAnswerCount(int quizCorrectAnswerCount) {
        this.quizCorrectAnswerCount = quizCorrectAnswerCount;
    }

    public void setQuizCorrectAnswerRate(double quizCorrectAnswerRate) {
        this.quizCorrectAnswerRate = quizCorrectAnswerRate;
    }

    public void setQuizCorrectAnswerRateDiff(double quizCorrectAnswerRateDiff) {
        this.quizCorrectAnswerRateDiff = quizCorrectAnswerRateDiff;
    }

    public void setQuizIncorrectAnswerCount(int quizIncorrectAnswerCount) {
        this.quizIncorrectAnswerCount = quizIncorrectAnswerCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
    }

    public void setStartsAt(long startsAt) {
        this.startsAt = startsAt;
    }

    public void setStudiedSec(double studiedSec) {
        this.studiedSec = studiedSec;
    }

    public void setStudiedSecDiff(double studiedSecDiff) {
        this.studiedSecDiff = studiedSecDiff;
    }

    public void setTargetContinuityAchievementWeek(int targetContinuityAchievementWeek) {
        this.targetContinuityAchievementWeek = targetContinuityAchievementWeek;
    }

    /**
     * Stores the raw value, so 0 stays 0 in the field and the default is applied only when reading
     * through getTargetSec or getWeeklyReport.
     */
    public void setTargetSec(long targetSec) {
        this.targetSec = targetSec;
    }

    /**
     * APIレスポンスを週間レポートに変換したモデルを返す
     * @return APIレスポンスから作られたモデル
     */
    public WeeklyReport getWeeklyReport() {

        // 各トレーニングのスコア
        List<WeeklyReportTrainingScore> trainingScores = Arrays.asList(
                // クイズ
                new WeeklyReportTrainingScore(
                        WeeklyReportTrainingScoreType.SkillCheck,
                        quizCorrectAnswerRate,
                        quizCorrectAnswerCount,
                        quizIncorrectAnswerCount,
                        quizCorrectAnswerRateDiff
                ),
                // ディクテーション
                new WeeklyReportTrainingScore(
                        WeeklyReportTrainingScoreType.Dictation,
                        dictationCorrectAnswerRate,
                        dictationCorrectAnswerCount,
                        dictationIncorrectAnswerCount,
                        dictationCorrectAnswerRateDiff
                )
        );

        // The trainingScores list above holds exactly two entries in fixed order: the quiz stats
        // tagged SkillCheck first, then dictation. Each is given as rate, correct count, incorrect
        // count and rate diff. Arrays.asList returns a fixed-size list, so receivers cannot add or
        // remove entries. The target is defaulted inline with the same zero check as getTargetSec,
        // so both routes agree: 0 gives 900 and 1200 stays 1200.
        return new WeeklyReport(
                startsAt,
                endsAt,
                studiedSec,
                studiedSecDiff,
                rank,
                rankDiff,
                lessonCount,
                lessonCountDiff,
                targetSec == 0 ? DEFAULT_STUDY_TARGET_TIME_SEC : targetSec,
                targetContinuityAchievementWeek,
                bestTargetContinuityAchievementWeek,
                trainingScores
        );
    }
}
