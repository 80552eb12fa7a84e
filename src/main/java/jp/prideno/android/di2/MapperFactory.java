/*
 * Binds QuickWordQuizInfoSource to the QuickWordQuizInfoGateway from sourceProvider. On each get()
 * the gateway is fetched, passed to adaptQuickWordQuizInfoSource and returned as the source
 * itself, so callers of either type share that object whenever sourceProvider does.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.QuickWordQuizInfoGateway;
import jp.prideno.android.datasource.QuickWordQuizInfoSource;

public final class MapperFactory implements javax.inject.Provider<QuickWordQuizInfoSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<QuickWordQuizInfoGateway> sourceProvider;

  public MapperFactory(ServiceModule module,
      javax.inject.Provider<QuickWordQuizInfoGateway> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static MapperFactory create(ServiceModule module,
      javax.inject.Provider<QuickWordQuizInfoGateway> sourceProvider) {
    return new MapperFactory(module, sourceProvider);
  }

  public static QuickWordQuizInfoSource provideMapper(ServiceModule instance,
      QuickWordQuizInfoGateway source) {
    // The result is not used. It is called before the null check, so a null gateway reaches the
    // module first and then fails with NullPointerException.
    instance.adaptQuickWordQuizInfoSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuickWordQuizInfoSource get() {
    return provideMapper(module, sourceProvider.get());
  }
}
