/*
 * Starts a local HttpServer on a free port, points ServerAddress at it through a system property,
 * and builds a TrackerImpl for a fixed user. Each request the server receives is queued as its
 * path and body. The tests poll that queue to see what the tracker posted: one action object, or
 * an array of screen views. setUp flushes the tracker before each test, and tearDown clears the
 * property and stops the server.
 */
package jp.prideno.android.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;
import jp.prideno.android.homebanner.LogSessionPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.repository.PreferenceGateway;
import jp.prideno.android.tracking.dispatch.TrackerImpl;
import jp.prideno.android.usecase.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Actions and screen views reach the log receiver (a small HTTP server on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Filled on the server's handler thread and read by the test thread with poll, which is why a
     * blocking queue is used.
     */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private TrackerImpl tracker;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // A length of -1 sends the 200 reply with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            // Queued only after the reply is closed; each entry holds the request path first and
            // the body second.
            received.add(new String[] {exchange.getRequestURI().getPath(), body});
        });
        server.start();
        // Set before the tracker is built, so its requests go to this server.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        Application app = RuntimeEnvironment.getApplication();
        // The u1 and 7 given here come back as user_id and course_id in the posted action.
        UserIdentificationInfo user = new UserIdentificationInfo("u1", 1, 2, 3, true, 7, "hash",
                true, false, false, false, false, false, false, false, false);
        tracker = new TrackerImpl(app, () -> user,
                new SessionManager(new PreferenceGateway(new LogSessionPreferences(app))), () -> false);
        tracker.flush();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop(0);
    }

    @Test
    public void actionIsPostedWithUserAndSession() throws Exception {
        tracker.trackEvent("narikiri_help_button");

        // Waits up to 10 seconds; a null result means nothing arrived in that time.
        String[] request = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/log-prod.action", request[0]);
        JsonObject action = JsonParser.parseString(request[1]).getAsJsonObject();
        assertEquals("narikiri_help_button", action.get("type").getAsString());
        assertEquals("u1", action.get("user_id").getAsString());
        assertEquals("android", action.get("platform").getAsString());
        assertEquals(7, action.get("course_id").getAsInt());
        assertNotNull(action.get("session_id"));
    }

    @Test
    public void screenViewsArePostedAsOneBatch() throws Exception {
        // Five screen views are expected to arrive together in one request, not in five.
        for (int i = 0; i < 5; i++) {
            tracker.trackFragment(new Fragment());
        }

        String[] request = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/log-prod.screen", request[0]);
        JsonArray screens = JsonParser.parseString(request[1]).getAsJsonArray();
        assertEquals(5, screens.size());
        // The screen name sent is the fragment's full class name.
        assertEquals("androidx.fragment.app.Fragment", screens.get(0).getAsJsonObject().get("screen").getAsString());
        assertEquals("u1", screens.get(4).getAsJsonObject().get("user_id").getAsString());
    }
}
