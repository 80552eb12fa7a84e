package sso.client.android.auth.oidc.flow;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import auth.oidc.AuthParams;
import auth.oidc.PkceUtils;
import auth.oidc.ResponseParams;
import sso.SsoConfigHolder;
import sso.client.lib.core.util.NetworkUtils;

/**
 * WebView 上の SSO ログイン (OIDC authorization code + PKCE) のクライアント側の流れ。
 * <p>
 * start() で code verifier・state・nonce を作り、handles(url) で WebView の遷移を見る:
 * SSO のログイン URI には PKCE・nonce・state を付けて開き直し、その redirect_uri への
 * 認可レスポンスは state を確かめて code と code verifier を呼び出し元に渡す。
 * </p>
 */
public class AuthFlow {

    public interface Callbacks {
        void openUrl(String url);

        Context applicationContext();

        void onAuthResponse(String code, String codeVerifier, String state, Uri authNResponseRedirectUri);

        void onError(int code, String message);
    }

    private final Callbacks callbacks;
    private final PkceUtils pkce = new PkceUtils();

    private String codeVerifier;
    private String state;
    private String nonce;
    // 認可リクエストで送った redirect_uri
    private Uri redirectUri;

    public AuthFlow(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * 新しいログインの値を作る。
     */
    public void start() {
        codeVerifier = pkce.generateNonce();
        state = pkce.generateId();
        nonce = pkce.generateState();
        redirectUri = null;
    }

    /**
     * @return true: この URL はフローが引き受けた (WebView に読ませない)。
     */
    public boolean handles(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return false;
        }
        if (SsoConfigHolder.isSsoUri(uri)) {
            requestAuthZ(uri);
            return true;
        }
        if (redirectUri != null && uri.getScheme().equals(redirectUri.getScheme())
                && uri.getHost().equals(redirectUri.getHost())
                && TextUtils.equals(uri.getPath(), redirectUri.getPath())) {
            onAuthNResponse(uri);
            return true;
        }
        return false;
    }

    private void requestAuthZ(Uri ssoUri) {
        if (!NetworkUtils.isNetworkAvailable(callbacks.applicationContext())) {
            callbacks.onError(AccountManager.ERROR_CODE_NETWORK_ERROR, "Not available network.");
            return;
        }
        String redirect = ssoUri.getQueryParameter(AuthParams.AuthParam.redirect_uri.name());
        if (TextUtils.isEmpty(redirect) || TextUtils.isEmpty(codeVerifier)) {
            callbacks.onError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, "illegal login parameter. URI:" + ssoUri);
            return;
        }
        redirectUri = Uri.parse(redirect);

        // PKCE・nonce・state はこのフローの値に置き換える
        Uri.Builder builder = ssoUri.buildUpon().clearQuery();
        for (String name : ssoUri.getQueryParameterNames()) {
            if (name.equals(AuthParams.AuthParam.code_challenge.name())
                    || name.equals(AuthParams.AuthParam.code_challenge_method.name())
                    || name.equals(AuthParams.AuthParam.nonce.name())
                    || name.equals(AuthParams.AuthParam.state.name())) {
                continue;
            }
            builder.appendQueryParameter(name, ssoUri.getQueryParameter(name));
        }
        builder.appendQueryParameter(AuthParams.AuthParam.code_challenge.name(), pkce.sha256(codeVerifier));
        builder.appendQueryParameter(AuthParams.AuthParam.code_challenge_method.name(), pkce.challengeMethod());
        builder.appendQueryParameter(AuthParams.AuthParam.nonce.name(), nonce);
        builder.appendQueryParameter(AuthParams.AuthParam.state.name(), state);
        callbacks.openUrl(builder.build().toString());
    }

    private void onAuthNResponse(Uri response) {
        String error = response.getQueryParameter("error");
        if (!TextUtils.isEmpty(error)) {
            callbacks.onError(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
                    error + " " + response.getQueryParameter("error_description"));
            return;
        }
        String code = response.getQueryParameter(ResponseParams.ResponseParam.code.name());
        String returnedState = response.getQueryParameter(ResponseParams.ResponseParam.state.name());
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(returnedState)) {
            callbacks.onError(AccountManager.ERROR_CODE_BAD_AUTHENTICATION, "not respond \"code\" or \"state\"");
            return;
        }
        if (!returnedState.equals(state)) {
            callbacks.onError(AccountManager.ERROR_CODE_BAD_AUTHENTICATION, "not same \"state\"");
            return;
        }
        callbacks.onAuthResponse(code, codeVerifier, returnedState, response);
    }
}
