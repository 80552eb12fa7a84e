/*
 * Sends the total time of a level check to the server in one blocking request, authenticated with
 * the current session token.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.ProgressRecorder;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.infra.api.request.SendLevelCheckResultRequest;

public class LevelCheckResultSaverImpl implements ProgressRecorder {
  private ApiServiceFactory apiFactory;
  private AuthStore session;

  public LevelCheckResultSaverImpl(ApiServiceFactory apiFactory, AuthStore session) {
    this.apiFactory = apiFactory;
    this.session = session;
  }

  @Override
  public void recordProgress(int totalTime) throws retrofit2.HttpException {
    // The token is read on each call, and blockingAwait makes the caller wait and rethrows any
    // request error.
    apiFactory.createAuthenticatedApi(session.getToken())
        .postLevelCheckResult(new SendLevelCheckResultRequest(totalTime)).blockingAwait();
  }
}
