package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.StudyTargetStore;
import jp.prideno.android.usecase.SpeedController2;

public final class ProvideRepositoryFactory implements Provider<SpeedController2> {
  /**
   * Delegates to provideSpeedController2. A null result throws NullPointerException with the
   * message below.
   */
  public static SpeedController2 proxyProvideRepository(ObjectFactory instance,
      StudyTargetStore studyTargetStore, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideSpeedController2(studyTargetStore, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
