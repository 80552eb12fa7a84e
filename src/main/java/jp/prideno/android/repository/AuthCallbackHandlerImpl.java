/*
 * Checks whether any activity handles the custom callback scheme read from resources, and
 * validates a callback intent whose extras carry a result code and an access token. A valid token
 * is saved to the preferences, which hasAccessToken and clear also use. The scheme and the package
 * manager are fixed at construction.
 */
package jp.prideno.android.repository;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.homebanner.StudyPlusPreferences;

public class AuthCallbackHandlerImpl implements IntentChecker {
    private StudyPlusPreferences preferences;
    private PackageManager packageManager;
    private String schemeUri;
    private k.b.a.a.b.b.b intentHandler;

    public AuthCallbackHandlerImpl(Application application, StudyPlusPreferences preferences, k.b.a.a.b.b.b intentHandler) {
        this.preferences = preferences;
        this.intentHandler = intentHandler;

        // The scheme is read only once here, so every isCallbackFilterDeclared call queries with
        // this same URI.
        schemeUri = application.getString(R.string.studyplus__custom_scheme);
        packageManager = application.getPackageManager();
    }

    /**
     * AndroidManifestにintent-filterが存在しているかを検出する
     * @return intent-filterが存在していれば真値を返す。
     */
    @Override
    public boolean isCallbackFilterDeclared() {
        Intent auth = new Intent();
        auth.setAction(Intent.ACTION_VIEW);
        auth.setData(Uri.parse(schemeUri));
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, so an
        // intent-filter without that category is not counted.
        List<ResolveInfo> resolvers = packageManager.queryIntentActivities(auth, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolvers.isEmpty();
    }

    /**
     * スタディプラスアプリからのコールバックを受け取り、intentのデータを永続化する。
     * @param data アプリから受け取ったintent
     * @return 正しいcallbackであれば真値を返す。
     */
    @Override
    public boolean handleCallback(Intent data) {
        String resultCode = data.getStringExtra("sp_auth_result_code");
        String accessToken = data.getStringExtra("sp_auth_access_token");

        // Any result code other than exactly AUTHENTICATED rejects the callback before anything is
        // stored, and so does a missing extra, which comes back as null.
        if (!TextUtils.equals(resultCode, "AUTHENTICATED")) return false;
        // A null or empty token also rejects it, so intentHandler and preferences are reached only
        // when both checks pass.
        if (TextUtils.isEmpty(accessToken)) return false;

        // The intent goes to intentHandler before the token is saved, so if that call throws, no
        // token is stored.
        intentHandler.d(data);
        preferences.setAccessToken(accessToken);
        return true;
    }

    @Override
    public boolean hasAccessToken() {
        return preferences.hasAccessToken();
    }

    @Override
    public void clear() {
        preferences.clear();
    }
}
