/*
 * Provider that builds a new AuthCallbackHandlerImpl on each get call. The application,
 * preferences and intent handler are taken from their own providers at that moment, not when the
 * factory is built. The static create method does the same as calling the constructor.
 */
package jp.prideno.android.repository;

import android.app.Application;

import javax.inject.Provider;

import jp.prideno.android.homebanner.StudyPlusPreferences;

public final class AuthCallbackHandlerImplFactory implements Provider<AuthCallbackHandlerImpl> {
  private final Provider<Application> applicationProvider;
  private final Provider<StudyPlusPreferences> preferencesProvider;
  private final Provider<k.b.a.a.b.b.b> intentHandlerProvider;

  public AuthCallbackHandlerImplFactory(Provider<Application> applicationProvider,
      Provider<StudyPlusPreferences> preferencesProvider, Provider<k.b.a.a.b.b.b> intentHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.intentHandlerProvider = intentHandlerProvider;
  }

  @Override
  public AuthCallbackHandlerImpl get() {
    // Each call returns a new instance; whether its dependencies are shared depends on the
    // providers passed in.
    return new AuthCallbackHandlerImpl(applicationProvider.get(), preferencesProvider.get(), intentHandlerProvider.get());
  }

  public static AuthCallbackHandlerImplFactory create(Provider<Application> applicationProvider,
      Provider<StudyPlusPreferences> preferencesProvider, Provider<k.b.a.a.b.b.b> intentHandlerProvider) {
    return new AuthCallbackHandlerImplFactory(applicationProvider, preferencesProvider, intentHandlerProvider);
  }
}
