/*
 * Provider that builds a new LiaisonTrainingSaverImpl on every get call from three providers: the
 * API service factory, the auth store and the teacher source. The static create method only
 * forwards the providers to the constructor, in the same order.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.TeacherSource;

public final class LiaisonTrainingSaverFactory implements Provider {
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<AuthStore> authSessionProvider;
    private final Provider<TeacherSource> teacherRepositoryProvider;

    public LiaisonTrainingSaverFactory(Provider<ApiServiceFactory> apiClientProvider,
                               Provider<AuthStore> authSessionProvider,
                               Provider<TeacherSource> teacherRepositoryProvider) {
        super();
        this.apiClientProvider = apiClientProvider;
        this.authSessionProvider = authSessionProvider;
        this.teacherRepositoryProvider = teacherRepositoryProvider;
    }

    @Override
    public LiaisonTrainingSaverImpl get() {
        // Each provider is read now, so the saver gets whatever teacher source and auth store they
        // supply at this moment.
        return new LiaisonTrainingSaverImpl(apiClientProvider.get(), authSessionProvider.get(), teacherRepositoryProvider.get());
    }

    public static LiaisonTrainingSaverFactory create(Provider<ApiServiceFactory> apiClientProvider,
                                         Provider<AuthStore> authSessionProvider,
                                         Provider<TeacherSource> teacherRepositoryProvider) {
        // Argument order must match the constructor: API factory, auth store, then teacher source.
        return new LiaisonTrainingSaverFactory(apiClientProvider, authSessionProvider, teacherRepositoryProvider);
    }
}
