/*
 * A javax.inject provider that creates a new LessonExplanationRepositoryImpl on every get() call.
 * It wires in whatever API factory and auth store its two providers currently supply, and it
 * caches nothing itself. The static create method only forwards to the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;

@SuppressWarnings("unchecked")
public final class LessonExplanationRepositoryFactory implements Provider {
    private final Provider<ApiServiceFactory> apiFactory;
    private final Provider<AuthStore> sessionStore;

    public LessonExplanationRepositoryFactory(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
    }

    @Override
    public LessonExplanationRepositoryImpl get() {
        return new LessonExplanationRepositoryImpl(apiFactory.get(), sessionStore.get());
    }

    public static LessonExplanationRepositoryFactory create(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore) {
        return new LessonExplanationRepositoryFactory(apiFactory, sessionStore);
    }
}
