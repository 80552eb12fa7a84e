/*
 * Provider that creates a new LevelCheckResultSaverImpl on each get call, taking the API factory
 * and the session from their providers at that moment. The static create method does the same as
 * calling the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class LevelCheckResultSaverImplFactory implements Provider<LevelCheckResultSaverImpl> {
  private final Provider<ApiServiceFactory> apiFactoryProvider;
  private final Provider<AuthStore> sessionProvider;

  public LevelCheckResultSaverImplFactory(Provider<ApiServiceFactory> apiFactoryProvider, Provider<AuthStore> sessionProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LevelCheckResultSaverImpl get() {
    // Every call builds a new saver; the saver holds no state beyond these two references.
    return new LevelCheckResultSaverImpl(apiFactoryProvider.get(), sessionProvider.get());
  }

  public static LevelCheckResultSaverImplFactory create(Provider<ApiServiceFactory> apiFactoryProvider,
      Provider<AuthStore> sessionProvider) {
    return new LevelCheckResultSaverImplFactory(apiFactoryProvider, sessionProvider);
  }
}
