/*
 * Builds UserReferredEventGateway instances from providers of the API service factory and the auth
 * store.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class UserReferredEventGatewayFactory implements Provider {
  private final Provider<ApiServiceFactory> apiClientProvider;
  private final Provider<AuthStore> sessionProvider;

  public UserReferredEventGatewayFactory(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static shortcut for the constructor; the providers are stored, not called.
   */
  public static UserReferredEventGatewayFactory create(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider) {
    return new UserReferredEventGatewayFactory(apiClientProvider, sessionProvider);
  }

  /**
   * Both providers are asked on every call, and each call returns a new gateway.
   */
  @Override
  public UserReferredEventGateway get() {
    return new UserReferredEventGateway(apiClientProvider.get(), sessionProvider.get());
  }
}
