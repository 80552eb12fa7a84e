package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.TokenStoreAdapter;
import jp.prideno.android.datasource.HistoryStore;

/**
 * Binds HistoryStore to the TokenStoreAdapter from tokenStoreProvider. Each get() asks that provider
 * again.
 */
public final class TrackerFactory implements javax.inject.Provider<HistoryStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<TokenStoreAdapter> tokenStoreProvider;

  public TrackerFactory(ServiceModule module,
      javax.inject.Provider<TokenStoreAdapter> tokenStoreProvider) {
    this.module = module;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static TrackerFactory create(ServiceModule module,
      javax.inject.Provider<TokenStoreAdapter> tokenStoreProvider) {
    return new TrackerFactory(module, tokenStoreProvider);
  }

  public static HistoryStore provideTracker(ServiceModule instance, TokenStoreAdapter tokenStore) {
    // Any value returned is discarded. This call precedes the null check, so a null tokenStore reaches
    // it before the exception.
    instance.adaptHistoryStore(tokenStore);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(tokenStore, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HistoryStore get() {
    return provideTracker(module, tokenStoreProvider.get());
  }
}
