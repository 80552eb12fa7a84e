/*
 * Builds QuickWordQuizInfoGateway instances from providers of the API service factory and the auth
 * store.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class QuickWordQuizInfoGatewayFactory implements Provider {
  private final Provider<ApiServiceFactory> apiClientProvider;
  private final Provider<AuthStore> sessionProvider;

  public QuickWordQuizInfoGatewayFactory(Provider<ApiServiceFactory> apiClientProvider, Provider<AuthStore> sessionProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static shortcut for the constructor; the providers are kept, not called.
   */
  public static QuickWordQuizInfoGatewayFactory create(Provider<ApiServiceFactory> apiClientProvider, Provider<AuthStore> sessionProvider) {
    return new QuickWordQuizInfoGatewayFactory(apiClientProvider, sessionProvider);
  }

  /**
   * Both providers are asked on every call, and each call returns a new gateway.
   */
  @Override
  public QuickWordQuizInfoGateway get() {
    return new QuickWordQuizInfoGateway(apiClientProvider.get(), sessionProvider.get());
  }
}
