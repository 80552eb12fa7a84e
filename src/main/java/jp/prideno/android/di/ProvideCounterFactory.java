package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.usecase.CourseListLoader;

public final class ProvideCounterFactory implements Provider<CourseListLoader> {
  /**
   * Delegates to provideCourseListLoader. A null result throws NullPointerException with this
   * message.
   */
  public static CourseListLoader proxyProvideCounter(ObjectFactory instance,
      CourseStore courseStore, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideCourseListLoader(courseStore, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
