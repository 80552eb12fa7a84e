/*
 * Keeps a previous session id, a current session id and a session timestamp in the private
 * log_session file. Each getter and setter touches exactly one key. The class never moves the
 * current id into the previous slot and never stamps the time itself, so any coordination among
 * the three values is left to the caller.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

public class LogSessionPreferences {

    private Context context;

    public LogSessionPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("log_session", Context.MODE_PRIVATE);
    }

    private static final String PRE_SESSION_ID = "pre_session_id";
    private static final String SESSION_ID = "session_id";
    private static final String SESSION_TIMESTAMP = "session_timestamp";

    public String getPreSessionId(){
        SharedPreferences preferences = getPreferences();
        // Both ids read as null until they are first set.
        return preferences.getString(PRE_SESSION_ID, null);
    }
    public String getSessionId(){
        SharedPreferences preferences = getPreferences();
        return preferences.getString(SESSION_ID, null);
    }
    public long getSessionTimestamp(){
        SharedPreferences preferences = getPreferences();
        // A missing timestamp reads as 0, which cannot be told apart from a stored 0.
        return preferences.getLong(SESSION_TIMESTAMP, 0);
    }

    public void setPreSessionId(String preSessionId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(PRE_SESSION_ID, preSessionId);
        editor.commit();
    }
    public void setSessionId(String sessionId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(SESSION_ID, sessionId);
        editor.commit();
    }
    public void setSessionTimestamp(long sessionTimestamp){
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(SESSION_TIMESTAMP, sessionTimestamp);
        editor.commit();
    }

}
