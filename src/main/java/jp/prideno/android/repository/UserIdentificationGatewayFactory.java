/*
 * Builds UserIdentificationGateway instances from a provider of the user store and a provider of
 * user-status preferences.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.homebanner.UserStatusPreferences;

public final class UserIdentificationGatewayFactory implements Provider {
  private final Provider<UserStore> userStateSourceProvider;
  private final Provider<UserStatusPreferences> userStoreProvider;

  public UserIdentificationGatewayFactory(Provider<UserStore> userStateSourceProvider,
      Provider<UserStatusPreferences> userStoreProvider) {
    this.userStateSourceProvider = userStateSourceProvider;
    this.userStoreProvider = userStoreProvider;
  }

  /**
   * Static shortcut for the constructor; neither provider is called yet.
   */
  public static UserIdentificationGatewayFactory create(Provider<UserStore> userStateSourceProvider,
      Provider<UserStatusPreferences> userStoreProvider) {
    return new UserIdentificationGatewayFactory(userStateSourceProvider, userStoreProvider);
  }

  /**
   * Every call creates a new gateway, which registers its own listener on the store the provider
   * returns.
   */
  @Override
  public UserIdentificationGateway get() {
    return new UserIdentificationGateway(userStateSourceProvider.get(), userStoreProvider.get());
  }
}
