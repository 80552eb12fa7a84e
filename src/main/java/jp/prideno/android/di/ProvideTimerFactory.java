package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.usecase.TeacherRankLoader;

public final class ProvideTimerFactory implements Provider<TeacherRankLoader> {
  /**
   * Delegates to provideTeacherRankLoader with the arguments in order. A null result throws
   * NullPointerException with the message below.
   */
  public static TeacherRankLoader proxyProvideTimer(ObjectFactory instance,
      TeacherSource teacherSource, UserStore userStore, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideTeacherRankLoader(teacherSource, userStore, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
