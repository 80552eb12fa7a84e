/*
 * Supplies a ShareUseCase by passing a TextSource and an EventBus from their providers to the
 * module's provideShareUseCase on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.TextSource;
import jp.prideno.android.usecase.ShareUseCase;

public final class ProvideEntryFactory implements Provider<ShareUseCase> {
  private final ObjectFactory module;

  private final Provider<TextSource> textSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideEntryFactory(ObjectFactory module, Provider<TextSource> textSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.textSourceProvider = textSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ShareUseCase get() {
    // The text source is fetched before the event bus, and no result is stored.
    return proxyProvideEntry(module, textSourceProvider.get(), eventBusProvider.get());
  }

  public static ShareUseCase proxyProvideEntry(ObjectFactory instance,
      TextSource textSource, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideShareUseCase(textSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
