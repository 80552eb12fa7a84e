/*
 * Supplies a TeacherInfoLoader by passing lesson contents, a TeacherSource and the EventBus to the
 * module's provideTeacherLoader2. get() fetches the three in that order from their providers and
 * the static proxy rejects a null result.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.usecase.TeacherInfoLoader;

public final class ProvideRuleFactory implements Provider<TeacherInfoLoader> {
  private final ObjectFactory module;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<TeacherSource> teacherSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideRuleFactory(ObjectFactory module,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<TeacherSource> teacherSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.teacherSourceProvider = teacherSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public TeacherInfoLoader get() {
    // All three providers are queried again on every call, and no loader is kept.
    return proxyProvideRule(module, lessonContentsSourceProvider.get(), teacherSourceProvider.get(), eventBusProvider.get());
  }

  public static TeacherInfoLoader proxyProvideRule(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, TeacherSource teacherSource, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTeacherLoader2(lessonContentsSource, teacherSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
