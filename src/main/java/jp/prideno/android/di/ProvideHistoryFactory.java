package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.QuickWordQuizInfoSource;
import jp.prideno.android.usecase.QuickWordQuizLoader;

public final class ProvideHistoryFactory implements Provider<QuickWordQuizLoader> {
  /**
   * Delegates to provideQuickWordQuizLoader. A null result throws NullPointerException with the
   * message below.
   */
  public static QuickWordQuizLoader proxyProvideHistory(ObjectFactory instance,
      QuickWordQuizInfoSource quickWordQuizInfoSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideQuickWordQuizLoader(quickWordQuizInfoSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
