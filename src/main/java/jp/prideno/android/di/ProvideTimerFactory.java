/*
 * Supplies a TeacherRankLoader by passing a TeacherSource, a UserStore and the EventBus to the
 * module's provideTeacherRankLoader. get() fetches the three each time, and the static proxy makes
 * the call and rejects null.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.usecase.TeacherRankLoader;

public final class ProvideTimerFactory implements Provider<TeacherRankLoader> {
  private final ObjectFactory module;

  private final Provider<TeacherSource> teacherSourceProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideTimerFactory(ObjectFactory module, Provider<TeacherSource> teacherSourceProvider,
      Provider<UserStore> userStoreProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.teacherSourceProvider = teacherSourceProvider;
    this.userStoreProvider = userStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public TeacherRankLoader get() {
    // The teacher source is fetched first and the event bus last, and no loader is kept.
    return proxyProvideTimer(module, teacherSourceProvider.get(), userStoreProvider.get(),
        eventBusProvider.get());
  }

  public static TeacherRankLoader proxyProvideTimer(ObjectFactory instance,
      TeacherSource teacherSource, UserStore userStore, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTeacherRankLoader(teacherSource, userStore, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
