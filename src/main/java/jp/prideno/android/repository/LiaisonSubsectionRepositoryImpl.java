/*
 * Fetches the liaison training subsections of one lesson from the lesson API and returns the list
 * from the response; nothing is cached, so each call makes a fresh blocking request.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LiaisonTrainingSubsectionSource;
import jp.prideno.android.domain.entity.LiaisonTrainingSubsection;
import jp.prideno.android.infra.api.response.GetLiaisonTrainingSubsectionsResponse;
import network.NetworkException;

public class LiaisonSubsectionRepositoryImpl implements LiaisonTrainingSubsectionSource {

    private ApiServiceFactory apiClient;
    private AuthStore authSession;

    public LiaisonSubsectionRepositoryImpl(ApiServiceFactory apiClient, AuthStore authSession) {
        this.apiClient = apiClient;
        this.authSession = authSession;
    }

    @Override
    public List<LiaisonTrainingSubsection> getSubsections(int lessonId) throws NetworkException {
        // Building the client per call picks up whatever token the auth store holds right now.
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);

        // blockingGet holds the calling thread until the response or its failure arrives.
        GetLiaisonTrainingSubsectionsResponse response = api.getLiaisonTrainingSubsections(lessonId).blockingGet();
        return response.getSubsections();
    }
}
