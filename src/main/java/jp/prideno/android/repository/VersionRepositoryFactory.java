/*
 * A javax.inject provider that creates a new VersionRepositoryImpl on each get() call. It uses the
 * API factory its provider currently returns.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.api.exception.ApiServiceFactory;

@SuppressWarnings("unchecked")
public final class VersionRepositoryFactory implements Provider {
    private final Provider<ApiServiceFactory> apiFactory;

    public VersionRepositoryFactory(Provider<ApiServiceFactory> apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public VersionRepositoryImpl get() {
        return new VersionRepositoryImpl(apiFactory.get());
    }

    public static VersionRepositoryFactory create(Provider<ApiServiceFactory> apiFactory) {
        return new VersionRepositoryFactory(apiFactory);
    }
}
