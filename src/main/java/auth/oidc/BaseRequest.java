/*
 * Holds what the backend requests share: the target URL, connect and read timeouts, an optional
 * header source and an optional request config. Each of these is set through chained setters that
 * return the concrete subclass. Subclasses build the HTTP call from these fields and turn a thrown
 * exception or an HttpFailure into Result.ErrorResult through toErrorResult. Callback lets a
 * caller receive the three outcome kinds separately.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import k.a.a.a.l.http.HttpResponse;
import app.util.Base64Utils;

/**
 * 请求后台服务的基类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseRequest<T extends BaseRequest> {

    protected final String url;

    protected int readTimeout;

    protected int connectTimeout;

    protected HeaderSource headerSource;

    protected RequestConfig requestConfig;

    protected BaseRequest(String url) {
        this.url = url;
        // Both timeouts start at 30000 and stay there unless a setter is given a non-negative
        // value.
        this.connectTimeout = 30000;
        this.readTimeout = 30000;
    }

    /**
     * Wraps the throwable in an HttpFailure, so local problems such as a bad URL, bad JSON or
     * failed validation reach callers as the same ErrorResult type as HTTP failures.
     */
    Result.ErrorResult toErrorResult(Throwable throwable) {
        HttpResponse.HttpFailure failure = new HttpResponse.HttpFailure(throwable);
        Result.ErrorResult result = new Result.ErrorResult(failure);
        return result;
    }

    Result.ErrorResult toErrorResult(HttpResponse.HttpFailure failure) {
        Result.ErrorResult result = new Result.ErrorResult(failure);
        return result;
    }

    public T setReadTimeout(int readTimeout) {
        // A negative value is ignored and the previous timeout is kept; zero is accepted.
        if (readTimeout >= 0) {
            this.readTimeout = readTimeout;
        }
        // This cast holds only when a subclass passes itself as T, as ProviderRoleRequest and
        // CertsRequest do.
        return (T) this;
    }

    public T setHeaderSource(HeaderSource headerSource) {
        this.headerSource = headerSource;
        return (T) this;
    }

    public T setRequestConfig(RequestConfig config) {
        this.requestConfig = config;
        return (T) this;
    }

    public T setConnectTimeout(int connectTimeout) {
        if (connectTimeout >= 0) {
            this.connectTimeout = connectTimeout;
        }
        return (T) this;
    }

    public static interface RequestConfig {

        public void validate() throws IllegalArgumentException;

        public Map<String, String> getParams();
    }

    public static interface HeaderSource {
        public Map<String, String> getHeaders();
    }

    public static class BasicAuthHeaders implements BaseRequest.HeaderSource {
        Credentials credentials;

        @Override
        public Map<String, String> getHeaders() {
            // A new map is built on each call. With no credentials set it stays empty, so no
            // Authorization header is added.
            Map<String, String> map = new HashMap<String, String>();
            if (credentials != null) {
                // Example: username u and password p give "Basic " followed by the Base64 of
                // "u:p", with the bytes taken in the platform default charset.
                map.put("Authorization", "Basic " + Base64Utils.encodeBytes((credentials.username + ":" +
                                                                             credentials.password).getBytes()));
            }
            return map;
        }

        public BaseRequest.HeaderSource setCredentials(Credentials credentials) {
            this.credentials = credentials;
            return this;
        }
    }

    /**
     * onFailure receives ErrorResult for local or HttpFailure problems, onError receives Err for
     * non-success HTTP answers, and onSuccess receives the parsed result.
     */
    public static interface Callback<Res extends Result, Err extends Result> {

        public void onSuccess(Res result);

        public void onFailure(Result.ErrorResult error);

        public void onError(Err error);
    }
}
