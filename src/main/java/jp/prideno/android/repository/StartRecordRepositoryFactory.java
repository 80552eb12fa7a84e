/*
 * A javax.inject provider that builds a new StartRecordRepositoryImpl on each get() call. It uses
 * the API factory and auth store its providers currently return.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;

@SuppressWarnings("unchecked")
public final class StartRecordRepositoryFactory implements Provider {
    private final Provider<ApiServiceFactory> apiFactory;
    private final Provider<AuthStore> sessionStore;

    public StartRecordRepositoryFactory(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
    }

    @Override
    public StartRecordRepositoryImpl get() {
        return new StartRecordRepositoryImpl(apiFactory.get(), sessionStore.get());
    }

    public static StartRecordRepositoryFactory create(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore) {
        return new StartRecordRepositoryFactory(apiFactory, sessionStore);
    }
}
