/*
 * Holds one access token string in the private study_plus file and exposes only three things:
 * whether the token exists, a setter, and clear().
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

public class StudyPlusPreferences {

    private Context context;

    public StudyPlusPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("study_plus", Context.MODE_PRIVATE);
    }

    private static final String ACCESS_TOKEN = "key.AccessToken";

    public void clear(){
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    /**
     * トークンが存在しているかだけを判定する
     * @return トークンが存在するかどうか
     */
    public boolean hasAccessToken() {
        // Only presence is checked; this class never returns the token value itself.
        return getPreferences().getString(ACCESS_TOKEN, null)!=null;
    }

    public void setAccessToken(String accessToken) {
        // Under the SharedPreferences contract, putting null removes the key, so
        // setAccessToken(null) makes hasAccessToken() return false.
        SharedPreferences.Editor editor = getEditor();
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.commit();
    }

}
