/*
 * Binds LiaisonTrainingInfoSource to the LiaisonTrainingInfoSourceImpl from sourceProvider. Each
 * get() asks that provider again, passes the result to adaptLiaisonTrainingInfoSource and returns
 * the very same object, so the interface and the implementation resolve to one instance per call.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.LiaisonTrainingInfoSourceImpl;
import jp.prideno.android.datasource.LiaisonTrainingInfoSource;

public final class ResolverFactory implements javax.inject.Provider<LiaisonTrainingInfoSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<LiaisonTrainingInfoSourceImpl> sourceProvider;

  public ResolverFactory(ServiceModule module,
      javax.inject.Provider<LiaisonTrainingInfoSourceImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ResolverFactory create(ServiceModule module,
      javax.inject.Provider<LiaisonTrainingInfoSourceImpl> sourceProvider) {
    return new ResolverFactory(module, sourceProvider);
  }

  public static LiaisonTrainingInfoSource provideResolver(ServiceModule instance,
      LiaisonTrainingInfoSourceImpl source) {
    // The call's result is unused. It comes before checkNotNull, so a null implementation still
    // reaches the module first and then fails with NullPointerException.
    instance.adaptLiaisonTrainingInfoSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LiaisonTrainingInfoSource get() {
    return provideResolver(module, sourceProvider.get());
  }
}
