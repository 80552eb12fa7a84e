/*
 * A javax.inject provider that builds a NarikiriSpeakingGateway from an API factory, an auth store
 * and a teacher source. Each get() pulls current values from the three held providers and
 * constructs a new gateway, so this factory caches nothing. The static create method is shorthand
 * for the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.TeacherSource;

/**
 * The class implements the raw Provider type, which is why unchecked warnings are suppressed.
 */
@SuppressWarnings("unchecked")
public final class LessonContentsRepositoryFactory implements Provider {
    private final Provider<ApiServiceFactory> apiFactory;
    private final Provider<AuthStore> sessionStore;
    private final Provider<TeacherSource> teacherProvider;

    public LessonContentsRepositoryFactory(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore, Provider<TeacherSource> teacherProvider) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
        this.teacherProvider = teacherProvider;
    }

    @Override
    public NarikiriSpeakingGateway get() {
        return new NarikiriSpeakingGateway(apiFactory.get(), sessionStore.get(), teacherProvider.get());
    }

    public static LessonContentsRepositoryFactory create(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore, Provider<TeacherSource> teacherProvider) {
        return new LessonContentsRepositoryFactory(apiFactory, sessionStore, teacherProvider);
    }
}
