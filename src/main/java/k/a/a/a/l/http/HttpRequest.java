/*
 * Holds the state shared by GET and POST requests (target URL, timeouts, headers and params) and
 * turns an open HttpURLConnection into an HttpSuccessResponse or HttpErrorResponse. Subclasses
 * have their fields set through the chained setters. In execute they open the connection and call
 * readResponse, falling back to readError when the body read throws FileNotFoundException. Both
 * readers collect the body, the status code and the response headers.
 */
package k.a.a.a.l.http;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import k.a.a.a.l.http.HttpResponse.HttpErrorResponse;
import k.a.a.a.l.http.HttpResponse.HttpSuccessResponse;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public abstract class HttpRequest {
    protected final String url;
    protected int connectTimeout;
    protected int readTimeout;

    protected Map<String, String> headers;
    protected Map<String, String> params;

    protected HttpRequest(String url) {
        this.url = url;
        this.readTimeout = 30 * 1000; // 30 seconds.
        this.connectTimeout = 30 * 1000; // 30 seconds.
    }

    /**
     * Returns null for a null stream, without reading anything.
     */
    private String readStream(InputStream in) throws IOException {
        // 出力結果を格納するバッファー
        String output = null;

        if (null == in) {
            return output;
        }

        InputStreamReader inputReader = null;
        // 入力用読み込みバッファー
        BufferedReader bufReader = null;
        try {
            // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
            inputReader = new InputStreamReader(in);
            bufReader = new BufferedReader(inputReader);

            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            output = sb.toString();
        } finally {
            // Closing the BufferedReader also closes the reader and the connection stream under
            // it; a close failure is ignored so it cannot hide the read result.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                }
            }
        }

        return output;
    }

    protected HttpErrorResponse readError(HttpURLConnection connection) throws IOException {
        // HttpURLConnectionからInputStreamを取得して
        InputStream in = connection.getErrorStream();
        // With no error stream there is nothing to report; callers treat null as a failure and
        // keep their original exception.
        if (null == in) {
            return null;
        }

        String body = readStream(in);
        int responseCode = connection.getResponseCode();
        Map<String, List<String>> headers = connection.getHeaderFields();

        return new HttpErrorResponse(responseCode, body, headers);
    }

    protected HttpSuccessResponse readResponse(HttpURLConnection connection) throws IOException {
        // HttpURLConnectionからInputStreamを取得して
        InputStream in = connection.getInputStream();

        String body = readStream(in);
        int responseCode = connection.getResponseCode();
        Map<String, List<String>> headers = connection.getHeaderFields();

        return new HttpSuccessResponse(responseCode, body, headers);
    }

    public HttpRequest setReadTimeout(int readTimeout) {
        // A negative value is ignored and the previous timeout kept; 0 is accepted, which
        // HttpURLConnection treats as no timeout.
        if (readTimeout >= 0) {
            this.readTimeout = readTimeout;
        }
        return this;
    }

    /**
     * The map reference is stored as given and read only when execute runs, so changes made to it
     * before then are sent.
     */
    public HttpRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequest setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequest setConnectTimeout(int connectTimeout) {
        if (connectTimeout >= 0) {
            this.connectTimeout = connectTimeout;
        }
        return this;
    }
}
