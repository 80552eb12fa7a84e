/*
 * Supplies a StudyplusSubmitter by passing eight dependencies to the module's
 * provideStudyplusSubmitter: the course store, lesson contents, lesson explanations, liaison
 * training, the quick word quiz source, the auto listening repository, the value from
 * clientProvider and the event bus. The constructor only stores the module and the providers.
 * get() pulls one value from each and forwards them to the static proxy, which calls the module
 * and rejects a null result. Nothing is cached, so each call fetches all eight dependencies again.
 */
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
  private final ObjectFactory module;

  private final Provider<CourseStore> courseStoreProvider;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<LessonExplanationSource> lessonExplanationSourceProvider;

  private final Provider<LiaisonTrainingSource> liaisonTrainingSourceProvider;

  private final Provider<QuickWordQuizSource> quickWordQuizSourceProvider;

  private final Provider<AutoListeningRepository> autoListeningRepositoryProvider;

  private final Provider<k.b.a.a.b.a.b> clientProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  /**
   * The parameter order here matches get() and the proxy, so a new or moved dependency has to
   * change in all three places.
   */
  public ProvideStudyFactory(ObjectFactory module, Provider<CourseStore> courseStoreProvider,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<LessonExplanationSource> lessonExplanationSourceProvider,
      Provider<LiaisonTrainingSource> liaisonTrainingSourceProvider,
      Provider<QuickWordQuizSource> quickWordQuizSourceProvider,
      Provider<AutoListeningRepository> autoListeningRepositoryProvider,
      Provider<k.b.a.a.b.a.b> clientProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.courseStoreProvider = courseStoreProvider;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.lessonExplanationSourceProvider = lessonExplanationSourceProvider;
    this.liaisonTrainingSourceProvider = liaisonTrainingSourceProvider;
    this.quickWordQuizSourceProvider = quickWordQuizSourceProvider;
    this.autoListeningRepositoryProvider = autoListeningRepositoryProvider;
    this.clientProvider = clientProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public StudyplusSubmitter get() {
    // The providers are called left to right from the course store to the event bus, and an
    // exception from any of them prevents the module call.
    return proxyProvideStudy(module, courseStoreProvider.get(), lessonContentsSourceProvider.get(),
        lessonExplanationSourceProvider.get(), liaisonTrainingSourceProvider.get(),
        quickWordQuizSourceProvider.get(), autoListeningRepositoryProvider.get(),
        clientProvider.get(), eventBusProvider.get());
  }

  public static StudyplusSubmitter proxyProvideStudy(ObjectFactory instance,
      CourseStore courseStore, LessonContentsSource lessonContentsSource,
      LessonExplanationSource lessonExplanationSource, LiaisonTrainingSource liaisonTrainingSource,
      QuickWordQuizSource quickWordQuizSource, AutoListeningRepository autoListeningRepository,
      k.b.a.a.b.a.b client, de.greenrobot.event.EventBus eventBus) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStudyplusSubmitter(courseStore, lessonContentsSource, lessonExplanationSource, liaisonTrainingSource, quickWordQuizSource, autoListeningRepository, client, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
