/*
 * Declares the flow for recording study to Studyplus. A mode and an elapsed time are set, and
 * results are uploaded, retried, fetched or submitted through Future-returning calls; the sync
 * state and the current result can be read or reset. The outcomes of those calls come back as the
 * event classes nested here, with FetchError and SubmitError carrying an ErrorKind through
 * ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

/**
 * Studyplusへの学習記録の送信を行うユースケースです。
 */
public interface StudyplusSubmitter {

    Future<?> submitStudyplus();

    /**
     * Takes the elapsed time as a long, while the Record event stores its elapsed value as an int.
     */
    void setResult(String mode, long elapsedTime);

    Future<?> uploadResult();

    Future<?> retryUpload();

    boolean isSynced();

    Future<?> fetchSubmission();

    StudyplusResult getResult();

    void reset();

    /**
     * コード通知イベントです。
     */
    class ResultCode {

        public final int value;

        public ResultCode(int value) {
            this.value = value;
        }

    }

    /**
     * 送信結果の準備完了イベントです。
     */
    class ResultReady {

        public ResultReady(StudyplusResult result) {

        }

    }
    /**
     * Studyplus関連のエラーイベントです。
     */
    class FetchError extends ServiceHolder {

        public FetchError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

    /**
     * Studyplusの学習記録イベントです。
     */
    class Record {

        public final String text;

        public final int correct;

        public final int total;

        public final int elapsed;

        /**
         * Record carries a text with correct, total and elapsed counts. Tally carries only the
         * correct and total pair.
         */
        public Record(String text, int correct, int total, int elapsed) {
            this.text = text;
            this.correct = correct;
            this.total = total;
            this.elapsed = elapsed;
        }

    }

    /**
     * 正答数の内訳イベントです。
     */
    class Tally {

        public final int correct;

        public final int total;

        public Tally(int correct, int total) {
            this.correct = correct;
            this.total = total;
        }

    }

    /**
     * Studyplus投稿時のエラーイベントです。
     */
    class SubmitError extends ServiceHolder {

        public SubmitError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

}
