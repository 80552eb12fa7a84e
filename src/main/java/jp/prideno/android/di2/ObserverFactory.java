/*
 * Binds VersionSource to the VersionRepositoryImpl from sourceProvider. get() fetches one, passes
 * it to adaptVersionSource and returns that same reference. The factory keeps no instance between
 * calls.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.VersionRepositoryImpl;
import jp.prideno.android.datasource.VersionSource;

public final class ObserverFactory implements javax.inject.Provider<VersionSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<VersionRepositoryImpl> sourceProvider;

  public ObserverFactory(ServiceModule module,
      javax.inject.Provider<VersionRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ObserverFactory create(ServiceModule module,
      javax.inject.Provider<VersionRepositoryImpl> sourceProvider) {
    return new ObserverFactory(module, sourceProvider);
  }

  public static VersionSource provideObserver(ServiceModule instance, VersionRepositoryImpl source) {
    // Any value returned here is ignored. Because it precedes the null check, a null repository is
    // passed to the module before the NullPointerException.
    instance.adaptVersionSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VersionSource get() {
    return provideObserver(module, sourceProvider.get());
  }
}
