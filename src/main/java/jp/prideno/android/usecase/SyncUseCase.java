/*
 * Contract for starting and cancelling a sync, both returning nothing. The outcome types are
 * SyncSuccess, SyncPayload, or two failure types that each carry an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface SyncUseCase {

    void startSync();
    void cancelSync();

    class SyncSuccess {
    }

    /**
     * Holds an int code and three strings as given, with no checks on any of them.
     */
    class SyncPayload {
        public final int code;
        public final String message;
        public final String detail;
        public final String link;

        public SyncPayload(int code, String message, String detail, String link) {
            this.code = code;
            this.message = message;
            this.detail = detail;
            this.link = link;
        }
    }

    class SyncNetworkFailure extends ServiceHolder {
        public SyncNetworkFailure(ErrorKind networkError) {
            super(networkError);
        }
    }

    class SyncUnknownFailure extends ServiceHolder {
        public SyncUnknownFailure(ErrorKind unknownError) {
            super(unknownError);
        }
    }
}
