/*
 * Builds Retrofit clients for OrganizationApi in two forms: one whose OkHttp client carries an
 * AuthInterceptor for a JWT, and one that carries a DeviceTypeInterceptor. Both use a Gson
 * converter and the RxJava2 call adapter, so the interface methods return Observables. Each call
 * builds a new OkHttpClient and Retrofit instance, and nothing is cached between calls.
 */
package jp.prideno.android.organization.api;

import com.google.gson.Gson;

import java.util.Objects;

import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.network.interceptor.AuthInterceptor;
import jp.prideno.android.network.interceptor.DeviceTypeInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 団体用 API Factory
 */
public class OrganizationApiFactory {

    /**
     * 団体向け認証 API
     *
     * @param jwtToken JWTトークン
     */
    public OrganizationApi createAuthorizedApi(String jwtToken) {
        // Fails fast with a NullPointerException carrying this message, before any client is
        // built.
        Objects.requireNonNull(jwtToken, "you must set jwtToken.");
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new AuthInterceptor(jwtToken));

        Retrofit.Builder builder = new Retrofit.Builder();
        Retrofit retrofit = builder
                .baseUrl(ServerAddress.of("https://organization.prideno.jp/organization/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // Observableとして受け取る
                .build();

        // Retrofit generates the implementation from the interface's annotations, and the relative
        // endpoint paths resolve against the base URL set above.
        return retrofit.create(OrganizationApi.class);
    }

    /**
     * 団体向け API
     */
    public OrganizationApi createApi() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // This variant sends no JWT; only the device-type interceptor is attached.
        httpClient.addInterceptor(new DeviceTypeInterceptor());

        Retrofit.Builder builder = new Retrofit.Builder();
        Retrofit retrofit = builder
                .baseUrl(ServerAddress.of("https://organization.prideno.jp/organization/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // Observableとして受け取る
                .build();

        return retrofit.create(OrganizationApi.class);
    }

}
