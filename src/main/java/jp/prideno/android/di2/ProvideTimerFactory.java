/*
 * Binds TotalScoreSource to a TotalScoreRepositoryImpl. Each get() takes an instance from its
 * provider, passes it to the module's adaptTotalScoreSource, and returns that same instance as the
 * TotalScoreSource.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.repository.TotalScoreRepositoryImpl;
import jp.prideno.android.datasource.TotalScoreSource;

public final class ProvideTimerFactory implements javax.inject.Provider<TotalScoreSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<TotalScoreRepositoryImpl> totalScoreRepositoryImplProvider;

  public ProvideTimerFactory(ServiceModule module,
      javax.inject.Provider<TotalScoreRepositoryImpl> totalScoreRepositoryImplProvider) {
    this.module = module;
    this.totalScoreRepositoryImplProvider = totalScoreRepositoryImplProvider;
  }

  @Override
  public TotalScoreSource get() {
    // No instance is kept here, so whether repeated get() calls return the same repository depends
    // only on totalScoreRepositoryImplProvider.
    return provideTotalScoreSource(module, totalScoreRepositoryImplProvider.get());
  }

  public static ProvideTimerFactory create(ServiceModule module,
      javax.inject.Provider<TotalScoreRepositoryImpl> totalScoreRepositoryImplProvider) {
    return new ProvideTimerFactory(module, totalScoreRepositoryImplProvider);
  }

  /**
   * adaptTotalScoreSource is called on the module before the argument itself is returned, so the argument
   * must implement TotalScoreSource.
   */
  public static TotalScoreSource provideTotalScoreSource(ServiceModule instance,
      TotalScoreRepositoryImpl totalScoreRepositoryImpl) {
    // The implementation instance itself is the bound value.
    instance.adaptTotalScoreSource(totalScoreRepositoryImpl);
    // The check applies to the argument and runs after adaptTotalScoreSource, so a null
    // implementation is passed to the module before this throws NullPointerException. Any value
    // adaptTotalScoreSource returns is ignored.
    Preconditions.checkNotNull(totalScoreRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");
    return totalScoreRepositoryImpl;
  }
}
