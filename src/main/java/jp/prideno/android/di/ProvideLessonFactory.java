/*
 * Supplies a PronounceMovieLoader by passing lesson contents, a MovieSource and the EventBus to
 * the module's providePronounceMovieLoader. get() fetches the three from their providers in that
 * order and goes through the static proxy, which rejects null. No result is stored.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.MovieSource;
import jp.prideno.android.usecase.PronounceMovieLoader;

public final class ProvideLessonFactory implements Provider<PronounceMovieLoader> {
  private final ObjectFactory module;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<MovieSource> movieSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideLessonFactory(ObjectFactory module,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<MovieSource> movieSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.movieSourceProvider = movieSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public PronounceMovieLoader get() {
    // Each call queries all three providers again before the module runs.
    return proxyProvideLesson(module, lessonContentsSourceProvider.get(), movieSourceProvider.get(),
        eventBusProvider.get());
  }

  public static PronounceMovieLoader proxyProvideLesson(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, MovieSource movieSource, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePronounceMovieLoader(lessonContentsSource, movieSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
