/*
 * Holds the success bundle as given; the constructor does not copy it.
 */
package jp.co.prilelor.ridsso.account;

import android.os.Bundle;

/**
 * 認証画面が AccountAuthenticatorResponse に返す成功結果。
 */
public class AccountResult {
    public final Bundle bundle;

    public AccountResult(Bundle bundle) {
        this.bundle = bundle;
    }
}
