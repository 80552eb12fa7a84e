/*
 * Request body holding a username and password, set once in the constructor, with no getters.
 */
package jp.prideno.android.infra.organizationapi.request;

public class GetTokenRequest {
    private String username;
    private String password;

    public GetTokenRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
