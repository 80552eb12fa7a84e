/*
 * Stores a single auto-login on/off flag in the private app_setting preferences file;
 * isAutoLoginEnabled reads it and setAutoLoginEnabled writes it with a synchronous commit.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 自動ログインのON/OFF設定を保持する
 */
public class AutoLoginPreferences {
    private Context context;
    public AutoLoginPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    private static final String AUTO_LOGIN_ENABLE = "auto_login_enable";

    public boolean isAutoLoginEnabled(){
        SharedPreferences preferences = getPreferences();
        // A missing key yields true, so auto-login counts as enabled until it is explicitly turned
        // off.
        return preferences.getBoolean(AUTO_LOGIN_ENABLE, true);
    }

    public void setAutoLoginEnabled(boolean autoLoginEnable){
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(AUTO_LOGIN_ENABLE, autoLoginEnable);
        editor.commit();
    }
}
