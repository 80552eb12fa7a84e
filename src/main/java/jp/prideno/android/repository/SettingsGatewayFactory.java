/*
 * Builds SettingsGateway instances around user setting preferences taken from a provider.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.UserSettingPreferences;

public final class SettingsGatewayFactory implements Provider {
  private final Provider<UserSettingPreferences> settingsStoreProvider;

  public SettingsGatewayFactory(Provider<UserSettingPreferences> settingsStoreProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static SettingsGatewayFactory create(Provider<UserSettingPreferences> settingsStoreProvider) {
    return new SettingsGatewayFactory(settingsStoreProvider);
  }

  /**
   * Calls the provider and returns a new gateway on each call.
   */
  @Override
  public SettingsGateway get() {
    return new SettingsGateway(settingsStoreProvider.get());
  }
}
