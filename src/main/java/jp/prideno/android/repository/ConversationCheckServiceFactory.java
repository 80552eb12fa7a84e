/*
 * Provider whose get builds a LiaisonTrainingInfoSourceImpl from an ApiServiceFactory and an
 * AuthStore taken from its providers, despite the conversation-check name; create only forwards
 * both providers to the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;

public final class ConversationCheckServiceFactory implements Provider {
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<AuthStore> authSessionProvider;

    public ConversationCheckServiceFactory(Provider<ApiServiceFactory> apiClientProvider,
                               Provider<AuthStore> authSessionProvider) {
        super();
        this.apiClientProvider = apiClientProvider;
        this.authSessionProvider = authSessionProvider;
    }

    @Override
    public LiaisonTrainingInfoSourceImpl get() {
        // A new instance is built on every call, with both dependencies fetched at this moment.
        return new LiaisonTrainingInfoSourceImpl(apiClientProvider.get(), authSessionProvider.get());
    }

    public static ConversationCheckServiceFactory create(Provider<ApiServiceFactory> apiClientProvider,
                                         Provider<AuthStore> authSessionProvider) {
        return new ConversationCheckServiceFactory(apiClientProvider, authSessionProvider);
    }
}
