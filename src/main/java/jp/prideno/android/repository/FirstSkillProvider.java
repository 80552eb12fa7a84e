/*
 * A dependency-injection provider that builds a CourseLessonsRepositoryImpl from an API service
 * factory and an auth store, each obtained from its own provider.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class FirstSkillProvider implements Provider<CourseLessonsRepositoryImpl> {
    private final Provider<ApiServiceFactory> firstProvider;
    private final Provider<AuthStore> secondProvider;

    public FirstSkillProvider(Provider<ApiServiceFactory> firstProvider, Provider<AuthStore> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * A static factory equivalent to calling the constructor.
     */
    public static FirstSkillProvider create(Provider<ApiServiceFactory> firstProvider, Provider<AuthStore> secondProvider) {
        return new FirstSkillProvider(firstProvider, secondProvider);
    }

    @Override
    public CourseLessonsRepositoryImpl get() {
        // Both providers are queried and a new repository is constructed on every get call;
        // nothing is cached here.
        return new CourseLessonsRepositoryImpl(firstProvider.get(), secondProvider.get());
    }
}
