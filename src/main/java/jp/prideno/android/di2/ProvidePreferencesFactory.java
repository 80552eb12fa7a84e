/*
 * Supplies HomeTopBannerPreference. Each get() takes the Application from its provider and
 * delegates through the static method to the module, keeping no instance between calls.
 */
package jp.prideno.android.di2;

import android.app.Application;

import dagger.internal.Preconditions;

import jp.prideno.android.homebanner.HomeTopBannerPreference;

/**
 * Supplies HomeTopBannerPreference from module.provideHomeTopBannerPreference, which needs the Application.
 * ProvideUserStoreFactory takes this type as its input.
 */
public final class ProvidePreferencesFactory implements javax.inject.Provider<HomeTopBannerPreference> {
  private final ServiceModule module;

  /**
   * Held as a Provider rather than an Application, so the lookup waits until each get() and
   * construction only stores it.
   */
  private final javax.inject.Provider<Application> applicationProvider;

  public ProvidePreferencesFactory(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeTopBannerPreference get() {
    return provideHomeTopBannerPreference(module, applicationProvider.get());
  }

  public static ProvidePreferencesFactory create(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvidePreferencesFactory(module, applicationProvider);
  }

  /**
   * Returns the module's object unchanged once it passes the null check.
   */
  public static HomeTopBannerPreference provideHomeTopBannerPreference(ServiceModule instance,
      Application application) {
    HomeTopBannerPreference homeTopBannerPreference = instance.provideHomeTopBannerPreference(application);
    // A null from provideHomeTopBannerPreference is flagged under the non-@Nullable message rather than passed on.
    Preconditions.checkNotNull(homeTopBannerPreference, "Cannot return null from a non-@Nullable @Provides method");
    return homeTopBannerPreference;
  }
}
