/*
 * Supplies a QuickWordQuizLoader by passing a QuickWordQuizInfoSource and the EventBus from their
 * providers to the module's provideQuickWordQuizLoader. Each get() fetches both again and calls
 * the module, and nothing is cached.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.QuickWordQuizInfoSource;
import jp.prideno.android.usecase.QuickWordQuizLoader;

public final class ProvideHistoryFactory implements Provider<QuickWordQuizLoader> {
  private final ObjectFactory module;

  private final Provider<QuickWordQuizInfoSource> quickWordQuizInfoSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideHistoryFactory(ObjectFactory module,
      Provider<QuickWordQuizInfoSource> quickWordQuizInfoSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.quickWordQuizInfoSourceProvider = quickWordQuizInfoSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public QuickWordQuizLoader get() {
    // The info source is fetched first, then the event bus.
    return proxyProvideHistory(module, quickWordQuizInfoSourceProvider.get(), eventBusProvider.get());
  }

  public static QuickWordQuizLoader proxyProvideHistory(ObjectFactory instance,
      QuickWordQuizInfoSource quickWordQuizInfoSource, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideQuickWordQuizLoader(quickWordQuizInfoSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
