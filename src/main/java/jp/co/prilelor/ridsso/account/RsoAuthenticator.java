/*
 * Answers AccountManager requests for this account type. addAccount and getAuthToken each return a
 * bundle holding an Intent, so that AccountManager starts the matching screen; the caller's
 * response object travels in the intent for the screen to answer through. A fresh one-time token
 * is stored and put in each intent. Of the other operations, one throws, three return null and
 * hasFeatures reports false.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import auth.oidc.PkceUtils;
import auth.session.SsoPreferences;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;
import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;
import sso.RedirectInfo;

/**
 * SSO アカウント ("jp.co.recruit") の Authenticator。
 * アカウント追加は RSOAddAccountActivity、トークン取得は RSOFingerprintActivity に渡す。
 * 画面が起動元を確かめられるよう、その都度 one time token を発行して保存し、Intent にも載せる。
 */
public class RsoAuthenticator extends AbstractAccountAuthenticator {
    private final Context context;

    public RsoAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A new id is generated and stored on each call, and the same value goes into the intent, so
     * the screen can compare the two.
     */
    private String issueOneTimeToken() {
        String token = new PkceUtils().generateId();
        new SsoPreferences(context).setOneTimeToken(token);
        return token;
    }

    private static Bundle intentResult(Intent intent) {
        Bundle result = new Bundle();
        // KEY_INTENT tells AccountManager to launch this intent and wait for the activity to
        // answer through the response.
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    /**
     * options: "selfIssuedIdPRedirectUri" (RedirectInfo) と "baseAuthZRequestUriString"。
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
            String authTokenType, String[] requiredFeatures, Bundle options) {
        // options must not be null: both getString and RedirectInfo.fromBundle read from it.
        return intentResult(RSOAddAccountActivity.newIntent(context, RedirectInfo.fromBundle(options),
                options.getString("baseAuthZRequestUriString"), issueOneTimeToken(), response));
    }

    /**
     * options: self-issued ID Token の "audience" と "nonce"。
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) {
        // The token is issued while the arguments are built, so it is stored before the intent
        // exists.
        return intentResult(RSOFingerprintActivity.createIntent(context, account,
                options.getString("audience"), options.getString("nonce"), issueOneTimeToken(), response));
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // AccountManager receives this exception instead of a bundle.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Every feature list, even an empty one, is answered with false.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
