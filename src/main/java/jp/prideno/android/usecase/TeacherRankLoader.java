/*
 * Declares loadTeacherRank, which returns a Future, and two result holders. TeacherRankResult is
 * an immutable bundle of a teacher, target and elapsed seconds as doubles, a weekly rank and two
 * flags. LoadError carries an ErrorKind through ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.WeeklyRank;
import jp.prideno.android.client.ServiceHolder;

public interface TeacherRankLoader {

    class TeacherRankResult {
        public final Teacher teacher;
        public final double targetSeconds;
        public final double elapsedSeconds;
        public final WeeklyRank rank;
        public final boolean flagE;
        /**
         * Both flags are stored exactly as passed in; the constructor does not work out isAchieved
         * from the seconds fields.
         */
        public final boolean isAchieved;

        public TeacherRankResult(Teacher teacher, double targetSeconds, double elapsedSeconds, WeeklyRank rank, boolean flagE, boolean isAchieved) {
            this.teacher = teacher;
            this.targetSeconds = targetSeconds;
            this.elapsedSeconds = elapsedSeconds;
            this.rank = rank;
            this.flagE = flagE;
            this.isAchieved = isAchieved;
        }
    }

    class LoadError extends ServiceHolder {

        public LoadError(ErrorKind error) {
            super(error);
        }
    }

    Future<?> loadTeacherRank();
}
