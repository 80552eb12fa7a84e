/*
 * Fetches two boolean flags, asIdp and asRp, through a GET whose query comes from the request
 * config, and returns one of three Result kinds. execute requires a config that passes validate,
 * adds headers and timeouts from BaseRequest, logs the full request URL and then dispatches on the
 * HttpResponse subtype. parseResponse requires every ProviderRole.roles field in the JSON body
 * before it builds a ProviderRoleResponse. Validation, URL and JSON failures are returned as
 * ErrorResult rather than thrown.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sso.support.Logger;
import k.a.a.a.l.http.HttpGetRequest;
import k.a.a.a.l.http.HttpResponse;
import app.util.UriUtils;

/**
 * 查询应用的IdP/RP角色
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ProviderRoleRequest extends BaseRequest<ProviderRoleRequest> {

    private static final String TAG = "k";

    public ProviderRoleRequest(String url) {
        super(url);
    }

    /**
     * Non-success HTTP answers are returned as a RedirectResult, not as an error
     * result.
     */
    private RedirectResult toRedirectResult(HttpResponse.HttpErrorResponse httpResponse) {
        return new RedirectResult(httpResponse);
    }

    private Result parseResponse(HttpResponse.HttpSuccessResponse response) {
        if (TextUtils.isEmpty(response.body)) {
            return toErrorResult(new IllegalStateException("Empty response body."));
        }
        Logger.debug(TAG, "response:" + response.body);
        JSONObject httpResponse;
        try {
            httpResponse = new JSONObject(response.body);
        } catch (JSONException e) {
            return toErrorResult(e);
        }

        // Every missing field is collected, so the error names all of them together.
        List<ProviderRoleResponse.ProviderRole> emptyParams = new ArrayList<>();
        for (ProviderRoleResponse.ProviderRole field : ProviderRoleResponse.ProviderRole.roles) {
            if (!httpResponse.has(field.name())) {
                emptyParams.add(field);
            }
        }
        if (emptyParams.size() > 0) {
            return toErrorResult(new IllegalStateException("Empty require response param. " + emptyParams));
        }
        try {
            ProviderRoleResponse.ProviderRoleBuilder builder = ProviderRoleResponse.newBuilder(response);
            // getBoolean throws JSONException for a value that is neither a boolean nor the string
            // true or false, and that exception becomes an ErrorResult.
            builder.setAsIdp(httpResponse.getBoolean(ProviderRoleResponse.ProviderRole.asIdp.name()));
            builder.setAsRp(httpResponse.getBoolean(ProviderRoleResponse.ProviderRole.asRp.name()));
            return builder.build();
        } catch (JSONException e) {
            return toErrorResult(e);
        }
    }

    public Result execute() {
        // Without a config there are no query parameters to send, so execute fails before any
        // network call.
        RequestConfig request = this.requestConfig;
        if (request == null) {
            return toErrorResult(new IllegalArgumentException("request parameter is null."));
        }
        try {
            // validate runs before the HTTP request is built, so an invalid config never reaches
            // the network.
            request.validate();
        } catch (IllegalArgumentException e) {
            return toErrorResult(e);
        }
        HttpGetRequest httpRequest = new HttpGetRequest(url);
        HeaderSource headerSource = this.headerSource;
        if (headerSource != null) {
            httpRequest.setHeaders(headerSource.getHeaders());
        }
        httpRequest.setParams(this.requestConfig.getParams());
        httpRequest.setReadTimeout(readTimeout);
        httpRequest.setConnectTimeout(connectTimeout);
        HttpResponse response;
        try {
            // Building the logged URL can itself throw MalformedURLException, which the catch
            // below returns as an ErrorResult before the request is sent.
            Logger.debug(TAG, "request:" + new URL(UriUtils.buildUri(url, request.getParams()).toString()));
            response = httpRequest.execute();
        } catch (MalformedURLException e) {
            return toErrorResult(e);
        }
        // HttpFailure maps to ErrorResult and a non-success answer to RedirectResult, success goes
        // to parseResponse, and any other subtype ends in an error.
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
