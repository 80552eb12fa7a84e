/*
 * Declares a stepping session over liaison training items. load and loadScore start loading, and
 * getCount, getPosition, hasNext, moveToNext and getCurrent walk the items as
 * LiaisonTrainingContract objects. The nested classes are the results an implementation can
 * report: an icon resource id, a score, and two failures that carry an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.client.ServiceHolder;

public interface LiaisonTrainingSession {
    void load();
    void loadScore();

    int getCount();
    LiaisonTrainingContract getCurrent();
    boolean hasNext();
    LiaisonTrainingContract moveToNext();
    int getPosition();

    class IconLoaded {
        public final int iconResourceId;

        public IconLoaded(int iconResourceId) {
            this.iconResourceId = iconResourceId;
        }
    }

    class ScoreLoaded {
        public final LiaisonTrainingScore score;

        public ScoreLoaded(LiaisonTrainingScore score) {
            this.score = score;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ScoreLoaded)) return false;
            ScoreLoaded another = (ScoreLoaded) o;
            // Equality compares the wrapped scores and treats two null scores as equal.
            return (score == null ? another.score == null : score.equals(another.score));
        }
    }

    class LoadFailure extends ServiceHolder {
        public LoadFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class ErrorResultBase extends ServiceHolder {
        public ErrorResultBase(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
