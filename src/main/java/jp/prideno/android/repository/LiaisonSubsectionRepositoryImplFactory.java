/*
 * Provider that builds a new LiaisonSubsectionRepositoryImpl on every get call from an
 * ApiServiceFactory and an AuthStore; the static create method only forwards both providers to the
 * constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;

public final class LiaisonSubsectionRepositoryImplFactory implements Provider {
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<AuthStore> authSessionProvider;

    public LiaisonSubsectionRepositoryImplFactory(Provider<ApiServiceFactory> apiClientProvider,
                               Provider<AuthStore> authSessionProvider) {
        super();
        this.apiClientProvider = apiClientProvider;
        this.authSessionProvider = authSessionProvider;
    }

    @Override
    public LiaisonSubsectionRepositoryImpl get() {
        // Both dependencies are pulled from their providers at the moment of the call, not when
        // the factory is made.
        return new LiaisonSubsectionRepositoryImpl(apiClientProvider.get(), authSessionProvider.get());
    }

    public static LiaisonSubsectionRepositoryImplFactory create(Provider<ApiServiceFactory> apiClientProvider,
                                         Provider<AuthStore> authSessionProvider) {
        return new LiaisonSubsectionRepositoryImplFactory(apiClientProvider, authSessionProvider);
    }
}
