/*
 * Defines the three outcomes a request can produce. HttpFailure wraps the exception when no HTTP
 * response could be read. HttpErrorResponse holds the status, body and headers taken from the
 * error stream, and HttpSuccessResponse holds the body and headers of a normal response. Callers
 * tell them apart with instanceof.
 */
package k.a.a.a.l.http;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;
import java.util.Map;

@TargetApi(value= Build.VERSION_CODES.LOLLIPOP)
public interface HttpResponse {
    class HttpFailure implements HttpResponse {
        public final Throwable cause;

        public HttpFailure(Throwable cause) {
            this.cause = cause;
        }
    }

    class HttpErrorResponse implements HttpResponse {
        public final int code;
        public final String body;
        public Map<String, List<String>> headers;
        public HttpErrorResponse(int code, String body, Map<String, List<String>> headers) {
            this.code = code;
            this.body = body;
            this.headers = headers;
        }
    }

    class HttpSuccessResponse implements HttpResponse {
        public final String body;
        public Map<String, List<String>> headers;
        public HttpSuccessResponse(int code, String body, Map<String, List<String>> headers) {
            this.body = body;
            this.headers = headers;
        }
    }
}
