/*
 * Logs a user in on a single background worker, then reads the user's permission and posts the
 * outcome as a sticky event. With the permission, it posts LoginResult carrying the login's
 * boolean. Without it, it clears the stored user and posts LoginFailure with PermissionDenied.
 * HTTP errors become a LoginFailure carrying the server's code when that code can be read, and any
 * other exception goes to Crashlytics as an Unknown LoginError.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.download.ErrorParser;
import jp.prideno.android.util.StreamUtils;
import jp.prideno.android.domain.entity.es.user.UserPermission;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.userpermission.data.UserPermissionRepository;

public class UserPermissionChecker implements LoginService {

    // repository
    private AuthStore userRepository;
    private UserPermissionRepository userPermissionRepository;
    // event
    private de.greenrobot.event.EventBus eventBus;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public UserPermissionChecker(AuthStore userRepository,
                                 UserPermissionRepository userPermissionRepository,
                                 de.greenrobot.event.EventBus eventBus) {
        this.userRepository = userRepository;
        this.userPermissionRepository = userPermissionRepository;
        this.eventBus = eventBus;
    }

    private void submitAnswerSync(String userId, String password) {
        try {
            // The boolean is passed on unchanged, and the permission check below runs even when it
            // is false.
            boolean result = userRepository.login(userId, password);

            // blockingGet holds this worker thread until the permission arrives, so this method
            // must not run on the main thread.
            final UserPermission userPermission = (UserPermission) userPermissionRepository.observeUserPermission().blockingGet();
            final boolean hasEgsPermission = userPermission.getHasEgsPermission();
            if (hasEgsPermission) {
                eventBus.postSticky(new LoginResult(result));
            }
            else {
                userRepository.clear();
                eventBus.postSticky(new LoginFailure(LoginErrorCode.PermissionDenied));
            }
        } catch (retrofit2.HttpException networkException) {
            // When response() is non-null, its errorBody() content is read as a string and parsed for an error
            // code. A failure there, or a null response(), reports ErrorKind.Network.
            if (networkException.response() != null) {
                try {
                    String json = StreamUtils.readString(networkException.response().errorBody().byteStream());
                    int errorCode = ErrorParser.parseCode(json);
                    LoginErrorCode code = LoginErrorCode.fromCode(errorCode);
                    eventBus.postSticky(new LoginFailure(code));
                } catch (Exception e) {
                    eventBus.postSticky(new LoginError(ErrorKind.Network));
                }
            } else {
                eventBus.postSticky(new LoginError(ErrorKind.Network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            eventBus.postSticky(new LoginError(ErrorKind.Unknown));
        }
    }

    @Override
    public Future<?> login(final String email, final String password) {
        // The Future lets callers wait for or cancel the task; the login outcome itself arrives
        // only as an event.
        return executor.submit(() -> {
            submitAnswerSync(email, password);
        });
    }
}
