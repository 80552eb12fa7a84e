/*
 * Declares the speaking-practice flow: recognition results are supplied with their phrases,
 * playback is prepared, stepped through phrase by phrase, and paused or stopped, and the session
 * is then completed and judged. Outcomes that are not return values arrive as the event classes
 * nested here, with LoadError and ScoreError carrying an ErrorKind through ServiceHolder.
 */
package jp.prideno.android.usecase;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

/**
 * なりきりスピーキングのユースケース。<br>
 * 音声の再生と採点の結果をイベントの発行で受け渡します。
 */
public interface NarikiriSpeakingController {

    /**
     * Takes the recognition results as a SparseArray, which maps int keys to values and can leave
     * keys absent.
     */
    void setRecognitionResults(List<Phrase> phrases,
                               SparseArray<RecognizeSpeakingResult> results);

    void prepare();

    void playCurrent() throws IOException;

    void moveToNext();

    int getCurrentNumber();

    boolean hasNext();

    void pause();

    void stop();

    boolean isPlaying();

    void complete();

    /**
     * Takes the elapsed time in milliseconds and returns nothing, so the score can only come back
     * as ScoreReady or ScoreError.
     */
    void judge(long elapsedMilliseconds);

    /**
     * 開始イベントです。
     */
    class Started {

    }

    /**
     * エラーイベントです。
     */
    class LoadError extends ServiceHolder {

        public LoadError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

    /**
     * 終了後のスコア作成イベントです。
     */
    class ScoreReady {

        public final NarikiriSpeakingScore score;

        public ScoreReady(NarikiriSpeakingScore score) {
            this.score = score;
        }

    }

    /**
     * 終了後の採点エラーイベントです。
     */
    class ScoreError extends ServiceHolder {

        public ScoreError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

    /**
     * 【UseCase】完了通知イベントです。
     */
    class Completed {

    }
}
