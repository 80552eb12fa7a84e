/*
 * Provider that creates a new StudyTargetSaverImpl on each get call, taking the API factory and
 * the session from their providers at that moment. The static create method does the same as
 * calling the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class StudyTargetSaverImplFactory implements Provider<StudyTargetSaverImpl> {
  private final Provider<ApiServiceFactory> apiFactoryProvider;
  private final Provider<AuthStore> sessionProvider;

  public StudyTargetSaverImplFactory(Provider<ApiServiceFactory> apiFactoryProvider, Provider<AuthStore> sessionProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StudyTargetSaverImpl get() {
    // A new saver is built on every call, with no instance reused.
    return new StudyTargetSaverImpl(apiFactoryProvider.get(), sessionProvider.get());
  }

  public static StudyTargetSaverImplFactory create(Provider<ApiServiceFactory> apiFactoryProvider,
      Provider<AuthStore> sessionProvider) {
    return new StudyTargetSaverImplFactory(apiFactoryProvider, sessionProvider);
  }
}
