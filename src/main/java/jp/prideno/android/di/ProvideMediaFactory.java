package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.HistoryStore;
import jp.prideno.android.usecase.StringCallback;

public final class ProvideMediaFactory implements Provider<StringCallback> {
  /**
   * Delegates to provideStringCallback. A null result throws NullPointerException with this
   * message.
   */
  public static StringCallback proxyProvideMedia(ObjectFactory instance,
      HistoryStore historyStore) {
    return Preconditions.checkNotNull(instance.provideStringCallback(historyStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
