/*
 * Supplies a LessonProgressContract from the module's provideLessonProgressContract, given a
 * CourseStore, a ListeningPlayer and the EventBus. The static create() builds the factory the same
 * way as the constructor. get() fetches the three dependencies and hands them to the static proxy,
 * which rejects a null result.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.usecase.LessonProgressContract;

/**
 * Calls the module on every get() without caching.
 */
public final class ProvideSessionFactory implements Provider<LessonProgressContract> {
  /**
   * This holds the object whose provideLessonProgressContract is called, and it is the same role
   * the other factories name module.
   */
  private final ObjectFactory component;

  private final Provider<CourseStore> courseStoreProvider;

  private final Provider<ListeningPlayer> listeningPlayerProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideSessionFactory(ObjectFactory component, Provider<CourseStore> courseStoreProvider,
      Provider<ListeningPlayer> listeningPlayerProvider, Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.component = component;
    this.courseStoreProvider = courseStoreProvider;
    this.listeningPlayerProvider = listeningPlayerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public LessonProgressContract get() {
    // The course store is fetched first and the event bus last.
    return proxyProvideSession(component, courseStoreProvider.get(), listeningPlayerProvider.get(), eventBusProvider.get());
  }

  /**
   * Only stores the module and the providers, and no provider is queried until get().
   */
  public static ProvideSessionFactory create(ObjectFactory component,
      Provider<CourseStore> courseStoreProvider, Provider<ListeningPlayer> listeningPlayerProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    return new ProvideSessionFactory(component, courseStoreProvider, listeningPlayerProvider, eventBusProvider);
  }

  public static LessonProgressContract proxyProvideSession(ObjectFactory instance,
      CourseStore courseStore, ListeningPlayer listeningPlayer, de.greenrobot.event.EventBus eventBus) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLessonProgressContract(courseStore, listeningPlayer, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
