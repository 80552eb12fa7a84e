/*
 * Stand-in for the member sign-in web pages that the app's web login opens (RidLoginFragment,
 * RikponFragment, RidOIDCFlowWebView). Not the real service: plain HTML forms served beside the
 * replacement servers, on the same HTTP server and port (LoginPages.on(http)). It serves
 *   {api}/account-api/v1/oidc/rkpn/android/login, .../new             sign in / register a member
 *   {api}/account-api/v1/oidc/rkpn/android/takeover/login, .../new    the same, from a guest's session
 * A form posts a member ID and a password. Registering creates an account of the replacement account
 * service (POST {api}/account-api/v1/account); signing in checks the password of a registered ID. The
 * answer redirects to .../callback?userTokenId=..&refreshToken=..&authorization=.., the tokens of that
 * account, which the app's web view reads; a wrong ID or password shows the form again, and so does the
 * ID of a member whose account the account service no longer has (withdrawn). One member is
 * there from the start (MEMBER: ID member-1, password member-pass-1), made at the first sign-in.
 */
package stubs.login;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import stubs.server.ReplacementServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginPages {

    public static final String PATH = "/account-api/v1/oidc/rkpn/android/";

    private final HttpServer server;
    /** Member ID -> {password, userTokenId, refreshToken, authorization}. */
    private final Map<String, String[]> members = new ConcurrentHashMap<>();
    /** The member there from the start: ID, password. */
    public static final String[] MEMBER = {"member-1", "member-pass-1"};

    private LoginPages(HttpServer server) {
        this.server = server;
        server.createContext(PATH, this::handle);
    }

    /** On the server of the replacement account service, which the pages get accounts from. */
    public static LoginPages on(HttpServer http) {
        return new LoginPages(http);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath().substring(PATH.length());
        boolean register = page.equals("new") || page.equals("takeover/new");
        if (!register && !page.equals("login") && !page.equals("takeover/login")) {
            send(ex, 404, "<p>No such page.</p>");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 200, form(register, null));
            return;
        }
        Map<String, String> form = ReplacementServer.form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String id = form.getOrDefault("id", "");
        String password = form.getOrDefault("password", "");
        if (id.isEmpty() || password.isEmpty()) {
            send(ex, 200, form(register, "Enter a member ID and a password."));
        } else if (register || MEMBER[0].equals(id) && MEMBER[1].equals(password) && !members.containsKey(id)) {
            if (members.containsKey(id)) {
                send(ex, 200, form(true, "This member ID is already registered."));
                return;
            }
            answerLater(ex, () -> {
                String[] tokens = newAccount();
                members.put(id, new String[]{password, tokens[0], tokens[1], tokens[2]});
                redirect(ex, tokens);
            });
        } else {
            String[] member = members.get(id);
            if (member == null || !password.equals(member[0])) {
                send(ex, 200, form(false, "The member ID or the password is wrong."));
            } else {
                answerLater(ex, () -> {
                    if (hasAccount(member[3])) {
                        redirect(ex, new String[]{member[1], member[2], member[3]});
                    } else { // withdrawn: the ID signs in no more
                        member[0] = null;
                        send(ex, 200, form(false, "The member ID or the password is wrong."));
                    }
                });
            }
        }
    }

    private interface Answer {
        void run() throws IOException;
    }

    /**
     * The account service answers on this server's own thread, so what asks it runs on another one
     * and this exchange is answered from there.
     */
    private static void answerLater(HttpExchange ex, Answer answer) {
        new Thread(() -> {
            try {
                answer.run();
            } catch (IOException e) {
                try {
                    send(ex, 502, "<p>The account service did not answer: " + e + "</p>");
                } catch (IOException ignored) {
                    ex.close();
                }
            }
        }).start();
    }

    /** Whether the account service still has the account of this authorization. */
    private boolean hasAccount(String authorization) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "/account-api/v1/account").openConnection();
        c.setRequestProperty("Authorization", authorization);
        return c.getResponseCode() != 401;
    }

    /** A new account of the replacement account service: {userTokenId, refreshToken, authorization}. */
    private String[] newAccount() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "/account-api/v1/account").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"item\":{\"deviceType\":\"android\",\"isPrivacyPolicyAgreed\":true,\"member\":true}}".getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new IOException("account service answered " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject item = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)).getJSONObject("item");
            return new String[]{item.getString("userTokenId"), item.getString("refreshToken"), item.getString("authorization")};
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private void redirect(HttpExchange ex, String[] tokens) throws IOException {
        String callback = base() + PATH + "callback?userTokenId=" + enc(tokens[0])
                + "&refreshToken=" + enc(tokens[1]) + "&authorization=" + enc(tokens[2]);
        ex.getResponseHeaders().set("Location", callback);
        send(ex, 302, "<p><a href=\"" + callback + "\">Continue</a></p>");
    }

    private static String form(boolean register, String error) {
        return "<h1>" + (register ? "Register" : "Log in") + "</h1>"
                + (error == null ? "" : "<p>" + error + "</p>")
                + "<form method=\"post\"><p>Member ID <input name=\"id\"></p>"
                + "<p>Password <input name=\"password\" type=\"password\"></p>"
                + "<p><button type=\"submit\">" + (register ? "Register" : "Log in") + "</button></p></form>";
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
