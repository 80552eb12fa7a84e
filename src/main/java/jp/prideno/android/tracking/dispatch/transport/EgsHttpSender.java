package jp.prideno.android.tracking.dispatch.transport;

import com.google.gson.JsonObject;

import f.b.a.h.c;

import java.io.IOException;

import m.a0;
import m.c0;
import m.e0;
import m.f0;
import m.f_2;
import m.g0;
import m.g_2;

public class EgsHttpSender extends c {

    /**
     * These are static, so every instance shares them.
     */
    private static final c0 httpClient = new c0();
    private static final a0 JSON_MEDIA_TYPE = a0.g("application/json; charset=utf-8");

    private String endpointUrl;

    /**
     * type becomes the suffix of the endpoint URL.
     */
    public EgsHttpSender(String senderName, String type) {
        this.endpointUrl = "https://logs.example/log-prod." + type;
    }

    @Override
    public f.b.a.h.a b(f.b.a.h.a config) {
        // The config is returned unchanged, unlike the batch sender.
        return config;
    }

    @Override
    public void c(JsonObject eventPayload) {
        f0 requestBody = f0.d(JSON_MEDIA_TYPE, eventPayload.toString());

        e0.a builder = new e0.a();
        builder.j(endpointUrl);
        builder.g(requestBody);

        e0 request = builder.b();
        // The failure path only prints the stack trace and the other path does nothing. The event
        // is not resent here.
        httpClient.b(request).g(new g_2() {
            @Override
            public void b(f_2 call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void a(f_2 call, g0 response) throws IOException {
            }
        });
    }
}
