/*
 * Supplies HomeTopBannerRepository. get() first obtains a HomeTopBannerPreference from its
 * provider, then passes it through the static method to the module and returns the result once it
 * is confirmed non-null.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.homebanner.HomeTopBannerPreference;
import jp.prideno.android.repository.HomeTopBannerRepository;

/**
 * Supplies HomeTopBannerRepository from module.provideHomeTopBannerRepository, built on the
 * HomeTopBannerPreference binding.
 */
public final class ProvideUserStoreFactory implements javax.inject.Provider<HomeTopBannerRepository> {
  private final ServiceModule module;

  /**
   * Resolved on every get(), so whether the preference object is new or shared depends on that
   * provider, not on this factory.
   */
  private final javax.inject.Provider<HomeTopBannerPreference> homeTopBannerPreferenceProvider;

  public ProvideUserStoreFactory(ServiceModule module,
      javax.inject.Provider<HomeTopBannerPreference> homeTopBannerPreferenceProvider) {
    this.module = module;
    this.homeTopBannerPreferenceProvider = homeTopBannerPreferenceProvider;
  }

  @Override
  public HomeTopBannerRepository get() {
    return provideHomeTopBannerRepository(module, homeTopBannerPreferenceProvider.get());
  }

  public static ProvideUserStoreFactory create(ServiceModule module,
      javax.inject.Provider<HomeTopBannerPreference> homeTopBannerPreferenceProvider) {
    return new ProvideUserStoreFactory(module, homeTopBannerPreferenceProvider);
  }

  /**
   * Because this method is static, the module call can be made with a preference already in hand.
   * The module receives the preference unchanged, and a null result throws NullPointerException.
   */
  public static HomeTopBannerRepository provideHomeTopBannerRepository(ServiceModule instance,
      HomeTopBannerPreference homeTopBannerPreference) {
    HomeTopBannerRepository homeTopBannerRepository = instance.provideHomeTopBannerRepository(homeTopBannerPreference);
    // A null from provideHomeTopBannerRepository is flagged by the message.
    Preconditions.checkNotNull(homeTopBannerRepository, "Cannot return null from a non-@Nullable @Provides method");
    return homeTopBannerRepository;
  }
}
