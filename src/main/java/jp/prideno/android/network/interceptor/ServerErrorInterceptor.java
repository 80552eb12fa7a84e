package jp.prideno.android.network.interceptor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import jp.prideno.android.api.exception.ApiErrorException;
import jp.prideno.android.infra.api.response.EsServerErrorResponseJson;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns an error answer in the servers' form {"errors":[{"errorCode","message"}]} into an
 * ApiErrorException. An interceptor may only throw IOException, so it travels as the cause of a
 * RuntimeException (VersionRepositoryImpl unwraps it). Other answers pass unchanged.
 */
public class ServerErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful() || response.body() == null) {
            return response;
        }
        EsServerErrorResponseJson error;
        try {
            error = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), EsServerErrorResponseJson.class);
        } catch (JsonParseException e) {
            return response;
        }
        if (error == null || error.getErrors() == null || error.getErrors().isEmpty()) {
            return response;
        }
        response.close();
        throw new RuntimeException(new ApiErrorException(error.getErrors().get(0).getMessage()));
    }
}
