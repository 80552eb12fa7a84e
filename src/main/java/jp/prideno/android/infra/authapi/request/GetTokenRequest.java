/*
 * Holds an authorization code together with a fixed client number for a token request.
 */
package jp.prideno.android.infra.authapi.request;

public class GetTokenRequest {
    private int client;
    private String authCode;

    /**
     * 引数のauthCodeでGetTokenRequestを初期化します
     */
    public GetTokenRequest(String authCode) {
        // Every instance gets 32 here, and there is no setter, so the client value cannot change
        // after construction.
        this.client = 32;
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * クライアント種別
     *
     * @return クライアント種別
     */
    public int getClient() {
        return client;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
