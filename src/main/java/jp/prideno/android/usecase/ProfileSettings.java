/*
 * Loads and saves the user's profile on one background thread, reporting each outcome as a sticky
 * EventBus event. dismiss fetches the user and posts a Display with the nickname, male flag,
 * mail-magazine flag and membership. show fetches the user, marks the mail-magazine check done for
 * members, then calls login with the new values and posts Shown. Both map HttpException to a
 * network error and other exceptions to a Crashlytics record plus an Unknown error. Because both
 * share the single-thread executor, a call queued earlier always finishes before a later one
 * starts.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.download.ErrorParser;
import jp.prideno.android.util.StreamUtils;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.UserStore;

import org.json.JSONException;

public class ProfileSettings implements SpeakingResultView {

    private ExecutorService executor;
    private UserStore userRepository;
    private ListeningPlayer settingRepository;
    private de.greenrobot.event.EventBus callback;

    public ProfileSettings(UserStore userRepository, ListeningPlayer settingRepository, de.greenrobot.event.EventBus callback) {
        this.executor = Executors.newSingleThreadExecutor();
        this.userRepository = userRepository;
        this.settingRepository = settingRepository;
        this.callback = callback;
    }

    // user actions

    @Override
    public void dismiss() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the fetch or from reading the user's fields lands in the
                    // generic catch and becomes DismissError(Unknown).
                    User user = userRepository.getUser(true);
                    callback.postSticky(new Display(user.getNickname(), user.isMale(), user.isUseEmailMagazine(), user.isMember()));
                } catch (retrofit2.HttpException e) {
                    callback.postSticky(new DismissError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new DismissError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void show(String email, boolean male, boolean useEmailMagazine) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    User user = userRepository.getUser(true);
                    // A member's mail-magazine check is marked done before the save (UserStatusCheckUseCase
                    // reads it), so it stays done even if the save then fails.
                    if (user.isMember()) {
                        settingRepository.setCheckMailMagazineDone();
                    }

                    // Shown is posted only if login returns normally; the values passed are the
                    // email argument and the two flags.
                    userRepository.login(email, male, useEmailMagazine);
                    callback.postSticky(new Shown());
                } catch (retrofit2.HttpException e) {
                    // a 400 response carrying error code 400103 is reported as its own event
                    try {
                        // All three parts must hold: a non-null response, status 400, and a parsed
                        // error-body code of 400103. For example, a 400 with another code, or a
                        // 500, falls through to ShowError(Network).
                        if (e.response() != null && e.response().code() == 400 && ErrorParser.parseCode(StreamUtils.readString(e.response().errorBody().byteStream())) == 400103) {
                            callback.postSticky(new Dismissed());
                            // Returning here skips the generic network error below, so only
                            // Dismissed is posted for this case.
                            return;
                        }
                    } catch (JSONException e2) {
                    } catch (IOException e2) {
                    }

                    callback.postSticky(new ShowError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new ShowError(ErrorKind.Unknown));
                }
            }
        });
    }
}
