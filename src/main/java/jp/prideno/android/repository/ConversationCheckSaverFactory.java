/*
 * Provider that wires an ApiServiceFactory and an AuthStore into a new ConversationCheckSaverImpl
 * on every get call; the static create method only forwards both providers to the constructor.
 * Nothing is cached, so each get returns a distinct recorder.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;

public final class ConversationCheckSaverFactory implements Provider {
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<AuthStore> authSessionProvider;

    public ConversationCheckSaverFactory(Provider<ApiServiceFactory> apiClientProvider,
                               Provider<AuthStore> authSessionProvider) {
        super();
        this.apiClientProvider = apiClientProvider;
        this.authSessionProvider = authSessionProvider;
    }

    @Override
    public ConversationCheckSaverImpl get() {
        // Both dependencies are fetched from their providers now, not when this factory was built.
        return new ConversationCheckSaverImpl(apiClientProvider.get(), authSessionProvider.get());
    }

    public static ConversationCheckSaverFactory create(Provider<ApiServiceFactory> apiClientProvider,
                                         Provider<AuthStore> authSessionProvider) {
        return new ConversationCheckSaverFactory(apiClientProvider, authSessionProvider);
    }
}
