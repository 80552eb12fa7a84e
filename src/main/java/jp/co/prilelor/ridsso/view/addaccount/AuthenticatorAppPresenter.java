/*
 * Runs an OpenID Connect login inside a WebView for an Android account authenticator, and adds a
 * device account when the login succeeds. attachView checks a one-time token and the Intent
 * extras, then startSsoLogin prepares a key pair and requestAuthZ loads the authorization request.
 * shouldOverrideUrlLoading then routes each intercepted URL: it restarts login, answers the
 * request with a self-issued signed ID Token, or exchanges the returned code for tokens. After the
 * code exchange, requestCertKeys fetches signing keys and verifyIdToken and addAccountExplicitly
 * finish the account. Every path ends in finishSuccess or a finishError variant, which records a
 * result and closes the view, and sendResult later delivers that result once to the
 * AccountAuthenticatorResponse.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.co.prilelor.ridsso.account.AccountHelper;
import jp.co.prilelor.ridsso.account.AccountResult;
import jp.co.prilelor.ridsso.account.AuthenticatorResult;

import sso.Permissions;
import sso.RedirectInfo;
import sso.SsoConfigHolder;
import sso.support.Logger;
import k.a.a.a.l.http.HttpResponse;
import app.jwt.IdToken;
import app.jwt.IdTokenParser;
import app.jwt.IdTokenValidator;
import app.jwt.JsonWebKey;
import app.jwt.JsonWebKeyCodec;
import app.keystore.KeyPairHolder;
import app.keystore.KeyPairTask;
import auth.oidc.AuthCodeParams;
import auth.oidc.AuthParams;
import auth.oidc.BaseRequest;
import auth.oidc.CertsRequest;
import auth.oidc.IdpAuthParams;
import auth.oidc.KeysResult;
import auth.oidc.OidcUriFactory;
import auth.oidc.PkceUtils;
import auth.oidc.RedirectResult;
import auth.oidc.RequestTask;
import auth.oidc.ResponseParams;
import auth.oidc.Result;
import auth.oidc.TokenErrorResult;
import auth.oidc.TokenParams;
import auth.oidc.TokenRequest;
import auth.oidc.TokenResponse;
import auth.oidc.TokenTask;
import auth.session.SsoPreferences;
import sso.client.lib.core.util.NetworkUtils;
import app.util.UriUtils;

import org.json.JSONException;

/**
 * 認証アプリとして WebView 上で OIDC のログインフローを処理し、Account を追加する presentation logic.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressWarnings("deprecation")
class AuthenticatorAppPresenter {

  private static final String TAG = "a";

  /**
   * Collaborators are fixed at construction; the mutable fields below carry per-login state
   * between the asynchronous steps.
   */
  private final AccountHelper accountHelper;
  private final SsoPreferences clientSettings;
  private final OidcUriFactory uriBuilder;
  private final PkceUtils authZParameters;
  private final JsonWebKeyCodec encoder;
  private final IdTokenParser idTokenFactory;
  private final IdTokenValidator idTokenVerifier;

  /**
   * Per-login state, replaced by every startSsoLogin call: the authorization URI, redirect info,
   * code verifier, state and nonce. The code exchange and ID Token checks read back values that
   * requestAuthZ stored here.
   */
  private AddAccountParam loginRequest;
  private AccountAuthenticatorResponse authenticatorResponse;
  /**
   * Starts as a cancel result, so sendResult reports a cancellation if the view closes before any
   * finish method records a result.
   */
  private AuthenticatorResult errorResult =
      new AuthenticatorResult(AccountManager.ERROR_CODE_CANCELED, "[AuthenticatorApp] canceled");
  /**
   * Non-null only after finishSuccess, and sendResult delivers it in preference to errorResult.
   */
  private AccountResult accountResult;
  // Callback フローを制御するための session
  private KeyPairHolder recoveredKey;

  private AddAccountView view;

  // one time token の session の保持値
  private boolean oneTimeTokenValidated;

  /**
   * Builds each collaborator from the application context and passes them to the constructor that
   * takes every dependency.
   */
  AuthenticatorAppPresenter(Context context) {
    this(new AccountHelper(context.getApplicationContext()),
        new SsoPreferences(context.getApplicationContext()),
        new OidcUriFactory(), new PkceUtils(),
        new JsonWebKeyCodec(), new IdTokenParser(), new IdTokenValidator()
    );
  }

  /**
   * Takes every collaborator directly; no state beyond the default error result is set until
   * attachView runs.
   */
  AuthenticatorAppPresenter(AccountHelper accountHelper, SsoPreferences clientSettings,
      OidcUriFactory uriBuilder, PkceUtils authZParameters,
      JsonWebKeyCodec encoder, IdTokenParser idTokenFactory, IdTokenValidator idTokenVerifier) {
    this.accountHelper = accountHelper;
    this.clientSettings = clientSettings;
    this.encoder = encoder;
    this.idTokenFactory = idTokenFactory;
    this.idTokenVerifier = idTokenVerifier;
    this.uriBuilder = uriBuilder;
    this.authZParameters = authZParameters;
  }

  /**
   * Records a cancel result the same way as the home button in onOptionsItemSelected.
   */
  void onCancel() {
    finishError(AccountManager.ERROR_CODE_CANCELED, "[AuthenticatorApp] canceled");
  }

  /**
   * Intent extras are checked in this order: one-time token, login parameter, URIs, then
   * authenticator response. authenticatorResponse is set once the one-time token matches, so a
   * later failure closes the view and sendResult reports it.
   */
  void attachView(AddAccountView v, Bundle savedInstanceState) {
    view = v;
    // The permission check runs before the Intent is read; if it fails, finishError has already
    // closed the view.
    if (isPermissionMissing()) return;

    Intent intent = view.getActivity().getIntent();
    RedirectInfo param = intent.getParcelableExtra("ssoClientParam");
    String token = intent.getStringExtra("oneTimeToken");
    AccountAuthenticatorResponse response = intent.getParcelableExtra("authenticatorResponse");
    String baseUri = intent.getStringExtra("baseAuthZRequestUriString");

    // The expected token is cleared at once, so it is single-use: a fresh attach without saved
    // state finds it empty and fails validation.
    String expectedToken = clientSettings.getOneTimeToken();
    clientSettings.clearOneTimeToken();
    // After re-creation the earlier validation result is trusted, because the stored token no
    // longer exists to compare against.
    if (savedInstanceState != null) {
      oneTimeTokenValidated = savedInstanceState.getBoolean("validateOneTimeToken", false);
    } else {
      // Both values must be non-empty and equal. For example, "abc" against "abc" passes, while an
      // empty token or a missing stored value fails even if the other side is also empty.
      oneTimeTokenValidated = !TextUtils.isEmpty(token)
          && !TextUtils.isEmpty(expectedToken) && expectedToken.equals(token);
    }

    Logger.debug(TAG, "[AuthenticatorApp] validateOneTimeToken:" + oneTimeTokenValidated);

    if (!oneTimeTokenValidated) {
      finishError(AccountManager.ERROR_CODE_CANCELED, "WTF.");
      return;
    }

    // Stored before the argument checks so that their failures can still be reported through
    // sendResult. A failed token check leaves this null, and sendResult then reports nothing.
    authenticatorResponse = response;
    if (param == null) {
      finishError(AccountManager.ERROR_CODE_BAD_ARGUMENTS,
          "[AuthenticatorApp] must set login parameter.");
      return;
    }
    if (TextUtils.isEmpty(baseUri) || TextUtils.isEmpty(param.getRedirectUri())) {
      finishError(AccountManager.ERROR_CODE_BAD_ARGUMENTS,
          "[AuthenticatorApp] illegal login parameter.");
      Logger.debug(TAG, "[AuthenticatorApp] illegal sso login parameter."
          + " baseAuthZRequestUriString:" + baseUri + " Self-issued Redirect URI:"
          + param.getRedirectUri());
      return;
    }

    // With a null response there is nothing to notify, and sendResult returns early.
    if (response == null) {
      finishError(AccountManager.ERROR_CODE_BAD_ARGUMENTS,
          "[AuthenticatorApp] authenticatorResponse is null.");
      return;
    }

    // WebViewのロード開始
    authenticatorResponse.onRequestContinued();
    // onRequestContinued tells AccountManager the request is still in progress. The WebView is
    // prepared before the key task whose callback loads the first page.
    view.initWebView();
    startSsoLogin(param, baseUri);
  }

  /**
   * Asynchronous callbacks that arrive after this point see a null view and stop through
   * isViewNull without recording results.
   */
  void detachView() {
    view = null;
  }

  /**
   * Only the home/up item is handled; returning false leaves other items to the caller.
   */
  boolean onOptionsItemSelected(MenuItem item) {
    //キャンセルを押した場合
    if (android.R.id.home == item.getItemId()) {
      finishError(AccountManager.ERROR_CODE_CANCELED, "[AuthenticatorApp] canceled");
      return true;
    }
    return false;
  }

  void onPageStarted(String url) {
    Logger.debug(TAG, "[AuthenticatorApp] onPageStarted. URL:" + url);

    if (isViewNull()) return;

    view.showProgress();
  }

  void onPageFinished(String url) {
    Logger.debug(TAG, "[AuthenticatorApp] onPageFinished. URL:" + url);

    if (isViewNull()) return;

    view.hideProgress();
  }

  /**
   * Any WebView load error ends the whole login as a network error, carrying the code, description
   * and URL in the message.
   */
  void onReceivedError(int errorCode, String description, String failingUrl) {
    String error = "ErrorCode:" + errorCode + " Desc:" + description + " FailingUYL:" + failingUrl;
    Logger.debug(TAG, "[AuthenticatorApp] onReceivedError. " + error);

    if (isViewNull()) return;

    finishError(AccountManager.ERROR_CODE_NETWORK_ERROR,
        "[AuthenticatorApp] From WebView. " + error);
  }

  /**
   * Pairs with the "validateOneTimeToken" read in attachView.
   */
  void saveState(Bundle outState) {
    // Activity の再起動時に復旧させるためのステート
    outState.putBoolean("validateOneTimeToken", oneTimeTokenValidated);
  }

  /**
   * Returns true when the URL was handled here and false to let the WebView load it. The checks
   * run in a fixed order: an SSO URI restarts login, then an authorization request to the verify
   * endpoint is answered locally, and then a redirect-URI response is processed.
   */
  boolean shouldOverrideUrlLoading(String uriString) {
    Logger.debug(TAG, "[AuthenticatorApp] shouldOverrideUrlLoading. URI:" + uriString);

    Uri uri = Uri.parse(uriString);
    // A fresh login with this URL as the new base authorization URI; startSsoLogin replaces
    // loginRequest, so any earlier state and nonce are dropped.
    if (SsoConfigHolder.isSsoUri(Uri.parse(uriString))) {
      // 非同期で OIDC のログイン開始フロー
      Logger.debug(TAG, "[AuthenticatorApp] Hook! OIDCLogin");
      startSsoLogin(loginRequest.getRedirectInfo(), uriString);
      return true;
    }
    if (isAuthZRequest(loginRequest, uri)) {
      // AuthZリクエスト Hook
      Logger.debug(TAG, "[AuthenticatorApp] Hook! AuthZRequest");
      // AuthZ レスポンス の生成
      if (requiresKeyUpdate(uri)) {
        // When the request asks for a key update, a recovery key task runs first and then responds
        // with the new key. Otherwise the key from the last key task signs the response directly.
        recoverKeyAndRespond(uri);
      } else {
        responseAuthZ(uri);
      }
      return true;
    }
    // Matches on scheme and host only. The stricter parameter check below decides whether it is a
    // usable authentication response.
    if (matchesRedirectUri(loginRequest, uri)) {
      // AuthNレスポンスのHook
      Logger.debug(TAG, "[AuthenticatorApp] Hook! AuthNResponse");

      // AuthNレスポンス の parse
      if (!hasAuthNResponseParams(loginRequest, uri)) {
        // A redirect without the required response parameters still ends the login, so it is not
        // passed on to the WebView.
        finishError(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
            "[AuthenticatorApp] not respond \"code\" or \"state\"");
        return true;
      }
      // The returned state is compared with the one that requestAuthZ stored.
      if (isStateMatching(loginRequest, uri)) {
        // AccessToken 取得処理
        requestAccessToken(loginRequest, uri);
      } else {
        Logger.debug(TAG, "[AuthenticatorApp] not same \"state\"");
        finishError(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
            "[AuthenticatorApp] not same \"state\"");
      }
      return true;
    }
    Logger.debug(TAG, "[AuthenticatorApp] Not hook.");
    return false;
  }

  /**
   * Delivers a result at most once, because the response is nulled afterwards. A success result
   * wins over any error recorded earlier.
   */
  void sendResult() {
    if (authenticatorResponse == null) return;
    if (accountResult != null) {
      authenticatorResponse.onResult(accountResult.bundle);
    } else {
      authenticatorResponse.onError(errorResult.code, errorResult.message);
    }
    authenticatorResponse = null;
  }

  /**
   * Remembers the client_id of this login's authorization URI as the last client app before
   * building the result.
   */
  private void finishSuccess(String accountName) {
    Logger.debug(TAG, "finishSuccess.");

    // This uses view directly, so it runs before the isViewNull guard below.
    new SsoPreferences(view.getActivity().getApplicationContext())
        .setLastClientApp(loginRequest.getUri()
            .getQueryParameter(AuthParams.AuthParam.client_id.name()));

    if (isViewNull()) return;

    // The account type must match the one used in addAccountExplicitly, so the returned name and
    // type identify the account just added.
    Bundle result = new Bundle();
    result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
    result.putString(AccountManager.KEY_ACCOUNT_TYPE, "jp.co.recruit");

    accountResult = new AccountResult(result);
    view.close();
  }

  /**
   * Logs a readable name for the code. When the view is gone it records nothing, so errorResult
   * keeps its earlier value.
   */
  private void finishError(int code, String msg) {
    Logger.debug(TAG, "finishError. code:" + AuthenticatorResult.ErrorCode.fromCode(code)
        + " msg:" + msg);

    if (isViewNull()) return;

    // Overwrites any earlier error; the last recorded error before sendResult is the one reported.
    errorResult = new AuthenticatorResult(code, msg);
    view.close();
  }

  /**
   * Same as finishError, but takes a result already built by verifyIdToken or
   * addAccountExplicitly, keeping that result's code.
   */
  private void finishWithError(AuthenticatorResult result) {
    Logger.debug(TAG, "finishError. code:" + AuthenticatorResult.ErrorCode.fromCode(result.code)
        + " msg:" + result.message);

    if (isViewNull()) return;

    errorResult = result;
    view.close();
  }

  /** view が detach されている状態で外部の callback 処理が終わった場合用. */
  private boolean isViewNull() {
    if (view == null) {
      Logger.debug(TAG, "view is null.");
      return true;
    }
    return false;
  }

  /**
   * The isRecovery flag is passed to KeyPairTask unchanged. startSsoLogin passes false, and
   * recoverKeyAndRespond passes true for a key_state update.
   */
  private void prepareKey(final KeyPairTask.Callback callback, boolean isRecovery) {
    Logger.debug(TAG, "[AuthenticatorApp] [PrepareKey] start");

    if (isViewNull()) return;

    view.showProgress();
    // key 初期化処理
    KeyPairTask k = new KeyPairTask(view.getContext(), callback, isRecovery);
    // Runs on the shared thread pool, so several key or network tasks can run at once rather than
    // queueing behind each other.
    k.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * AuthResponse (code) から ID Token と Access Token を取得するフローを開始する.
   */
  private void requestAccessToken(final AddAccountParam params, final Uri authNResponse) {
    // Second leg of the authorization-code flow: it exchanges the code from the redirect for
    // tokens, then passes the parsed ID Token on to requestCertKeys.
    Logger.debug(TAG, "[AuthenticatorApp] [RequestAccessTokenAPI] start");

    if (isViewNull()) return;

    // NetworkState の確認
    if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
      finishError(AccountManager.ERROR_CODE_NETWORK_ERROR,
          "[AuthenticatorApp] [RequestAccessTokenAPI] Not available network.");
      return;
    }

    view.showProgress();

    // Builds an authorization_code grant from the client_id in the original authorization URI, the
    // returned code, the code verifier stored by requestAuthZ, and the same redirect URI. The
    // values must match what the authorization request used.
    final RedirectInfo redirectInfo = params.getRedirectInfo();
    String clientId = params.getUri().getQueryParameter(AuthParams.AuthParam.client_id.name());
    String authCode = authNResponse.getQueryParameter(
        ResponseParams.ResponseParam.code.name());
    String codeVerifier = params.getCodeVerifier();
    String redirectUri = redirectInfo.getRedirectUri();
    // request params
    AuthCodeParams.AuthCodeParamsBuilder builder = AuthCodeParams.newBuilder();
    builder.setClientId(clientId);
    builder.setCode(authCode);
    builder.setCodeVerifier(codeVerifier);
    builder.setRedirectUri(redirectUri);
    builder.setGrantType("authorization_code");
    AuthCodeParams requestParams = builder.build();

    // Access Token 取得リクエストに変換
    String uri = uriBuilder.oidcAccessTokenUri().toString();
    // The token endpoint is called with Basic authentication from the configured API credentials,
    // and timeouts come from the same config.
    BaseRequest.BasicAuthHeaders headers = new BaseRequest.BasicAuthHeaders();
    headers.setCredentials(SsoConfigHolder.getConfig().getApiCredentials());

    TokenRequest request = new TokenRequest(uri);
    request.setRequestConfig(requestParams);
    request.setHeaderSource(headers);
    request.setReadTimeout(SsoConfigHolder.getConfig().getReadTimeout());
    request.setConnectTimeout(SsoConfigHolder.getConfig().getConnectTimeout());

    Logger.debug(TAG, "[AuthenticatorApp] [RequestAccessTokenAPI] URI:" + uri);

    // Access Token 取得リクエストの実行
    new TokenTask(request, new BaseRequest.Callback<TokenResponse, TokenErrorResult>() {

      @Override
      public void onSuccess(TokenResponse result) {
        Logger.debug(TAG, "[AuthenticatorApp] [RequestAccessTokenAPI] success");

        if (isViewNull()) return;

        view.hideProgress();

        // An access token alone is not enough, because the account name and login hint come only
        // from the ID Token.
        if (TextUtils.isEmpty(result.idToken)) {
          // idToken not found
          finishError(AccountManager.ERROR_CODE_INVALID_RESPONSE,
              "[AuthenticatorApp] [RequestAccessTokenAPI] can not found id_token "
                  + "from response by AccessTokenAPI.");
          return;
        }

        // The parser returns null for an unparseable token, and this is reported as an invalid
        // response.
        IdToken idToken = idTokenFactory.parse(result.idToken);
        if (idToken == null) {
          // invalid id token.
          finishError(AccountManager.ERROR_CODE_INVALID_RESPONSE,
              "[AuthenticatorApp] [RequestAccessTokenAPI] invalid IdToken.");
          return;
        }
        // The token is not trusted yet. Signature, header and payload checks happen after the
        // signing keys are fetched.
        requestCertKeys(params, idToken);
      }

      @Override
      public void onFailure(Result.ErrorResult result) {
        Logger.debug(TAG, "[AuthenticatorApp] [RequestAccessTokenAPI] failure.");

        if (isViewNull()) return;

        view.hideProgress();

        // Maps the transport exception to an AccountManager code: IllegalArgumentException becomes
        // BAD_ARGUMENTS, FileNotFoundException becomes NETWORK_ERROR, and anything else stays
        // UNSUPPORTED_OPERATION.
        Throwable cause = ((HttpResponse.HttpFailure) result.response).cause;
        int errorCode = AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION;
        if (cause instanceof IllegalArgumentException) {
          errorCode = AccountManager.ERROR_CODE_BAD_ARGUMENTS;
        } else if (cause instanceof FileNotFoundException) {
          // HTTP 404
          errorCode = AccountManager.ERROR_CODE_NETWORK_ERROR;
        }
        finishError(errorCode,
            "[AuthenticatorApp] [RequestAccessTokenAPI] " + cause.getMessage());
      }

      @Override
      public void onError(TokenErrorResult params) {
        // An error response from the server, with status and description, is always reported as
        // NETWORK_ERROR, whatever the status code.
        final String error = "httpStatusCode:"
            + ((HttpResponse.HttpErrorResponse) params.response).code
            + " error:" + params.description;
        Logger.debug(TAG, "[AuthenticatorApp] [RequestAccessTokenAPI] error " + error);

        if (isViewNull()) return;

        view.hideProgress();

        finishError(AccountManager.ERROR_CODE_NETWORK_ERROR,
            "[AuthenticatorApp] [RequestAccessTokenAPI] " + error);
      }
    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * AuthZ リクエストの URI を生成して WebView に読み込ませる.
   */
  private void requestAuthZ(final AddAccountParam params, KeyPairHolder key) {
    // First leg of the flow: it builds the authorization request from the login's base URI and the
    // fresh key, then stores the values later steps check against.
    Logger.debug(TAG, "[AuthenticatorApp] [RequestAuthZ] " + "start");

    if (isViewNull()) return;

    // NetworkState の確認
    if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
      finishError(AccountManager.ERROR_CODE_NETWORK_ERROR,
          "[AuthenticatorApp] [RequestAuthZ] " + "Not available network.");
      return;
    }

    // AuthZ リクエストのパラメータ生成
    String nonce = authZParameters.generateNonce();
    // Three fresh random values per request. The nonce doubles as the code verifier stored for the
    // token exchange.
    String state = authZParameters.generateId();
    // AuthZ リクエスト時に渡す loginId
    String loginId = authZParameters.generateState();

    Uri baseUri = params.getUri();
    Uri uri = null;
    try {
      // The challenge sent is the SHA-256 of that nonce, and the key's thumbprint is sent as kid.
      // The token endpoint can then tie the later code exchange and the key to this request.
      String challenge = authZParameters.sha256(nonce);
      String method = authZParameters.challengeMethod();
      String kid = encoder.thumbprintOf(key.getPublicKey());
      String redirectUri = params.getRedirectInfo().getRedirectUri();
      String version = SsoConfigHolder.getSdkVersion();
      // The stored values below are read back from the built URI, not taken from the locals. Later
      // checks then compare against exactly what was sent: the state, and
      // the nonce expected in the ID Token.
      uri = uriBuilder.buildValidatedUri(
          baseUri, redirectUri, challenge, method, kid, loginId, state, version,
          AuthParams.authParams);
    } catch (JSONException e) {
      // A JSON failure while building the URI ends the login as BAD_ARGUMENTS, and nothing is
      // stored in params.
      Logger.error(TAG, "[AuthenticatorApp] [RequestAuthZ] " + e.getMessage(), e);
      finishError(AccountManager.ERROR_CODE_BAD_ARGUMENTS,
          "[AuthenticatorApp] [RequestAuthZ] build AuthZ uri failed from baseUri. "
              + e.getMessage());
      return;
    }

    // AccessToken 取得時に必要
    params.setCodeVerifier(nonce);
    // state の検証に使う
    params.setState(uri.getQueryParameter(AuthParams.AuthParam.state.name()));
    // to ID Token
    params.setNonce(uri.getQueryParameter(AuthParams.AuthParam.nonce.name()));

    // AuthZ リクエスト
    view.loadPageUrl(uri.toString());
  }

  /**
   * Fetches the server's public keys, verifies the ID Token against them, and then adds the
   * account. Any failure along the way ends the login through a finish method.
   */
  private void requestCertKeys(final AddAccountParam params, final IdToken idToken) {
    Logger.debug(TAG, "[AuthenticatorApp] [RequestCertKeysApi] " + "start");

    if (isViewNull()) return;

    // NetworkState の確認
    if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
      finishError(AccountManager.ERROR_CODE_NETWORK_ERROR,
          "[AuthenticatorApp] [RequestCertKeysApi] " + "Not available network.");
      return;
    }

    view.showProgress();

    // 公開鍵のリクエスト
    String uri = uriBuilder.certsUri().toString();
    // Unlike the token request, these headers get no credentials set before use.
    BaseRequest.BasicAuthHeaders headers = new BaseRequest.BasicAuthHeaders();
    CertsRequest request = new CertsRequest(uri);
    request.setHeaderSource(headers);
    request.setReadTimeout(SsoConfigHolder.getConfig().getReadTimeout());
    request.setConnectTimeout(SsoConfigHolder.getConfig().getConnectTimeout());

    Logger.debug(TAG, "[AuthenticatorApp] [RequestCertKeysApi] URI:" + uri);

    new RequestTask(request, new BaseRequest.Callback<KeysResult, RedirectResult>() {
      @Override
      public void onSuccess(KeysResult result) {
        Logger.debug(TAG, "[AuthenticatorApp] [RequestCertKeysApi] success");

        if (isViewNull()) return;

        view.hideProgress();

        List<JsonWebKey> keys = result.keys;
        // An empty key list cannot verify any signature, so it fails before verification.
        if (keys.size() == 0) {
          // SSO Server invalid error.
          finishError(AccountManager.ERROR_CODE_INVALID_RESPONSE,
              "[AuthenticatorApp] [RequestCertKeysApi] "
                  + "can not found certKeys from response by CertKeyAPI.");
          return;
        }

        // IdToken の validation to create account.
        AuthenticatorResult error = verifyIdToken(params, idToken, keys);
        // A non-null result means one of the verification steps failed, and its code and message
        // are passed through unchanged.
        if (error != null) {
          // id token validation was invalid.
          Logger.debug(TAG, "[AuthenticatorApp] [RequestCertKeysApi] invalidate ID Token."
          );
          finishWithError(error);
          return;
        }

        // Both values were checked non-empty inside verifyIdToken, which is why the suppression is
        // there.
        @SuppressWarnings("ConstantConditions")
        final String accountName = idToken.payload.userDisplayName;
        @SuppressWarnings("ConstantConditions")
        String loginHint = idToken.payload.loginHint;

        Logger.debug(TAG, "[AuthenticatorApp] [RequestCertKeysApi] valid ID Token."
        );

        // Permissions are checked again because time has passed during the network calls. If the
        // check fails, finishError has already closed the view.
        if (isPermissionMissing()) return;

        // append account with loginHint data
        error = addAccountExplicitly(accountName, loginHint);
        // Account creation and login-hint storage fail with their own result. finishSuccess runs
        // only when both succeed.
        if (error != null) {
          // account could not be added.
          finishWithError(error);
          return;
        }

        // completed.
        finishSuccess(accountName);
      }

      @Override
      public void onError(RedirectResult result) {
        // The error status and body go into the result message, and the result is always
        // NETWORK_ERROR.
        final String error = "httpStatusCode:"
            + ((HttpResponse.HttpErrorResponse) result.response).code
            + " body:" + ((HttpResponse.HttpErrorResponse) result.response).body;
        Logger.debug(TAG, "[AuthenticatorApp] [RequestCertKeysApi] error " + error);

        if (isViewNull()) return;

        view.hideProgress();

        finishError(AccountManager.ERROR_CODE_NETWORK_ERROR,
            "[AuthenticatorApp] [RequestCertKeysApi] " + error);
      }

      @Override
      public void onFailure(Result.ErrorResult result) {
        Logger.debug(TAG, "[AuthenticatorApp] [RequestCertKeysApi] failure");

        if (isViewNull()) return;

        view.hideProgress();

        // Uses the same exception-to-code mapping as the token request failure handler.
        Throwable cause = ((HttpResponse.HttpFailure) result.response).cause;
        int errorCode = AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION;
        if (cause instanceof IllegalArgumentException) {
          errorCode = AccountManager.ERROR_CODE_BAD_ARGUMENTS;
        } else if (cause instanceof FileNotFoundException) {
          // HTTP 404
          errorCode = AccountManager.ERROR_CODE_NETWORK_ERROR;
        }
        finishError(errorCode,
            "[AuthenticatorApp] [RequestCertKeysApi] " + cause.getMessage());
      }
    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Authenticator として self-issued の AuthZ レスポンスを生成して WebView に読み込ませる.
   */
  private void responseAuthZ(Uri request) {
    // Acts as the identity provider for an intercepted authorization request: it signs an ID Token
    // with recoveredKey and loads the verify endpoint with it.
    Logger.debug(TAG, "[AuthenticatorApp] [ResponseAuthZ] " + "start");

    if (isViewNull()) return;

    // NetworkState の確認
    if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
      finishError(AccountManager.ERROR_CODE_NETWORK_ERROR,
          "[AuthenticatorApp] [ResponseAuthZ] " + "Not available network.");
      return;
    }

    // AuthZ レスポンスのパラメータ準備
    Map<TokenParams.TokenParam, String> responseParams;
    try {
      // Any signing or JSON failure here ends the login as UNSUPPORTED_OPERATION.
      responseParams = buildIdTokenClaims(request);
    } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException
        | SignatureException | InvalidKeyException e) {
      Logger.error(TAG, "[AuthenticatorApp] [ResponseAuthZ] " + e.getMessage(), e);
      finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
          "[AuthenticatorApp] [ResponseAuthZ] " + "can not create IdToken.");
      return;
    }

    // AuthZ レスポンスリクエストの構築
    Uri baseUri = uriBuilder.buildSsoUri(
        SsoConfigHolder.getConfig().getFrontUri(), SsoConfigHolder.getConfig().getApiCredentials(),
        SsoConfigHolder.getConfig().getOidcConfig().getVerifyPath());
    // Only parameters listed in TokenParams.tokenKeys are appended, and an
    // IllegalArgumentException from this step is reported as BAD_ARGUMENTS.
    Uri requestUri;
    try {
      requestUri = uriBuilder.appendParams(baseUri, responseParams, TokenParams.tokenKeys);
    } catch (IllegalArgumentException e) {
      Logger.error(TAG, "[AuthenticatorApp] [ResponseAuthZ] " + e.getMessage(), e);
      finishError(AccountManager.ERROR_CODE_BAD_ARGUMENTS,
          "[AuthenticatorApp] [ResponseAuthZ] " + e.getMessage());
      return;
    }

    // AuthZ レスポンス
    view.loadUrl(requestUri.toString());
  }

  /**
   * Used when the request carries key_state=update_required. A recovery key task replaces
   * recoveredKey before the response is signed, so the response uses the new key.
   */
  private void recoverKeyAndRespond(final Uri request) {
    prepareKey(new KeyPairTask.Callback() {
      @Override
      public void onSuccess(KeyPairHolder key) {
        Logger.debug(TAG, "[AuthenticatorApp] [PrepareKey][AuthZRes key recover] success");

        // Must be set before responseAuthZ, because buildIdTokenClaims reads recoveredKey.
        recoveredKey = key;

        // KeyPairTask flow 後に continue する AuthZ Response flow
        responseAuthZ(request);
      }

      @Override
      public void onError(Throwable e) {
        Logger.debug(TAG, "[AuthenticatorApp] [PrepareKey][AuthZRes key recover] error");
        finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
            "[AuthenticatorApp] [PrepareKey][AuthZRes key recover] " + e.getMessage());
      }
    }, true);
  }

  /**
   * Entry point for each login attempt, from attachView and from intercepted SSO URIs. It resets
   * loginRequest and then waits for a key before sending the authorization request.
   */
  private void startSsoLogin(final RedirectInfo redirect, String baseUri) {
    Logger.debug(TAG, "[AuthenticatorApp] startSSOLogin.");

    if (isViewNull()) return;
    if (isPermissionMissing()) return;

    // Overwritten here, so a restarted login discards the previous code verifier, state and nonce.
    loginRequest = new AddAccountParam(redirect);
    loginRequest.setUri(Uri.parse(baseUri));
    prepareKey(new KeyPairTask.Callback() {
      @Override
      public void onSuccess(KeyPairHolder key) {
        Logger.debug(TAG, "[AuthenticatorApp] [PrepareKey][startSSO] success");

        // Kept for later signing and for encrypting the login hint when the account is saved.
        recoveredKey = key;

        // AuthZ リクエストの開始
        requestAuthZ(loginRequest, key);
      }

      @Override
      public void onError(Throwable e) {
        Logger.debug(TAG, "[AuthenticatorApp] [PrepareKey][startSSO] error");
        finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
            "[AuthenticatorApp] [PrepareKey][startSSO] " + e.getMessage());
      }
    }, false);
  }

  /**
   * Returns null when the token passes every check, or the first failure as a result. The checks
   * run in order: key lookup, header, signature, payload, then account fields.
   */
  private AuthenticatorResult verifyIdToken(AddAccountParam params, IdToken idToken,
      List<JsonWebKey> certKeys) {
    Logger.debug(TAG, "[AuthenticatorApp] [VerifyIdToken] " + "start.");

    // Only for debug output; a JSON failure while serializing is logged and does not stop
    // verification.
    try {
      Logger.debug(TAG, "[AuthenticatorApp] [VerifyIdToken] idToken:" + idToken.serialize());

      for (JsonWebKey key : certKeys) {
        Logger.debug(TAG, "[AuthenticatorApp] [VerifyIdToken] certKey:"
            + key.toJson().toString());
      }
    } catch (JSONException e) {
      Logger.debug(TAG, "[AuthenticatorApp] [VerifyIdToken] " + e.getMessage(), e);
    }

    // Picks the first key whose id equals the token header's kid. A token without kid, or keys
    // without ids, never match and lead to the not-found error.
    JsonWebKey certKey = null;
    for (JsonWebKey key : certKeys) {
      // Key ID は必須
      if (!TextUtils.isEmpty(idToken.header.kid)
          && !TextUtils.isEmpty(key.keyId)
          && idToken.header.kid.equals(key.keyId)) {
        certKey = key;
        break;
      }
    }

    if (certKey == null) {
      // cert key not found.
      return new AuthenticatorResult(AccountManager.ERROR_CODE_INVALID_RESPONSE,
          "[AuthenticatorApp] [VerifyIdToken] "
              + "not found available key for used signature for IdToken.");
    }

    // IdToken の care fullly validation to create account.
    try {
      // 1. id token の header validation.
      Map errors = idTokenVerifier.validateHeader(idToken.header);
      if (errors.size() > 0) {
        return new AuthenticatorResult(AccountManager.ERROR_CODE_INVALID_RESPONSE,
            "[AuthenticatorApp] [VerifyIdToken] invalid header to IdToken. " + errors);
      }

      // 2. id token の signature validation.
      if (!idTokenVerifier.verifySignature(idToken, certKey)) {
        // signature cannot verification
        return new AuthenticatorResult(AccountManager.ERROR_CODE_INVALID_RESPONSE,
            "[AuthenticatorApp] [VerifyIdToken] invalid signature to IdToken.");
      }

      // The expected audience is the client_id from this login's authorization URI, and the
      // expected nonce is the one requestAuthZ read back from that URI. Both must match the
      // payload for the payload check to pass.
      String client = params.getUri().getQueryParameter(AuthParams.AuthParam.client_id.name());
      // 3. id token の payload validation.
      errors = idTokenVerifier.validatePayload(
          idToken.payload, client, "https://issuer.example/", params.getNonce());
      if (errors.size() > 0) {
        return new AuthenticatorResult(AccountManager.ERROR_CODE_INVALID_RESPONSE,
            "[AuthenticatorApp] [VerifyIdToken] invalid payload to IdToken. " + errors);
      }

      // 4. ACCTOUNTの値のチェック
      String accountName = idToken.payload.userDisplayName;
      String loginHint = idToken.payload.loginHint;
      // The display name becomes the account name and the login hint is stored with the account,
      // so an empty value in either one rejects the token.
      if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(loginHint)) {
        return new AuthenticatorResult(AccountManager.ERROR_CODE_INVALID_RESPONSE,
            "[AuthenticatorApp] [VerifyIdToken] invalid account."
                + " name:" + accountName + " login_hint:" + loginHint);
      }
    } catch (IllegalArgumentException | NoSuchAlgorithmException |
        InvalidKeyException | InvalidKeySpecException | SignatureException e) {
      Logger.error(TAG, e.getMessage(), e);
      return new AuthenticatorResult(AccountManager.ERROR_CODE_INVALID_RESPONSE,
          "[AuthenticatorApp] [VerifyIdToken] " + e.getMessage());
    }

    Logger.debug(TAG, "[AuthenticatorApp] [VerifyIdToken] " + "finish");

    return null;
  }

  /** @return null to append account successfully. */
  private AuthenticatorResult addAccountExplicitly(String accountName, String loginHint) {
    // Returns null on success, or an UNSUPPORTED_OPERATION result when the account cannot be
    // created or the hint cannot be stored.
    Logger.debug(TAG, "[AuthenticatorApp] [AddAccountExplicitly] " + "start");

    Account account = new Account(accountName, "jp.co.recruit");
    // Short-circuits: an account that already exists is reused, not added again. The call fails
    // only when the account is absent and addAccount also fails.
    if (!(accountHelper.hasAccount(account) || accountHelper.addAccount(account))) {
      // cannot add account by Authenticator Activity.
      return new AuthenticatorResult(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
          "[AuthenticatorApp] [AddAccountExplicitly] can not add account.");
    }

    // The hint is encrypted with the current recoveredKey public key, so the stored hint is tied
    // to the key from the latest key task.
    try {
      accountHelper.saveLoginHint(account, loginHint, recoveredKey.getPublicKey());
    } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException
        | NoSuchPaddingException | NoSuchAlgorithmException e) {
      Logger.error(TAG, "[AuthenticatorApp] [AddAccountExplicitly] " + e.getMessage(), e);
      return new AuthenticatorResult(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
          "[AuthenticatorApp] [AddAccountExplicitly] can not save loginHint. cause "
              + e.getMessage());
    }

    Logger.debug(TAG, "[AuthenticatorApp] [AddAccountExplicitly] "
        + "finish. account name:" + accountName + " loginHint:" + loginHint);

    return null;
  }

  /**
   * @return ターゲットの Base URL が Host を含む scheme と一致しているか.
   */
  private boolean matchesRedirectUri(AddAccountParam params, Uri target) {
    if (target == null) {
      return false;
    }
    Uri redirect = Uri.parse(params.getRedirectInfo().getRedirectUri());
    // Scheme 判定
    if (!target.getScheme().equals(redirect.getScheme())) {
      return false;
    }
    // Host 判定
    if (!target.getHost().equals(redirect.getHost())) {
      return false;
    }
    return true;
  }

  /**
   * @return target uri の query の key が AuthZ レスポンスとして必要な key 要素を持っているか.
   */
  private boolean hasAuthNResponseParams(AddAccountParam params, Uri target) {
    // Builds the required parameter names from every entry of ResponseParams.paramList. It passes
    // them, with the redirect URI's scheme, host and path, to UriUtils.matchesUri.
    if (target == null) {
      return false;
    }

    Uri redirect = Uri.parse(params.getRedirectInfo().getRedirectUri());

    Set<String> required = new HashSet<>();
    for (ResponseParams.ResponseParam r : ResponseParams.paramList) {
      required.add(r.name());
    }
    return UriUtils.matchesUri(target, redirect.getScheme(), redirect.getHost(),
        redirect.getPath(), required, null);
  }

  /**
   * The request must target the configured front URI with the verify path and carry every
   * IdpAuthParams.authParams name. The params argument is not read here.
   */
  private boolean isAuthZRequest(AddAccountParam params, Uri target) {
    if (target == null) {
      return false;
    }
    Uri redirect = SsoConfigHolder.getConfig().getFrontUri().buildUpon()
        .path(SsoConfigHolder.getConfig().getOidcConfig().getVerifyPath())
        .build();

    Set<String> required = new HashSet<>();
    for (IdpAuthParams.IdpAuthParam r : IdpAuthParams.authParams) {
      required.add(r.name());
    }
    return UriUtils.matchesUri(target, redirect.getScheme(), redirect.getHost(),
        redirect.getPath(), required, null);
  }

  /**
   * True only when key_state is present with exactly update_required. A missing, empty or
   * different value keeps the existing key.
   */
  private boolean requiresKeyUpdate(Uri request) {
    String keyState = IdpAuthParams.IdpAuthParam.key_state.name();
    if (!request.getQueryParameterNames().contains(keyState)) {
      return false;
    }
    String value = request.getQueryParameter(keyState);
    if (TextUtils.isEmpty(value)) {
      return false;
    }
    return "update_required".equals(value);
  }

  /**
   * Records an UNSUPPORTED_OPERATION result when permissions are missing, so callers only need to
   * return on true.
   */
  private boolean isPermissionMissing() {
    if (!Permissions.hasRequiredPermissions(view.getContext())) {
      finishError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "Not granted needs permission.");
      return true;
    }
    return false;
  }

  /**
   * An empty stored state always fails, even if the response's state is also empty.
   * TextUtils.equals treats a missing response state as null.
   */
  private boolean isStateMatching(AddAccountParam params, Uri request) {
    if (TextUtils.isEmpty(params.getState())) {
      return false;
    }
    String state = request.getQueryParameter(ResponseParams.ResponseParam.state.name());
    return TextUtils.equals(params.getState(), state);
  }

  /**
   * self-issued の ID Token を含む AuthZ レスポンスのパラメータを生成する.
   */
  private Map<TokenParams.TokenParam, String> buildIdTokenClaims(Uri uri)
      throws JSONException, IllegalArgumentException, NoSuchAlgorithmException,
      InvalidKeyException, SignatureException {
    // The nonce, state and client_id are copied from the intercepted request, so the signed token
    // and response echo what the requester sent.
    String nonce = uri.getQueryParameter(
        IdpAuthParams.IdpAuthParam.nonce.name()
    );
    String state = uri.getQueryParameter(
        IdpAuthParams.IdpAuthParam.state.name()
    );
    String client = uri.getQueryParameter(
        IdpAuthParams.IdpAuthParam.client_id.name()
    );

    // The payload takes the recovered public key, no second value, the requesting client, the
    // self-issued issuer and the nonce. It is signed with the matching private key.
    IdToken.IdTokenHeader header = idTokenFactory.createDefaultHeader();
    IdToken.IdTokenPayload payload = idTokenFactory.createPayload(
        recoveredKey.getPublicKey(), null, client, "https://self-issued.me", nonce);

    IdToken token = idTokenFactory.sign(header, payload, recoveredKey.getPrivateKey());

    // Only the serialized ID Token and the echoed state are put into the response parameters.
    TokenParams.Builder response = TokenParams.newBuilder();
    response.idToken(token.serialize());
    response.state(state);

    return response.getParams();
  }
}
