/*
 * Persists two single-sign-on strings, the last client app's package name and a one-time token, in
 * one SharedPreferences file through SharedPrefsUtils. Each value has a getter that returns ""
 * when nothing is stored, a setter that commits synchronously, and a clear method that removes the
 * key. After a clear, the matching getter reads "" again.
 */
package auth.session;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import app.util.SharedPrefsUtils;

/**
 * The annotation only informs lint that the class targets API 21; it adds no runtime check.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SsoPreferences {

    /**
     * The context is kept for the object's lifetime and used for every read and write.
     */
    private Context context;

    public SsoPreferences(Context context) {
        this.context = context;
    }

    public String getLastClientApp() {
        return SharedPrefsUtils.getString(
                context,
                Prefs.PREFS_NAMESPACE,
                Prefs.PREFKEY_LAST_CLIENT_APP,
                "");
    }

    public String getOneTimeToken() {
        return SharedPrefsUtils.getString(
                context,
                Prefs.PREFS_NAMESPACE,
                Prefs.PREFKEY_ONE_TIME_TOKEN,
                "");
    }

    public void clearLastClientApp() {
        SharedPrefsUtils.removeString(context, Prefs.PREFS_NAMESPACE, Prefs.PREFKEY_LAST_CLIENT_APP);
    }

    public void clearOneTimeToken() {
        SharedPrefsUtils.removeString(context, Prefs.PREFS_NAMESPACE, Prefs.PREFKEY_ONE_TIME_TOKEN);
    }

    /**
     * Passing null removes the key, as the clear method does; the same holds for setOneTimeToken.
     */
    public void setLastClientApp(String packageName) {
        SharedPrefsUtils.putString(
                context,
                Prefs.PREFS_NAMESPACE,
                Prefs.PREFKEY_LAST_CLIENT_APP,
                packageName);
    }

    public void setOneTimeToken(String token) {
        SharedPrefsUtils.putString(
                context,
                Prefs.PREFS_NAMESPACE,
                Prefs.PREFKEY_ONE_TIME_TOKEN,
                token);
    }

    static class Prefs {

        /**
         * These names fix where existing values live on disk; changing them leaves already stored
         * values unread.
         */
        static final String PREFS_NAMESPACE = "ridssopref";

        static final String PREFKEY_LAST_CLIENT_APP = "ridsso_prefKey_last_client_app";
        static final String PREFKEY_ONE_TIME_TOKEN = "ridsso_prefKey_oneTimeToken";
    }
}
