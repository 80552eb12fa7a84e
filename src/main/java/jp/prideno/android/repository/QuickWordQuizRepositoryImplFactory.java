/*
 * Provider that builds a new QuickWordQuizRepositoryImpl on every get call from four providers:
 * the Application, the API service factory, the auth store and the loader factory. Each instance
 * keeps its own last-built contents, so two get calls give repositories that do not share what
 * getContents returns.
 */
package jp.prideno.android.repository;

import android.app.Application;

import javax.inject.Provider;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory;
import jp.prideno.android.datasource.AuthStore;

public final class QuickWordQuizRepositoryImplFactory implements Provider {
    /**
     * Supplies the Application that the repository hands to every loader it creates.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<AuthStore> authSessionProvider;
    private final Provider<QuickWordQuizContentsLoaderFactory> quizServiceFactoryProvider;

    public QuickWordQuizRepositoryImplFactory(Provider<Application> applicationProvider,
                               Provider<ApiServiceFactory> apiClientProvider,
                               Provider<AuthStore> authSessionProvider,
                               Provider<QuickWordQuizContentsLoaderFactory> quizServiceFactoryProvider) {
        super();
        this.applicationProvider = applicationProvider;
        this.apiClientProvider = apiClientProvider;
        this.authSessionProvider = authSessionProvider;
        this.quizServiceFactoryProvider = quizServiceFactoryProvider;
    }

    @Override
    public QuickWordQuizRepositoryImpl get() {
        // Arguments follow the constructor order of application, API factory, auth store, then
        // loader factory; each provider is read at this moment.
        return new QuickWordQuizRepositoryImpl(applicationProvider.get(), apiClientProvider.get(), authSessionProvider.get(), quizServiceFactoryProvider.get());
    }

    public static QuickWordQuizRepositoryImplFactory create(Provider<Application> applicationProvider,
                                         Provider<ApiServiceFactory> apiClientProvider,
                                         Provider<AuthStore> authSessionProvider,
                                         Provider<QuickWordQuizContentsLoaderFactory> quizServiceFactoryProvider) {
        // Static shortcut that only forwards the four providers, in the same order.
        return new QuickWordQuizRepositoryImplFactory(applicationProvider, apiClientProvider, authSessionProvider, quizServiceFactoryProvider);
    }
}
