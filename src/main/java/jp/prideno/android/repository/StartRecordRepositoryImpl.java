/*
 * Tells the lesson API that the user has started a particular activity in a lesson. The
 * start-record kind chooses which start endpoint is called, and the call blocks until the server
 * responds. The authenticated API is built from the current token on every call.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.StartRecordRecorder;
import jp.prideno.android.domain.valueobject.StartRecordKind;
import retrofit2.HttpException;

public class StartRecordRepositoryImpl implements StartRecordRecorder {

    private ApiServiceFactory apiFactory;
    private AuthStore sessionStore;

    public StartRecordRepositoryImpl(ApiServiceFactory apiFactory, AuthStore sessionStore) {
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
    }

    @Override
    public void recordStart(StartRecordKind startRecordKind, int lessonId) throws HttpException {
        final LessonApi lessonApi =
                apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // Each of the eight listed kinds maps to its own endpoint, and every endpoint receives the
        // lesson id plus an empty string. A null kind throws NullPointerException at this switch.
        switch (startRecordKind) {
            case Lesson:
                lessonApi.startLesson(lessonId, "").blockingAwait();
                break;
            case LessonQuiz:
                lessonApi.startQuiz(lessonId, "").blockingAwait();
                break;
            case LessonDictation:
                lessonApi.startDictation(lessonId, "").blockingAwait();
                break;
            case LessonCommentary:
                lessonApi.startCommentary(lessonId, "").blockingAwait();
                break;
            case LessonNarikiriSpeaking:
                lessonApi.startNarikiriSpeaking(lessonId, "").blockingAwait();
                break;
            case LessonQuickResponse:
                lessonApi.startQuickResponse(lessonId, "").blockingAwait();
                break;
            case QuickWordQuiz:
                lessonApi.startQuickWordQuiz(lessonId, "").blockingAwait();
                break;
            case LiaisonTraining:
                lessonApi.startLiaisonTraining(lessonId, "").blockingAwait();
                break;
            // Any kind not listed above sends no request and returns normally.
            default:
                break;
        }
    }
}
