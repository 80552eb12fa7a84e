package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.MovieSource;
import jp.prideno.android.usecase.PronounceMovieLoader;

public final class ProvideLessonFactory implements Provider<PronounceMovieLoader> {
  /**
   * Delegates to providePronounceMovieLoader. A null result throws NullPointerException with the
   * message below.
   */
  public static PronounceMovieLoader proxyProvideLesson(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, MovieSource movieSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.providePronounceMovieLoader(lessonContentsSource, movieSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
