/*
 * Declares a lesson-result loader whose load() returns only a Future, and the data types around
 * it. LessonResult is a flat holder of public fields, and LessonLoadError marks a failure tagged
 * with an ErrorKind. A LessonResult is filled by chaining setters on the Builder from
 * LessonResult.builder() and then calling build(), which copies every builder field into the new
 * object once.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.client.ServiceHolder;

public interface LessonResultLoader {

    /**
     * Declared inside an interface, so it is implicitly public and static. Every field is public
     * and not final, so any holder of a built result can change its values afterwards.
     */
    public class LessonResult {

        public int lessonNumber;

        // 教材タイトル
        public String lessonTitle;
        /**
         * The two lesson texts are set by separate builder methods, and each stays null if its
         * method is never called.
         */
        public String sourceText;
        public String targetText;

        // オーディオファイル名
        public String audioFileName;
        // イメージファイル名
        public String imageFileName;

        public boolean isPassed; // 合否

        public boolean isReviewed;

        // 推奨されているレッスンであれば true
        public boolean isRecommended;

        // 初回受験か
        public boolean isFirstAttempt;

        // 今回履修したレッスン情報
        public Lesson currentLesson;

        // 次のレッスン情報
        public Lesson nextLesson;

        /**
         * Any count, score or time left unset on the builder is 0, and any user, lesson or rank
         * left unset is null. The constructor copies values without checking them, so correctCount
         * above totalCount, or scorePoints outside minScore..maxScore, pass through unchanged.
         */
        public User user;
        public int totalCount;
        public int correctCount;
        public Rank currentRank;
        public int scorePoints;
        public int maxScore; // 満点
        public int minScore;

        /**
         * previousRank, lastRank, bestRank, targetRank and currentRank are independent values;
         * nothing here derives one from another, so each one must be set on the builder.
         */
        public Rank previousRank;
        public Rank targetRank; // 到達目標ランク

        public int attemptCount;
        /**
         * elapsedSeconds, remainingSeconds and durationSeconds are stored separately, and none of
         * them is computed from the others.
         */
        public int elapsedSeconds;
        public int remainingSeconds;
        public Rank lastRank;

        public int streakDays; // ストリーク
        public int wordTotal;// 単語数
        public int wordPassed; // 単語合格数
        public Rank bestRank;
        public int durationSeconds; // かかった時間
        /**
         * Copies each builder field into the field of the same name. Primitives become a snapshot,
         * so changing the builder afterwards leaves this result's numbers and flags alone. User
         * and Lesson references are assigned, not copied, so this result and the builder point to
         * the same objects.
         */
        public LessonResult(LessonResult.Builder builder) {

            lessonNumber = builder.lessonNumber;

            user = builder.user;
            lessonTitle = builder.lessonTitle;

            sourceText = builder.sourceText;
            targetText = builder.targetText;

            audioFileName = builder.audioFileName;
            imageFileName = builder.imageFileName;

            isPassed = builder.isPassed;
            isFirstAttempt = builder.isFirstAttempt;
            isRecommended = builder.isRecommended;

            currentLesson = builder.currentLesson;
            nextLesson = builder.nextLesson;

            totalCount = builder.totalCount;
            correctCount = builder.correctCount;
            currentRank = builder.currentRank;

            scorePoints = builder.scorePoints;

            maxScore = builder.maxScore;
            minScore = builder.minScore;

            previousRank = builder.previousRank;
            attemptCount = builder.attemptCount;

            targetRank = builder.targetRank;

            elapsedSeconds = builder.elapsedSeconds;
            remainingSeconds = builder.remainingSeconds;

            lastRank = builder.lastRank;
            streakDays = builder.streakDays;

            wordTotal = builder.wordTotal;
            wordPassed = builder.wordPassed;
            bestRank = builder.bestRank;

            durationSeconds = builder.durationSeconds;
            isReviewed = builder.isReviewed;
        }

        /**
         * The only way to get a Builder, since the Builder constructor is private. Each call
         * returns a fresh builder holding all default values.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Package-private, so only code in this package can chain its setters. Each withX method
         * stores one value and returns this, so calls can come in any order, and calling the same
         * method twice keeps the last value.
         */
        static class Builder {
            private int lessonNumber;
            private User user;
            private String lessonTitle;
            private String sourceText;
            private String targetText;
            private String audioFileName;
            private String imageFileName;
            private boolean isPassed; // 合否
            private boolean isFirstAttempt; // 初回受験か
            private boolean isRecommended;

            private Lesson currentLesson;
            // 次のレッスン情報
            private Lesson nextLesson;

            private int totalCount;
            private int correctCount;
            private Rank currentRank;
            private int scorePoints;
            private int maxScore;
            private int minScore;
            private Rank previousRank;
            // 到達目標ランク
            private Rank targetRank;

            private int attemptCount;
            private int elapsedSeconds;
            private int remainingSeconds;
            private Rank lastRank;

            private int streakDays;
            // 単語数
            private int wordTotal;
            private int wordPassed; // 単語合格数

            // これまでの最高ランク
            private Rank bestRank;
            // かかった時間
            private int durationSeconds;
            private boolean isReviewed;

            private Builder() {
            }

            public Builder withUser(User user) {
                this.user = user;
                return this;
            }

            public Builder withLessonTitle(String lessonTitle) {
                this.lessonTitle = lessonTitle;
                return this;
            }

            public Builder withSourceText(String sourceText) {
                this.sourceText = sourceText;
                return this;
            }

            public Builder withTargetText(String targetText) {
                this.targetText = targetText;
                return this;
            }

            public Builder withAudioFileName(String audioFileName) {
                this.audioFileName = audioFileName;
                return this;
            }

            public Builder withImageFileName(String imageFileName) {
                this.imageFileName = imageFileName;
                return this;
            }

            public Builder withPassed(boolean passed) {
                isPassed = passed;
                return this;
            }

            public Builder withFirstAttempt(boolean firstAttempt) {
                isFirstAttempt = firstAttempt;
                return this;
            }

            public Builder withRecommended(boolean recommended) {
                isRecommended = recommended;
                return this;
            }

            public Builder withCurrentLesson(Lesson currentLesson) {
                this.currentLesson = currentLesson;
                return this;
            }

            public Builder withNextLesson(Lesson nextLesson) {
                this.nextLesson = nextLesson;
                return this;
            }

            public Builder withTotalCount(int totalCount) {
                this.totalCount = totalCount;
                return this;
            }

            public Builder withCorrectCount(int correctCount) {
                this.correctCount = correctCount;
                return this;
            }

            public Builder withCurrentRank(Rank rank) {
                this.currentRank = rank;
                return this;
            }

            public Builder withScorePoints(int scorePoints) {
                this.scorePoints = scorePoints;
                return this;
            }

            public Builder withMaxScore(int maxScore) {
                this.maxScore = maxScore;
                return this;
            }

            public Builder withPreviousRank(Rank previousRank) {
                this.previousRank = previousRank;
                return this;
            }

            public Builder withTargetRank(Rank targetRank) {
                this.targetRank = targetRank;
                return this;
            }

            public Builder withAttemptCount(int attemptCount) {
                this.attemptCount = attemptCount;
                return this;
            }

            public Builder withElapsedSeconds(int elapsedSeconds) {
                this.elapsedSeconds = elapsedSeconds;
                return this;
            }

            public Builder withRemainingSeconds(int remainingSeconds) {
                this.remainingSeconds = remainingSeconds;
                return this;
            }

            public Builder withLastRank(Rank lastRank) {
                this.lastRank = lastRank;
                return this;
            }

            public Builder withStreakDays(int streakDays) {
                this.streakDays = streakDays;
                return this;
            }

            /**
             * The min score has its own setter, apart from withMaxScore, and the two are never
             * checked against each other.
             */
            public Builder withMinScore(int minScore) {
                this.minScore = minScore;
                return this;
            }

            public Builder withWordTotal(int wordTotal) {
                this.wordTotal = wordTotal;
                return this;
            }

            public Builder withWordPassed(int wordPassed) {
                this.wordPassed = wordPassed;
                return this;
            }

            public Builder withBestRank(Rank bestRank) {
                this.bestRank = bestRank;
                return this;
            }

            public Builder withDurationSeconds(int durationSeconds) {
                this.durationSeconds = durationSeconds;
                return this;
            }

            public Builder withReviewed(boolean reviewed) {
                isReviewed = reviewed;
                return this;
            }

            public Builder withLessonNumber(int lessonNumber) {
                this.lessonNumber = lessonNumber;
                return this;
            }

            /**
             * Can be called more than once. Each call makes a new LessonResult from the builder's
             * current values, so a result built before a later setter call keeps the older values.
             */
            public LessonResult build() {
                return new LessonResult(this);
            }
        }
    }

    /**
     * Failure type for load(). It passes its ErrorKind to the ServiceHolder constructor.
     */
    public class LessonLoadError extends ServiceHolder {

        public LessonLoadError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    /**
     * Returns a Future to wait on or cancel, whose type carries no LessonResult. A result or
     * LessonLoadError must therefore reach callers by some other path.
     */
    Future<?> load();
}
