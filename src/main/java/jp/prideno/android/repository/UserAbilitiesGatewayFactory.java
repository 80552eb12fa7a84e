/*
 * Builds UserAbilitiesGateway instances from providers of the API service factory and the auth
 * store.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class UserAbilitiesGatewayFactory implements Provider {
  private final Provider<ApiServiceFactory> apiClientProvider;
  private final Provider<AuthStore> sessionProvider;

  public UserAbilitiesGatewayFactory(Provider<ApiServiceFactory> apiClientProvider, Provider<AuthStore> sessionProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static shortcut for the constructor; the providers are kept, not called.
   */
  public static UserAbilitiesGatewayFactory create(Provider<ApiServiceFactory> apiClientProvider, Provider<AuthStore> sessionProvider) {
    return new UserAbilitiesGatewayFactory(apiClientProvider, sessionProvider);
  }

  /**
   * Both providers are asked on every call, and each call returns a new gateway.
   */
  @Override
  public UserAbilitiesGateway get() {
    return new UserAbilitiesGateway(apiClientProvider.get(), sessionProvider.get());
  }
}
