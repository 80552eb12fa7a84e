/*
 * Binds LiaisonTrainingSubsectionSource to the LiaisonSubsectionRepositoryImpl from
 * sourceProvider. get() fetches the repository, passes it to the module's
 * adaptLiaisonTrainingSubsectionSource, null-checks it and returns the same object. Nothing is
 * cached, so sharing depends on sourceProvider.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.LiaisonSubsectionRepositoryImpl;
import jp.prideno.android.datasource.LiaisonTrainingSubsectionSource;

public final class ScheduleFactory implements javax.inject.Provider<LiaisonTrainingSubsectionSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<LiaisonSubsectionRepositoryImpl> sourceProvider;

  public ScheduleFactory(ServiceModule module,
      javax.inject.Provider<LiaisonSubsectionRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ScheduleFactory create(ServiceModule module,
      javax.inject.Provider<LiaisonSubsectionRepositoryImpl> sourceProvider) {
    return new ScheduleFactory(module, sourceProvider);
  }

  public static LiaisonTrainingSubsectionSource provideSchedule(ServiceModule instance,
      LiaisonSubsectionRepositoryImpl source) {
    // Any return value is discarded. Because it precedes the null check, a null repository reaches
    // the module before the NullPointerException is raised.
    instance.adaptLiaisonTrainingSubsectionSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LiaisonTrainingSubsectionSource get() {
    return provideSchedule(module, sourceProvider.get());
  }
}
