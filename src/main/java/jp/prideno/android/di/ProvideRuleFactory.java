package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.usecase.TeacherLoader2;

public final class ProvideRuleFactory implements Provider<TeacherLoader2> {
  /**
   * Passes the three arguments, in order, to provideTeacherLoader2. A null result throws
   * NullPointerException with the message below.
   */
  public static TeacherLoader2 proxyProvideRule(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, TeacherSource teacherSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideTeacherLoader2(lessonContentsSource, teacherSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
