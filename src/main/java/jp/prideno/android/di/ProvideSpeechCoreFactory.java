/*
 * Supplies a QuickResponseLoader by passing a QuickResponseSource and the EventBus from their
 * providers to the module's provideQuickResponseLoader. Each get() fetches both again and calls
 * the module.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.data.quickresponse.source.QuickResponseSource;
import jp.prideno.android.domain.quickresponse.loader.QuickResponseLoader;

public final class ProvideSpeechCoreFactory implements Provider<QuickResponseLoader> {
  private final ObjectFactory module;

  private final Provider<QuickResponseSource> quickResponseSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideSpeechCoreFactory(ObjectFactory module,
      Provider<QuickResponseSource> quickResponseSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.quickResponseSourceProvider = quickResponseSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public QuickResponseLoader get() {
    // The source is fetched before the event bus, and no loader is kept.
    return proxyProvideSpeechCore(module, quickResponseSourceProvider.get(), eventBusProvider.get());
  }

  public static QuickResponseLoader proxyProvideSpeechCore(ObjectFactory instance,
      QuickResponseSource quickResponseSource, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideQuickResponseLoader(quickResponseSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
