package jp.prideno.android.di2;

import g.a.e_2;

import jp.prideno.android.repository.OutroRepositoryImpl;
import jp.prideno.android.datasource.OutroSource;

/**
 * Exposes OutroRepositoryImpl as OutroSource. This factory holds only the module and the impl's
 * provider.
 */
public final class ProvideClockFactory implements j.a.a<OutroSource> {
  private final ServiceModule module;

  private final j.a.a<OutroRepositoryImpl> outroRepositoryImplProvider;

  public ProvideClockFactory(ServiceModule module,
      j.a.a<OutroRepositoryImpl> outroRepositoryImplProvider) {
    this.module = module;
    this.outroRepositoryImplProvider = outroRepositoryImplProvider;
  }

  @Override
  public OutroSource get() {
    return provideOutroSource(module, outroRepositoryImplProvider.get());
  }

  public static ProvideClockFactory create(ServiceModule module,
      j.a.a<OutroRepositoryImpl> outroRepositoryImplProvider) {
    return new ProvideClockFactory(module, outroRepositoryImplProvider);
  }

  /**
   * adaptYield runs on the module first, then the same argument is returned, so
   * OutroRepositoryImpl must stay assignable to OutroSource.
   */
  public static OutroSource provideOutroSource(ServiceModule instance,
      OutroRepositoryImpl outroRepositoryImpl) {
    // The implementation instance itself is the bound value.
    instance.adaptYield(outroRepositoryImpl);
    e_2.c(outroRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");
    return outroRepositoryImpl;
  }
}
