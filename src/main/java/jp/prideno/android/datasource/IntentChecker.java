package jp.prideno.android.datasource;

import android.content.Intent;

/**
 * hasAccessToken and isReady are separate checks; handles tests a single Intent.
 */
public interface IntentChecker {
    boolean hasAccessToken();
    boolean isReady();
    boolean handles(Intent intent);
    void clear();
}
