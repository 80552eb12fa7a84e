/*
 * Runs a TokenRequest on a background thread through AsyncTask and delivers its Result to a
 * callback on the main thread. onPostExecute picks the callback method by the result's runtime
 * type. A result matching none of the three checked types reaches no callback method.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)

public class TokenTask extends AsyncTask<Void, Void, Result> {

    private BaseRequest.Callback<TokenResponse, TokenErrorResult> callback;
    private TokenRequest request;

    public TokenTask(TokenRequest request, BaseRequest.Callback<TokenResponse, TokenErrorResult> callback) {
        // Rejecting nulls here means the background and result steps never need to check either
        // field.
        if (request == null || callback == null) {
            throw new IllegalArgumentException("");
        }
        this.request = request;
        this.callback = callback;
    }


    @Override
    protected Result doInBackground(Void... voids) {
        // APIアクセス
        return request.performRequest();
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result instanceof Result.ErrorResult) {
            // 失敗（SDK内の理由）
            // ex. url error, parse error
            callback.onFailure((Result.ErrorResult) result);
        } else if (result instanceof TokenErrorResult) {
            // HTTPエラー
            callback.onError((TokenErrorResult) result);
        } else if (result instanceof TokenResponse) {
            // 成功
            callback.onSuccess((TokenResponse) result);
        }
    }
}
