/*
 * Keeps one process-wide RsoConfig in a static field. setConfig must run before getConfig or
 * isSsoUri, which throw IllegalStateException until then.
 */
package sso;

import android.net.Uri;

import sso.support.Logger;
import auth.oidc.PkceUtils;
import app.util.UriUtils;

public class SsoConfigHolder {
  private static RsoConfig config;

  // 設定のログ出力フラグを反映する
  private static void validateConfig(RsoConfig config) {
    if (config == null) {
      throw new IllegalArgumentException("Must not be set null to config.");
    }
    Logger.setEnabled(config.isVerbose());
  }

  /**
   * The login URI keeps the configured front URI's scheme and host but replaces its path with the
   * login path, by default /member/OIDCLogin/. The scheme, host and path are then passed to
   * UriUtils.matchesUri.
   */
  public static boolean isSsoUri(Uri uri) {
    Uri loginUri = getConfig().getFrontUri().buildUpon()
        .path(getConfig().getOidcConfig().getLoginPath()).build();
    return UriUtils.matchesUri(uri, loginUri.getScheme(), loginUri.getHost(),
        loginUri.getPath(), null, null);
  }

  /**
   * Each call creates a new PkceUtils and returns its generateState result; nothing is cached.
   */
  public static String getSdkVersion() {
    return new PkceUtils().generateState();
  }

  public static RsoConfig getConfig() throws IllegalStateException {
    if (config == null) {
      throw new IllegalStateException("SSO config not initialized.");
    }
    return config;
  }

  /**
   * The field is assigned before validateConfig applies the verbose flag to Logger, so logging
   * switches on or off only after the new config is in place.
   */
  public static void setConfig(RsoConfig config) {
    if (config == null) {
      throw new IllegalArgumentException("Must not be set null to config.");
    }
    SsoConfigHolder.config = config;
    validateConfig(config);
  }

}
