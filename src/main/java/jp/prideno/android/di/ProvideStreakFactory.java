/*
 * Supplies a PhraseLoader by passing lesson contents and the EventBus from their providers to the
 * module's providePhraseLoader. Each get() fetches both and calls the module again.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.usecase.PhraseLoader;

public final class ProvideStreakFactory implements Provider<PhraseLoader> {
  private final ObjectFactory module;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideStreakFactory(ObjectFactory module,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public PhraseLoader get() {
    // The lesson contents are fetched first, then the event bus, and nothing is cached.
    return proxyProvideStreak(module, lessonContentsSourceProvider.get(), eventBusProvider.get());
  }

  public static PhraseLoader proxyProvideStreak(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePhraseLoader(lessonContentsSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
