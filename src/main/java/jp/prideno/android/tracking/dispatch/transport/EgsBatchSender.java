/*
 * Sends a JSON array of event payloads in one POST to an endpoint chosen by the type string, using
 * one OkHttpClient shared by every instance. The call runs asynchronously. Its result goes back
 * through callback.b on a 2xx response and through callback.a otherwise. Its b override sets three
 * configuration values.
 */
package jp.prideno.android.tracking.dispatch.transport;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.network.ServerAddress;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EgsBatchSender extends f.b.a.h.b {
    // 応答を待つ時間
    private static final int REQUEST_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    private String senderName;
    private String endpointUrl;

    public EgsBatchSender(String senderName, String type) {
        this.senderName = senderName;
        // The type is appended to a fixed base string before ServerAddress.of, so "screen" gives a
        // base ending in ".screen".
        this.endpointUrl = ServerAddress.of("https://logs.example/log-prod." + type);
    }

    /**
     * バッチ送信用に設定を変更する
     *
     * @param config 設定
     * @return Returns 変更した設定
     */
    @Override
    public f.b.a.h.a b(f.b.a.h.a config) {
        // Passes 10000, which is ten seconds in milliseconds, to config.d, and the fixed values 5
        // and 3 to config.e and config.f. It returns the same object.
        config.d(REQUEST_TIMEOUT_MS);
        config.e(5);
        config.f(3);

        return config;
    }

    @Override
    public String f() {
        // Returns the name given at construction, which TrackerImpl sets to "screen_output".
        return this.senderName;
    }

    @Override
    public void h(JsonArray eventPayload, final f.b.a.f.a callback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, eventPayload.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(endpointUrl);
        builder.post(requestBody);

        Request request = builder.build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // After a failure, callback.a runs once the trace is printed. The other path runs
                // callback.b only for a successful response.
                callback.a();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // isSuccessful covers status codes 200 to 299, so a response such as 404 or
                    // 500 goes to callback.a.
                    if (response.isSuccessful()) {
                        callback.b();
                    } else {
                        callback.a();
                    }
                } finally {
                    // Closing the response in finally releases the connection even if a callback
                    // throws.
                    response.close();
                }
            }
        });
    }
}
