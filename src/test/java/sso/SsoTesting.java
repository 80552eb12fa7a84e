package sso;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.IAccountAuthenticatorResponse;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Test helpers for the SSO SDK: the browser's part against the stand-in server, waits, a response. */
public final class SsoTesting {
    private SsoTesting() {
    }

    /** Runs the main looper until the condition holds (the SDK's AsyncTasks work on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Fetches a page as the WebView would, without following redirects: [status, Location or body]. */
    public static String[] fetch(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        String body = status == 302 ? c.getHeaderField("Location")
                : new String((status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        return new String[] {String.valueOf(status), body};
    }

    /** Signs in on the stand-in's login page for the AuthZ request at url; returns where it sends the browser. */
    public static String signIn(String url, String user) throws IOException {
        String page = fetch(url, null)[1];
        String session = page.replaceAll("(?s).*name=\"session\" value=\"([^\"]+)\".*", "$1");
        return fetch(url.substring(0, url.indexOf('?')), "session=" + session + "&user=" + user)[1];
    }

    /** What the AccountManager would receive from an authenticator screen. */
    public static final class Response implements IAccountAuthenticatorResponse {
        public volatile Bundle result;
        public volatile int errorCode;
        public volatile String errorMessage;

        @Override public void onResult(Bundle result) { this.result = result; }
        @Override public void onRequestContinued() { }
        @Override public void onError(int code, String message) { errorCode = code; errorMessage = message; }
        @Override public IBinder asBinder() { return null; }
    }
}
