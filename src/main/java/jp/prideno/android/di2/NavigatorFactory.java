/*
 * Exposes ServiceModule.provideLiaisonTrainingContentsLoaderFactory as a Provider that needs no
 * other dependencies. Each get() calls the module again, and nothing is cached here.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory;

public final class NavigatorFactory implements javax.inject.Provider<LiaisonTrainingContentsLoaderFactory> {
  private final ServiceModule module;

  public NavigatorFactory(ServiceModule module) {
    this.module = module;
  }

  public static NavigatorFactory create(ServiceModule module) {
    return new NavigatorFactory(module);
  }

  public static LiaisonTrainingContentsLoaderFactory provideNavigator(ServiceModule instance) {
    // A null from the module raises NullPointerException with the message below instead of being
    // returned to the caller.
    return Preconditions.checkNotNull(instance.provideLiaisonTrainingContentsLoaderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LiaisonTrainingContentsLoaderFactory get() {
    return provideNavigator(module);
  }
}
