/*
 * Wraps ServiceModule's UserStatusPreferences provision as a Provider. get() fetches the
 * Application from applicationProvider each time and calls the module again, so this class decides
 * nothing about instance sharing.
 */
package jp.prideno.android.di2;

import android.app.Application;
import dagger.internal.Preconditions;
import jp.prideno.android.homebanner.UserStatusPreferences;

/**
 * Supplies UserStatusPreferences from the module's provideUserStatusPreferences, which is passed the
 * Application.
 */
public final class StorageFactory implements javax.inject.Provider<UserStatusPreferences> {
  private final ServiceModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public StorageFactory(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static StorageFactory create(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new StorageFactory(module, applicationProvider);
  }

  public static UserStatusPreferences provideStorage(ServiceModule instance,
      Application applicationContext) {
    // A null from the module is turned into a NullPointerException with this message; a non-null
    // value is returned unchanged.
    return Preconditions.checkNotNull(instance.provideUserStatusPreferences(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserStatusPreferences get() {
    // applicationProvider is asked first, so if it throws, the module is never called.
    return provideStorage(module, applicationProvider.get());
  }
}
