/*
 * Fetches a JSON key set with a GET and turns the answer into one of three Result kinds. An
 * ErrorResult covers a malformed URL, an HttpFailure or an unusable body; a RedirectResult covers
 * a non-success HTTP answer; a KeysResult holds the parsed keys. execute applies the headers and
 * timeouts from BaseRequest, then dispatches on the HttpResponse subtype. parseResponse checks
 * that the body is JSON, that every KeyField is present and that keys is a non-empty array, then
 * decodes each entry through JsonWebKeyCodec. RequestTask calls execute in its background step.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import k.a.a.a.l.http.HttpGetRequest;
import k.a.a.a.l.http.HttpResponse;
import app.jwt.JsonWebKey;
import app.jwt.JsonWebKeyCodec;

/**
 * 获取证书公钥列表
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressWarnings("unchecked")
public class CertsRequest extends BaseRequest<CertsRequest> {

    /**
     * One codec per request, reused for every key in the response.
     */
    private JsonWebKeyCodec parser;

    public CertsRequest(String url) {
        super(url);
        parser = new JsonWebKeyCodec();
    }

    private RedirectResult toRedirectResult(HttpResponse.HttpErrorResponse httpResponse) {
        return new RedirectResult(httpResponse);
    }

    private Result parseResponse(HttpResponse.HttpSuccessResponse response) {
        // A null or empty body is an error before any JSON parsing happens.
        if (TextUtils.isEmpty(response.body)) {
            return toErrorResult(new IllegalStateException("Empty response body."));
        }
        JSONObject httpResponse;
        try {
            httpResponse = new JSONObject(response.body);
        } catch (JSONException e) {
            return toErrorResult(new IllegalStateException("failure convert response data to json object.", e));
        }

        // All missing top-level fields are gathered, so the error names every one at once rather
        // than only the first.
        List<KeysResult.KeyField> emptyParams = new ArrayList<KeysResult.KeyField>();
        for (KeysResult.KeyField f : KeysResult.KeyField.FIELDS) {
            if (!httpResponse.has(f.name())) {
                emptyParams.add(f);
            }
        }
        if (emptyParams.size() > 0) {
            return toErrorResult(new IllegalStateException("Empty response require param. " + emptyParams));
        }

        try {
            // getJSONArray throws JSONException when keys is not an array, and the catch below
            // turns that into an error result.
            JSONArray keysObject = httpResponse.getJSONArray(KeysResult.KeyField.keys.name());
            // An array with zero entries is an error. An array whose entries all fail to decode
            // still builds a KeysResult with an empty key list.
            if (keysObject == null || keysObject.length() == 0) {
                return toErrorResult(new IllegalStateException("Cert keys is empty."));
            }
            KeysResult.Builder builder = KeysResult.builder(response);
            for (int i = 0; i < keysObject.length(); i++) {
                JsonWebKey key = parser.fromJson(keysObject.getJSONObject(i));
                // skip illegal key.
                if (key == null) {
                    continue;
                }
                builder.addKey(key);
            }
            return builder.build();
        } catch (JSONException e) {
            return toErrorResult(new IllegalStateException("invalid response data.", e));
        }
    }

    /**
     * Unlike ProviderRoleRequest, no request config is read or validated here; only headers and timeouts
     * apply.
     */
    protected Result execute() {
        // Headers are read from the source each time execute runs, and only when a source was set.
        HttpGetRequest httpRequest = new HttpGetRequest(url);
        if (headerSource != null) {
            httpRequest.setHeaders(headerSource.getHeaders());
        }
        httpRequest.setReadTimeout(readTimeout);
        httpRequest.setConnectTimeout(connectTimeout);
        HttpResponse response;
        try {
            // A MalformedURLException becomes an ErrorResult instead of propagating to the caller.
            response = httpRequest.execute();
        } catch (MalformedURLException e) {
            return toErrorResult(e);
        }
        // HttpFailure maps to ErrorResult, HttpErrorResponse to RedirectResult and
        // HttpSuccessResponse to parsed keys; any other subtype falls through to the final error.
        if (response instanceof HttpResponse.HttpFailure) {
            return toErrorResult((HttpResponse.HttpFailure) response);
        }
        if (response instanceof HttpResponse.HttpErrorResponse) {
            return toRedirectResult((HttpResponse.HttpErrorResponse) response);
        }
        if (response instanceof HttpResponse.HttpSuccessResponse) {
            return parseResponse((HttpResponse.HttpSuccessResponse) response);
        }
        return toErrorResult(new IllegalStateException("unknown http response..."));
    }
}
