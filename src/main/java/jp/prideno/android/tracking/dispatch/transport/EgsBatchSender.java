package jp.prideno.android.tracking.dispatch.transport;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import m.a0;
import m.c0;
import m.e0;
import m.f0;
import m.f_2;
import m.g0;
import m.g_2;

/**
 * Sends a batch of payloads as one JSON array and reports the outcome through the given callback.
 */
public class EgsBatchSender extends f.b.a.h.b {
    // 応答を待つ時間
    private static final int REQUEST_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

    private static final c0 httpClient = new c0();
    private static final a0 JSON_MEDIA_TYPE = a0.g("application/json; charset=utf-8");

    private String senderName;
    private String endpointUrl;

    public EgsBatchSender(String senderName, String type) {
        this.senderName = senderName;
        this.endpointUrl = "https://logs.example/log-prod." + type;
    }

    /**
     * バッチ送信用に設定を変更する
     *
     * @param config 設定
     * @return Returns 変更した設定
     */
    @Override
    public f.b.a.h.a b(f.b.a.h.a config) {
        // The config passed in is changed in place and then returned.
        config.d(REQUEST_TIMEOUT_MS);
        config.e(5);
        config.f(3);

        return config;
    }

    @Override
    public String f() {
        // This returns the name given at construction, which is screen_output for the screen
        // sender.
        return this.senderName;
    }

    @Override
    public void h(JsonArray eventPayload, final f.b.a.f.a callback) {
        f0 requestBody = f0.d(JSON_MEDIA_TYPE, eventPayload.toString());

        e0.a builder = new e0.a();
        builder.j(endpointUrl);
        builder.g(requestBody);

        e0 request = builder.b();
        httpClient.b(request).g(new g_2() {
            @Override
            public void b(f_2 call, IOException e) {
                e.printStackTrace();
                // After a failure, callback.a runs once the trace is printed. The other path runs
                // callback.b without checking the response.
                callback.a();
            }

            @Override
            public void a(f_2 call, g0 response) throws IOException {
                callback.b();
            }
        });
    }
}
