/*
 * Provider that creates a new LiaisonTrainingSessionImpl on each get call. The application, API
 * factory, session and loader factory come from four providers, each read only when get runs.
 * Because the session keeps its built contents as state, two get calls give two separate sessions
 * with separate contents. The static create method does the same as calling the constructor.
 */
package jp.prideno.android.repository;

import android.app.Application;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory;

public final class LiaisonTrainingSessionImplFactory
    implements Provider<LiaisonTrainingSessionImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApiServiceFactory> apiFactoryProvider;

  private final Provider<AuthStore> sessionProvider;

  private final Provider<LiaisonTrainingContentsLoaderFactory> componentFactoryProvider;

  public LiaisonTrainingSessionImplFactory(Provider<Application> applicationProvider,
      Provider<ApiServiceFactory> apiFactoryProvider, Provider<AuthStore> sessionProvider,
      Provider<LiaisonTrainingContentsLoaderFactory> componentFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.componentFactoryProvider = componentFactoryProvider;
  }

  @Override
  public LiaisonTrainingSessionImpl get() {
    // Provider order matters, since it must match the constructor: application, API factory,
    // session, then loader factory.
    return new LiaisonTrainingSessionImpl(applicationProvider.get(), apiFactoryProvider.get(),
        sessionProvider.get(), componentFactoryProvider.get());
  }

  public static LiaisonTrainingSessionImplFactory create(
      Provider<Application> applicationProvider,
      Provider<ApiServiceFactory> apiFactoryProvider, Provider<AuthStore> sessionProvider,
      Provider<LiaisonTrainingContentsLoaderFactory> componentFactoryProvider) {
    // Returns a new factory; no instance is cached here.
    return new LiaisonTrainingSessionImplFactory(applicationProvider, apiFactoryProvider,
        sessionProvider, componentFactoryProvider);
  }
}
