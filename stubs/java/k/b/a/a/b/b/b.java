// Plain stand-in of the Studyplus SDK (a study-log service, not served here) under the names the app
// calls it by (k.b.a.a.b.*): written from its callers, with only the members they call. It keeps
// the access token the Studyplus app hands back and records nothing: every record it is given is
// answered as not recorded.
package k.b.a.a.b.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;

/** Keeps the access token of the link with the Studyplus app. */
public class b {
    private final SharedPreferences preferences;

    private b(Context context) {
        preferences = context.getSharedPreferences("studyplus_sdk", Context.MODE_PRIVATE);
    }

    public static b a(Context context) {
        return new b(context.getApplicationContext());
    }

    /** Stores the access token of the Studyplus app's answer. */
    public void d(Intent data) {
        preferences.edit().putString("access_token", data.getStringExtra("sp_auth_access_token")).apply();
    }

    /** The stored access token. */
    public String c() throws a {
        String token = preferences.getString("access_token", null);
        if (token == null) {
            throw new a();
        }
        return token;
    }
}
