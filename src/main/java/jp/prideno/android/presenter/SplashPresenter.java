/*
 * Runs the startup sequence. It checks whether a privacy-policy agreement is needed and records
 * the agreement, then clears local data for logged-out users and asks for the user's status,
 * routing the fragment by the result. The version and deep-link steps are started from outside and
 * report back through bus events: a version without a required update leads back into the
 * agreement check, and saved deep-link tokens lead to a version check. RxJava results are observed
 * on the injected scheduler and kept in one CompositeDisposable. Bus events arrive after the
 * sticky registration in attachView.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.Cleanable;
import jp.prideno.android.usecase.LoginCheck;
import jp.prideno.android.usecase.PrivacyPolicyChecker;
import jp.prideno.android.usecase.PrivacyPolicyUseCase;
import jp.prideno.android.usecase.StudyNoteSaver;
import jp.prideno.android.usecase.UpdateChecker;
import jp.prideno.android.usecase.UserStatusChecker;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.domain.valueobject.AgreementRequiredPrivacyPolicy;
import jp.prideno.android.presentation.fragment.SplashFragment;

public class SplashPresenter {

  private StudyNoteSaver deepLinkLauncher;
  private UpdateChecker versionChecker;
  private PrivacyPolicyChecker agreementChecker;
  private PrivacyPolicyUseCase privacyPolicyUseCase;
  private UserStatusChecker userStatusChecker;
  private LoginCheck loginCheck;
  private Cleanable cacheCleaner;
  private Tracker tracker;
  private io.reactivex.Scheduler scheduler;
  private SplashFragment view;
  /**
   * clear disposes the held subscriptions but keeps the container usable, so later agreement
   * checks can still add new ones.
   */
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public SplashPresenter(
      StudyNoteSaver deepLinkLauncher,
      UpdateChecker versionChecker,
      PrivacyPolicyChecker agreementChecker,
      PrivacyPolicyUseCase privacyPolicyUseCase,
      UserStatusChecker userStatusChecker,
      LoginCheck loginCheck,
      Cleanable cacheCleaner,
      Tracker tracker,
      io.reactivex.Scheduler scheduler
  ) {
    this.deepLinkLauncher = deepLinkLauncher;
    this.versionChecker = versionChecker;
    this.agreementChecker = agreementChecker;
    this.privacyPolicyUseCase = privacyPolicyUseCase;
    this.userStatusChecker = userStatusChecker;
    this.loginCheck = loginCheck;
    this.cacheCleaner = cacheCleaner;
    this.tracker = tracker;
    this.scheduler = scheduler;
  }

  /**
   * Only logged-out users have their cache cleaned. Logged-in users keep their data through
   * startup.
   */
  private void cleanUpIfNeeded() {
    if (!this.loginCheck.isLoggedIn()) {
      this.cacheCleaner.cleanUp();
    }
  }

  /**
   * Only delegates to proceed. Every agreement outcome that continues calls it.
   */
  private void navigateNext() {
    proceed();
  }

  private void checkAgreement() {
    // A true hint shows the policy dialog and stops, and agreePrivacyPolicy resumes the flow from
    // there. A false hint, an error or completion each call navigateNext.
    io.reactivex.disposables.Disposable disposable = agreementChecker.checkAgreementRequired()
        .observeOn(scheduler)
        .subscribe(new io.reactivex.functions.Consumer<AgreementRequiredPrivacyPolicy>() {
          @Override
          public void accept(AgreementRequiredPrivacyPolicy hint) throws Exception {
            if (hint.getShouldShow()) {
              view.showPrivacyPolicyDialog();
            } else {
              navigateNext();
            }
          }
        }, new io.reactivex.functions.Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // A failed agreement check does not block startup. The failure is logged and the
            // flow continues.
            tracker.logAgreementPolicyError();
            navigateNext();
          }
        }, new io.reactivex.functions.Action() {
          @Override
          public void run() throws Exception {
            navigateNext();
          }
        });
    // Stored so that disposeAll can end the check if the screen goes away first.
    disposables.add(disposable);
  }

  private void proceed() {
    // Cleanup runs before the status request is made.
    cleanUpIfNeeded();
    userStatusChecker.check();
  }

  public void start() {
    // Starts with the agreement check. The version check happens only through checkVersion or
    // handleDeepLink.
    checkAgreement();
  }

  /**
   * On success, continues as if no dialog had been needed. On failure, it shows the maintenance
   * dialog and does not continue.
   */
  public void agreePrivacyPolicy() {
    io.reactivex.disposables.Disposable disposable =
        this.privacyPolicyUseCase.agreePrivacyPolicy()
            .observeOn(scheduler)
            .subscribe(new io.reactivex.functions.Action() {
              @Override
              public void run() throws Exception {
                navigateNext();
              }
            }, new io.reactivex.functions.Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                view.showMaintenanceDialog();
              }
            });
    this.disposables.add(disposable);
  }

  public void checkUserStatus() {
    // Repeats only the status request, skipping cleanup and the agreement check.
    this.userStatusChecker.check();
  }

  public void checkVersion() {
    this.versionChecker.checkForUpdate();
  }

  public void launchDeepLink(String refreshToken, String emailToken, String
      authenticationToken) {
    // Saves the tokens with no check, unlike handleDeepLink, which skips saving when there is no
    // authentication token.
    this.deepLinkLauncher.save(refreshToken, emailToken, authenticationToken);
  }

  public void handleDeepLink(String refreshToken, String emailToken, String
      authenticationToken) {
    // Registers before the request, so that SaveSuccess or an update result reaches this
    // presenter.
    if (!SharedInstanceHolder.getInstance().isRegistered(SplashPresenter.this)) {
      SharedInstanceHolder.getInstance().register(SplashPresenter.this);
    }
    // A null or empty authentication token skips saving and goes straight to the version check.
    // Otherwise the tokens are saved, and SaveSuccess then starts the version check, so both paths
    // reach checkForUpdate.
    if (authenticationToken == null || authenticationToken.isEmpty()) {
      this.versionChecker.checkForUpdate();
    } else {
      this.deepLinkLauncher.save(refreshToken, emailToken, authenticationToken);
    }
  }

  public void disposeAll() {
    // Disposes the pending agreement subscriptions, so their callbacks no longer reach the view.
    this.disposables.clear();
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void register() {
    if (!SharedInstanceHolder.getInstance().isRegistered(SplashPresenter.this)) {
      SharedInstanceHolder.getInstance().register(SplashPresenter.this);
    }
  }

  public void attachView(SplashFragment view) {
    this.view = view;
    // This registration is sticky and unguarded. Events posted earlier are replayed to the new
    // view, and the presenter must not already be registered, or the bus throws.
    SharedInstanceHolder.getInstance().registerSticky(this);
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(StudyNoteSaver.SaveSuccess ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    this.versionChecker.checkForUpdate();
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(StudyNoteSaver.SaveFailure ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    // Only a network error offers a retry with the token. Any other kind shows the generic error.
    if (ignored.errorKind == ErrorKind.Network) {
      this.view.showRetryWithTokenDialog();
    } else {
      this.view.showErrorDialog();
    }
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(UpdateChecker.UpdateStatusResult ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    // Both update statuses stop at a dialog. Any other status continues into the agreement check,
    // which leads on to the user-status request.
    switch (ignored.status) {
      case MustUpdate:
        this.view.showMustUpdateDialog();
        break;
      case ShouldUpdate:
        this.view.showShouldUpdateDialog();
        break;
      default:
        checkAgreement();
    }
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(UpdateChecker.UpdateError ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

    // Only ServerError shows the generic error. Any other kind offers a login retry.
    if (ignored.errorKind == ErrorKind.ServerError) {
      this.view.showErrorDialog();
    } else {
      this.view.showRetryLoginDialog();
    }
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(UpdateChecker.ErrorMessage ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

    this.view.showMaintenanceError(ignored.message);
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(UserStatusChecker.UserStatusResult ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    // Each status maps to one view callback. Any status not listed, including Locked, falls to
    // onReadyForHome.
    switch (ignored.status) {
      case NotHaveJwt:
        this.view.onNotSignedIn();
        break;
      case NotHaveUserName:
        // The first argument is always true here. The member and premium flags pass through from
        // the event.
        this.view.onUserNameRequired(true, ignored.isMember, ignored.isPremium);
        break;
      case HasNotCheckMailMagazine:
        this.view.onProfileCheckRequired();
        break;
      case NotSelectDoLevelCheck:
        this.view.onLevelCheckRequired();
        break;
      case NotSelectCourse:
        this.view.onCourseSelectionRequired();
        break;
      default:
        this.view.onReadyForHome();
    }
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(UserStatusChecker.Unauthorized ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    // Clears the cache unconditionally, unlike cleanUpIfNeeded, before routing to onNotSignedIn.
    cacheCleaner.cleanUp();
    this.view.onNotSignedIn();
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(UserStatusChecker.CheckFailure ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    // Shows the retry dialog only; no progress state is touched here.
    this.view.showRetryDialog();
  }
}
