/*
 * Binds the TextSource type to the AssetReaderImpl that sourceProvider yields. get() fetches one,
 * shows it to the module through adaptTextSource and returns that same object, with no wrapping or
 * caching.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.AssetReaderImpl;
import jp.prideno.android.datasource.TextSource;

public final class ControllerFactory implements javax.inject.Provider<TextSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<AssetReaderImpl> sourceProvider;

  public ControllerFactory(ServiceModule module,
      javax.inject.Provider<AssetReaderImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ControllerFactory create(ServiceModule module,
      javax.inject.Provider<AssetReaderImpl> sourceProvider) {
    return new ControllerFactory(module, sourceProvider);
  }

  public static TextSource provideController(ServiceModule instance, AssetReaderImpl source) {
    // Any return value is ignored. This runs before the null check, so a null source reaches the
    // module first.
    instance.adaptTextSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TextSource get() {
    return provideController(module, sourceProvider.get());
  }
}
