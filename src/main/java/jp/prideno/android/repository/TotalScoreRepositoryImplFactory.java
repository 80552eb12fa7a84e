/*
 * Provider that builds a new TotalScoreRepositoryImpl on every get call from an ApiServiceFactory
 * and an AuthStore; the static create method only forwards both providers to the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;

public final class TotalScoreRepositoryImplFactory implements Provider {
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<AuthStore> authSessionProvider;

    public TotalScoreRepositoryImplFactory(Provider<ApiServiceFactory> apiClientProvider,
                               Provider<AuthStore> authSessionProvider) {
        super();
        this.apiClientProvider = apiClientProvider;
        this.authSessionProvider = authSessionProvider;
    }

    @Override
    public TotalScoreRepositoryImpl get() {
        // Both dependencies are fetched from their providers now, not when the factory was built.
        return new TotalScoreRepositoryImpl(apiClientProvider.get(), authSessionProvider.get());
    }

    public static TotalScoreRepositoryImplFactory create(Provider<ApiServiceFactory> apiClientProvider,
                                         Provider<AuthStore> authSessionProvider) {
        return new TotalScoreRepositoryImplFactory(apiClientProvider, authSessionProvider);
    }
}
