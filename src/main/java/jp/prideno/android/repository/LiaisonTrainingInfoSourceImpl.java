/*
 * Fetches the liaison-training info for a training id from the server in one blocking request,
 * authenticated with the current session token.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LiaisonTrainingInfoSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.domain.entity.LiaisonTrainingInfo;
import jp.prideno.android.infra.api.response.GetLiaisonTrainingInfoResponse;

public class LiaisonTrainingInfoSourceImpl implements LiaisonTrainingInfoSource {
    private ApiServiceFactory apiFactory;
    private AuthStore session;

    public LiaisonTrainingInfoSourceImpl(ApiServiceFactory apiFactory, AuthStore session) {
        this.apiFactory = apiFactory;
        this.session = session;
    }

    @Override
    public LiaisonTrainingInfo getInfo(int trainingId) throws retrofit2.HttpException {
        // A new authenticated API is made on each call from the token the session holds at that
        // moment.
        LessonApi api = apiFactory.createAuthenticatedApi(session.getToken());
        GetLiaisonTrainingInfoResponse response = api.getLiaisonTrainingInfo(trainingId).blockingGet();
        // blockingGet waits for the response and rethrows any request error before this line is
        // reached.
        return response.getLiaisonTrainingInfo();
    }
}
