package jp.prideno.android.di3;

import android.app.Application;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.infra.dailylesson.quickresponse.repository.QuickResponseRepository;
import jp.prideno.android.infra.dailylesson.quickresponse.repository.QuickResponseScoreSubmitter;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseFetcherImpl;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTrackerImpl;

/**
 * The objects the quick response screens share, built from the component's stores. One tracker
 * serves the whole training: practice, test and review add their results to it, and the test
 * posts them together.
 */
final class QuickResponseObjects {

    private static QuickResponseTracker tracker;
    /** The component's store the tracker posts with: a new application (component) gets its own tracker. */
    private static AuthStore trackerAuth;

    private QuickResponseObjects() {
    }

    static synchronized QuickResponseTracker tracker(ApiServiceFactory api, AuthStore auth, de.greenrobot.event.EventBus eventBus) {
        if (tracker == null || trackerAuth != auth) {
            tracker = new QuickResponseTrackerImpl(new QuickResponseScoreSubmitter(api, auth), eventBus);
            trackerAuth = auth;
        }
        return tracker;
    }

    static jp.prideno.android.quickresponse.loader.QuickResponseLoader repository(Application application, ApiServiceFactory api, AuthStore auth) {
        return new QuickResponseRepository(application, api, auth, new LessonContentsLoaderFactory());
    }

    static QuickResponseLoader fetcher(Application application, ApiServiceFactory api, AuthStore auth, de.greenrobot.event.EventBus eventBus) {
        return new QuickResponseFetcherImpl(repository(application, api, auth), eventBus);
    }
}
