/*
 * A dependency-injection provider that assembles an OutroRepositoryImpl from an API service
 * factory and an auth store, each supplied by its own provider.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class SecondSkillProvider implements Provider<OutroRepositoryImpl> {
    private final Provider<ApiServiceFactory> firstProvider;
    private final Provider<AuthStore> secondProvider;

    public SecondSkillProvider(Provider<ApiServiceFactory> firstProvider, Provider<AuthStore> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * A static factory equivalent to the constructor.
     */
    public static SecondSkillProvider create(Provider<ApiServiceFactory> firstProvider, Provider<AuthStore> secondProvider) {
        return new SecondSkillProvider(firstProvider, secondProvider);
    }

    @Override
    public OutroRepositoryImpl get() {
        // Each get call resolves both dependencies again and returns a new repository; no instance
        // is kept.
        return new OutroRepositoryImpl(firstProvider.get(), secondProvider.get());
    }
}
