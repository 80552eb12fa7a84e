/*
 * Builds a QuickResponseLoader from four inputs. get() resolves the Application,
 * ApiServiceFactory, AuthStore and LessonContentsLoaderFactory from their providers and passes
 * them to the static provideService, which calls ServiceModule.provideQuickResponseLoader and
 * refuses a null result. Nothing is cached here, so every get() asks all four providers and calls
 * the module again.
 */
package jp.prideno.android.di2;

import android.app.Application;
import dagger.internal.Preconditions;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.quickresponse.loader.QuickResponseLoader;

public final class ServiceFactory implements javax.inject.Provider<QuickResponseLoader> {
  private final ServiceModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;

  private final javax.inject.Provider<AuthStore> authStoreProvider;

  private final javax.inject.Provider<LessonContentsLoaderFactory> lessonContentsLoaderFactoryProvider;

  public ServiceFactory(
      ServiceModule module,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider,
      javax.inject.Provider<LessonContentsLoaderFactory> lessonContentsLoaderFactoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.authStoreProvider = authStoreProvider;
    this.lessonContentsLoaderFactoryProvider = lessonContentsLoaderFactoryProvider;
  }

  public static ServiceFactory create(
      ServiceModule module,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider,
      javax.inject.Provider<LessonContentsLoaderFactory> lessonContentsLoaderFactoryProvider) {
    return new ServiceFactory(module, applicationProvider, apiServiceFactoryProvider, authStoreProvider, lessonContentsLoaderFactoryProvider);
  }

  /**
   * Static entry point that works without a factory instance when the four inputs are already at
   * hand. The inputs are passed to the module without null checks here.
   */
  public static QuickResponseLoader provideService(
      ServiceModule instance,
      Application application,
      ApiServiceFactory apiServiceFactory,
      AuthStore authStore,
      LessonContentsLoaderFactory lessonContentsLoaderFactory) {
    // A null loader from the module raises NullPointerException with the message below instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideQuickResponseLoader(application, apiServiceFactory, authStore, lessonContentsLoaderFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuickResponseLoader get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never asked and the module is not called.
    return provideService(module, applicationProvider.get(), apiServiceFactoryProvider.get(), authStoreProvider.get(), lessonContentsLoaderFactoryProvider.get());
  }
}
