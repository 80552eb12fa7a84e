package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.usecase.PhraseLoader;

public final class ProvideStreakFactory implements Provider<PhraseLoader> {
  /**
   * Delegates to providePhraseLoader. A null result throws NullPointerException with this message.
   */
  public static PhraseLoader proxyProvideStreak(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.providePhraseLoader(lessonContentsSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
