/*
 * Supplies a StudyTargetSaver by passing a StudyTargetStore and the EventBus from their providers
 * to the module's provideSpeedController2. Each get() repeats the fetch and the module call.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.StudyTargetStore;
import jp.prideno.android.usecase.StudyTargetSaver;

public final class ProvideRepositoryFactory implements Provider<StudyTargetSaver> {
  private final ObjectFactory module;

  private final Provider<StudyTargetStore> studyTargetStoreProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideRepositoryFactory(ObjectFactory module,
      Provider<StudyTargetStore> studyTargetStoreProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.studyTargetStoreProvider = studyTargetStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public StudyTargetSaver get() {
    // The store is fetched first, then the event bus, and nothing is cached.
    return proxyProvideRepository(module, studyTargetStoreProvider.get(), eventBusProvider.get());
  }

  public static StudyTargetSaver proxyProvideRepository(ObjectFactory instance,
      StudyTargetStore studyTargetStore, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSpeedController2(studyTargetStore, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
