/*
 * Represents a successful token response, built from the HTTP success response and the values
 * parsed from its JSON body. The TokenField names double as the JSON member names TokenRequest
 * reads, and requiredFields marks those whose absence turns the response into an error before any
 * value is read. The builder, created through newBuilder, receives each value by a setter, and
 * build hands it to the private constructor. Of the parsed values, only idToken is kept as a
 * public field on the instance; it is null when the body had no id_token.
 */
package auth.oidc;

import k.a.a.a.l.http.HttpResponse;

public class TokenResponse extends Result.CertsSuccess {

    public enum TokenField {
        access_token, expires_in, auto_login, new_regist_flg, token_type, refresh_token, id_token, scope, prompt
        ;
        /**
         * Leaves out id_token and prompt, which TokenRequest reads only when present.
         */
        static final TokenField[] requiredFields = {
                access_token, expires_in, auto_login, new_regist_flg, token_type, refresh_token, scope
        };
    }

    public final String idToken;

    static TokenResponseBuilder newBuilder(HttpResponse.HttpSuccessResponse result){
        return new TokenResponseBuilder(result);
    }

    static class TokenResponseBuilder {
        private HttpResponse.HttpSuccessResponse response;
        private String accessToken;
        /**
         * A primitive int, so it stays 0 unless setExpiresIn is called.
         */
        private int expiresIn;
        private String autoLogin;
        private String newRegistFlg;
        private String tokenType;
        private String refreshToken;
        private String idToken;
        private String scope;
        private String prompt;

        private TokenResponseBuilder(HttpResponse.HttpSuccessResponse result) {
            this.response = result;
        }

        TokenResponse build() {
            return new TokenResponse(this);
        }

        TokenResponseBuilder setAccessToken(String accessToken){
            this.accessToken = accessToken;
            return this;
        }
        TokenResponseBuilder setExpiresIn(int expiresIn){
            this.expiresIn = expiresIn;
            return this;
        }
        TokenResponseBuilder setAutoLogin(String autoLogin){
            this.autoLogin = autoLogin;
            return this;
        }
        TokenResponseBuilder setNewRegistFlg(String newRegistFlg){
            this.newRegistFlg = newRegistFlg;
            return this;
        }
        TokenResponseBuilder setTokenType(String tokenType){
            this.tokenType = tokenType;
            return this;
        }
        TokenResponseBuilder setRefreshToken(String refreshToken){
            this.refreshToken = refreshToken;
            return this;
        }
        TokenResponseBuilder setIdToken(String idToken){
            this.idToken = idToken;
            return this;
        }
        TokenResponseBuilder setScope(String scope){
            this.scope = scope;
            return this;
        }
        TokenResponseBuilder setPrompt(String prompt){
            this.prompt = prompt;
            return this;
        }
    }

    private TokenResponse(TokenResponseBuilder tokenParsedResult) {
        // The response goes to the parent first, since Java requires the super call before any
        // other statement.
        super(tokenParsedResult.response);
        final String accessToken = tokenParsedResult.accessToken;
        final int expiresIn = tokenParsedResult.expiresIn;
        final String autoLogin = tokenParsedResult.autoLogin;
        final String newRegistFlg = tokenParsedResult.newRegistFlg;
        final String tokenType = tokenParsedResult.tokenType;
        final String refreshToken = tokenParsedResult.refreshToken;
        this.idToken = tokenParsedResult.idToken;
        final String scope = tokenParsedResult.scope;
        final String prompt = tokenParsedResult.prompt;
    }

}
