/*
 * Records time spent on a commentary subsection by posting it to the lesson API as a
 * SaveConversationCheckResultRequest, through a client built from the current auth token.
 */
package jp.prideno.android.repository;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.ElapsedTimeRecorder;
import jp.prideno.android.infra.api.request.SaveConversationCheckResultRequest;
import network.NetworkException;

public class ConversationCheckSaverImpl implements ElapsedTimeRecorder {

    private ApiServiceFactory apiClient;
    private AuthStore authSession;

    public ConversationCheckSaverImpl(ApiServiceFactory apiClient, AuthStore authSession) {
        this.apiClient = apiClient;
        this.authSession = authSession;
    }

    @Override
    public void record(int commentarySubsectionId, long elapsedTime) throws NetworkException {
        // The token is read on each call, so one stored after construction is used; blockingAwait
        // below waits on this thread until the post completes.
        String token = authSession.getToken();
        LessonApi api = apiClient.createAuthenticatedApi(token);

        SaveConversationCheckResultRequest request = new SaveConversationCheckResultRequest(elapsedTime);

        api.postCommentaryResult(commentarySubsectionId, request).blockingAwait();
    }

}
