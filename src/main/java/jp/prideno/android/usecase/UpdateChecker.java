/*
 * Contract for an asynchronous version check: checkForUpdate returns a Future, and the nested
 * types hold possible outcomes, a VersionUpdateStatus, an ErrorKind through ServiceHolder, or a
 * message string, each in a public mutable or constructor-set field.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.valueobject.VersionUpdateStatus;
import jp.prideno.android.download.ErrorKind;

public interface UpdateChecker {

    Future<?> checkForUpdate();

    class UpdateStatusResult {

        public VersionUpdateStatus status;

        public UpdateStatusResult(VersionUpdateStatus status) {
            this.status = status;
        }
    }

    class UpdateError extends ServiceHolder {

        public UpdateError(ErrorKind kind) {
            super(kind);
        }

    }

    class ErrorMessage {

        public String message;

        public ErrorMessage(String message) {
            this.message = message;
        }
    }


}
