package jp.prideno.android.di3;

import android.app.Application;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory;
import jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.di2.ServiceModule;
import jp.prideno.android.homebanner.AutoListeningPlaylistPreferences;
import jp.prideno.android.lesson.mapping.LessonIdMapper;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseFetcherImpl;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTrackerImpl;
import jp.prideno.android.repository.AutoListeningPlayerState;
import jp.prideno.android.repository.CourseLessonsRepositoryImpl;
import jp.prideno.android.repository.LessonContentsRepositoryImpl;
import jp.prideno.android.repository.LessonExplanationRepositoryImpl;
import jp.prideno.android.repository.LiaisonTrainingSessionImpl;
import jp.prideno.android.repository.QuickWordQuizRepositoryImpl;
import jp.prideno.android.usecase.StudyplusRecorder;
import jp.prideno.android.usecase.StudyplusSubmitter;

/**
 * The objects the quick response screens share, built from the component's stores. One tracker
 * serves the whole training: practice, test and review add their results to it, and the test
 * posts them together.
 */
final class QuickResponseObjects {

    private static QuickResponseTracker tracker;

    private QuickResponseObjects() {
    }

    static synchronized QuickResponseTracker tracker(ApiServiceFactory api, AuthStore auth, de.greenrobot.event.EventBus eventBus) {
        if (tracker == null) {
            tracker = new QuickResponseTrackerImpl(new ServiceModule().provideDictationService(api, auth), eventBus);
        }
        return tracker;
    }

    static jp.prideno.android.quickresponse.loader.QuickResponseLoader repository(Application application, ApiServiceFactory api, AuthStore auth) {
        return new ServiceModule().provideDictationController(application, api, auth, new LessonContentsLoaderFactory());
    }

    static QuickResponseLoader fetcher(Application application, ApiServiceFactory api, AuthStore auth, de.greenrobot.event.EventBus eventBus) {
        return new QuickResponseFetcherImpl(repository(application, api, auth), eventBus);
    }

    static LessonContentsSource contents(Application application, ApiServiceFactory api, AuthStore auth) {
        return new LessonContentsRepositoryImpl(application, api, auth, new LessonContentsLoaderFactory());
    }

    static LessonIdMapper lessonIds(CourseStore courses, ApiServiceFactory api, AuthStore auth) {
        return new ServiceModule().provideDictationRunner(courses, new CourseLessonsRepositoryImpl(api, auth));
    }

    static StudyplusSubmitter studyplus(Application application, ApiServiceFactory api, AuthStore auth, CourseStore courses,
                                        IntentChecker intentChecker, de.greenrobot.event.EventBus eventBus) {
        return new StudyplusRecorder(courses, contents(application, api, auth),
                new LessonExplanationRepositoryImpl(api, auth),
                new LiaisonTrainingSessionImpl(application, api, auth, new LiaisonTrainingContentsLoaderFactory()),
                new QuickWordQuizRepositoryImpl(application, api, auth, new QuickWordQuizContentsLoaderFactory()),
                new AutoListeningPlayerState(new AutoListeningPlaylistPreferences(application)),
                new ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker), eventBus);
    }
}
