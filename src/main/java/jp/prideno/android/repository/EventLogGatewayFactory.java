/*
 * Builds EventLogGateway instances from providers of the API service factory, the auth store and
 * the local event preferences.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.homebanner.TrackPreferences;

public final class EventLogGatewayFactory implements Provider {
  private final Provider<ApiServiceFactory> apiClientProvider;
  private final Provider<AuthStore> sessionProvider;
  private final Provider<TrackPreferences> localEventStoreProvider;

  public EventLogGatewayFactory(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider, Provider<TrackPreferences> localEventStoreProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionProvider = sessionProvider;
    this.localEventStoreProvider = localEventStoreProvider;
  }

  /**
   * Static shortcut for the constructor; the providers are stored, not yet called.
   */
  public static EventLogGatewayFactory create(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider, Provider<TrackPreferences> localEventStoreProvider) {
    return new EventLogGatewayFactory(apiClientProvider, sessionProvider, localEventStoreProvider);
  }

  /**
   * Each call draws all three dependencies from their providers and returns a fresh gateway. The
   * local flags therefore persist through the preference object the provider supplies, not through
   * the gateway.
   */
  @Override
  public EventLogGateway get() {
    return new EventLogGateway(apiClientProvider.get(), sessionProvider.get(), localEventStoreProvider.get());
  }
}
