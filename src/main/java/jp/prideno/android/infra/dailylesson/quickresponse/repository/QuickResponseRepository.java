/*
 * Loads a lesson's quick-response content from the lesson contents cache and converts it to the
 * domain model. Each load builds an authenticated API from the current session token and creates a
 * contents loader for the lesson. It then maps the cached result with QuickResponseMapper.
 */
package jp.prideno.android.infra.dailylesson.quickresponse.repository;

import android.app.Application;
import android.content.Context;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.dailylesson.model.quickresponse.QuickResponse;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.contents.loader.LessonContentsLoader;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.contents.loader.Result;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.quickresponse.loader.QuickResponseLoader;

public class QuickResponseRepository implements QuickResponseLoader {
    private Context context;
    private ApiServiceFactory apiClient;
    private AuthStore session;
    private LessonContentsLoaderFactory lessonLoader;

    public QuickResponseRepository(Application context, ApiServiceFactory apiClient, AuthStore session, LessonContentsLoaderFactory lessonLoader) {
        this.context = context;
        this.apiClient = apiClient;
        this.session = session;
        this.lessonLoader = lessonLoader;
    }

    @Override
    public QuickResponse load(LessonId lessonId) throws Exception {
        // The token is read on every load, so a token that changed in the session is picked up.
        LessonApi api = apiClient.createAuthenticatedApi(session.getToken());
        // A new loader is created on every call, with the lesson id's value passed as an int.
        LessonContentsLoader loader = (LessonContentsLoader) lessonLoader.createLoader(context, api, lessonId.getValue().intValue());
        Result<LessonContents> result = loader.loadCached();

        // A failed result is rethrown unchanged, so callers see the loader's own exception. The
        // value is read only after this check.
        Exception err = result.getError();
        if (err != null) {
            throw err;
        }

        LessonContents lessonContents = result.getValue();

        return QuickResponseMapper.toQuickResponse(lessonContents.getQuickResponseContent());
    }
}
