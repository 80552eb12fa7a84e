/*
 * Wraps ServiceModule's AutoListeningStore provision as a Provider. Each get() pulls the
 * Application from applicationProvider and calls the module again, so any sharing of instances is
 * decided by the module or by whatever wraps this provider.
 */
package jp.prideno.android.di2;

import android.app.Application;
import dagger.internal.Preconditions;
import jp.prideno.android.cache.AutoListeningStore;

/**
 * Supplies AutoListeningStore from the module's provideAutoListeningStore, which is passed the
 * Application.
 */
public final class DatabaseConfigFactory implements javax.inject.Provider<AutoListeningStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public DatabaseConfigFactory(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static DatabaseConfigFactory create(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new DatabaseConfigFactory(module, applicationProvider);
  }

  public static AutoListeningStore provideDatabaseConfig(ServiceModule instance,
      Application applicationContext) {
    // A null from the module becomes a NullPointerException with this message; a non-null store is
    // returned as is.
    return Preconditions.checkNotNull(instance.provideAutoListeningStore(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AutoListeningStore get() {
    return provideDatabaseConfig(module, applicationProvider.get());
  }
}
