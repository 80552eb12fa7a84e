package jp.prideno.android.di3;

import android.app.Application;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.repository.LessonContentsRepositoryImpl;
import jp.prideno.android.repository.QuizResultSaverImpl;
import jp.prideno.android.usecase.QuizResultStore;
import jp.prideno.android.usecase.QuizScoreTracker;

/**
 * The daily lesson's objects that live across its screens: the contents of the lesson being
 * studied, and the quiz results gathered from listening to the word quiz. One of each for the app.
 */
final class LessonObjects {

    private static LessonContentsSource contents;
    private static QuizResultStore quizResults;

    private LessonObjects() {
    }

    static synchronized LessonContentsSource contents(Application application, ApiServiceFactory api, AuthStore auth) {
        if (contents == null) {
            contents = new LessonContentsRepositoryImpl(application, api, auth, new LessonContentsLoaderFactory());
        }
        return contents;
    }

    static synchronized QuizResultStore quizResults(ApiServiceFactory api, AuthStore auth, TeacherSource teachers) {
        if (quizResults == null) {
            quizResults = new QuizScoreTracker(new QuizResultSaverImpl(api, auth, teachers));
        }
        return quizResults;
    }
}
