/*
 * Exposes ServiceModule.provideQuickWordQuizContentsLoaderFactory as a Provider with no inputs.
 * Each get() calls the module again, and nothing is cached here.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory;

public final class ConfigFactory implements javax.inject.Provider<QuickWordQuizContentsLoaderFactory> {
  private final ServiceModule module;

  public ConfigFactory(ServiceModule module) {
    this.module = module;
  }

  public static ConfigFactory create(ServiceModule module) {
    return new ConfigFactory(module);
  }

  public static QuickWordQuizContentsLoaderFactory provideConfig(ServiceModule instance) {
    // A null from the module raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideQuickWordQuizContentsLoaderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuickWordQuizContentsLoaderFactory get() {
    return provideConfig(module);
  }
}
