/*
 * Declares the lesson download contract and the events its implementations post. DownloadProgress
 * carries a progress value, DownloadSucceeded and DownloadCompleted mark the end of a download,
 * DownloadFailed wraps a ContentsException, and DownloadError carries an ErrorKind through
 * ServiceHolder.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.ErrorKind;

public interface LessonDownloader {

    Future<?> downloadLesson(int lessonId);

    void cancel();

    Future<?> downloadLessons(List<Integer> lessonIds);

    class DownloadFailed {
        /**
         * Keeps the whole exception, so receivers can read its reason and contents id.
         */
        public final ContentsException error;
        public DownloadFailed(ContentsException exception) {
            this.error = exception;
        }
    }

    class DownloadError extends ServiceHolder {

        public DownloadError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class DownloadProgress {
        public final int progress;
        public DownloadProgress(int progress) {
            this.progress = progress;
        }
    }

    class DownloadSucceeded {
    }

    class DownloadCompleted {
    }
}
