/*
 * Fetches the Listening Plus data from the lesson API with a client built from the current auth
 * token and returns it from the response; nothing is cached between calls.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.ListeningPlusSource;
import jp.prideno.android.domain.entity.ListeningPlus;
import jp.prideno.android.infra.api.response.GetListeningPlusResponse;
import network.NetworkException;

public class ListeningPlusRepositoryImpl implements ListeningPlusSource {

    private ApiServiceFactory apiClient;
    private AuthStore authSession;

    public ListeningPlusRepositoryImpl(ApiServiceFactory apiClient, AuthStore authSession) {
        this.apiClient = apiClient;
        this.authSession = authSession;
    }

    @Override
    public ListeningPlus getListeningPlus() throws NetworkException {
        // The token is read on each call, so a token stored after construction is used.
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);

        // blockingGet waits on the calling thread for the response or its failure.
        GetListeningPlusResponse response = api.getListeningPlus().blockingGet();
        return response.getListeningPlus();
    }
}
