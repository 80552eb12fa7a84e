/*
 * Declares the contract for stepping through quizzes: reading the current quiz and the correct and
 * total counts, moving to the next one, the begin, skip, retry and finish transitions, judging an
 * answer with its elapsed time, pausing, loading or reloading, and releasing.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Quiz;
import jp.prideno.android.domain.valueobject.QuizJudgement;
import jp.prideno.android.client.ServiceHolder;

public interface QuizPlayer {

    Quiz currentQuiz();

    boolean hasNext();

    Quiz next();

    boolean isAnswered();

    int getCorrectCount();

    int getTotalCount();

    // transition

    void begin();

    void skip();

    void retry();

    void finish();

    QuizJudgement judgeAnswer(String answer, long elapsedDuration);

    void pauseQuiz();

    void loadQuiz() throws IOException;

    void reloadQuiz() throws IOException;

    void release();

    /**
     * Wraps an ErrorKind through ServiceHolder, like the error results of the other loaders in
     * this package.
     */
    class LoadError extends ServiceHolder {

        public LoadError(ErrorKind error) {
            super(error);
        }
    }

    class Placeholder {

    }
}
