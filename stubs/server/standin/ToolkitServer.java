// Stand-in for the speech toolkit's activation and feedback servers (see the class comment).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the speech toolkit's outside servers, on 127.0.0.1 (reached through the
 * prideno.server setting, or the feedback address the caller sets):
 * <ul>
 * <li>/devicemanager/DeviceManager.aspx, the activation server: refuses every login, with its
 * status header and a JSON "Error".</li>
 * <li>/cgi-bin/upload_mt.php, the feedback server: keeps each multipart body it is sent and
 * accepts it (204).</li>
 * </ul>
 */
public final class ToolkitServer {

    public static final String ACTIVATION = "/devicemanager/DeviceManager.aspx";
    public static final String FEEDBACK = "/cgi-bin/upload_mt.php";

    /** the bodies posted to each path, in order */
    public final List<String> activations = new CopyOnWriteArrayList<>();
    public final List<String> feedbacks = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private ToolkitServer(HttpServer server) {
        this.server = server;
        server.createContext(ACTIVATION, exchange -> {
            activations.add(body(exchange));
            exchange.getResponseHeaders().add("x-ami-devman-status", "NG");
            answer(exchange, 200, "{\"Error\":\"This device can't be activated.\"}");
        });
        server.createContext(FEEDBACK, exchange -> {
            feedbacks.add(body(exchange));
            answer(exchange, 204, null);
        });
    }

    /** Adds the two paths to a server that the caller runs. */
    public static ToolkitServer on(HttpServer server) {
        return new ToolkitServer(server);
    }

    /** Runs them on a port of its own. */
    public static ToolkitServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ToolkitServer toolkit = new ToolkitServer(server);
        server.start();
        return toolkit;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, json == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
