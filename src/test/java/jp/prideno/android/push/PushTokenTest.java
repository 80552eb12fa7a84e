/*
 * Starts a JDK HttpServer on a free local port, points ServerAddress at it, and puts into the
 * service a token registrar whose auth store always reports one JWT. The test then calls
 * onNewToken. The handler queues the path, the Authorization header and the body of each request.
 * The test waits up to 10 s for the first request and checks the endpoint, the header and the JSON
 * item.
 */
package jp.prideno.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.api.notification.NotificationApiClient;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.repository.NotificationTokenRepository;
import jp.prideno.android.usecase.DefaultPushTokenRegistrar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new push token reaches the notification service (a small HTTP server on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    /**
     * A field so tearDown can stop the server; it stays null if the test fails before create, and
     * then tearDown throws NullPointerException.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // The property is cleared so later tests do not resolve this port after the server stops.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop(0);
    }

    @Test
    public void newTokenIsRegisteredForTheSignedInUser() throws Exception {
        BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body;
            // The body is read in full before the response is sent, and try-with-resources closes
            // the stream.
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            // The BlockingQueue hands each request from the server's handler thread to the test
            // thread.
            received.add(new String[] {exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"), body});
        });
        server.start();
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        // Both getToken and refreshToken return the same JWT and login reports success; every
        // other method does nothing. The header assertion below expects this value sent as is,
        // with no scheme prefix.
        AuthStore signedIn = new AuthStore() {
            @Override public String getToken() { return "jwt-1"; }
            @Override public void startSession() { }
            @Override public boolean login(String email, String password) { return true; }
            @Override public void register(String email, String password, String confirmation) { }
            @Override public void clear() { }
            @Override public void setListener(Listener listener) { }
            @Override public String refreshToken() { return "jwt-1"; }
        };
        EgsFirebaseMessagingService service = Robolectric.setupService(EgsFirebaseMessagingService.class);
        // Replaces the service's message handler, so onNewToken goes to this registrar and
        // repository.
        PushServiceInjector.setMessageHandler(service, new DefaultPushTokenRegistrar(
                new NotificationTokenRepository(new NotificationApiClient(), signedIn), signedIn));

        service.onNewToken("fcm-token-1");

        // poll returns null after the timeout, which assertNotNull turns into a failure.
        String[] request = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/notification-api/v1/user/push_token", request[0]);
        assertEquals("jwt-1", request[1]);
        JsonObject item = JsonParser.parseString(request[2]).getAsJsonObject().getAsJsonObject("item");
        assertEquals("fcm-token-1", item.get("pushToken").getAsString());
        // The pushType and deviceType are expected to be these fixed values, whatever the token
        // is.
        assertEquals(3, item.get("pushType").getAsInt());
        assertEquals("android", item.get("deviceType").getAsString());
    }
}
