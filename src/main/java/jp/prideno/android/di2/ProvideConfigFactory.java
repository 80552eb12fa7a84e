package jp.prideno.android.di2;

import android.app.Application;

import g.a.e_2;

import jp.prideno.android.homebanner.TrackPersistencePreferences;

/**
 * Supplies TrackPersistencePreferences from module.provideLevelStore and the Application.
 */
public final class ProvideConfigFactory implements j.a.a<TrackPersistencePreferences> {
  private final ServiceModule module;

  private final j.a.a<Application> applicationProvider;

  public ProvideConfigFactory(ServiceModule module, j.a.a<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TrackPersistencePreferences get() {
    // Application is resolved on each call and passed straight through. Nothing is cached.
    return provideTrackPersistencePreferences(module, applicationProvider.get());
  }

  public static ProvideConfigFactory create(ServiceModule module,
      j.a.a<Application> applicationProvider) {
    return new ProvideConfigFactory(module, applicationProvider);
  }

  public static TrackPersistencePreferences provideTrackPersistencePreferences(ServiceModule instance,
      Application application) {
    TrackPersistencePreferences trackPersistencePreferences = instance.provideLevelStore(application);
    // The message states that a null result is not allowed for this binding.
    e_2.c(trackPersistencePreferences, "Cannot return null from a non-@Nullable @Provides method");
    return trackPersistencePreferences;
  }
}
