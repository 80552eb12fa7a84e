/*
 * Saves the study target to the server in one blocking request, authenticated with the current
 * session token.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.StudyTargetStore;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.StudyTarget;
import jp.prideno.android.infra.api.request.SaveStudyTargetRequest;

public class StudyTargetSaverImpl implements StudyTargetStore {
    private ApiServiceFactory apiFactory;
    private AuthStore session;

    public StudyTargetSaverImpl(ApiServiceFactory apiFactory, AuthStore session) {
        this.apiFactory = apiFactory;
        this.session = session;
    }

    @Override
    public void setTarget(StudyTarget studyTarget) throws retrofit2.HttpException {
        // Only the target time in seconds is sent, and blockingAwait waits for the post and
        // rethrows any error.
        apiFactory.createAuthenticatedApi(session.getToken())
                .postStudyTarget(new SaveStudyTargetRequest(studyTarget.getTargetTimeSec())).blockingAwait();
    }
}
