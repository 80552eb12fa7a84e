/*
 * Holds the authorization value, refresh token, user token id and temporary-password flag of a
 * token response, each with a getter and a setter.
 */
package jp.prideno.android.infra.organizationapi.response;

public class GetTokenResponse {
    private String authorization;
    private String refreshToken;
    private String userTokenId;
    /**
     * The field keeps the "is" prefix, so Gson uses the key "isTemporaryPassword", while the
     * getter is isTemporaryPassword and the setter setIsTemporaryPassword.
     */
    private boolean isTemporaryPassword;

    public String getAuthorization() {
        return authorization;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public boolean isTemporaryPassword() {
        return isTemporaryPassword;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setIsTemporaryPassword(boolean isTemporaryPassword) {
        this.isTemporaryPassword = isTemporaryPassword;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }
}
