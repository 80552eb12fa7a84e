/*
 * Wraps the AccountManager taken from the context. It checks whether an account exists, adds one,
 * and stores an RSA-encrypted login hint as Base64 user data under the key "loginHint".
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.util.Base64Utils;
import app.util.RsaCipher;

/**
 * AccountManager 上の SSO アカウントの確認・追加と、login hint の保存。
 */
public class AccountHelper {
    private final AccountManager accountManager;

    public AccountHelper(Context context) {
        this.accountManager = AccountManager.get(context);
    }

    public boolean hasAccount(Account account) {
        // Only accounts of the same type are searched; equals then matches on the account as a
        // whole.
        for (Account a : accountManager.getAccountsByType(account.type)) {
            if (a.equals(account)) {
                return true;
            }
        }
        return false;
    }

    public boolean addAccount(Account account) {
        // No password or user data is set. The boolean from AccountManager is returned as is,
        // false when the account could not be added.
        return accountManager.addAccountExplicitly(account, null, null);
    }

    /**
     * login hint は端末鍵の公開鍵で暗号化し、Base64 でアカウントの user data に保存する。
     */
    public void saveLoginHint(Account account, String loginHint, RSAPublicKey publicKey)
            throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, NoSuchAlgorithmException {
        // With PKCS#1 v1.5 padding, the input must be at least 11 bytes shorter than the key
        // modulus, for example at most 245 bytes with a 2048-bit key.
        byte[] encrypted = RsaCipher.encryptString(loginHint, "RSA/ECB/PKCS1Padding", publicKey);
        accountManager.setUserData(account, "loginHint", Base64Utils.encodeBytes(encrypted));
    }
}
