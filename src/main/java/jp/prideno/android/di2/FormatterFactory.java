/*
 * Binds LiaisonTrainingScorer to the LiaisonTrainingSaverImpl from sourceProvider. Each get()
 * makes a fresh lookup, lets the module's adaptLiaisonTrainingScorer see the object and returns
 * the same reference, so the scorer and the saver are one instance.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.LiaisonTrainingSaverImpl;
import jp.prideno.android.datasource.LiaisonTrainingScorer;

public final class FormatterFactory implements javax.inject.Provider<LiaisonTrainingScorer> {
  private final ServiceModule module;

  private final javax.inject.Provider<LiaisonTrainingSaverImpl> sourceProvider;

  public FormatterFactory(ServiceModule module,
      javax.inject.Provider<LiaisonTrainingSaverImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static FormatterFactory create(ServiceModule module,
      javax.inject.Provider<LiaisonTrainingSaverImpl> sourceProvider) {
    return new FormatterFactory(module, sourceProvider);
  }

  public static LiaisonTrainingScorer provideFormatter(ServiceModule instance,
      LiaisonTrainingSaverImpl source) {
    // The call's result is not used. It runs ahead of checkNotNull, so a null saver still reaches
    // the module first and then causes a NullPointerException.
    instance.adaptLiaisonTrainingScorer(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LiaisonTrainingScorer get() {
    return provideFormatter(module, sourceProvider.get());
  }
}
