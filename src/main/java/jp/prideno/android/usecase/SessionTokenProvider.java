/*
 * Declares a single source for the current session token string.
 */
package jp.prideno.android.usecase;

public interface SessionTokenProvider {
    String getSessionToken();
}
