/*
 * Supplies a QuickWordQuizController by passing a QuickWordQuizSource, a UserStore, a
 * QuickWordQuizCollector and the EventBus to the module's provideQuickWordQuizController. get()
 * fetches the four from their providers on each call and goes through the static proxy, which
 * turns a null result into a NullPointerException. No controller is kept between calls.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.usecase.QuickWordQuizCollector;
import jp.prideno.android.usecase.QuickWordQuizController;

public final class ProvideSyncFactory implements Provider<QuickWordQuizController> {
  private final ObjectFactory module;

  private final Provider<QuickWordQuizSource> quickWordQuizSourceProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<QuickWordQuizCollector> quickWordQuizCollectorProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideSyncFactory(ObjectFactory module,
      Provider<QuickWordQuizSource> quickWordQuizSourceProvider,
      Provider<UserStore> userStoreProvider,
      Provider<QuickWordQuizCollector> quickWordQuizCollectorProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.quickWordQuizSourceProvider = quickWordQuizSourceProvider;
    this.userStoreProvider = userStoreProvider;
    this.quickWordQuizCollectorProvider = quickWordQuizCollectorProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public QuickWordQuizController get() {
    // The providers are queried in parameter order, with the quiz source first and the event bus
    // last, and an exception from any of them stops the call before the module runs.
    return proxyProvideSync(module, quickWordQuizSourceProvider.get(), userStoreProvider.get(),
        quickWordQuizCollectorProvider.get(), eventBusProvider.get());
  }

  public static QuickWordQuizController proxyProvideSync(ObjectFactory instance,
      QuickWordQuizSource quickWordQuizSource, UserStore userStore,
      QuickWordQuizCollector quickWordQuizCollector, de.greenrobot.event.EventBus eventBus) {
    // This is the fixed message that checkNotNull reports on a null module result.
    return Preconditions.checkNotNull(instance.provideQuickWordQuizController(quickWordQuizSource, userStore, quickWordQuizCollector, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
