/*
 * Contract for loading the number of quizzes in the background. loadQuizCount returns a Future,
 * and the outcome types are QuizCountSuccess or QuizCountFailure.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface QuizCountUseCase {

    Future<?> loadQuizCount();

    class QuizCountSuccess {
        public final int quizCount;

        public QuizCountSuccess(int quizCount) {
            this.quizCount = quizCount;
        }
    }

    class QuizCountFailure extends ServiceHolder {
        public QuizCountFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

}
