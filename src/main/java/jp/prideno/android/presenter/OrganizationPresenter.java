/*
 * Handles sign-in for the organization web screen. It loads a JWT to open the page, and takes
 * three credentials from a deep link to save through StudyNoteSaver. onConnectivityChecked
 * registers on the shared EventBus, then either requests a JWT when online or loads the page
 * without one. The JWT and save outcomes arrive as events that load the page with authorization,
 * close the screen, or show dialogs, and each handled event is removed from the sticky store.
 * handleDeepLink keeps the credentials so login can save them again.
 */
package jp.prideno.android.presenter;

import android.net.Uri;
import android.view.MenuItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.usecase.JwtLoader;
import jp.prideno.android.usecase.StudyNoteSaver;
import jp.prideno.android.presentation.fragment.OrganizationFragment;

public class OrganizationPresenter {
  private OrganizationFragment fragment;
  private JwtLoader tokenRepository;
  private StudyNoteSaver authRepository;
  /**
   * These three fields are filled only by handleDeepLink, and all three must be non-null for login
   * to save.
   */
  private String userTokenId;
  private String refreshToken;
  private String authorization;

  public OrganizationPresenter(StudyNoteSaver authRepository, JwtLoader tokenRepository) {
    this.authRepository = authRepository;
    this.tokenRepository = tokenRepository;
  }

  public void login() {
    if (userTokenId == null || refreshToken == null || authorization == null) {
      // Missing credentials are recorded to Crashlytics as a non-fatal exception and shown as a
      // network error dialog.
      FirebaseCrashlytics.getInstance().recordException(new Exception("userTokenId, refreshToken, authorization must be not null"));
      fragment.showNetworkErrorDialog();
    } else {
      authRepository.save(userTokenId, refreshToken, authorization);
    }
  }

  public void handleDeepLink(Uri uri) {
    // All three query names must be present. For example, a URI carrying only userTokenId and
    // refreshToken closes the screen without saving.
    List<String> keys = Arrays.asList(new String[]{"userTokenId", "refreshToken", "authorization"});
    Set<String> queries = uri.getQueryParameterNames();
    if (queries.containsAll(keys)) {
      userTokenId = uri.getQueryParameter("userTokenId");
      refreshToken = uri.getQueryParameter("refreshToken");
      authorization = uri.getQueryParameter("authorization");
      // The values are checked again before saving; a null one shows the network error dialog
      // instead.
      if (userTokenId == null || refreshToken == null || authorization == null) {
        fragment.showNetworkErrorDialog();
      } else {
        authRepository.save(userTokenId, refreshToken, authorization);
      }
    } else {
      fragment.closeScreen();
    }
  }

  public void onConnectivityChecked(boolean isConnected) {
    // Registering here as well lets the result of loadJwt reach this presenter even when register
    // was not called first.
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }

    if (isConnected) {
      tokenRepository.loadJwt();
    } else {
      fragment.loadPage();
    }
  }


  public void hideUpButton() {
    fragment.setHomeButtonEnabled(false);
  }

  public void showUpButton() {
    fragment.setHomeButtonEnabled(true);
  }

  public void register() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  public void unregister() {
    // The check lets unregister be called safely when this presenter is not registered.
    if (SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().unregister(this);
    }
  }

  public void onStop() {
    // do nothing
  }

  public boolean onHomeSelected(MenuItem item) {
    // Returns true only for android.R.id.home, after going back. Other items return false, so they
    // are not consumed here.
    if (item.getItemId() == android.R.id.home) {
      fragment.goBack();
      return true;
    } else {
      return false;
    }
  }

  public void setFragment(OrganizationFragment fragment) {
    this.fragment = fragment;
  }

  public void onEventMainThread(JwtLoader.Success result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.loadPageWithAuthorization(result.jwt);
  }

  public void onEventMainThread(JwtLoader.Failure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    // A network failure shows the discard dialog; any other kind shows the network error dialog.
    if (result.errorKind == ErrorKind.Network) {
      fragment.showDiscardDialog();
    } else {
      fragment.showNetworkErrorDialog();
    }
  }

  public void onEventMainThread(StudyNoteSaver.SaveSuccess result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.closeScreen();
  }

  public void onEventMainThread(StudyNoteSaver.SaveFailure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    // A network failure shows the leave dialog; any other kind shows the network error dialog.
    if (result.errorKind == ErrorKind.Network) {
      fragment.showLeaveDialog();
    } else {
      fragment.showNetworkErrorDialog();
    }
  }
}
