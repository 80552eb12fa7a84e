package jp.prideno.android.datasource;

import android.content.Intent;

/**
 * hasAccessToken and isCallbackFilterDeclared are separate checks; handleCallback tests a single
 * Intent.
 */
public interface IntentChecker {
    boolean hasAccessToken();
    boolean isCallbackFilterDeclared();
    boolean handleCallback(Intent intent);
    void clear();
}
