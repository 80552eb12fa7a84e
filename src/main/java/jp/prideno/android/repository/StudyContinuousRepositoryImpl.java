/*
 * Fetches the user's study-streak figures from the lesson API, blocking the calling thread until
 * the response arrives. The three numbers from the response are copied into a StudyContinuous
 * value object.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.StudyContinuousSource;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.infra.api.response.GetStudyContinuousResponse;

public class StudyContinuousRepositoryImpl implements StudyContinuousSource {

    private ApiServiceFactory apiFactory;
    private AuthStore sessionStore;

    public StudyContinuousRepositoryImpl(ApiServiceFactory apiFactory, AuthStore sessionStore) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
    }

    @Override
    public StudyContinuous getStudyContinuous() {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        GetStudyContinuousResponse resp = lessonApi.getStudyContinuous().blockingGet();
        // The constructor arguments are, in order, today's studied count, the current run of
        // continuous days, and the best recorded run.
        return new StudyContinuous(resp.getTodayStudiedCount(),
                resp.getContinuousDays(),
                resp.getContinuousDaysBestRecord());
    }
}
