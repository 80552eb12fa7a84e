/*
 * Defines an asynchronous load of home-screen summary data together with the objects its results
 * travel in. HomeSummary is a snapshot of counters, flags and value objects held in final fields.
 * It is assembled through HomeSummaryBuilder, whose build passes every builder field positionally
 * into the HomeSummary constructor. Failure wraps an ErrorKind through ServiceHolder, and Message2
 * carries a single piece of text.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.homework.Homework;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.domain.valueobject.WeekStudyTime;
import jp.prideno.android.domain.valueobject.WeeklyRank;
import jp.prideno.android.download.ErrorKind;

public interface HomeSummaryLoader {

    /**
     * Declared as Future<?>, so the future itself carries no result value and the summary must
     * arrive some other way.
     */
    Future<?> loadHomeSummary();


    /**
     * Every field is final and set once in the constructor. weekStudyTime, studyContinuous,
     * homework and tags are held by reference, so changes made to those objects elsewhere show
     * through.
     */
    class HomeSummary {
        public final boolean isTodayStudied;
        public final boolean isStudiedYesterday;
        public final boolean isWeekGoalReached;
        public final boolean isNotified;
        public final String weekLabel;
        public final int wordsLearned;
        public final int lessonsCompleted;
        public final String nickname;
        public final double achievementRate;
        public final int streakDays;
        public final double weeklyScore;
        public final int level;
        public final String avatarUrl;
        /**
         * Set from the constructor's last parameter, position.
         */
        public final int rankPosition;
        public final boolean isPremium;
        public final boolean isOnboarded;
        public final boolean isTargetSet;
        public final double score;
        /**
         * Null when the builder's setTags was never called.
         */
        public final List<String> tags;
        public final WeekStudyTime weekStudyTime;
        public final StudyContinuous studyContinuous;
        public final Homework homework;


        /**
         * Parameters are positional, and many neighbours share a type, such as the run of booleans
         * at the start and the sequence score, rank, weeklyScore. Reordering arguments still
         * compiles but silently moves values into the wrong fields. A new field has to go in the
         * same place in the parameter list, the assignments and the build call.
         */
        public HomeSummary(boolean paused, boolean archived, boolean todayStudied, boolean studiedYesterday, boolean weekGoalReached, boolean notified, String weekLabel, int wordsLearned, int lessonsCompleted, int pendingCount, String nickname, double achievementRate, int streakDays, boolean premium, int level, String avatarUrl, double score, WeeklyRank rank, double weeklyScore, boolean onboarded, boolean targetSet, List<String> tags, boolean completed, WeekStudyTime weekStudyTime, StudyContinuous studyContinuous, Homework homework, int position) {
            // paused, archived, pendingCount, rank and completed are accepted but not kept
            isTodayStudied = todayStudied;
            isStudiedYesterday = studiedYesterday;
            isWeekGoalReached = weekGoalReached;
            isNotified = notified;
            this.weekLabel = weekLabel;
            this.wordsLearned = wordsLearned;
            this.lessonsCompleted = lessonsCompleted;
            this.nickname = nickname;
            this.achievementRate = achievementRate;
            this.streakDays = streakDays;
            isPremium = premium;
            this.level = level;
            this.avatarUrl = avatarUrl;
            this.score = score;
            this.weeklyScore = weeklyScore;
            isOnboarded = onboarded;
            isTargetSet = targetSet;
            this.tags = tags;
            this.weekStudyTime = weekStudyTime;
            this.studyContinuous = studyContinuous;
            this.homework = homework;
            rankPosition = position;
        }


        /**
         * Collects values through chained setters that each return this. Any setter left uncalled
         * leaves its field at the Java default (false, 0, 0.0 or null), which build passes on
         * unchanged. build reads the current fields on each call and does not reset them, so one
         * builder can produce several summaries.
         */
        public static class HomeSummaryBuilder {
            private boolean isTodayStudied;
            private boolean isStudiedYesterday;
            private boolean isWeekGoalReached;
            private boolean isNotified;
            private boolean paused;
            private boolean archived;
            private String weekLabel;
            private boolean isTargetSet;
            private boolean isPremium;
            private boolean completed;
            private boolean isOnboarded;
            private int wordsLearned;
            private int lessonsCompleted;
            private int pendingCount;
            private String nickname;
            private int level;
            private double score;
            private double achievementRate;
            private double weeklyScore;
            private int streakDays;
            private String avatarUrl;
            private WeekStudyTime weekStudyTime;
            private StudyContinuous studyContinuous;
            private WeeklyRank rank;
            private List<String> tags;
            private Homework homework;
            /**
             * Unlike the other fields this one is public, so it can be set directly as well as
             * through setPosition.
             */
            public int position;


            public HomeSummaryBuilder setStudiedToday(boolean studiedToday) {
                isTodayStudied = studiedToday;

                return this;
            }


            public HomeSummaryBuilder setStudiedYesterday(boolean studiedYesterday) {
                isStudiedYesterday = studiedYesterday;

                return this;
            }


            public HomeSummaryBuilder setWeekGoalReached(boolean weekGoalReached) {
                isWeekGoalReached = weekGoalReached;

                return this;
            }


            /**
             * Like paused, completed, pendingCount and rank, this value is passed to the
             * constructor, which does not keep it, so it never reaches the built object.
             */
            public HomeSummaryBuilder setArchived(boolean archived) {
                this.archived = archived;

                return this;
            }


            public HomeSummaryBuilder setPaused(boolean paused) {
                this.paused = paused;

                return this;
            }


            public HomeSummaryBuilder setNotified(boolean notified) {
                isNotified = notified;

                return this;
            }


            public HomeSummaryBuilder setWeekLabel(String weekLabel) {
                this.weekLabel = weekLabel;

                return this;
            }


            public HomeSummaryBuilder setTargetSet(boolean targetSet) {
                isTargetSet = targetSet;

                return this;
            }


            public HomeSummaryBuilder setPremium(boolean premium) {
                isPremium = premium;

                return this;
            }


            public HomeSummaryBuilder setCompleted(boolean completed) {
                this.completed = completed;

                return this;
            }


            public HomeSummaryBuilder setOnboarded(boolean onboarded) {
                isOnboarded = onboarded;

                return this;
            }


            public HomeSummaryBuilder setWordsLearned(int wordsLearned) {
                this.wordsLearned = wordsLearned;

                return this;
            }


            public HomeSummaryBuilder setLessonsCompleted(int lessonsCompleted) {
                this.lessonsCompleted = lessonsCompleted;

                return this;
            }


            /**
             * This setter, not setRank, fills rankPosition on the built summary.
             */
            public HomeSummaryBuilder setPosition(int position) {
                this.position = position;
                return this;
            }


            public HomeSummaryBuilder setLevel(int level) {
                this.level = level;

                return this;
            }


            public HomeSummaryBuilder setHomework(Homework work) {
                this.homework = work;

                return this;
            }


            public HomeSummaryBuilder setStudyContinuous(StudyContinuous continuous) {
                this.studyContinuous = continuous;

                return this;
            }


            /**
             * The parameter is named score but it fills weeklyScore; setScore fills the separate
             * score field.
             */
            public HomeSummaryBuilder setWeeklyScore(double score) {
                this.weeklyScore = score;

                return this;
            }


            public HomeSummaryBuilder setPendingCount(int count) {
                this.pendingCount = count;

                return this;
            }


            public HomeSummaryBuilder setNickname(String nickname) {
                this.nickname = nickname;

                return this;
            }


            public HomeSummaryBuilder setWeekStudyTime(WeekStudyTime weekStudyTime) {
                this.weekStudyTime = weekStudyTime;

                return this;
            }


            /**
             * No range is enforced: any double, including a negative value or NaN, is stored as
             * given.
             */
            public HomeSummaryBuilder setAchievementRate(double rate) {
                this.achievementRate = rate;

                return this;
            }


            public HomeSummaryBuilder setStreakDays(int streakDays) {
                this.streakDays = streakDays;

                return this;
            }


            public HomeSummaryBuilder setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;

                return this;
            }


            public HomeSummaryBuilder setScore(double score) {
                this.score = score;

                return this;
            }


            /**
             * The rank value stops here, because HomeSummary has no field for it.
             */
            public HomeSummaryBuilder setRank(WeeklyRank rank) {
                this.rank = rank;

                return this;
            }


            /**
             * The list is kept as the same reference, not copied into the builder.
             */
            public HomeSummaryBuilder setTags(List<String> tags) {
                this.tags = tags;

                return this;
            }


            /**
             * Creates a new HomeSummary on each call. The argument list must follow the
             * constructor's parameter order exactly; for example, score comes before rank and
             * weeklyScore comes after it.
             */
            public HomeSummary build() {
                return new HomeSummary(paused, archived, isTodayStudied, isStudiedYesterday, isWeekGoalReached, isNotified, weekLabel, wordsLearned, lessonsCompleted, pendingCount, nickname, achievementRate, streakDays, isPremium, level, avatarUrl, score, rank, weeklyScore, isOnboarded, isTargetSet, tags, completed, weekStudyTime, studyContinuous, homework, position);
            }
        }
    }


    /**
     * Wraps an ErrorKind by passing it to the ServiceHolder constructor and adds nothing else.
     */
    class Failure extends ServiceHolder {
        public Failure(ErrorKind event) {
            super(event);
        }
    }


    /**
     * A mutable holder: text is public and non-final, so a receiver can change it.
     */
    class Message2 {
        public String text;


        public Message2(String text) {
            this.text = text;
        }
    }
}
