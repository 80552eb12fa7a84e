/*
 * Keeps a first-launch flag in its own track_persistence file, separate from TrackPreferences, so
 * TrackPreferences.clear() leaves it intact.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

public class TrackPersistencePreferences {

    private Context context;

    public TrackPersistencePreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("track_persistence", Context.MODE_PRIVATE);
    }

    private static final String IS_FIRST_LAUNCH = "is_first_launch";

    public boolean isFirstLaunch() {
        // Defaults to true, so the flag reads as a first launch until setFirstLaunch(false) is
        // committed.
        return getPreferences().getBoolean(IS_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_FIRST_LAUNCH, isFirstLaunch);
        editor.commit();
    }
}
