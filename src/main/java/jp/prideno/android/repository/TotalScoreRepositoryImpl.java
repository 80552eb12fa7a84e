/*
 * Fetches the total score for one subsection from the lesson API, using a client built from the
 * current auth token, and returns the score from the response.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.TotalScoreSource;
import jp.prideno.android.domain.entity.TotalScore;
import jp.prideno.android.infra.api.response.GetTotalScoreResponse;
import network.NetworkException;

public class TotalScoreRepositoryImpl implements TotalScoreSource {

    private ApiServiceFactory apiClient;
    private AuthStore authSession;

    public TotalScoreRepositoryImpl(ApiServiceFactory apiClient, AuthStore authSession) {
        this.apiClient = apiClient;
        this.authSession = authSession;
    }

    @Override
    public TotalScore getTotalScore(int subsectionId) throws NetworkException {
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);

        // The cache flag is fixed at true, so callers of getTotalScore cannot ask for any other
        // setting.
        boolean cache = true;

        // blockingGet waits on the calling thread for the response.
        GetTotalScoreResponse response = api.getLessonTotalScore(subsectionId, cache).blockingGet();
        return response.getTotalScore();
    }
}
