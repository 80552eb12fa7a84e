/*
 * Posts a lesson's quiz results to the lesson API and returns the score the server computes. The
 * listening, quiz and word-quiz results are packed into one request together with an action id.
 * The call blocks until the response arrives. The teacher source then supplies an image URL that
 * is written onto the returned score.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.QuizScorer;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.domain.valueobject.ListeningResult;
import jp.prideno.android.domain.valueobject.QuizResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.WordQuizResult;
import jp.prideno.android.infra.api.request.SaveQuizResultRequest;
import jp.prideno.android.infra.api.response.SaveQuizResultResponse;
import retrofit2.HttpException;

public class QuizResultSaverImpl implements QuizScorer {

    private ApiServiceFactory apiFactory;
    private AuthStore sessionStore;
    private TeacherSource teacherProvider;

    public QuizResultSaverImpl(ApiServiceFactory apiFactory, AuthStore sessionStore, TeacherSource teacherProvider) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
        this.teacherProvider = teacherProvider;
    }

    @Override
    public QuizScore score(int lessonId,
            ListeningResult listeningResult,
            List<QuizResult> quizResultList,
            List<WordQuizResult> wordQuizResultList,
            long actionId) throws HttpException {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // All three result groups and the action id go into one request, so they are saved
        // together in a single post.
        SaveQuizResultRequest req =
                new SaveQuizResultRequest(listeningResult, quizResultList, wordQuizResultList,
                        actionId);
        // Blocks until the server answers. An HTTP failure throws before the teacher source is
        // consulted.
        SaveQuizResultResponse resp = lessonApi.postQuizResult(lessonId, req).blockingGet();
        final QuizScore quizScore = resp.getQuizScore();
        // The teacher lookup runs only after the post has completed, so a failure here still
        // leaves the results posted. The URL is set on the same object that is returned.
        quizScore.setTeacherImageUrl(teacherProvider.getTeacher().getBodyImageUrl());
        return quizScore;
    }
}
