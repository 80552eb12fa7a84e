/*
 * Builds liaison-training contents for a subsection through a loader made on each call from the
 * loader factory, the application context and an API authenticated with the current session token.
 * buildContents calls the loader's loadCached, while buildContentsWith calls load with a progress
 * listener. Both either rethrow the loader's error or store the result, tagged with the given
 * summary, as the contents getContents returns. selectTraining clears the loader's files and
 * isAvailable asks whether they are up to date.
 */
package jp.prideno.android.repository;

import android.app.Application;
import android.content.Context;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.contents.loader.LiaisonTrainingContentsLoader;
import jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory;
import jp.prideno.android.contents.loader.Result;
import jp.prideno.android.download.listener.ProgressListener;
import jp.prideno.android.domain.entity.LiaisonTrainingContents;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

public class LiaisonTrainingSessionImpl implements LiaisonTrainingSource {
    private Context context;
    private ApiServiceFactory apiFactory;
    private AuthStore session;
    private LiaisonTrainingContentsLoaderFactory componentFactory;
    /**
     * Last contents built by buildContents or buildContentsWith. It is null until one of them
     * succeeds and keeps its previous value when a load fails.
     */
    private LiaisonTrainingContents contents;

    public LiaisonTrainingSessionImpl(Application context, ApiServiceFactory apiFactory, AuthStore session, LiaisonTrainingContentsLoaderFactory componentFactory) {
        this.context = context;
        this.apiFactory = apiFactory;
        this.session = session;
        this.componentFactory = componentFactory;
    }

    @Override
    public LiaisonTrainingContents getContents() {
        return contents;
    }

    @Override
    public void selectTraining(int subsectionId) {
        LessonApi api = apiFactory.createAuthenticatedApi(session.getToken());
        // The factory result is cast, so a loader of any other type would throw ClassCastException
        // here.
        LiaisonTrainingContentsLoader loader = (LiaisonTrainingContentsLoader) componentFactory.createLoader(context, api, subsectionId);
        loader.clearFiles();
    }

    @Override
    public boolean isAvailable(int subsectionId) throws retrofit2.HttpException {
        LessonApi api = apiFactory.createAuthenticatedApi(session.getToken());
        LiaisonTrainingContentsLoader loader = (LiaisonTrainingContentsLoader) componentFactory.createLoader(context, api, subsectionId);
        // A fresh loader is made for this query, so the answer is not kept between calls.
        return loader.isUpToDate();
    }

    @Override
    public LiaisonTrainingContents buildContents(ListeningPlusTrainingSummary trainingSummary) throws Exception {
        LessonApi api = apiFactory.createAuthenticatedApi(session.getToken());
        LiaisonTrainingContentsLoader loader = (LiaisonTrainingContentsLoader) componentFactory.createLoader(context, api, trainingSummary.getSubsectionId());
        Result<LiaisonTrainingContents> result = loader.loadCached();

        Exception error = result.getError();
        // A failed load throws the loader's own exception, and the contents field keeps its old
        // value.
        if (error != null) throw error;

        contents = result.getValue();
        // The summary is set on the loaded object itself, so getContents returns it with the
        // summary attached.
        contents.setSummary(trainingSummary);
        return contents;
    }

    @Override
    public LiaisonTrainingContents buildContentsWith(ListeningPlusTrainingSummary trainingSummary, ProgressListener progressListener) throws Exception {
        LessonApi api = apiFactory.createAuthenticatedApi(session.getToken());
        LiaisonTrainingContentsLoader loader = (LiaisonTrainingContentsLoader) componentFactory.createLoader(context, api, trainingSummary.getSubsectionId());
        // Same steps as buildContents, except the loader's load call is given the progress
        // listener.
        Result<LiaisonTrainingContents> result = loader.load(progressListener);

        Exception error = result.getError();
        if (error != null) throw error;

        contents = result.getValue();
        contents.setSummary(trainingSummary);
        return contents;
    }
}
