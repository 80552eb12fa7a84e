package jp.prideno.android.api.exception;

import com.google.gson.Gson;

import java.util.Objects;

import jp.prideno.android.network.interceptor.AuthInterceptor;
import jp.prideno.android.network.interceptor.DeviceTypeInterceptor;
import jp.prideno.android.network.interceptor.ServerErrorInterceptor;

import m.c0;

import p.u;
import p.z.a.h_2;

/**
 * Each method builds a new client and API instance, so nothing is shared between the instances it
 * returns.
 */
public class ApiServiceFactory {

    private m.l0.a loggingInterceptor = new m.l0.a();

    public LessonApi createAuthenticatedApi(String jwtToken) {
        // A null token fails fast with a NullPointerException carrying this message, before any
        // builder work.
        Objects.requireNonNull(jwtToken, "you must set jwtToken.");

        c0.a clientBuilder = new c0.a();
        loggingInterceptor.d(m.l0.a.a_2.BODY);
        clientBuilder.a(new AuthInterceptor(jwtToken));

        u.b retrofitBuilder = new u.b();
        // The trailing slash keeps the api segment when relative paths such as v1/courses are
        // resolved against it.
        retrofitBuilder.c("https://api.study-app.example/api/");
        retrofitBuilder.b(p.a0.a.a.f(new Gson()));
        retrofitBuilder.g(clientBuilder.b());
        retrofitBuilder.a(h_2.d());

        return retrofitBuilder.e().b(LessonApi.class);
    }

    /**
     * Needs no token and adds no AuthInterceptor, so these calls carry no JWT.
     */
    public VersionApi createPublicApi() {
        c0.a clientBuilder = new c0.a();
        loggingInterceptor.d(m.l0.a.a_2.BODY);
        clientBuilder.a(new DeviceTypeInterceptor());
        clientBuilder.a(new ServerErrorInterceptor());

        u.b retrofitBuilder = new u.b();
        retrofitBuilder.c("https://api.study-app.example/api/");
        retrofitBuilder.g(clientBuilder.b());
        retrofitBuilder.b(p.a0.a.a.f(new Gson()));
        retrofitBuilder.a(h_2.d());

        return retrofitBuilder.e().b(VersionApi.class);
    }
}
