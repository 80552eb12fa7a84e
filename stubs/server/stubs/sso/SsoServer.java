/*
 * Stand-in for the SSO sign-in service that the bundled SSO SDK (jp.co.prilelor.ridsso, sso, auth,
 * app) and the app's AuthFlow talk to. Not the real service: a plain replacement on 127.0.0.1, on a
 * port chosen at start, with an RSA key it makes at start. It serves
 *   {front}/member/OIDCLogin/         the login page (GET: a form for the AuthZ request; POST: signs in)
 *   {front}/member/OIDCLogin/verify/  the self-issued answer of a device (id_token checked against its sub_jwk)
 *   {api}/api/gate/oidc/androidOIDCAccessTokenReq/  the token endpoint (code + PKCE verifier -> tokens, signed id_token)
 *   {api}/oidc/certs                  the keys (JWKS) that sign its ID tokens
 * Point RsoConfig's front and API URIs at baseUrl() (DefaultEndpoints follow the prideno.server setting).
 */
package stubs.sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SsoServer {
    public static final String ISSUER = "https://issuer.example/";
    static final String SELF_ISSUED = "https://self-issued.me";

    /** One sign-in, from the AuthZ request to the code exchange. */
    static final class Login {
        Map<String, String> request;
        String user;
        String idpNonce;
        String idpState;
    }

    private final HttpServer server;
    private final KeyPair key;
    private final String kid;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Login> sessions = new ConcurrentHashMap<>();
    private final Map<String, Login> idpStates = new ConcurrentHashMap<>();
    private final Map<String, Login> codes = new ConcurrentHashMap<>();

    private SsoServer(HttpServer server) throws Exception {
        this.server = server;
        // A new RSA key pair and kid are made each time the server starts, and the JWKS at
        // /oidc/certs lists only that one key. ID tokens signed by an earlier instance no longer
        // verify, unlike a provider that keeps publishing its signing keys.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.key = generator.generateKeyPair();
        this.kid = randomId();
        server.createContext("/member/OIDCLogin/", this::login);
        server.createContext("/member/OIDCLogin/verify/", this::verify);
        server.createContext("/api/gate/oidc/androidOIDCAccessTokenReq/", this::token);
        server.createContext("/oidc/certs", this::certs);
    }

    /** On its own server, 127.0.0.1 and a free port. */
    public static SsoServer start() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SsoServer sso = new SsoServer(http);
        http.start();
        return sso;
    }

    /** On a server that serves other paths as well (e.g. the app's replacement server). */
    public static SsoServer on(HttpServer http) throws Exception {
        return new SsoServer(http);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- login page

    private void login(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = parse(readBody(ex));
            Login login = sessions.remove(String.valueOf(form.get("session")));
            String user = form.get("user");
            // Any non-empty user name signs in here. No password is asked for or checked, unlike a
            // real sign-in service. Whatever name is typed becomes the ID token's display name and
            // login hint, and "sub-" plus the name becomes its subject.
            if (login == null || user == null || user.isEmpty()) {
                send(ex, 400, "text/plain", "unknown session or no user");
                return;
            }
            login.user = user;
            if (login.request.containsKey("thumbprint")) {
                // a device answers for itself: ask it, as a self-issued OP, for an id_token
                login.idpNonce = randomId();
                login.idpState = randomId();
                idpStates.put(login.idpState, login);
                redirect(ex, baseUrl() + "/member/OIDCLogin/verify/?client_id=" + enc(login.request.get("client_id"))
                        + "&key_state=valid&nonce=" + login.idpNonce + "&response_type=id_token&scope=openid"
                        + "&state=" + login.idpState);
            } else {
                redirectWithCode(ex, login);
            }
            return;
        }
        Map<String, String> request = parse(ex.getRequestURI().getRawQuery());
        for (String required : new String[] {"client_id", "redirect_uri", "code_challenge", "nonce", "state"}) {
            if (request.get(required) == null || request.get(required).isEmpty()) {
                send(ex, 400, "text/plain", "missing " + required);
                return;
            }
        }
        if (!"S256".equals(request.get("code_challenge_method"))) {
            send(ex, 400, "text/plain", "code_challenge_method must be S256");
            return;
        }
        Login login = new Login();
        login.request = request;
        String session = randomId();
        sessions.put(session, login);
        send(ex, 200, "text/html", "<html><body><form method=\"post\" action=\"/member/OIDCLogin/\">"
                + "<input type=\"hidden\" name=\"session\" value=\"" + session + "\">"
                + "<input name=\"user\"><button type=\"submit\">Sign in</button></form></body></html>");
    }

    private void verify(HttpExchange ex) throws IOException {
        Map<String, String> answer = parse(ex.getRequestURI().getRawQuery());
        Login login = idpStates.remove(String.valueOf(answer.get("state")));
        if (login == null) {
            send(ex, 400, "text/plain", "unknown state");
            return;
        }
        String problem = checkSelfIssued(answer.get("id_token"), login);
        if (problem != null) {
            redirect(ex, login.request.get("redirect_uri") + "?error=access_denied&error_description=" + enc(problem)
                    + "&state=" + enc(login.request.get("state")));
            return;
        }
        redirectWithCode(ex, login);
    }

    /** @return null when the device's id_token is signed by the key it names and answers this request. */
    private String checkSelfIssued(String idToken, Login login) {
        try {
            String[] parts = idToken.split("\\.");
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            JSONObject jwk = payload.getJSONObject("sub_jwk");
            PublicKey deviceKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, Base64.getUrlDecoder().decode(jwk.getString("n"))),
                    new BigInteger(1, Base64.getUrlDecoder().decode(jwk.getString("e")))));
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(deviceKey);
            s.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!s.verify(Base64.getUrlDecoder().decode(parts[2]))) return "bad signature";
            String thumbprint = thumbprint(jwk.getString("e"), jwk.getString("n"));
            if (!thumbprint.equals(payload.optString("sub"))) return "sub is not the key's thumbprint";
            if (!thumbprint.equals(login.request.get("thumbprint"))) return "not the key of the AuthZ request";
            if (!SELF_ISSUED.equals(payload.optString("iss"))) return "bad iss";
            if (!login.request.get("client_id").equals(payload.optString("aud"))) return "bad aud";
            if (!login.idpNonce.equals(payload.optString("nonce"))) return "bad nonce";
            if (payload.optLong("exp") < System.currentTimeMillis() / 1000) return "expired";
            return null;
        } catch (Exception e) {
            return "invalid id_token: " + e;
        }
    }

    private void redirectWithCode(HttpExchange ex, Login login) throws IOException {
        String code = randomId();
        codes.put(code, login);
        redirect(ex, login.request.get("redirect_uri") + "?code=" + code + "&state=" + enc(login.request.get("state")));
    }

    // ---- token endpoint and keys

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(readBody(ex));
        // A code is removed on first use, so it works once, but it never expires. It stays
        // redeemable until used, whereas OAuth 2.0 authorization codes are meant to be
        // short-lived.
        Login login = codes.remove(String.valueOf(form.get("code")));
        if (login == null || !"authorization_code".equals(form.get("grant_type"))
                || !login.request.get("client_id").equals(form.get("client_id"))
                || !login.request.get("redirect_uri").equals(form.get("redirect_uri"))
                || form.get("code_verifier") == null
                || !login.request.get("code_challenge").equals(s256(form.get("code_verifier")))) {
            send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", ISSUER)
                    .put("sub", "sub-" + login.user)
                    .put("aud", login.request.get("client_id"))
                    .put("iat", now)
                    .put("exp", now + 600)
                    .put("nonce", login.request.get("nonce"))
                    .put("r_user_display_name", login.user)
                    .put("r_login_hint", login.user + "@sso.example");
            JSONObject body = new JSONObject()
                    .put("access_token", randomId())
                    .put("expires_in", 3600)
                    .put("auto_login", "0")
                    .put("new_regist_flg", "0")
                    .put("token_type", "Bearer")
                    .put("refresh_token", randomId())
                    .put("scope", login.request.getOrDefault("scope", "openid"))
                    .put("id_token", sign(claims));
            send(ex, 200, "application/json", body.toString());
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    private void certs(HttpExchange ex) throws IOException {
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        try {
            JSONObject jwk = new JSONObject().put("kty", "RSA").put("kid", kid).put("use", "sig").put("alg", "RS256")
                    .put("n", b64(unsigned(pub.getModulus()))).put("e", b64(unsigned(pub.getPublicExponent())));
            send(ex, 200, "application/json", new JSONObject().put("keys", new JSONArray().put(jwk)).toString());
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    /** An RS256 JWT signed by this server's key. */
    public String sign(JSONObject claims) throws Exception {
        String header = new JSONObject().put("alg", "RS256").put("kid", kid).put("typ", "JWT").toString();
        String input = b64(header.getBytes(StandardCharsets.UTF_8)) + "." + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(key.getPrivate());
        s.update(input.getBytes(StandardCharsets.US_ASCII));
        return input + "." + b64(s.sign());
    }

    // ---- helpers

    static String thumbprint(String e, String n) throws Exception {
        String json = "{\"e\":\"" + e + "\",\"kty\":\"RSA\",\"n\":\"" + n + "\"}";
        return b64(MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8)));
    }

    static String s256(String verifier) {
        try {
            return b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String randomId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return b64(bytes);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(name, value);
        }
        return map;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
