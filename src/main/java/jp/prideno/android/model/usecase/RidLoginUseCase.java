package jp.prideno.android.model.usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.AuthStore;

/**
 * The web login's use case: hands the stored JWT to the takeover page, and stores the tokens that
 * the login page returns on its callback URL. Results are posted (sticky) to the event bus.
 */
public class RidLoginUseCase {

    private final AuthStore authStore;
    private final de.greenrobot.event.EventBus eventBus;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RidLoginUseCase(AuthStore authStore, de.greenrobot.event.EventBus eventBus) {
        this.authStore = authStore;
        this.eventBus = eventBus;
    }

    /** LoginSuccessEvent with the stored JWT, or LoginFailedEvent when there is none. */
    public Future<?> fetchJwt() {
        return executor.submit(() -> {
            String jwt = authStore.getToken();
            if (jwt != null && !jwt.isEmpty()) {
                eventBus.postSticky(new LoginSuccessEvent(jwt));
            } else {
                eventBus.postSticky(new LoginFailedEvent());
            }
        });
    }

    /** Stores the three tokens: LoginContextEvent once stored, LoginCancelEvent if storing fails. */
    public Future<?> activateTicket(String userTokenId, String refreshToken, String authorization) {
        return executor.submit(() -> {
            try {
                authStore.register(userTokenId, refreshToken, authorization);
                eventBus.postSticky(new LoginContextEvent());
            } catch (Exception e) {
                eventBus.postSticky(new LoginCancelEvent());
            }
        });
    }

    public static class LoginSuccessEvent {
        public final String token;

        public LoginSuccessEvent(String token) {
            this.token = token;
        }
    }

    public static class LoginFailedEvent {
    }

    public static class LoginContextEvent {
    }

    public static class LoginCancelEvent {
    }
}
