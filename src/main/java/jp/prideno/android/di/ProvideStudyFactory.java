package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.AutoListeningRepository;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.LessonExplanationSource;
import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.usecase.StudyplusSubmitter;

public final class ProvideStudyFactory implements Provider<StudyplusSubmitter> {
  /**
   * Passes all eight arguments, in the same order, to provideStudyplusSubmitter. A null result
   * throws NullPointerException with the message below, so the module must always return an
   * instance.
   */
  public static StudyplusSubmitter proxyProvideStudy(ObjectFactory instance,
      CourseStore courseStore, LessonContentsSource lessonContentsSource,
      LessonExplanationSource lessonExplanationSource, LiaisonTrainingSource liaisonTrainingSource,
      QuickWordQuizSource quickWordQuizSource, AutoListeningRepository autoListeningRepository,
      k.b.a.a.b.a.b client, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideStudyplusSubmitter(courseStore, lessonContentsSource, lessonExplanationSource, liaisonTrainingSource, quickWordQuizSource, autoListeningRepository, client, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
