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

  private final Provider<de.greenrobot.event.EventBus> immediateIoProvider;

  public ProvideRuleFactory(ObjectFactory module,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<TeacherSource> teacherSourceProvider,
      Provider<de.greenrobot.event.EventBus> immediateIoProvider) {
    this.module = module;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.teacherSourceProvider = teacherSourceProvider;
    this.immediateIoProvider = immediateIoProvider;
  }

  @Override
  public TeacherInfoLoader get() {
    return proxyProvideRule(module, lessonContentsSourceProvider.get(), teacherSourceProvider.get(), immediateIoProvider.get());
  }

  /**
   * Passes the three arguments, in order, to provideTeacherLoader2. A null result throws
   * NullPointerException with the message below.
   */
  public static TeacherInfoLoader proxyProvideRule(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, TeacherSource teacherSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideTeacherLoader2(lessonContentsSource, teacherSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
