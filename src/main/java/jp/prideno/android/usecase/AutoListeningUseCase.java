/*
 * Declares the AutoListening use case: aggregate results per lesson, send them to the server, and
 * resend stored results. It also declares the objects posted to report the outcome of each step.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.valueobject.AutoListeningResult;
import jp.prideno.android.download.ErrorKind;

public interface AutoListeningUseCase {

    /**
     * AutoListeningの学習結果をレッスンごとに集計して保存します。
     * @param result レッスンIDを含む学習結果
     * @return 本メソッドの実行状態を取り出すためのFuture
     */
    Future<?> saveResult(AutoListeningResult result);

    /**
     * 端末に記録しておいたAutoListening学習時間をサーバーに送信します。
     * <p>本メソッドによる通信は失敗することがあります。</p>
     * @return 本メソッドの実行状態を取り出すためのFuture
     */
    Future<?> submitResults();

    /**
     * AutoListening通信の再送を試みます。
     * <p>保存済みの結果が残っている場合に再送を行います。</p>
     * @return 本メソッドの実行状態を取り出すためのFuture
     */
    Future<?> retryPendingUploads();

    /**
     * Holds the total listening time in milliseconds. AutoListeningUseCaseImpl converts its summed
     * seconds into this value before posting it.
     */
    class ListeningTime {
        public final long elapsedMillis;
        public ListeningTime(long elapsed) {
            elapsedMillis = elapsed;
        }
    }

    /**
     * An empty class posted when saving succeeds; only its type carries meaning.
     */
    class SaveSuccess {
    }

    /**
     * An empty class posted when saving fails with any exception.
     */
    class SaveFailure {
    }

    /**
     * Carries the ErrorKind of a failed submission to subscribers through ServiceHolder.
     */
    class ListeningError extends ServiceHolder {
        public ListeningError(ErrorKind error) {
            super(error);
        }
    }
}
