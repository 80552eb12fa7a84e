/*
 * Supplies a LessonIdMapper built from a CourseStore and a LessonListSource. get() resolves the
 * CourseStore provider first and the LessonListSource provider second, passes both to the module,
 * and returns the result once it is confirmed non-null. This class keeps no mapper, so each get()
 * repeats the whole path.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.LessonListSource;
import jp.prideno.android.lesson.mapping.LessonIdMapper;

/**
 * Supplies LessonIdMapper via module.provideLessonIdMapper.
 */
public final class ProvideRepositoryFactory implements javax.inject.Provider<LessonIdMapper> {
  private final ServiceModule module;

  /**
   * Consulted on each get(), not at construction, and the same holds for lessonListSourceProvider
   * below.
   */
  private final javax.inject.Provider<CourseStore> courseStoreProvider;

  private final javax.inject.Provider<LessonListSource> lessonListSourceProvider;

  public ProvideRepositoryFactory(ServiceModule module,
      javax.inject.Provider<CourseStore> courseStoreProvider,
      javax.inject.Provider<LessonListSource> lessonListSourceProvider) {
    this.module = module;
    this.courseStoreProvider = courseStoreProvider;
    this.lessonListSourceProvider = lessonListSourceProvider;
  }

  @Override
  public LessonIdMapper get() {
    return provideLessonIdMapper(module, courseStoreProvider.get(), lessonListSourceProvider.get());
  }

  public static ProvideRepositoryFactory create(ServiceModule module,
      javax.inject.Provider<CourseStore> courseStoreProvider, javax.inject.Provider<LessonListSource> lessonListSourceProvider) {
    return new ProvideRepositoryFactory(module, courseStoreProvider, lessonListSourceProvider);
  }

  public static LessonIdMapper provideLessonIdMapper(ServiceModule instance,
      CourseStore courseStore, LessonListSource lessonListSource) {
    // The module receives both stores in the same order as this method's parameters, and a null
    // mapper throws NullPointerException on the next line.
    LessonIdMapper lessonIdMapper = instance.provideLessonIdMapper(courseStore, lessonListSource);
    Preconditions.checkNotNull(lessonIdMapper, "Cannot return null from a non-@Nullable @Provides method");
    return lessonIdMapper;
  }
}
