/*
 * Fetches a lesson's outro from the lesson API, using an authenticated API built from the current
 * token. The call blocks the calling thread until the response arrives, and the outro object is
 * then taken from the response.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.OutroSource;
import jp.prideno.android.domain.entity.Outro;
import jp.prideno.android.infra.api.response.GetOutroResponse;

public class OutroRepositoryImpl implements OutroSource {

    private ApiServiceFactory apiFactory;
    private AuthStore sessionStore;

    public OutroRepositoryImpl(ApiServiceFactory apiFactory, AuthStore sessionStore) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
    }

    @Override
    public Outro getOutro(int lessonId) {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // No checked exception is declared, but an HTTP failure still escapes as the unchecked
        // HttpException from blockingGet.
        GetOutroResponse resp = lessonApi.getLessonOutro(lessonId, true).blockingGet();
        return resp.getOutro();
    }
}
