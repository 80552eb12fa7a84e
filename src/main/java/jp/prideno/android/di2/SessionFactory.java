/*
 * Binds UserStore to the UserRepositoryImpl from sourceProvider. get() fetches one, passes it to
 * adaptUserStore and returns that same reference, keeping nothing between calls.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.UserRepositoryImpl;
import jp.prideno.android.datasource.UserStore;

public final class SessionFactory implements javax.inject.Provider<UserStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<UserRepositoryImpl> sourceProvider;

  public SessionFactory(ServiceModule module, javax.inject.Provider<UserRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static SessionFactory create(ServiceModule module,
      javax.inject.Provider<UserRepositoryImpl> sourceProvider) {
    return new SessionFactory(module, sourceProvider);
  }

  public static UserStore provideSession(ServiceModule instance, UserRepositoryImpl source) {
    // Any result is ignored. It runs before checkNotNull, so a null repository reaches the module
    // first and only then causes NullPointerException.
    instance.adaptUserStore(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserStore get() {
    // Each call makes a fresh lookup, and this provider returns whatever new or shared object
    // sourceProvider gives.
    return provideSession(module, sourceProvider.get());
  }
}
