/*
 * Supplies TrackPersistencePreferences by fetching the Application from its provider and asking
 * the module again on each get(). This class caches nothing, so two get() calls return the same
 * object only if the module does.
 */
package jp.prideno.android.di2;

import android.app.Application;

import dagger.internal.Preconditions;

import jp.prideno.android.homebanner.TrackPersistencePreferences;

/**
 * Supplies TrackPersistencePreferences from module.provideTrackPersistencePreferences and the Application.
 */
public final class ProvideConfigFactory implements javax.inject.Provider<TrackPersistencePreferences> {
  private final ServiceModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public ProvideConfigFactory(ServiceModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TrackPersistencePreferences get() {
    return provideTrackPersistencePreferences(module, applicationProvider.get());
  }

  public static ProvideConfigFactory create(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideConfigFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null, so get()
   * never hands out null.
   */
  public static TrackPersistencePreferences provideTrackPersistencePreferences(ServiceModule instance,
      Application application) {
    TrackPersistencePreferences trackPersistencePreferences = instance.provideTrackPersistencePreferences(application);
    Preconditions.checkNotNull(trackPersistencePreferences, "Cannot return null from a non-@Nullable @Provides method");
    return trackPersistencePreferences;
  }
}
