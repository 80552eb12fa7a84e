/*
 * Supplies a ConversationUseCase by passing lesson contents, a SettingStore and the EventBus to
 * the module's provideConversationUseCase. get() fetches all three from their providers each time
 * and goes through the static proxy, which rejects null.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.usecase.ConversationUseCase;

public final class ProvideProgressFactory implements Provider<ConversationUseCase> {
  private final ObjectFactory module;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideProgressFactory(ObjectFactory module,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ConversationUseCase get() {
    // The lesson contents are fetched first, then the settings, then the event bus, and nothing is
    // cached.
    return proxyProvideProgress(module, lessonContentsSourceProvider.get(),
        settingStoreProvider.get(), eventBusProvider.get());
  }

  public static ConversationUseCase proxyProvideProgress(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, SettingStore settingStore, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConversationUseCase(lessonContentsSource, settingStore, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
