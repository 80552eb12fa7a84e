/*
 * Declares the word quiz flow: load the quizzes, play each quiz's voice, judge an answer or a
 * timeout, step to the next quiz, and finally request the score. Judging returns its
 * QuickWordQuizJudgement directly. Loading, playback completion and scoring report through the
 * event classes nested here, and LoadError and ScoreError carry an ErrorKind through
 * ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.domain.entity.QuickWordQuiz;
import jp.prideno.android.domain.valueobject.QuickWordQuizJudgement;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

/**
 * 単語クイズユースケース。
 * <p>
 * クイズコンテンツを読み込み、出題の進行と採点を管理します。
 */
public interface QuickWordQuizController {

    void loadQuizzes();

    void playVoice() throws IOException;

    QuickWordQuizJudgement judgeTimeout(long elapsedMilliseconds);

    void finishQuiz(long elapsedMilliseconds);

    /**
     * Resets only the voice play count, not the quiz position or the recorded answers.
     */
    void resetAttempts();

    QuickWordQuizJudgement judgeAnswer(String answerText, long elapsedMilliseconds);

    void retryVoice() throws IOException;

    boolean hasNext();

    QuickWordQuiz currentQuiz();

    int currentNumber();

    int quizCount();

    QuickWordQuiz next();

    void release();

    /**
     * クイズコンテンツの読み込み完了イベントです。
     */
    class QuizLoaded {

        /**
         * An Android resource id for the user's icon, delivered together with the load-complete
         * event.
         */
        public final int iconResourceId;

        public QuizLoaded(int iconResourceId) {
            this.iconResourceId = iconResourceId;
        }

    }

    /**
     * クイズコンテンツの読み込みエラーイベントです。
     */
    class LoadError extends ServiceHolder {

        public LoadError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

    /**
     * クイズの音声の再生完了イベントです。
     */
    class PlaybackCompleted {

    }

    /**
     * クイズ終了後のスコア作成イベントです。
     */
    class ScoreReady {

        public final QuickWordQuizScore score;

        public ScoreReady(QuickWordQuizScore score) {
            this.score = score;
        }

    }

    /**
     * クイズ終了後の採点エラーイベントです。
     */
    class ScoreError extends ServiceHolder {

        public ScoreError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

}
