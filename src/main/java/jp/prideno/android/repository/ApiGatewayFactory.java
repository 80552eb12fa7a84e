/*
 * Supplies a ListeningPlusRepositoryImpl built from an API service factory and an auth store, each
 * drawn from its own provider.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class ApiGatewayFactory implements Provider {
  private final Provider<ApiServiceFactory> apiClientProvider;
  private final Provider<AuthStore> sessionProvider;

  public ApiGatewayFactory(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ApiGatewayFactory create(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider) {
    return new ApiGatewayFactory(apiClientProvider, sessionProvider);
  }

  /**
   * Queries both providers on every call and returns a new repository each time, so nothing is
   * cached here; any sharing depends on what the providers hand back.
   */
  @Override
  public ListeningPlusRepositoryImpl get() {
    return new ListeningPlusRepositoryImpl(apiClientProvider.get(), sessionProvider.get());
  }
}
