/*
 * Wraps ServiceModule's PremiumAppealPreferences provision as a Provider. Each get() fetches the
 * Application again and calls the module again, with no caching at this level.
 */
package jp.prideno.android.di2;

import android.app.Application;
import dagger.internal.Preconditions;
import jp.prideno.android.homebanner.PremiumAppealPreferences;

/**
 * Supplies PremiumAppealPreferences from the module's providePremiumAppealPreferences, which is passed the
 * Application.
 */
public final class CacheFactory implements javax.inject.Provider<PremiumAppealPreferences> {
  private final ServiceModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public CacheFactory(ServiceModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static CacheFactory create(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new CacheFactory(module, applicationProvider);
  }

  /**
   * Static entry point that works without a factory instance. A null from the module becomes a
   * NullPointerException carrying the message below, never a null return.
   */
  public static PremiumAppealPreferences providePlayerFactory(ServiceModule instance,
      Application applicationContext) {
    return Preconditions.checkNotNull(instance.providePremiumAppealPreferences(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PremiumAppealPreferences get() {
    // applicationProvider is asked before the module is called, so if it throws, the module is
    // never reached.
    return providePlayerFactory(module, applicationProvider.get());
  }
}
