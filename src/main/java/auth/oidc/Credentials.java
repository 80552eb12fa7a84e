/*
 * Holds a username and password pair and rejects construction when either is null or empty, so
 * every Credentials instance carries two non-empty strings.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

/**
 * 身份凭证信息
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("name or pass is empty.");
        }
        this.username = username;
        this.password = password;
    }
}
