/*
 * Collects the fields of an authorization-code token request through a builder, turns the
 * non-empty ones into a map keyed by the AuthCodeParam constant names, and checks that map before
 * it is sent. The constructor is private and only build calls it, so newBuilder is the way to get
 * an instance. The constructor copies each builder field once, so later setter calls on the same
 * builder leave an already built instance unchanged. validate works on the output of getParams
 * rather than on the fields, so both treat null and the empty string alike.
 */
package auth.oidc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters for an authorization code token request. Enum constant names are used verbatim as
 * keys, and TokenRequest sends the getParams map as the POST body.
 */
public class AuthCodeParams implements BaseRequest.RequestConfig {
    final String redirectUri;
    final String grantType;
    final String codeVerifier;
    final String code;
    final String clientId;
    final String clientSecret;

    public enum AuthCodeParam {
        client_id, client_secret, code, code_verifier, grant_type, redirect_uri
        ;
        /**
         * Keys validate insists on; client_secret is not among them, so a request without it can
         * still pass.
         */
        public static final AuthCodeParam[] requiredKeys = { // validate等で使用
                client_id, code, code_verifier, grant_type, redirect_uri
        };
    }

    public static class AuthCodeParamsBuilder {
        private String redirectUri;
        private String grantType;
        private String codeVerifier;
        private String code;
        private String clientId;
        private String clientSecret;

        private AuthCodeParamsBuilder() {
        }

        public AuthCodeParams build() {
            return new AuthCodeParams(this);
        }

        public AuthCodeParamsBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public AuthCodeParamsBuilder setCode(String code) {
            this.code = code;
            return this;
        }

        public AuthCodeParamsBuilder setCodeVerifier(String codeVerifier) {
            this.codeVerifier = codeVerifier;
            return this;
        }

        public AuthCodeParamsBuilder setGrantType(String grantType) {
            this.grantType = grantType;
            return this;
        }

        public AuthCodeParamsBuilder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }
    }

    public static AuthCodeParamsBuilder newBuilder() {
        return new AuthCodeParamsBuilder();
    }

    private AuthCodeParams(AuthCodeParamsBuilder builder) {
        this.redirectUri = builder.redirectUri;
        this.grantType = builder.grantType;
        this.codeVerifier = builder.codeVerifier;
        this.code = builder.code;
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
    }

    @Override
    public Map<String, String> getParams() {
        // A new HashMap is built on every call, so callers can change the result without touching
        // this object; its key order is unspecified.
        Map<String, String> values = new HashMap<>();
        if (!TextUtils.isEmpty(clientId)) {
            values.put(AuthCodeParam.client_id.name(), clientId);
        }
        if (!TextUtils.isEmpty(clientSecret)) {
            values.put(AuthCodeParam.client_secret.name(), clientSecret);
        }
        if (!TextUtils.isEmpty(code)) {
            values.put(AuthCodeParam.code.name(), code);
        }
        if (!TextUtils.isEmpty(codeVerifier)) {
            values.put(AuthCodeParam.code_verifier.name(), codeVerifier);
        }
        if (!TextUtils.isEmpty(grantType)) {
            values.put(AuthCodeParam.grant_type.name(), grantType);
        }
        if (!TextUtils.isEmpty(redirectUri)) {
            values.put(AuthCodeParam.redirect_uri.name(), redirectUri);
        }
        return values;
    }

    @Override
    public void validate() throws IllegalArgumentException {
        Map<String, String> invalidParams = new HashMap<>();
        Map<String, String> values = getParams();
        for (AuthCodeParam key : AuthCodeParam.requiredKeys) {
            String k = key.name();
            String v = values.get(k);
            // Because getParams drops empty values, a missing key is recorded here with a null
            // value.
            if (!values.containsKey(k) || TextUtils.isEmpty(v)) {
                invalidParams.put(k, v);
            }
            // Apart from the emptiness check, grant_type must equal "authorization_code" exactly,
            // so "refresh_token" fails here. A missing grant_type is recorded by both checks under
            // the same key, so it still appears once.
            if (AuthCodeParam.grant_type.equals(key) && !"authorization_code".equals(v)) {
                invalidParams.put(k, v);
            }
        }
        // Every problem is collected before throwing, so one message lists all bad keys, e.g.
        // {code=null, grant_type=password}.
        if (invalidParams.size() > 0) {
            throw new IllegalArgumentException("Illegal param " + invalidParams);
        }
    }

}
