/*
 * Drives the organization login screen. It starts a login through LoginService, shows progress,
 * and maps the service's result events from the shared EventBus to screens and messages. A
 * LoginFailure is switched on its error code, and a LoginError separates network errors from the
 * rest. The locked-account and expired-temporary-password dialogs both lead to password reset from
 * their info action and do nothing on dismiss. Results reach this presenter only while it is
 * registered on the bus.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.usecase.LoginService;
import jp.prideno.android.presentation.dialog.AboutLockedAccountDialog;
import jp.prideno.android.presentation.dialog.AboutTemporaryPasswordExpiredDialog;
import jp.prideno.android.presentation.fragment.OrganizationLoginFragment;

public class OrganizationLoginPresenter {
  private LoginService loginRepository;
  private OrganizationLoginFragment fragment;

  public OrganizationLoginPresenter(LoginService loginRepository) {
    this.loginRepository = loginRepository;
  }

  public void login(String username, String password) {
    loginRepository.login(username, password);
    fragment.showProgress();
  }

  public void showSignUp() {
    fragment.openSignUpScreen();
  }

  public void showForgotPassword() {
    fragment.openForgotPasswordScreen();
  }

  public void register() {
    // The check avoids the exception EventBus throws when a subscriber is registered twice.
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  public void unregister() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  /**
   * The dialog argument is not used; this handler and onLockedAccountInfo both open the same
   * password reset screen.
   */
  public void onPasswordExpiredInfo(AboutTemporaryPasswordExpiredDialog dialog) {
    fragment.openPasswordResetScreen();
  }

  public void onLockedAccountInfo(AboutLockedAccountDialog dialog) {
    fragment.openPasswordResetScreen();
  }

  public void onPasswordExpiredDismissed(AboutTemporaryPasswordExpiredDialog dialog) {
    // do nothing
  }

  public void onLockedAccountDismissed(AboutLockedAccountDialog dialog) {
    // do nothing
  }

  public void onCloseClick() {
    fragment.closeLoginScreen();
  }

  public void setFragment(OrganizationLoginFragment fragment) {
    this.fragment = fragment;
  }

  public void onEventMainThread(LoginService.LoginResult result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgress();
    // A LoginResult with success false is not treated as an error: it opens the user-status screen
    // instead of the set-password screen.
    if (result.success) {
      fragment.openSetPasswordScreen();
    } else {
      fragment.openUserStatusScreen();
    }
  }

  public void onEventMainThread(LoginService.LoginFailure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgress();
    // Each listed code gets its own message or dialog, and any other code falls through to the
    // retry dialog. AccountLocked and TemporaryPasswordExpired open the dialogs whose info actions
    // lead to password reset.
    switch (result.errorCode) {
      case WrongIdOrPassword:
        fragment.showErrorMessage(R.string.organization_login__error_wrong_id_or_password);
        break;
      case ENumberExpired:
        fragment.showErrorMessage(R.string.organization_login__error_e_number_expired);
        break;
      case AccountLocked:
        fragment.showLockedAccountDialog();
        break;
      case TemporaryPasswordExpired:
        fragment.showTemporaryPasswordDialog();
        break;
      case PermissionDenied:
        fragment.showErrorMessage(R.string.organization_login__error_permission_denied);
        break;
      case InternalServerError:
        fragment.showErrorMessage(R.string.organization_login__error_internal_server_error);
        break;
      default:
        fragment.showRetryDialog();
        break;
    }
  }

  public void onEventMainThread(LoginService.LoginError result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgress();
    // Network errors show the network message; every other kind offers a retry.
    if (result.errorKind == ErrorKind.Network) {
      fragment.showNetworkError();
    } else {
      fragment.showRetryDialog();
    }
  }
}
