/*
 * Records the id of the latest premium appeal in its own private preferences file and can wipe
 * that file; this class only writes the value and has no getter for it.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * プレミアムアピール機能の設定
 */
public class PremiumAppealPreferences {

    private Context context;

    public PremiumAppealPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("premium_appeal_recommendation_setting", Context.MODE_PRIVATE);
    }
    /**
     * The stored key string differs from this constant's name. Data already saved lives under the
     * string, so the string must stay unchanged.
     */
    private static final String LATEST_OPEN_PREMIUM_APPEAL_ID = "latest_premium_appeal_id";

    public void clear(){
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    public void setLatestPremiumAppealId(String premiumAppealId){
        SharedPreferences.Editor editor = getEditor();
        editor.putString(LATEST_OPEN_PREMIUM_APPEAL_ID, premiumAppealId);
        editor.commit();
    }

}
