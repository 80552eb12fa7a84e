/*
 * Declares a background task whose execute call hands back a Future, plus two value types for
 * reporting its outcome: a result with success and completed flags, and an error that carries an
 * ErrorKind through ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface BackgroundTask {

    /**
     * バックグラウンドタスクを実行します。
     */
    Future<?> execute();

    /**
     * タスクの実行結果です。
     */
    class TaskResult {

        public final boolean success;

        public final boolean completed;

        public TaskResult(boolean success, boolean completed) {
            this.success = success;
            this.completed = completed;
        }

    }

    /**
     * タスク実行時のエラーです。
     */
    class TaskError extends ServiceHolder {

        public TaskError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

}
