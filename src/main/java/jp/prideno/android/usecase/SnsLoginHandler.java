/*
 * Contract for a login flow started from a Fragment, whose activity result is handled through a
 * returned Future. The outcomes are SnsLoginSuccess, or SnsLoginFailure with one of four
 * SnsLoginError values.
 */
package jp.prideno.android.usecase;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Future;

public interface SnsLoginHandler {
    void startLogin(Fragment fragment);
    Future<?> handleActivityResult(int requestCode, int resultCode, Intent data);
    void signOut();

    class SnsLoginSuccess {

    }

    class SnsLoginFailure {
        public final SnsLoginError error;

        public SnsLoginFailure(SnsLoginError error) {
            this.error = error;
        }
    }

    enum SnsLoginError {
        AlreadyAuthenticated,
        AppNotInstalled,
        Canceled,
        Unknown
    }
}
