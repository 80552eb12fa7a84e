/*
 * Binds OutroSource to an OutroRepositoryImpl. Each get() takes an instance from its provider,
 * hands it to the module's adaptOutroSource, and returns that same instance.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.repository.OutroRepositoryImpl;
import jp.prideno.android.datasource.OutroSource;

public final class ProvideClockFactory implements javax.inject.Provider<OutroSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<OutroRepositoryImpl> outroRepositoryImplProvider;

  public ProvideClockFactory(ServiceModule module,
      javax.inject.Provider<OutroRepositoryImpl> outroRepositoryImplProvider) {
    this.module = module;
    this.outroRepositoryImplProvider = outroRepositoryImplProvider;
  }

  @Override
  public OutroSource get() {
    return provideOutroSource(module, outroRepositoryImplProvider.get());
  }

  public static ProvideClockFactory create(ServiceModule module,
      javax.inject.Provider<OutroRepositoryImpl> outroRepositoryImplProvider) {
    return new ProvideClockFactory(module, outroRepositoryImplProvider);
  }

  /**
   * Whatever adaptOutroSource returns is discarded. The return statement compiles only while
   * OutroRepositoryImpl stays assignable to OutroSource.
   */
  public static OutroSource provideOutroSource(ServiceModule instance,
      OutroRepositoryImpl outroRepositoryImpl) {
    // The implementation instance itself is the bound value.
    instance.adaptOutroSource(outroRepositoryImpl);
    // This checks the argument rather than a module result, and it runs after adaptOutroSource, so
    // a null implementation reaches the module before failing here.
    Preconditions.checkNotNull(outroRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");
    return outroRepositoryImpl;
  }
}
