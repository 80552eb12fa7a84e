/*
 * Holds the login and verify paths and a PKCE flag. Only defaultConfig creates instances, starting
 * from ConfigDefaults with usePkce false.
 */
package sso.support;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LoginConfig {
  private String loginPath;
  private String verifyPath;
  private boolean usePkce;

  private LoginConfig(LoginConfigBuilder builder) {
    this.loginPath = builder.loginPath;
    this.verifyPath = builder.verifyPath;
    String redirectPath = builder.redirectPath;
    this.usePkce = builder.usePkce;
  }

  public static LoginConfig defaultConfig() {
    return new LoginConfigBuilder().build();
  }

  /**
   * A null or empty stored path falls back to the fixed default. With ConfigDefaults all null,
   * this returns /member/OIDCLogin/.
   */
  public String getLoginPath() {
    if (TextUtils.isEmpty(loginPath)) {
      return "/member/OIDCLogin/";
    }
    return loginPath;
  }

  /**
   * Same fallback rule, giving /member/OIDCLogin/verify/ when verifyPath is null or empty.
   */
  public String getVerifyPath() {
    if (TextUtils.isEmpty(verifyPath)) {
      return "/member/OIDCLogin/verify/";
    }
    return verifyPath;
  }

  public boolean isUsePkce() {
    return usePkce;
  }

  public static class LoginConfigBuilder {
    private String loginPath;
    private String verifyPath;
    private String redirectPath;
    private boolean usePkce;

    private LoginConfigBuilder() {
      this.loginPath = ConfigDefaults.authorizePath;
      this.verifyPath = ConfigDefaults.verifyPath;
      this.redirectPath = ConfigDefaults.redirectPath;
      this.usePkce = false;
    }

    public LoginConfig build() {
      return new LoginConfig(this);
    }
  }
}
