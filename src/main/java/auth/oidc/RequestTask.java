/*
 * Runs a CertsRequest in the AsyncTask background step and hands its result to the callback in
 * onPostExecute, choosing onFailure, onError or onSuccess by the result's type.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RequestTask extends AsyncTask<Void, Void, Result> {

    private CertsRequest request;
    private BaseRequest.Callback<KeysResult, RedirectResult> callback;

    public RequestTask(CertsRequest request, BaseRequest.Callback<KeysResult, RedirectResult> callback) {
        // Both arguments are required, because doInBackground and onPostExecute use them without
        // checks.
        if (request == null || callback == null) {
            throw new IllegalArgumentException("");
        }
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Void... params) {
        return this.request.execute();
    }

    @Override
    protected void onPostExecute(Result result) {
        // Each type that CertsRequest.execute returns matches one branch; a result of any other
        // type calls no callback.
        if (result instanceof Result.ErrorResult) {
            this.callback.onFailure((Result.ErrorResult) result);
        } else if (result instanceof RedirectResult) {
            this.callback.onError((RedirectResult) result);
        } else if (result instanceof KeysResult) {
            this.callback.onSuccess((KeysResult) result);
        }
    }
}
