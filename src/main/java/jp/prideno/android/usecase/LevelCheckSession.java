/*
 * Contract for a level-check quiz session: load quizzes, step through them with hasNext and next,
 * judge answers, control the question voice, and save results. saveResults and loadQuizzes return
 * Futures, so their work may finish after the call returns. The nested classes are simple result
 * markers, and the error classes pass an ErrorKind to the ServiceHolder constructor.
 */
package jp.prideno.android.usecase;

import java.io.IOException;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.LevelCheckQuiz;
import jp.prideno.android.domain.valueobject.LevelCheckQuizJudgement;
import jp.prideno.android.domain.valueobject.LevelCheckScore;
import jp.prideno.android.download.ErrorKind;

public interface LevelCheckSession {

    Future<?> saveResults();

    Future<?> loadQuizzes();

    LevelCheckQuiz next();

    boolean hasNext();

    boolean isVoicePlaying();

    void pauseVoice();

    void release();

    LevelCheckQuizJudgement currentJudgement();

    LevelCheckQuiz currentQuiz();

    void resumeVoice() throws IOException;

    /**
     * Like resumeVoice, this declares IOException, so callers must handle a failure to play the
     * voice.
     */
    void playVoice(boolean postIdleOnCompletion) throws IOException;

    LevelCheckQuizJudgement judgeAnswer(String answer);

    class Idle {
    }

    /**
     * Load failures and other session failures use separate classes, so receivers can tell them
     * apart by type.
     */
    class LevelCheckLoadError extends ServiceHolder {

        public LevelCheckLoadError(ErrorKind kind) {
            super(kind);
        }
    }

    class LevelCheckError extends ServiceHolder {

        public LevelCheckError(ErrorKind kind) {
            super(kind);
        }
    }

    class LevelCheckResult {
        public final LevelCheckScore levelCheckScore;

        public LevelCheckResult(LevelCheckScore levelCheckScore) {
            this.levelCheckScore = levelCheckScore;
        }

    }

    class Completed {
    }


}
