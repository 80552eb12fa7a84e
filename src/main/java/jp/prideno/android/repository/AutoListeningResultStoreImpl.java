/*
 * Keeps auto-listening results in a local cache and posts them to the server through an API
 * authenticated with the session token. save writes non-empty lists to the cache,
 * sendCachedResults uploads whatever the cache holds, and saveAll posts a given list directly
 * without touching the cache.
 */
package jp.prideno.android.repository;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.AutoListeningResultStore;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.cache.AutoListeningStore;
import jp.prideno.android.domain.valueobject.AutoListeningResult;
import jp.prideno.android.infra.api.request.SaveAutoListeningResultRequest;

public class AutoListeningResultStoreImpl implements AutoListeningResultStore {
    private ApiServiceFactory apiFactory;
    private AuthStore session;
    private AutoListeningStore cache;

    public AutoListeningResultStoreImpl(ApiServiceFactory apiFactory, AuthStore session, AutoListeningStore cache) {
        this.apiFactory = apiFactory;
        this.session = session;
        this.cache = cache;
    }

    @Override
    public void clearCache() {
        // Empties the local cache. sendCachedResults does not do this itself, so call clearCache
        // after a successful send.
        cache.clear();
    }

    @Override
    public void sendCachedResults() throws IOException {
        List<AutoListeningResult> results = cache.loadResults();

        // A null or empty cache skips the request entirely, so calling this with nothing saved
        // makes no network call.
        if (results != null && !results.isEmpty()) {
            // blockingAwait blocks the calling thread until the post completes and rethrows any
            // error it raises.
            apiFactory.createAuthenticatedApi(session.getToken())
                    .postAutoListeningResult(new SaveAutoListeningResultRequest(results)).blockingAwait();
        }
    }

    @Override
    public boolean isSaved() {
        return cache.hasResults();
    }

    @Override
    public void save(List<AutoListeningResult> results) throws IOException {
        // Null or empty lists are ignored, so they never reach the cache.
        if (results != null && !results.isEmpty()) {
            cache.saveResults(results);
        }
    }

    @Override
    public void saveAll(List<AutoListeningResult> results) throws retrofit2.HttpException {
        // Unlike sendCachedResults, there is no null or empty check here, so the list is posted
        // exactly as given.
        apiFactory.createAuthenticatedApi(session.getToken())
                .postAutoListeningResult(new SaveAutoListeningResultRequest(results)).blockingAwait();
    }
}
