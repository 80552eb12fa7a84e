package jp.prideno.android.di3;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.repository.QuizResultSaverImpl;
import jp.prideno.android.usecase.QuizResultStore;
import jp.prideno.android.usecase.QuizScoreTracker;

/**
 * The quiz results of the lesson being studied, gathered from listening to the word quiz across
 * three screens: one for the app.
 */
final class LessonObjects {

    private static QuizResultStore quizResults;

    private LessonObjects() {
    }

    static synchronized QuizResultStore quizResults(ApiServiceFactory api, AuthStore auth, TeacherSource teachers) {
        if (quizResults == null) {
            quizResults = new QuizScoreTracker(new QuizResultSaverImpl(api, auth, teachers));
        }
        return quizResults;
    }
}
