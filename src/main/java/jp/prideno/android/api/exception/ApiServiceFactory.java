/*
 * Builds Retrofit clients for the study-app API, and each call assembles a new OkHttpClient and
 * Retrofit instance instead of reusing one. createAuthenticatedApi takes a JWT, puts an
 * AuthInterceptor built from it ahead of logging, and returns LessonApi. createPublicApi takes no
 * token, puts DeviceTypeInterceptor and ServerErrorInterceptor ahead of logging, and returns
 * VersionApi. Both methods use the same base address, Gson conversion, RxJava 2 call adaptation
 * and one shared logging interceptor.
 */
package jp.prideno.android.api.exception;

import com.google.gson.Gson;

import java.util.Objects;

import jp.prideno.android.network.interceptor.AuthInterceptor;
import jp.prideno.android.network.interceptor.DeviceTypeInterceptor;
import jp.prideno.android.network.interceptor.ServerErrorInterceptor;

import jp.prideno.android.network.ServerAddress;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    /**
     * This single instance goes into every client the factory builds, so a level set by either
     * method also applies to clients built earlier.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    public LessonApi createAuthenticatedApi(String jwtToken) {
        // A null token throws NullPointerException with this message before any client is built;
        // an empty string still passes.
        Objects.requireNonNull(jwtToken, "you must set jwtToken.");

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(new AuthInterceptor(jwtToken));
        // OkHttp runs application interceptors in the order they were added, so logging sees the
        // request after AuthInterceptor has handled it.
        clientBuilder.addInterceptor(loggingInterceptor);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ServerAddress.of("https://api.study-app.example/api/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return retrofitBuilder.build().create(LessonApi.class);
    }

    public VersionApi createPublicApi() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(new DeviceTypeInterceptor());
        clientBuilder.addInterceptor(new ServerErrorInterceptor());
        clientBuilder.addInterceptor(loggingInterceptor);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ServerAddress.of("https://api.study-app.example/api/"));
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return retrofitBuilder.build().create(VersionApi.class);
    }
}
