/*
 * Carries the keys decoded from a successful key-set response, and keeps that response through
 * CertsSuccess. CertsRequest creates it by calling builder, adding each decoded key and then
 * calling build. KeyField lists the top-level JSON fields that CertsRequest requires before
 * parsing.
 */
package auth.oidc;

import java.util.ArrayList;
import java.util.List;

import k.a.a.a.l.http.HttpResponse;
import app.jwt.JsonWebKey;

/**
 * cert证书验签的返回处理
 */
@SuppressWarnings("unchecked")
public class KeysResult extends Result.CertsSuccess {

    public enum KeyField {
        keys;

        public static final KeyField[] FIELDS = KeyField.values();
    }

    public final List<JsonWebKey> keys = new ArrayList<JsonWebKey>();

    static KeysResult.Builder builder(HttpResponse.HttpSuccessResponse response) {
        return new KeysResult.Builder(response);
    }

    private KeysResult(KeysResult.Builder builder) {
        super(builder.response);
        // The builder's list is copied, so keys added to the builder after build do not appear in
        // this result.
        this.keys.addAll(builder.keys);
    }

    static class Builder {

        private HttpResponse.HttpSuccessResponse response;
        private final List<JsonWebKey> keys = new ArrayList<JsonWebKey>();

        KeysResult build() {
            return new KeysResult(this);
        }

        KeysResult.Builder addKey(JsonWebKey key) {
            keys.add(key);
            return this;
        }

        private Builder(HttpResponse.HttpSuccessResponse response) {
            this.response = response;
        }
    }
}
