package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.datasource.AuthStore;

/**
 * Binds AuthStore to the AuthSessionImpl instance that comes from its own provider.
 */
public final class ProvideProgressFactory implements javax.inject.Provider<AuthStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<AuthSessionImpl> authSessionProvider;

  public ProvideProgressFactory(ServiceModule module,
      javax.inject.Provider<AuthSessionImpl> authSessionProvider) {
    this.module = module;
    this.authSessionProvider = authSessionProvider;
  }

  @Override
  public AuthStore get() {
    return provideAuthStore(module, authSessionProvider.get());
  }

  public static ProvideProgressFactory create(ServiceModule module,
      javax.inject.Provider<AuthSessionImpl> authSessionProvider) {
    return new ProvideProgressFactory(module, authSessionProvider);
  }

  /**
   * The returned object is exactly the argument, so AuthSessionImpl must stay assignable to
   * AuthStore. adaptAuthStore is still called on the module first.
   */
  public static AuthStore provideAuthStore(ServiceModule instance, AuthSessionImpl authSession) {
    // The implementation instance itself is the bound value.
    instance.adaptAuthStore(authSession);
    Preconditions.checkNotNull(authSession, "Cannot return null from a non-@Nullable @Provides method");
    return authSession;
  }
}
