package jp.prideno.android.di2;

import g.a.e_2;

import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.LessonListSource;
import jp.prideno.android.lesson.mapping.LessonIdMapper;

/**
 * Supplies LessonIdMapper via module.provideDictationRunner.
 */
public final class ProvideRepositoryFactory implements j.a.a<LessonIdMapper> {
  private final ServiceModule module;

  private final j.a.a<CourseStore> courseStoreProvider;

  private final j.a.a<LessonListSource> lessonListSourceProvider;

  public ProvideRepositoryFactory(ServiceModule module,
      j.a.a<CourseStore> courseStoreProvider,
      j.a.a<LessonListSource> lessonListSourceProvider) {
    this.module = module;
    this.courseStoreProvider = courseStoreProvider;
    this.lessonListSourceProvider = lessonListSourceProvider;
  }

  @Override
  public LessonIdMapper get() {
    // Both dependencies are resolved fresh on each call, CourseStore first, then LessonListSource.
    // This factory does not cache the mapper.
    return provideLessonIdMapper(module, courseStoreProvider.get(), lessonListSourceProvider.get());
  }

  public static ProvideRepositoryFactory create(ServiceModule module,
      j.a.a<CourseStore> courseStoreProvider, j.a.a<LessonListSource> lessonListSourceProvider) {
    return new ProvideRepositoryFactory(module, courseStoreProvider, lessonListSourceProvider);
  }

  public static LessonIdMapper provideLessonIdMapper(ServiceModule instance,
      CourseStore courseStore, LessonListSource lessonListSource) {
    LessonIdMapper lessonIdMapper = instance.provideDictationRunner(courseStore, lessonListSource);
    // Null is not a permitted result here, as the message states.
    e_2.c(lessonIdMapper, "Cannot return null from a non-@Nullable @Provides method");
    return lessonIdMapper;
  }
}
