/*
 * Provides static helpers that read, write and remove string values in a named SharedPreferences
 * file. Every call looks the file up again by its namespace. Writes use commit, so they are stored
 * before the method returns.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {

    @SuppressLint("CommitPrefEdits")
    public static void putString(Context context, String prefsNamespace, String prefsKey, String prefValue) {
        SharedPreferences prefs = getPreferences(context, prefsNamespace);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefsKey, prefValue);
        // commit writes synchronously on the calling thread, and its success flag is not passed
        // back to the caller.
        editor.commit();
    }

    public static SharedPreferences getPreferences(Context context, String prefsNamespace) {
        // MODE_PRIVATE restricts the file to the calling app, or to apps sharing its user ID.
        return context.getSharedPreferences(prefsNamespace, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String prefsNamespace, String prefsKey, String defaultValue) {
        SharedPreferences prefs = getPreferences(context, prefsNamespace);
        // Returns defaultValue when the key is absent. A non-string value stored under the key
        // makes getString throw ClassCastException.
        return prefs.getString(prefsKey, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public static void removeString(Context context, String prefsNamespace, String prefsKey) {
        SharedPreferences prefs = getPreferences(context, prefsNamespace);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(prefsKey).commit();
    }
}
