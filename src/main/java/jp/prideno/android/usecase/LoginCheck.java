/*
 * Contract reporting whether a user is currently logged in.
 */
package jp.prideno.android.usecase;

public interface LoginCheck {
    boolean isLoggedIn();
}
