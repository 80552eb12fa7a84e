package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.datasource.QuickWordQuizSubsectionSource;
import jp.prideno.android.usecase.TrainingSubmitter;

public final class ProvideTagFactory implements Provider<TrainingSubmitter> {
  /**
   * Passes the subsection source, quiz source and immediateIo, in that order, to
   * provideTrainingSubmitter. A null result throws NullPointerException.
   */
  public static TrainingSubmitter proxyProvideTag(ObjectFactory instance,
      QuickWordQuizSubsectionSource quickWordQuizSubsectionSource,
      QuickWordQuizSource quickWordQuizSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideTrainingSubmitter(quickWordQuizSubsectionSource, quickWordQuizSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
