/*
 * Collects the id_token and state values for the token request into a map keyed by TokenParam. Its
 * shape matches the params and tokenKeys arguments of OidcUriFactory.appendParams.
 */
package auth.oidc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TokenParams {

    public static TokenParams.Builder newBuilder() {
        return new TokenParams.Builder();
    }

    public static class Builder {

        private final Map<TokenParam, String> params = new HashMap<TokenParam, String>();

        public Map<TokenParam, String> getParams() {
            return this.params;
        }

        public TokenParams.Builder idToken(String idJwtToken) {
            // Null or empty values are skipped, so the map holds only non-empty entries and a
            // later empty call does not clear an earlier value.
            if (!TextUtils.isEmpty(idJwtToken)) {
                this.params.put(TokenParam.id_token, idJwtToken);
            }
            return this;
        }

        public TokenParams.Builder state(String state) {
            if (!TextUtils.isEmpty(state)) {
                this.params.put(TokenParam.state, state);
            }
            return this;
        }

        private Builder() { }
    }

    public enum TokenParam {
        id_token, state
    }

    public static final TokenParam[] tokenKeys = TokenParam.values();
}
