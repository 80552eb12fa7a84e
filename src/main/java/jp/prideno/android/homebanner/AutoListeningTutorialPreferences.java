/*
 * Keeps one flag in the private SharedPreferences file auto_listening_tutorial. It reads false
 * until markTutorialShown stores true, and nothing here sets it back.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the auto listening range-selection guide has been shown.
 */
public class AutoListeningTutorialPreferences {

    private static final String TUTORIAL_SHOWN = "tutorial_shown";

    private Context context;

    public AutoListeningTutorialPreferences(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("auto_listening_tutorial", Context.MODE_PRIVATE);
    }

    public boolean isTutorialShown() {
        return getPreferences().getBoolean(TUTORIAL_SHOWN, false);
    }

    public void markTutorialShown() {
        // apply writes to disk asynchronously, but later reads in the same process already see
        // true.
        getPreferences().edit().putBoolean(TUTORIAL_SHOWN, true).apply();
    }
}
