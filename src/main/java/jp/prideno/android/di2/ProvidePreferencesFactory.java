package jp.prideno.android.di2;

import android.app.Application;

import g.a.e_2;

import jp.prideno.android.homebanner.HomeTopBannerPreference;

/**
 * Supplies HomeTopBannerPreference from module.provideStore, which needs the Application.
 * ProvideUserStoreFactory takes this type as its input.
 */
public final class ProvidePreferencesFactory implements j.a.a<HomeTopBannerPreference> {
  private final ServiceModule module;

  private final j.a.a<Application> applicationProvider;

  public ProvidePreferencesFactory(ServiceModule module,
      j.a.a<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeTopBannerPreference get() {
    return provideHomeTopBannerPreference(module, applicationProvider.get());
  }

  public static ProvidePreferencesFactory create(ServiceModule module,
      j.a.a<Application> applicationProvider) {
    return new ProvidePreferencesFactory(module, applicationProvider);
  }

  public static HomeTopBannerPreference provideHomeTopBannerPreference(ServiceModule instance,
      Application application) {
    HomeTopBannerPreference homeTopBannerPreference = instance.provideStore(application);
    // A null from provideStore is flagged under the non-@Nullable message rather than passed on.
    e_2.c(homeTopBannerPreference, "Cannot return null from a non-@Nullable @Provides method");
    return homeTopBannerPreference;
  }
}
