/*
 * Declares token fetch and ticket activation, both returning a Future, and the events their
 * implementations post: JwtLoaded with the token, TicketChecked, and JwtError and TicketError,
 * each carrying an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface SessionLoader {

    Future<?> fetchJwt();

    Future<?> activateTicket(String name, String eNumber, String password);

    class JwtLoaded {
        public final String token;
        public JwtLoaded(String token) {
            this.token = token;
        }
    }

    class JwtError extends ServiceHolder {

        public JwtError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class TicketChecked {
        public TicketChecked(boolean active) {
        }
    }

    class TicketError extends ServiceHolder {

        public TicketError(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
