/*
 * Posts one JSON payload per call to an endpoint chosen by the type string, using its own shared
 * OkHttpClient, and reports the outcome to no caller. Its b override returns the configuration
 * unchanged.
 */
package jp.prideno.android.tracking.dispatch.transport;

import com.google.gson.JsonObject;

import f.b.a.h.c;

import java.io.IOException;

import jp.prideno.android.network.ServerAddress;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EgsHttpSender extends c {

    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    private String endpointUrl;

    public EgsHttpSender(String senderName, String type) {
        // The type is appended to the same base string used in EgsBatchSender, so "action" gives a
        // base ending in ".action".
        this.endpointUrl = ServerAddress.of("https://logs.example/log-prod." + type);
    }

    @Override
    public f.b.a.h.a b(f.b.a.h.a config) {
        return config;
    }

    @Override
    public void c(JsonObject eventPayload) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, eventPayload.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(endpointUrl);
        builder.post(requestBody);

        Request request = builder.build();
        // The failure path only prints the stack trace and the other path only closes the
        // response. The event is not resent here.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its connection.
                response.close();
            }
        });
    }
}
