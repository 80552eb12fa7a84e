/*
 * Supplies an UpdateChecker by fetching a VersionSource and an EventBus and passing them to the
 * module's provideUpdateChecker on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.VersionSource;
import jp.prideno.android.usecase.UpdateChecker;

public final class ProvideDeckFactory implements Provider<UpdateChecker> {
  private final ObjectFactory module;

  private final Provider<VersionSource> versionSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideDeckFactory(ObjectFactory module, Provider<VersionSource> versionSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.versionSourceProvider = versionSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public UpdateChecker get() {
    // Nothing is cached, so each call asks both providers again.
    return proxyProvideDeck(module, versionSourceProvider.get(), eventBusProvider.get());
  }

  public static UpdateChecker proxyProvideDeck(ObjectFactory instance,
      VersionSource versionSource, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUpdateChecker(versionSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
