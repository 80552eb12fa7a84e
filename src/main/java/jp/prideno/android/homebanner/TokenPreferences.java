/*
 * Stores authorization, refresh-token and user-token-id strings in the private token file, each
 * written by its own synchronously committed edit. Only the authorization value has a getter here,
 * and it returns null when unset. clear() drops all three together.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenPreferences {

    private Context context;

    public TokenPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    private static final String AUTHORIZATION = "authorization";

    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String USER_TOKEN_ID = "user_token_id";

    public void clear(){
        SharedPreferences.Editor editor = getEditor();
        // Removes every key in the token file, not just the authorization value.
        editor.clear();
        editor.commit();
    }

    public String getAuthorization(){
        SharedPreferences preferences = getPreferences();
        return preferences.getString(AUTHORIZATION, null);
    }
    public void setAuthorization(String authorization){
        SharedPreferences.Editor editor = getEditor();
        editor.putString(AUTHORIZATION, authorization);
        editor.commit();
    }

    /**
     * Each of the three values is written in a separate commit, so setting all three takes three
     * synchronous writes and is not atomic.
     */
    public void setRefreshToken(String refreshToken) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(REFRESH_TOKEN, refreshToken);
        editor.commit();
    }

    public void setUserTokenId(String userTokenId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER_TOKEN_ID, userTokenId);
        editor.commit();
    }

}
