/*
 * Pairs a raw AccountManager error code with a message. ErrorCode maps the known codes back to
 * names; nothing links it to the code field, which may hold any int.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AccountManager;

/**
 * 認証画面が AccountAuthenticatorResponse に返すエラー結果 (AccountManager のエラーコードとメッセージ)。
 */
public class AuthenticatorResult {
    public final int code;
    public final String message;

    public AuthenticatorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * AccountManager のエラーコードの名前。ログ用。
     */
    public enum ErrorCode {
        NETWORK_ERROR(AccountManager.ERROR_CODE_NETWORK_ERROR),
        CANCELED(AccountManager.ERROR_CODE_CANCELED),
        INVALID_RESPONSE(AccountManager.ERROR_CODE_INVALID_RESPONSE),
        UNSUPPORTED_OPERATION(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION),
        BAD_ARGUMENTS(AccountManager.ERROR_CODE_BAD_ARGUMENTS),
        BAD_AUTHENTICATION(AccountManager.ERROR_CODE_BAD_AUTHENTICATION);

        public final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        /**
         * 該当するコードがない場合は null を返す。
         */
        public static ErrorCode fromCode(int code) {
            // A linear scan over the six constants: the value of ERROR_CODE_CANCELED gives
            // CANCELED, and any code not listed gives null, so callers must check for null before
            // using the name.
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return null;
        }
    }
}
