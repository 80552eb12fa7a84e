/*
 * Performs a POST with HttpURLConnection, writing params as a body built by
 * UriUtils.buildQueryString, and returns an HttpResponse subtype rather than throwing on I/O
 * errors. Setup matches the GET variant: no caches, no redirects, the base class timeouts and only
 * non-empty headers. Error statuses that surface as FileNotFoundException are read from the error
 * stream into an HttpErrorResponse, and other I/O errors become HttpFailure. The output stream and
 * the connection are both closed in finally.
 */
package k.a.a.a.l.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import k.a.a.a.l.http.HttpResponse.HttpErrorResponse;
import app.util.UriUtils;

@TargetApi(value= Build.VERSION_CODES.LOLLIPOP)
public class HttpPostRequest extends HttpRequest {

    public HttpPostRequest(String url) {
        super(url);
    }

    public HttpResponse execute() throws MalformedURLException {
        URL url = new URL(this.url);
        HttpURLConnection connection = null;
        DataOutputStream output = null;

        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setUseCaches(false);                   // キャッシュを使わない
            connection.setInstanceFollowRedirects(false); // リダイレクト無効
            connection.setReadTimeout(readTimeout);        // 読み込み時のタイムアウト
            connection.setConnectTimeout(connectTimeout); // 接続時のタイムアウト
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            // setDoOutput allows a request body; it is set even when no params are written.
            connection.setDoOutput(true);

            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);

                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        connection.addRequestProperty(key, value);
                    }
                }
            }

            if (params != null && params.size() > 0) {
                // writeBytes emits only the low eight bits of each char, one byte per char. The
                // body is written only when params is non-empty.
                output = new DataOutputStream(connection.getOutputStream());
                output.writeBytes(UriUtils.buildQueryString(params));
                // Closing here finishes the body before the response is read; the finally block
                // closes it again and ignores any exception from that second close.
                output.close();
            }
            return readResponse(connection);
        } catch (FileNotFoundException e) {
            // A null connection means openConnection itself failed, so there is no error stream to
            // read.
            if (connection == null) {
                 return new HttpResponse.HttpFailure(e);
            }
            try {
                HttpErrorResponse result = readError(connection);
                if (result == null) {
                    return new HttpResponse.HttpFailure(e);
                } else {
                    return result;
                }
            } catch (IOException ioe) {
                return new HttpResponse.HttpFailure(ioe);
            }
        } catch (IOException e) {
            return new HttpResponse.HttpFailure(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
