/*
 * Creates LessonContentsRepositoryImpl from four injected providers.
 */
package jp.prideno.android.repository;

import android.app.Application;

import javax.inject.Provider;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.datasource.AuthStore;

@SuppressWarnings("unchecked")
public final class LessonContentsRepositoryImplFactory implements Provider {
    private final Provider<Application> application;
    private final Provider<ApiServiceFactory> apiFactory;
    private final Provider<AuthStore> sessionStore;
    private final Provider<LessonContentsLoaderFactory> loaderFactory;

    public LessonContentsRepositoryImplFactory(Provider<Application> application, Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore, Provider<LessonContentsLoaderFactory> loaderFactory) {
        this.application = application;
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
        this.loaderFactory = loaderFactory;
    }

    @Override
    public LessonContentsRepositoryImpl get() {
        // Resolves all four providers on each call and builds a new repository every time.
        return new LessonContentsRepositoryImpl(application.get(), apiFactory.get(), sessionStore.get(), loaderFactory.get());
    }

    /**
     * Static equivalent of the constructor. None of the four providers is resolved until get.
     */
    public static LessonContentsRepositoryImplFactory create(Provider<Application> application, Provider<ApiServiceFactory> apiFactory, Provider<AuthStore> sessionStore, Provider<LessonContentsLoaderFactory> loaderFactory) {
        // Only keeps the four providers in a new factory; nothing is built until get.
        return new LessonContentsRepositoryImplFactory(application, apiFactory, sessionStore, loaderFactory);
    }
}
