/*
 * Builds PreferenceGateway instances around a LogSessionPreferences taken from a provider.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.LogSessionPreferences;

public final class PreferenceGatewayFactory implements Provider {
  private final Provider<LogSessionPreferences> preferenceStoreProvider;

  public PreferenceGatewayFactory(Provider<LogSessionPreferences> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static PreferenceGatewayFactory create(Provider<LogSessionPreferences> preferenceStoreProvider) {
    return new PreferenceGatewayFactory(preferenceStoreProvider);
  }

  /**
   * Calls the provider and wraps its result in a new gateway on every call.
   */
  @Override
  public PreferenceGateway get() {
    return new PreferenceGateway(preferenceStoreProvider.get());
  }
}
