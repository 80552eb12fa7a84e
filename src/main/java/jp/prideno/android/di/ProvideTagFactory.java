/*
 * Supplies a TrainingSubmitter from the module's provideTrainingSubmitter, given a
 * QuickWordQuizSubsectionSource, a QuickWordQuizSource and the EventBus. The constructor stores
 * the providers, and get() fetches one value from each and hands them to the static proxy. Nothing
 * is cached between calls.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.datasource.QuickWordQuizSubsectionSource;
import jp.prideno.android.usecase.TrainingSubmitter;

public final class ProvideTagFactory implements Provider<TrainingSubmitter> {
  private final ObjectFactory module;

  private final Provider<QuickWordQuizSubsectionSource> quickWordQuizSubsectionSourceProvider;

  private final Provider<QuickWordQuizSource> quickWordQuizSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  /**
   * The subsection source provider comes before the quiz source provider here, in the same order
   * that get() and the proxy use, and the two source types are distinct, so mixing them up fails
   * to compile.
   */
  public ProvideTagFactory(ObjectFactory module,
      Provider<QuickWordQuizSubsectionSource> quickWordQuizSubsectionSourceProvider,
      Provider<QuickWordQuizSource> quickWordQuizSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.quickWordQuizSubsectionSourceProvider = quickWordQuizSubsectionSourceProvider;
    this.quickWordQuizSourceProvider = quickWordQuizSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public TrainingSubmitter get() {
    // Each call queries all three providers in order, starting with the subsection source.
    return proxyProvideTag(module, quickWordQuizSubsectionSourceProvider.get(),
        quickWordQuizSourceProvider.get(), eventBusProvider.get());
  }

  /**
   * Passes the subsection source, quiz source and eventBus, in that order, to
   * provideTrainingSubmitter. A null result throws NullPointerException.
   */
  public static TrainingSubmitter proxyProvideTag(ObjectFactory instance,
      QuickWordQuizSubsectionSource quickWordQuizSubsectionSource,
      QuickWordQuizSource quickWordQuizSource, de.greenrobot.event.EventBus eventBus) {
    return Preconditions.checkNotNull(instance.provideTrainingSubmitter(quickWordQuizSubsectionSource, quickWordQuizSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
