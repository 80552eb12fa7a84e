/*
 * A javax.inject provider that builds a new UserRepositoryImpl on each get() call. It wires in the
 * lesson API factory, the account API factory and the auth store from its three providers.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;

@SuppressWarnings("unchecked")
public final class UserRepositoryFactory implements Provider {
    private final Provider<ApiServiceFactory> apiFactory;
    private final Provider<AccountApiFactory> accountApiFactory;
    private final Provider<AuthStore> sessionStore;

    /**
     * The parameter named userApi is stored as accountApiFactory and becomes the account API
     * factory of the repository.
     */
    public UserRepositoryFactory(Provider<ApiServiceFactory> apiFactory, Provider<AccountApiFactory> userApi, Provider<AuthStore> sessionStore) {
        this.apiFactory = apiFactory;
        this.accountApiFactory = userApi;
        this.sessionStore = sessionStore;
    }

    @Override
    public UserRepositoryImpl get() {
        return new UserRepositoryImpl(apiFactory.get(), accountApiFactory.get(), sessionStore.get());
    }

    public static UserRepositoryFactory create(Provider<ApiServiceFactory> apiFactory, Provider<AccountApiFactory> userApi, Provider<AuthStore> sessionStore) {
        return new UserRepositoryFactory(apiFactory, userApi, sessionStore);
    }
}
