/*
 * Decides the user's status from the stored token, the user record and onboarding flags. The
 * checks form an ordered chain: the first matching condition decides the status and later ones are
 * not consulted. Organization users stop at the lock, expired temporary password or Ready checks.
 * They never reach the nickname, mail magazine, level-check or course-selection steps.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.UserStatus;
import jp.prideno.android.download.ErrorKind;

/**
 * Works out the user's access or onboarding state on one background thread. Each check() passes
 * exactly one event to eventBus.postSticky.
 */
public class UserStatusCheckUseCase implements UserStatusChecker {
    private ExecutorService executor;
    private AuthStore jwtStore;
    private ListeningPlayer onboardingStore;
    private UserStore userRepository;
    private de.greenrobot.event.EventBus eventBus;


    public UserStatusCheckUseCase(AuthStore jwtStore, ListeningPlayer onboardingStore, UserStore userRepository, de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.jwtStore = jwtStore;
        this.onboardingStore = onboardingStore;
        this.userRepository = userRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void check() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing token ends the check at NotHaveJwt without calling userRepository.
                    if (jwtStore.getToken() == null) {
                        eventBus.postSticky(new UserStatusResult(UserStatus.NotHaveJwt, false, false));
                    } else {
                        // getUser(false) differs from the true used by the other use cases; a null
                        // user is treated the same as a missing token.
                        User user = userRepository.getUser(false);
                        if (user == null) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.NotHaveJwt, false, false));
                        } else if (user.isOrganization() && user.isLocked()) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.Locked, user.isMember(), user.isPremium()));
                        } else if (user.isOrganization() && user.isTemporaryPasswordExpired()) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.TemporaryPasswordExpired, user.isMember(), user.isPremium()));
                        } else if (user.isOrganization()) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.Ready, user.isMember(), user.isPremium()));
                        } else if (user.getNickname() == null || user.getNickname().isEmpty()) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.NotHaveUserName, user.isMember(), user.isPremium()));
                        } else if (user.isMember() && !user.isUseEmailMagazine() && !onboardingStore.isCheckMailMagazineDone()) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.HasNotCheckMailMagazine, user.isMember(), user.isPremium()));
                        } else if (!user.isHasTargetCourse() && !onboardingStore.isLevelCheckDone()) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.NotSelectDoLevelCheck, user.isMember(), user.isPremium()));
                        } else if (!user.isHasTargetCourse() && !onboardingStore.isCourseSelected()) {
                            eventBus.postSticky(new UserStatusResult(UserStatus.NotSelectCourse, user.isMember(), user.isPremium()));
                        } else {
                            eventBus.postSticky(new UserStatusResult(UserStatus.Ready, user.isMember(), user.isPremium()));
                        }
                    }

                } catch (retrofit2.HttpException ne) {
                    // ne.response() is null-checked. Only 401 gives Unauthorized; null or any other value
                    // gives CheckFailure(Network).
                    if (ne.response() != null && ne.response().code() == 401) {
                        eventBus.postSticky(new Unauthorized());
                    } else {
                        eventBus.postSticky(new CheckFailure(ErrorKind.Network));
                    }
                } catch (Exception e) {
                    // Any other exception, including a runtime failure from the stores, is
                    // recorded before being mapped to Unknown.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new CheckFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
