/*
 * Adds the given token as the Authorization header on each OkHttp request and appends an
 * X-Device-Type header before passing the request on.
 */
package jp.prideno.android.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    private String token;

    public AuthInterceptor(final String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Request を作成
        Request.Builder builder = chain.request().newBuilder();
        // header replaces any existing Authorization value, while addHeader keeps any existing
        // device-type values and adds another.
        builder.header("Authorization", token);
        builder.addHeader("X-Device-Type","android");

        Request request = builder.build();
        return chain.proceed(request);
    }
}
