/*
 * Ties each outcome of a request to the HttpResponse it came from. ErrorResult holds an
 * HttpFailure, RedirectSuccess holds a non-success answer and CertsSuccess holds a success answer,
 * and the latter two also parse the response headers when they are built. Headers reads only the
 * Date header, using its first value in the HTTP date format. It yields null for a missing or
 * unparseable date.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sso.support.Logger;
import k.a.a.a.l.http.HttpResponse;
import app.util.DateParser;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class Result<T extends HttpResponse> {

    public final T response;

    Result(T response) {
        this.response = response;
    }

    public static class Headers {

        private Headers(Headers.Builder builder) {
            Date date = builder.date;
        }

        public enum HeaderName {
            Date("Date");

            public final String name;

            private HeaderName(String name) {
                this.name = name;
            }
        }

        static class Builder {

            private Date date;

            Headers build() {
                return new Headers(this);
            }

            Headers.Builder setDate(Date date) {
                this.date = date;
                return this;
            }

            private Builder() { }
        }

        private static Headers.Builder newBuilder() {
            return new Headers.Builder();
        }

        private static Headers parse(Map<String, List<String>> headers) {
            Headers.Builder headerBuilder = newBuilder();
            // A null or empty header map gives Headers with no date.
            if (headers == null || headers.size() == 0) {
                return headerBuilder.build();
            }
            for (String name : headers.keySet()) {
                List<String> values = headers.get(name);
                // Date头按HTTP日期格式解析
                if (HeaderName.Date.name.equals(name)) {
                    headerBuilder.setDate(parseDate(values));
                }
            }
            return headerBuilder.build();
        }

        private static Date parseDate(List<String> values) {
            if (values == null || values.size() == 0) {
                return null;
            }

            try {
                // Only the first value is parsed. Locale.US lets English day and month names such
                // as Mon and Jan parse whatever the device locale is.
                return DateParser.parse("EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz", values.get(0), Locale.US);
            } catch (ParseException e) {
                // A parse failure is logged and the date is left null, so ParseException never
                // leaves a result constructor.
                Logger.error("###", e.getMessage(), e);
            }
            return null;
        }
    }

    public static class ErrorResult extends Result<HttpResponse.HttpFailure> {

        ErrorResult(HttpResponse.HttpFailure response) {
            super(response);
        }
    }

    public static class RedirectSuccess extends Result<HttpResponse.HttpErrorResponse> {

        RedirectSuccess(HttpResponse.HttpErrorResponse response) {
            super(response);
            Headers headers = Headers.parse(response.headers);
        }
    }

    public static class CertsSuccess extends Result<HttpResponse.HttpSuccessResponse> {

        CertsSuccess(HttpResponse.HttpSuccessResponse response) {
            super(response);
            Headers headers = Headers.parse(response.headers);
        }
    }
}
