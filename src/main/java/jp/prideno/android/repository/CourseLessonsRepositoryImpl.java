/*
 * Fetches a course's lessons from the lesson API, blocking the calling thread until the answer
 * arrives. Every call builds a new authenticated API from the session token held at that moment.
 * Both methods send the identical request, getCourseLessons(courseId, true), and differ only in
 * which part of the response they return.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LessonListSource;
import jp.prideno.android.domain.entity.CourseLessons;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.infra.api.response.GetCourseLessonsResponse;
import retrofit2.HttpException;

public class CourseLessonsRepositoryImpl implements LessonListSource {

    private ApiServiceFactory apiFactory;
    private AuthStore sessionStore;

    public CourseLessonsRepositoryImpl(ApiServiceFactory apiFactory, AuthStore sessionStore) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
    }

    @Override
    public List<Lesson> getLessons(int courseId) throws HttpException {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // blockingGet waits for the single response. A failed HTTP call surfaces here as
        // retrofit's unchecked HttpException, and nothing is cached between calls.
        GetCourseLessonsResponse resp = lessonApi.getCourseLessons(courseId, true).blockingGet();
        return resp.getLessons();
    }

    @Override
    public CourseLessons getCourseLessons(int courseId) throws HttpException {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        GetCourseLessonsResponse resp = lessonApi.getCourseLessons(courseId, true).blockingGet();
        // Uses the same request as getLessons but returns the list-level information rather than
        // the lessons themselves.
        return resp.getLessonListInfo();
    }
}
