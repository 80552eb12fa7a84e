package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.usecase.ConversationUseCase;

public final class ProvideProgressFactory implements Provider<ConversationUseCase> {
  /**
   * Passes the three arguments, in order, to provideConversationUseCase. A null result throws
   * NullPointerException with the message below.
   */
  public static ConversationUseCase proxyProvideProgress(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, SettingStore settingStore, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideConversationUseCase(lessonContentsSource, settingStore, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
