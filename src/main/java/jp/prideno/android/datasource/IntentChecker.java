package jp.prideno.android.datasource;

import android.content.Intent;

/**
 * isSet and isReady are separate checks; handles tests a single Intent.
 */
public interface IntentChecker {
    boolean isSet();
    boolean isReady();
    boolean handles(Intent intent);
    void clear();
}
