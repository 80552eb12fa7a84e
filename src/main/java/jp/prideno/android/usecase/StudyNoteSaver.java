package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface StudyNoteSaver {
    /**
     * Returns a Future for the asynchronous save; a failure carries its ErrorKind in SaveFailure.
     */
    Future<?> save(String title, String memo, String sectionName);

    class SaveSuccess {
    }

    class SaveFailure extends ServiceHolder {
        public SaveFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
