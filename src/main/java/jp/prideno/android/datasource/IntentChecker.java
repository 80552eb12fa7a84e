package jp.prideno.android.datasource;

import android.content.Intent;

/**
 * hasAccessToken and isCallbackFilterDeclared are separate checks; handles tests a single Intent.
 */
public interface IntentChecker {
    boolean hasAccessToken();
    boolean isCallbackFilterDeclared();
    boolean handles(Intent intent);
    void clear();
}
