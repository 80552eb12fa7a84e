package jp.prideno.android.util;

import android.content.Context;

import jp.prideno.android.homebanner.UserSettingPreferences;

/**
 * The volumes that players apply, read from the stored sound settings: a muted sound gives 0.
 */
public final class SoundVolumeUtils {

    private SoundVolumeUtils() {
    }

    public static float getBgmVolume(Context context) {
        UserSettingPreferences preferences = new UserSettingPreferences(context);
        return preferences.isBgmMuted() ? 0F : preferences.getBgmVolume();
    }

    public static float getSeVolume(Context context) {
        UserSettingPreferences preferences = new UserSettingPreferences(context);
        return preferences.isSoundEffectMuted() ? 0F : preferences.getSoundEffectVolume();
    }
}
