/*
 * Gives access to quick word quiz contents for a subsection through a QuickWordQuizContentsLoader
 * made new on each call from the application context, a token-bound API client and the subsection
 * id. selectQuiz tells the loader to clear its files, isAvailable asks whether it is up to date,
 * buildContents uses loadCached and buildContentsWith uses load with a progress listener. Both
 * build methods attach the training summary and keep the result, which getContents later returns.
 */
package jp.prideno.android.repository;

import android.app.Application;
import android.content.Context;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.contents.loader.QuickWordQuizContentsLoader;
import jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory;
import jp.prideno.android.contents.loader.Result;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.domain.entity.QuickWordQuizContents;
import jp.prideno.android.download.listener.ProgressListener;
import network.NetworkException;

public class QuickWordQuizRepositoryImpl implements QuickWordQuizSource {

    private ApiServiceFactory apiClient;
    private AuthStore authSession;
    private QuickWordQuizContentsLoaderFactory quizServiceFactory;
    /**
     * Holds the Application passed to the constructor, and every loader is handed this same
     * context.
     */
    private Context context;
    /**
     * Last contents built by either build method; null until one succeeds, and left unchanged when
     * a build throws.
     */
    private QuickWordQuizContents contents;

    public QuickWordQuizRepositoryImpl(Application application,
                                       ApiServiceFactory apiClient,
                                       AuthStore authSession,
                                       QuickWordQuizContentsLoaderFactory quizServiceFactory) {
        this.context = application;
        this.apiClient = apiClient;
        this.authSession = authSession;
        this.quizServiceFactory = quizServiceFactory;
    }

    @Override
    public void selectQuiz(int subsectionId) {
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);
        // The loader is created per call, so it carries the token current at this moment.
        QuickWordQuizContentsLoader service = quizServiceFactory.createLoader(context, api, subsectionId);

        // Only the loader's files are cleared; the contents field stays as last built.
        service.clearFiles();
    }

    @Override
    public boolean isAvailable(int subsectionId) throws NetworkException {
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);
        QuickWordQuizContentsLoader service = quizServiceFactory.createLoader(context, api, subsectionId);

        // No contents are loaded here; the answer comes from the loader alone.
        return service.isUpToDate();
    }

    @Override
    public QuickWordQuizContents buildContents(final ListeningPlusTrainingSummary summary) throws Exception {
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);
        QuickWordQuizContentsLoader service = quizServiceFactory.createLoader(context, api, summary.getSubsectionId());

        // The loader reports failure through Result instead of throwing, so the error is checked
        // and rethrown before the value is touched.
        Result<QuickWordQuizContents> result = service.loadCached();

        Exception exception = result.getError();
        if (exception != null) {
            throw exception;
        }

        // The summary is attached before returning, so getContents hands back the same object with
        // that summary set.
        contents = result.getValue();
        contents.setSummary(summary);
        return contents;
    }

    @Override
    public QuickWordQuizContents buildContentsWith(final ListeningPlusTrainingSummary summary, final ProgressListener listener) throws Exception {
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);
        QuickWordQuizContentsLoader service = quizServiceFactory.createLoader(context, api, summary.getSubsectionId());

        // Same flow as buildContents, except the listener is passed on to load.
        Result<QuickWordQuizContents> result = service.load(listener);

        Exception exception = result.getError();
        if (exception != null) {
            throw exception;
        }

        contents = result.getValue();
        contents.setSummary(summary);
        return contents;
    }

    /**
     * Returns whatever the last successful build stored, without loading anything.
     */
    @Override
    public QuickWordQuizContents getContents() {
        return contents;
    }
}
