/*
 * Provider that creates a new PronounceMovieSourceImpl on each get call, taking the API factory
 * and the session from their providers at that moment.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class PronounceMovieSourceImplFactory implements Provider<PronounceMovieSourceImpl> {
  private final Provider<ApiServiceFactory> apiFactoryProvider;
  private final Provider<AuthStore> sessionProvider;

  public PronounceMovieSourceImplFactory(Provider<ApiServiceFactory> apiFactoryProvider,
      Provider<AuthStore> sessionProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PronounceMovieSourceImpl get() {
    // Each new source starts with an empty movie list cache, so callers that want the cache reused
    // must keep the same instance.
    return new PronounceMovieSourceImpl(apiFactoryProvider.get(), sessionProvider.get());
  }

  public static PronounceMovieSourceImplFactory create(Provider<ApiServiceFactory> apiFactoryProvider,
      Provider<AuthStore> sessionProvider) {
    return new PronounceMovieSourceImplFactory(apiFactoryProvider, sessionProvider);
  }
}
