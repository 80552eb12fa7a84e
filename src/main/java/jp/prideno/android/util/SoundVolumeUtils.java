package jp.prideno.android.util;

import android.content.Context;

import jp.prideno.android.homebanner.UserSettingPreferences;

/**
 * The volumes the user set for background music and sound effects; a muted one is 0.
 */
public class SoundVolumeUtils {

    private SoundVolumeUtils() {
    }

    public static float getBgmVolume(Context context) {
        UserSettingPreferences preferences = new UserSettingPreferences(context);
        return preferences.isBgmMuted() ? 0f : preferences.getBgmVolume();
    }

    public static float getSeVolume(Context context) {
        UserSettingPreferences preferences = new UserSettingPreferences(context);
        return preferences.isSoundEffectMuted() ? 0f : preferences.getSoundEffectVolume();
    }
}
