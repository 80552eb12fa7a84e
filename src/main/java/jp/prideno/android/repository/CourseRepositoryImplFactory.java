/*
 * Provider that builds a new CourseRepositoryImpl on each get call from four providers: the user
 * store, the API service factory, the auth store and the user setting preferences. Each instance
 * keeps its own in-memory course list and target course, so two get calls give repositories whose
 * caches are independent of each other.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.homebanner.UserSettingPreferences;

public final class CourseRepositoryImplFactory implements Provider {
    private final Provider<UserStore> userProfileStoreProvider;
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<AuthStore> authSessionProvider;
    private final Provider<UserSettingPreferences> courseStorageProvider;

    public CourseRepositoryImplFactory(Provider<UserStore> userProfileStoreProvider,
                               Provider<ApiServiceFactory> apiClientProvider,
                               Provider<AuthStore> authSessionProvider,
                               Provider<UserSettingPreferences> courseStorageProvider) {
        super();
        this.userProfileStoreProvider = userProfileStoreProvider;
        this.apiClientProvider = apiClientProvider;
        this.authSessionProvider = authSessionProvider;
        this.courseStorageProvider = courseStorageProvider;
    }

    @Override
    public CourseRepositoryImpl get() {
        // Arguments must follow the constructor order of user store, API factory, auth store, then
        // preferences; each provider is read at this moment.
        return new CourseRepositoryImpl(userProfileStoreProvider.get(), apiClientProvider.get(), authSessionProvider.get(), courseStorageProvider.get());
    }

    public static CourseRepositoryImplFactory create(Provider<UserStore> userProfileStoreProvider,
                                         Provider<ApiServiceFactory> apiClientProvider,
                                         Provider<AuthStore> authSessionProvider,
                                         Provider<UserSettingPreferences> courseStorageProvider) {
        // Static shortcut that only forwards the four providers, in the same order.
        return new CourseRepositoryImplFactory(userProfileStoreProvider, apiClientProvider, authSessionProvider, courseStorageProvider);
    }
}
