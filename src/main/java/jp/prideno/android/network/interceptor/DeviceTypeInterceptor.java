/*
 * Sets the X-Device-Type header to android on each outgoing OkHttp request, replacing any value
 * already present, then continues the chain.
 */
package jp.prideno.android.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceTypeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Request を作成
        Request.Builder builder = chain.request().newBuilder();
        builder.header("X-Device-Type", "android");

        Request request = builder.build();
        return chain.proceed(request);
    }
}
