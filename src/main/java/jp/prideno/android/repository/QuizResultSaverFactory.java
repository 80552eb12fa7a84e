/*
 * A javax.inject provider that builds a new QuizResultSaverImpl on each get() call. It passes in
 * the current API factory, auth store and teacher source from its three providers. The static
 * create method only forwards to the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.TeacherSource;

@SuppressWarnings("unchecked")
public final class QuizResultSaverFactory implements Provider {
    private final Provider<ApiServiceFactory> apiFactory;
    private final Provider<AuthStore> sessionStore;
    private final Provider<TeacherSource> teacherProvider;

    public QuizResultSaverFactory(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore, Provider<TeacherSource> teacherProvider) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
        this.teacherProvider = teacherProvider;
    }

    @Override
    public QuizResultSaverImpl get() {
        return new QuizResultSaverImpl(apiFactory.get(), sessionStore.get(), teacherProvider.get());
    }

    public static QuizResultSaverFactory create(Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore, Provider<TeacherSource> teacherProvider) {
        return new QuizResultSaverFactory(apiFactory, sessionStore, teacherProvider);
    }
}
