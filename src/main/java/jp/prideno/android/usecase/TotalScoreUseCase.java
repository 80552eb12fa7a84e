/*
 * Declares score loading, together with the event that carries the loaded TotalScore and the error
 * event that carries an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.TotalScore;
import jp.prideno.android.download.ErrorKind;

public interface TotalScoreUseCase {

    void loadScore();

    class ScoreResult {
        /**
         * A public, non-final field, so a subscriber can change the score held by a posted event.
         */
        public TotalScore score;
        public ScoreResult(TotalScore totalScore) {
            score = totalScore;
        }
    }

    class ScoreLoadError extends ServiceHolder {
        public ScoreLoadError(ErrorKind error) {
            super(error);
        }
    }
}
