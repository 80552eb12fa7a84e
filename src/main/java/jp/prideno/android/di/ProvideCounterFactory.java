/*
 * Supplies a CourseListLoader from the module's provideCourseListLoader, fed by a CourseStore and
 * an EventBus fetched from their providers on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.usecase.CourseListLoader;

public final class ProvideCounterFactory implements Provider<CourseListLoader> {
  private final ObjectFactory module;

  private final Provider<CourseStore> courseStoreProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideCounterFactory(ObjectFactory module, Provider<CourseStore> courseStoreProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.courseStoreProvider = courseStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CourseListLoader get() {
    // Keeps no result, so each call asks both providers again and builds through the module.
    return proxyProvideCounter(module, courseStoreProvider.get(), eventBusProvider.get());
  }

  public static CourseListLoader proxyProvideCounter(ObjectFactory instance,
      CourseStore courseStore, de.greenrobot.event.EventBus eventBus) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideCourseListLoader(courseStore, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
