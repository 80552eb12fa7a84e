/*
 * Loads a lesson's content bundle through a loader that is built on each call from the application
 * context, an authenticated lesson API and the lesson id. The loader reports each outcome as a
 * Result. Every load method throws the Result's error if there is one and otherwise returns its
 * value. loadContents and loadContentsWith also store that value, and getCurrent hands it back
 * until the next such load, returning null before the first one.
 */
package jp.prideno.android.repository;

import android.app.Application;
import android.content.Context;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.contents.loader.LessonContentsLoader;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.contents.loader.Result;
import jp.prideno.android.download.listener.ProgressListener;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.domain.entity.LessonContents;
import retrofit2.HttpException;

public class LessonContentsRepositoryImpl implements LessonContentsSource {

    /**
     * Written only by loadContents and loadContentsWith. loadCachedContents, isAvailable and
     * selectLesson leave it unchanged.
     */
    private LessonContents currentContents;
    private ApiServiceFactory apiFactory;
    private AuthStore sessionStore;

    private LessonContentsLoaderFactory loaderFactory;
    private Context context;

    public LessonContentsRepositoryImpl(Application application,
            ApiServiceFactory apiFactory,
            AuthStore sessionStore,
            LessonContentsLoaderFactory loaderFactory) {
        // The Application is kept as the Context handed to every loader this class creates.
        this.context = application;
        this.apiFactory = apiFactory;
        this.sessionStore = sessionStore;
        this.loaderFactory = loaderFactory;
    }

    @Override
    public LessonContents getCurrent() {
        return currentContents;
    }

    @Override
    public void selectLesson(int lessonId) {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // createLoader's result is cast, so a loader of any other type throws ClassCastException
        // here.
        LessonContentsLoader loader = (LessonContentsLoader) loaderFactory.createLoader(context, lessonApi, lessonId);
        loader.clearFiles();
    }

    @Override
    public boolean isAvailable(int lessonId)  throws HttpException {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        LessonContentsLoader loader = (LessonContentsLoader) loaderFactory.createLoader(context, lessonApi, lessonId);
        // The answer comes entirely from the loader's isUpToDate check for this lesson id.
        return loader.isUpToDate();
    }

    @Override
    public LessonContents loadContents(int lessonId) throws Exception {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        LessonContentsLoader loader = (LessonContentsLoader) loaderFactory.createLoader(context, lessonApi, lessonId);
        // Reads through loadCached, the same call loadCachedContents makes. The only difference
        // between the two is that this method records the value in currentContents.
        final Result<LessonContents> result = loader.loadCached();

        final Exception exception = result.getError();
        // The Result's error is thrown unchanged, so callers see the loader's own exception type
        // and currentContents keeps whatever it held before.
        if (exception != null) {
            throw exception;
        }

        this.currentContents = result.getValue();
        return this.currentContents;
    }

    @Override
    public LessonContents loadCachedContents(int lessonId) throws Exception {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        LessonContentsLoader loader = (LessonContentsLoader) loaderFactory.createLoader(context, lessonApi, lessonId);
        final Result<LessonContents> result = loader.loadCached();

        final Exception exception = result.getError();
        if (exception != null) {
            throw exception;
        }

        return result.getValue();
    }

    @Override
    public LessonContents loadContentsWith(int lessonId, ProgressListener listener) throws Exception {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        LessonContentsLoader loader = (LessonContentsLoader) loaderFactory.createLoader(context, lessonApi, lessonId);

        // Unlike the cached paths, this calls load and passes the caller's listener so that
        // progress is reported while the work runs.
        final Result<LessonContents> result = loader.load(listener);
        final Exception exception = result.getError();
        if (exception != null) {
            throw exception;
        }

        this.currentContents = result.getValue();
        return this.currentContents;
    }
}
