/*
 * A dependency-injection provider that creates a StudyContinuousRepositoryImpl from an API service
 * factory and an auth store, each taken from its own provider.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class ThirdSkillProvider implements Provider<StudyContinuousRepositoryImpl> {
    private final Provider<ApiServiceFactory> firstProvider;
    private final Provider<AuthStore> secondProvider;

    public ThirdSkillProvider(Provider<ApiServiceFactory> firstProvider, Provider<AuthStore> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * A static factory equivalent to calling the constructor.
     */
    public static ThirdSkillProvider create(Provider<ApiServiceFactory> firstProvider, Provider<AuthStore> secondProvider) {
        return new ThirdSkillProvider(firstProvider, secondProvider);
    }

    @Override
    public StudyContinuousRepositoryImpl get() {
        // Both providers are asked again and a separate repository is built on every get call;
        // nothing is retained.
        return new StudyContinuousRepositoryImpl(firstProvider.get(), secondProvider.get());
    }
}
