/*
 * Adapts ServiceModule.provideScoreCalculator to the Provider interface. get() gathers an
 * ApiServiceFactory and an AuthStore from the two held providers and passes them to the static
 * provideClient, which calls the module and refuses a null result. The same static method can be
 * called directly with arguments already resolved, skipping the providers.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.quickresponse.scoring.ScoreCalculator;

/**
 * Supplies ScoreCalculator from the module's provideScoreCalculator, using two dependencies.
 */
public final class ClientFactory implements javax.inject.Provider<ScoreCalculator> {
  private final ServiceModule module;

  private final javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;

  private final javax.inject.Provider<AuthStore> authStoreProvider;

  public ClientFactory(ServiceModule module, javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    this.module = module;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.authStoreProvider = authStoreProvider;
  }

  public static ClientFactory create(ServiceModule module,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    return new ClientFactory(module, apiServiceFactoryProvider, authStoreProvider);
  }

  /**
   * A null ScoreCalculator from the module raises NullPointerException with the message below. The
   * arguments themselves are not null-checked here; they go straight to the module.
   */
  public static ScoreCalculator provideClient(ServiceModule instance, ApiServiceFactory apiServiceFactory,
      AuthStore authStore) {
    return Preconditions.checkNotNull(instance.provideScoreCalculator(apiServiceFactory, authStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both providers are queried on every call, apiServiceFactoryProvider first. No result is reused
   * between calls.
   */
  @Override
  public ScoreCalculator get() {
    return provideClient(module, apiServiceFactoryProvider.get(), authStoreProvider.get());
  }
}
