/*
 * Supplies a StringCallback by passing a HistoryStore from its provider to the module's
 * provideStringCallback on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.HistoryStore;
import jp.prideno.android.usecase.StringCallback;

public final class ProvideMediaFactory implements Provider<StringCallback> {
  private final ObjectFactory module;

  private final Provider<HistoryStore> historyStoreProvider;

  public ProvideMediaFactory(ObjectFactory module, Provider<HistoryStore> historyStoreProvider) {
    this.module = module;
    this.historyStoreProvider = historyStoreProvider;
  }

  @Override
  public StringCallback get() {
    // The store is fetched anew on each call and nothing is cached.
    return proxyProvideMedia(module, historyStoreProvider.get());
  }

  public static StringCallback proxyProvideMedia(ObjectFactory instance,
      HistoryStore historyStore) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideStringCallback(historyStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
