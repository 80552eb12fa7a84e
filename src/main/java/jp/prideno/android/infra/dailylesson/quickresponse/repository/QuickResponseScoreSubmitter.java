/*
 * Sends a finished quick-response session to the lesson API and returns the server's score. Each
 * call builds an authenticated API from the session's current token and waits synchronously for
 * the reply.
 */
package jp.prideno.android.infra.dailylesson.quickresponse.repository;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.dailylesson.model.quickresponse.result.QuickResponseResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.ReviewResult;
import jp.prideno.android.dailylesson.model.quickresponse.score.Score;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.infrastructer.api.pojo.dailylesson.request.SaveQuickResponseResultRequest;
import jp.prideno.android.infrastructer.api.pojo.dailylesson.response.SaveQuickResponseResultResponse;
import jp.prideno.android.quickresponse.scoring.ScoreCalculator;

/**
 * Despite the interface name, the score is not computed locally. submit() posts the result to
 * the server and returns the score from the response.
 */
public class QuickResponseScoreSubmitter implements ScoreCalculator {
    private ApiServiceFactory apiClient;
    private AuthStore session;

    public QuickResponseScoreSubmitter(ApiServiceFactory apiClient, AuthStore session) {
        this.apiClient = apiClient;
        this.session = session;
    }

    @Override
    public Score submit(int lessonId, long seconds, boolean isAchieved, QuickResponseResult quickResponseResult, ReviewResult reviewResult) {
        // Because a new API client is built per call, the token is read at submit time rather than
        // at construction.
        LessonApi api = apiClient.createAuthenticatedApi(session.getToken());
        // blockingGet holds the calling thread until the request completes and rethrows any error
        // from it. Callers should therefore invoke submit from a thread that may block.
        SaveQuickResponseResultResponse result = api.postQuickResponseResult(
                lessonId,
                new SaveQuickResponseResultRequest(
                        seconds,
                        isAchieved,
                        quickResponseResult,
                        reviewResult
                )
        ).blockingGet();

        return result.getScore();
    }
}
