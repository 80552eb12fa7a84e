/*
 * Starts a local HttpServer that answers every request with a 503 and an errors body, points
 * ServerAddress at it, and checks that the public API's versions call surfaces the parsed message.
 */
package jp.prideno.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import jp.prideno.android.api.exception.ApiErrorException;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.network.ServerAddress;

import org.junit.Test;

/** An error answer of the public API reaches the caller as the app's ApiErrorException. */
public class PublicApiErrorTest {

    @Test
    public void serverErrorBecomesApiErrorException() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"errors\":[{\"errorCode\":9,\"message\":\"under maintenance\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
        try {
            System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
            // The app's exception is expected as the cause of what blockingGet throws, carrying
            // the message taken from the errors body.
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> new ApiServiceFactory().createPublicApi().getVersions().blockingGet());
            assertTrue(e.getCause() instanceof ApiErrorException);
            assertEquals("under maintenance", e.getCause().getMessage());
        } finally {
            // No rule runs in this class, so the property is cleared here for the tests that
            // follow.
            System.clearProperty(ServerAddress.PROPERTY);
            failing.stop(0);
        }
    }
}
