/*
 * Holds SDK settings: front, API and point server URIs, partner ID, client and API credentials,
 * logging and trust flags, connection and read timeouts, and the login configuration.
 * RsoConfigBuilder starts from DefaultEndpoints, both flags false, 30000 for each timeout and
 * LoginConfig.defaultConfig. Its setters ignore null or empty input, so a bad value never replaces
 * an earlier one. build copies every builder field into a new RsoConfig, which exposes them only
 * through getters. SsoConfigHolder stores one such instance globally.
 */
package sso;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import sso.support.LoginConfig;
import auth.oidc.Credentials;

/**
 * RSO SDKの設定情報を管理するクラス
 * Builderクラスを使用して作成すること
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RsoConfig {
  private Uri frontUri;
  private Uri apiUri;
  private Uri pointUri;
  private String partnerId;

  private Credentials clientCredentials;
  private Credentials apiCredentials;

  private boolean verbose;
  private boolean trustAll;
  private int connectTimeout;
  private int readTimeout;

  private LoginConfig oidcConfig;

  /**
   * A null builder is rejected with IllegalArgumentException. Fields are copied, so later calls on
   * the same builder do not affect this instance.
   */
  public RsoConfig(RsoConfigBuilder builder) {
    if (builder == null) {
      throw new IllegalArgumentException("RSOConfig.Builder instance is null");
    }
    this.frontUri = builder.frontUri;
    this.apiUri = builder.apiUri;
    this.pointUri = builder.pointUri;
    this.clientCredentials = builder.clientCredentials;
    this.apiCredentials = builder.apiCredentials;
    this.partnerId = builder.partnerId;
    this.verbose = builder.verbose;
    this.trustAll = builder.trustAll;
    this.connectTimeout = builder.connectTimeout;
    this.readTimeout = builder.readTimeout;

    this.oidcConfig = builder.oidcConfig;
  }

  public static RsoConfigBuilder builder() {
    return new RsoConfigBuilder();
  }

  public Uri getPointUri() {
    return pointUri;
  }

  public String getPartnerId() {
    return partnerId;
  }

  public LoginConfig getOidcConfig() {
    return oidcConfig;
  }

  public int getReadTimeout() {
    return readTimeout;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public Credentials getApiCredentials() {
    return apiCredentials;
  }

  public Uri getApiUri() {
    return apiUri;
  }

  public Credentials getClientCredentials() {
    return clientCredentials;
  }

  public Uri getFrontUri() {
    return frontUri;
  }

  public boolean isVerbose() {
    return verbose;
  }

  public boolean isTrustAll() {
    return trustAll;
  }

  public static class RsoConfigBuilder {
    private Uri frontUri;
    private Uri apiUri;
    private Uri pointUri;
    private String partnerId;

    private Credentials clientCredentials;
    private Credentials apiCredentials;

    private boolean verbose;
    private boolean trustAll;

    private int connectTimeout;
    private int readTimeout;

    private LoginConfig oidcConfig;

    /**
     * Each timeout is 30 * 1000 = 30000. partnerId and both credentials start null and stay null
     * unless their setters get valid input.
     */
    private RsoConfigBuilder() {
      frontUri = DefaultEndpoints.frontUri;
      apiUri = DefaultEndpoints.apiUri;
      pointUri = DefaultEndpoints.pointUri;
      verbose = false;
      trustAll = false;
      connectTimeout = 30 * 1000;
      readTimeout = 30 * 1000;

      oidcConfig = LoginConfig.defaultConfig();
    }

    public RsoConfig build() {
      return new RsoConfig(this);
    }

    /**
     * A null or empty value keeps the earlier partner ID.
     */
    public RsoConfigBuilder setPartnerId(String partnerId) {
      if (TextUtils.isEmpty(partnerId)) {
        return this;
      }
      this.partnerId = partnerId;
      return this;
    }

    /**
     * Both parts must be non-empty. If either is null or empty, the call changes nothing and any
     * earlier credentials remain.
     */
    public RsoConfigBuilder setApiCredentials(String username, String password) {
      if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
        return this;
      }
      this.apiCredentials = new Credentials(username, password);
      return this;
    }

    public RsoConfigBuilder setApiUri(Uri apiUri) {
      if (apiUri == null) {
        return this;
      }
      this.apiUri = apiUri;
      return this;
    }

    /**
     * An empty string is ignored. Otherwise the parsed Uri goes through the Uri overload, which
     * only rejects null.
     */
    public RsoConfigBuilder setApiUri(String apiUri) {
      if (TextUtils.isEmpty(apiUri)) {
        return this;
      }
      setApiUri(Uri.parse(apiUri));
      return this;
    }

    /**
     * Same rule as setApiCredentials: a missing id or secret leaves clientCredentials unchanged.
     */
    public RsoConfigBuilder setClientCredentials(String clientId, String clientSecret) {
      if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
        return this;
      }
      this.clientCredentials = new Credentials(clientId, clientSecret);
      return this;
    }

    public RsoConfigBuilder setFrontUri(Uri frontUri) {
      if (frontUri == null) {
        return this;
      }
      this.frontUri = frontUri;
      return this;
    }

    public RsoConfigBuilder setFrontUri(String frontUri) {
      if (TextUtils.isEmpty(frontUri)) {
        return this;
      }
      setFrontUri(Uri.parse(frontUri));
      return this;
    }
  }
}
