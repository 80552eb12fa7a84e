/*
 * Declares the report call for a listening-training summary and the event types that carry its
 * outcome: a holder wrapping a ContentsException, an integer code, an ErrorKind-based error and an
 * empty completion marker.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

/**
 * 【UseCase】聞き流しトレーニングの集計結果のレポートを行います。
 */
public interface ListeningSummaryReporter {

    /**
     * 集計結果をレポートします。
     *
     * @param summary 聞き流しトレーニングの集計結果
     */
    void report(ListeningPlusTrainingSummary summary);

    /**
     * レポート結果のイベントです。
     */
    class SummaryHolder {

        /**
         * The constructor stores whatever it is given, null included.
         */
        public final ContentsException exception;

        public SummaryHolder(ContentsException exception) {
            this.exception = exception;
        }

    }

    /**
     * レポートコードイベントです。
     */
    class ReportCode {

        /**
         * A bare int with no range enforced here. Its meaning is set by whoever posts the event.
         */
        public final int code;

        public ReportCode(int code) {
            this.code = code;
        }

    }

    /**
     * レポートのエラーイベントです。
     */
    class ReportError extends ServiceHolder {

        public ReportError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    /**
     * レポート完了イベントです。
     */
    class ReportCompleted {

    }

}
