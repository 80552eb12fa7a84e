/*
 * Supplies TokenPreferences. Each get() pulls the Application from its provider and passes it
 * through provideStorage to module.provideTokenPreferences, and returns the result only when it is
 * non-null.
 */
package jp.prideno.android.di2;

import android.app.Application;

import dagger.internal.Preconditions;

import jp.prideno.android.homebanner.TokenPreferences;

public final class ProvideStorageFactory implements javax.inject.Provider<TokenPreferences> {
  private final ServiceModule module;

  /**
   * Kept as a Provider so the Application is resolved on each get() call rather than when the
   * factory is created.
   */
  private final javax.inject.Provider<Application> applicationProvider;

  public ProvideStorageFactory(ServiceModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TokenPreferences get() {
    return provideStorage(module, applicationProvider.get());
  }

  public static ProvideStorageFactory create(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideStorageFactory(module, applicationProvider);
  }

  public static TokenPreferences provideStorage(ServiceModule instance, Application application) {
    TokenPreferences tokenPreferences = instance.provideTokenPreferences(application);
    // A null from provideTokenPreferences throws NullPointerException carrying this message.
    Preconditions.checkNotNull(tokenPreferences, "Cannot return null from a non-@Nullable @Provides method");
    return tokenPreferences;
  }
}
