/*
 * Provider for AuthSessionImpl: each get call pulls a TokenPreferences, a PublicAccountApiFactory
 * and an OrganizationApiFactory from its three providers and builds a new session object. Two get
 * calls therefore give two separate objects, each with its own listener list and its own API
 * clients, while create is only a static shortcut to the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;

public final class AuthSessionImplFactory implements Provider {

    private final Provider<TokenPreferences> tokenStoreProvider;
    private final Provider<PublicAccountApiFactory> apiExecutorFactoryProvider;
    private final Provider<OrganizationApiFactory> authApiFactoryProvider;

    public AuthSessionImplFactory(Provider<TokenPreferences> tokenStoreProvider,
                                  Provider<PublicAccountApiFactory> apiExecutorFactoryProvider,
                                  Provider<OrganizationApiFactory> authApiFactoryProvider) {
        super();
        this.tokenStoreProvider = tokenStoreProvider;
        this.apiExecutorFactoryProvider = apiExecutorFactoryProvider;
        this.authApiFactoryProvider = authApiFactoryProvider;
    }

    @Override
    public AuthSessionImpl get() {
        // Arguments follow the constructor order; the two API factories are used only inside that
        // constructor and are not kept.
        return new AuthSessionImpl(tokenStoreProvider.get(), apiExecutorFactoryProvider.get(), authApiFactoryProvider.get());
    }

    public static AuthSessionImplFactory create(Provider<TokenPreferences> tokenStoreProvider,
                                                Provider<PublicAccountApiFactory> apiExecutorFactoryProvider,
                                                Provider<OrganizationApiFactory> authApiFactoryProvider) {
        return new AuthSessionImplFactory(tokenStoreProvider, apiExecutorFactoryProvider, authApiFactoryProvider);
    }
}
