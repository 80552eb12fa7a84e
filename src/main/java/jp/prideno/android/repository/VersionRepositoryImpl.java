/*
 * Fetches version information from the public, unauthenticated version API, blocking the calling
 * thread until the response arrives. It unwraps API errors so that callers can catch
 * ApiErrorException directly.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiErrorException;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.VersionApi;
import jp.prideno.android.datasource.VersionSource;
import jp.prideno.android.domain.entity.Version;

public class VersionRepositoryImpl implements VersionSource {

    private ApiServiceFactory apiFactory;

    public VersionRepositoryImpl(ApiServiceFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Version getVersion() throws ApiErrorException, RuntimeException {
        // The public API needs no session token, so this can run before sign-in.
        final VersionApi versionApi = apiFactory.createPublicApi();

        try {
            return versionApi.getVersions().blockingGet().getVersions();
        } catch (RuntimeException tr) {
            // rethrow an API error wrapped in a RuntimeException as itself
            Throwable cause = tr.getCause();
            if (cause instanceof ApiErrorException) {
                throw (ApiErrorException)cause;
            }
            // Any other runtime failure, including an HttpException, is rethrown unchanged.
            throw tr;
        }
    }
}
