package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.StudyContinuousSource;
import jp.prideno.android.usecase.StudyContinuousLoader;

public final class ProvideAnswerFactory implements Provider<StudyContinuousLoader> {
  /**
   * Delegates to provideStudyContinuousLoader. A null result throws NullPointerException with the
   * message below.
   */
  public static StudyContinuousLoader proxyProvideAnswer(ObjectFactory instance,
      StudyContinuousSource studyContinuousSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideStudyContinuousLoader(studyContinuousSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
