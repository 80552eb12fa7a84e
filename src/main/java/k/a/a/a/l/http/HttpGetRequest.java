/*
 * Performs a GET with HttpURLConnection and returns one of the HttpResponse types instead of
 * throwing on I/O problems. Query parameters, when present, are added to the URL, and only
 * non-empty headers are sent. The connection uses the timeouts from the shared base class, with
 * caching and redirects turned off. A FileNotFoundException, which HttpURLConnection raises for
 * some error statuses, is turned into an HttpErrorResponse read from the error stream, and other
 * I/O errors become HttpFailure. An opened connection is disconnected in finally.
 */
package k.a.a.a.l.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import k.a.a.a.l.http.HttpResponse.HttpErrorResponse;
import app.util.UriUtils;

@TargetApi(value= Build.VERSION_CODES.LOLLIPOP)
public class HttpGetRequest extends HttpRequest {

    public HttpGetRequest(String url) {
        super(url);
    }

    public HttpResponse execute() throws MalformedURLException {
        URL url;
        // With parameters the URL is rebuilt by UriUtils.buildUri, otherwise it is used as given;
        // a malformed URL throws out of execute before any connection is opened.
        if (params != null && params.size() > 0) {
            url = new URL(UriUtils.buildUri(this.url, params).toString());
        } else {
            url = new URL(this.url);
        }

        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);        // キャッシュを使わない
            connection.setInstanceFollowRedirects(false); // リダイレクト無効
            connection.setReadTimeout(readTimeout);        // 読み込み時のタイムアウト
            connection.setConnectTimeout(connectTimeout); // 接続時のタイムアウト
            connection.setRequestMethod("GET");
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    // Entries with a null or empty key or value are skipped without notice.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        connection.addRequestProperty(key, value);
                    }
                }
            }
            connection.connect();
            return readResponse(connection);
        } catch (FileNotFoundException e) {
            try {
                if (connection == null) {
                    return new HttpResponse.HttpFailure(e);
                }
                HttpErrorResponse result = readError(connection);
                // A null result means there was no error stream to read, so the original exception
                // is reported instead.
                if (result == null) {
                    return new HttpResponse.HttpFailure(e);
                } else {
                    return result;
                }
            } catch (IOException ioe) {
                return new HttpResponse.HttpFailure(ioe);
            }
        } catch (IOException ex) {
            return new HttpResponse.HttpFailure(ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
