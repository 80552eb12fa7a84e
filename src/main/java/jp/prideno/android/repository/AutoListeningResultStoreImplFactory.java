/*
 * Provider that creates a new AutoListeningResultStoreImpl on each get call. It takes the API
 * factory, the session and the result cache from their providers at that moment. The static create
 * method does the same as calling the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.cache.AutoListeningStore;

public final class AutoListeningResultStoreImplFactory implements Provider<AutoListeningResultStoreImpl> {
  private final Provider<ApiServiceFactory> apiFactoryProvider;
  private final Provider<AuthStore> sessionProvider;
  private final Provider<AutoListeningStore> cacheProvider;

  public AutoListeningResultStoreImplFactory(Provider<ApiServiceFactory> apiFactoryProvider,
      Provider<AuthStore> sessionProvider, Provider<AutoListeningStore> cacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public AutoListeningResultStoreImpl get() {
    // A new store is made on every call; whether it shares the cache with other stores depends on
    // the cache provider.
    return new AutoListeningResultStoreImpl(apiFactoryProvider.get(), sessionProvider.get(), cacheProvider.get());
  }

  public static AutoListeningResultStoreImplFactory create(Provider<ApiServiceFactory> apiFactoryProvider,
      Provider<AuthStore> sessionProvider, Provider<AutoListeningStore> cacheProvider) {
    return new AutoListeningResultStoreImplFactory(apiFactoryProvider, sessionProvider, cacheProvider);
  }
}
