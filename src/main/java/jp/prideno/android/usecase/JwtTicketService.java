/*
 * Runs session work on one background thread and reports each outcome as a sticky event on the
 * shared bus, not through return values. fetchJwt reads the stored token, tries a refresh if that
 * read gives null, and posts JwtLoaded or JwtError. activateTicket registers the credentials,
 * reads the user again and posts TicketChecked or TicketError. The executor has a single thread,
 * so an activateTicket submitted after fetchJwt starts only once the token task has finished.
 * retrofit2.HttpException maps to ErrorKind.Network; any other exception is recorded to
 * Crashlytics and maps to Unknown.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.download.ErrorKind;

public class JwtTicketService implements SessionLoader {

    /**
     * One worker thread per instance, which runs both kinds of task one at a time in submission
     * order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private AuthStore jwtRepository;
    private UserStore userRepository;
    private de.greenrobot.event.EventBus eventBus;

    public JwtTicketService(AuthStore jwtRepository, UserStore userRepository, de.greenrobot.event.EventBus eventBus) {
        this.jwtRepository = jwtRepository;
        this.userRepository = userRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> fetchJwt() {
        // Exceptions are caught inside the task, so the Future completes normally. The outcome is
        // seen only through the object passed to eventBus.postSticky.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String jwt = jwtRepository.getToken();
                    // A refresh is tried only when getToken gives null; if the refresh also gives
                    // null, control reaches the Unknown branch below.
                    if(jwt == null) {
                        jwt = jwtRepository.refreshToken();
                    }
                    if(jwt != null) {
                        eventBus.postSticky(new JwtLoaded(jwt));
                    } else {
                        // A missing token is recorded as a created exception, so it shows in crash
                        // reports even though nothing was thrown.
                        FirebaseCrashlytics.getInstance().recordException(new Exception("jwt is null"));
                        eventBus.postSticky(new JwtError(ErrorKind.Unknown));
                    }
                } catch(retrofit2.HttpException e) {
                    eventBus.postSticky(new JwtError(ErrorKind.Network));
                } catch(Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new JwtError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public Future<?> activateTicket(final String name, final String eNumber, final String password) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    jwtRepository.register(name, eNumber, password);
                    // Read after register, so the purchase check below sees the user as it is
                    // after registration.
                    User user = userRepository.getUser(true);
                    // This is true only for a non-null user who is past the ticket deadline and
                    // not premium. For example, such a member without premium gives true, while a
                    // null user gives false.
                    boolean shouldPurchase = user != null
                            && user.isMemberAfterTicketDeadline() && !user.isPremium();
                    eventBus.postSticky(new TicketChecked(shouldPurchase));
                } catch(retrofit2.HttpException e) {
                    eventBus.postSticky(new TicketError(ErrorKind.Network));
                } catch(Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new TicketError(ErrorKind.Unknown));
                }
            }
        });
    }
}
