/*
 * Reads a lesson's explanation progress from the lesson API on the calling thread. Every call
 * builds an authenticated API from the current session token and blocks until the single response
 * or an error arrives, then unwraps the progress object from the response.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LessonExplanationSource;
import jp.prideno.android.domain.entity.LessonExplanationProgress;
import jp.prideno.android.infra.api.response.GetLessonExplanationProgressResponse;
import retrofit2.HttpException;

public class LessonExplanationRepositoryImpl implements LessonExplanationSource {

    private ApiServiceFactory apiFactory;
    private AuthStore sessionStore;

    public LessonExplanationRepositoryImpl(ApiServiceFactory apiFactory, AuthStore sessionStore) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
    }

    @Override
    public LessonExplanationProgress getProgress(int lessonId) throws HttpException {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // Passes true as the second argument, as the course-lesson and outro requests in this
        // package do. An HTTP failure propagates as HttpException.
        GetLessonExplanationProgressResponse resp =
                lessonApi.getLessonExplanationProgress(lessonId, true).blockingGet();
        return resp.getLessonExplanationProgress();
    }
}
