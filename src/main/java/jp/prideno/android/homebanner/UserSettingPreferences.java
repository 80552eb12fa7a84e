/*
 * Stores user settings in the private user_setting file: sound volumes and mutes, a recommended
 * id, a keyboard restriction type, a play mode for conversation check, playback speed, and the
 * current BGM track. Enum settings use two encodings. Speed is stored by ordinal, while keyboard
 * restriction and play mode are stored by identifier and looked up through each enum's get. The
 * BGM choice is saved together with the default in force at the time, so getCurrentBgm can fall
 * back to the current default when that default has changed. clear() erases everything, while
 * resetToDefaults rewrites only four settings.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

import jp.prideno.android.audio.BgmTrack;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;

public class UserSettingPreferences {

    private Context context;

    public UserSettingPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("user_setting", Context.MODE_PRIVATE);
    }

    /**
     * These fallbacks are computed once at class load from the enums, so they follow whatever
     * identifiers and title those constants carry.
     */
    private static final int defaultKeyboardRestrictionTypeId = KeyboardRestrictionType.Restricted.getIdentifier();
    private static final int defaultPlayModeId = PlayMode.Sequence.identifier;
    private static final String defaultBgmId = BgmTrack.NewYear.title;

    private static final String RECOMMENDED_ID = "recommended_id";
    private static final String KEYBOARD_RESTRICTION_TYPE = "keyboard_restriction_type_id";
    private static final String CONVERSATION_CHECK_PLAY_MODE_ID = "conversation_check_play_mode_id";
    private static final String CURRENT_SPEED = "current_speed";

    public void clear(){
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    public void resetToDefaults(){
        // Writes four keys in four separate commits and leaves volumes, mutes and BGM as they are.
        // The 4 here matches the getRecommendedId fallback, so both use the same default value.
        setCurrentSpeed(Speed.Normal);
        setRecommendedId(4);
        setKeyboardRestrictionType(KeyboardRestrictionType.Restricted);
        setConversationCheckPlayMode(PlayMode.Sequence);
    }

    public float getBgmVolume(){
        // The key is a local constant that is repeated in the setter, and both copies must stay
        // identical or reads and writes use different keys. No range check is made on the float,
        // and an unset volume reads as 0.5.
        final String BGM_VOLUME = "bgm_volume";
        return getPreferences().getFloat(BGM_VOLUME, 0.5f);
    }

    public void setBgmVolume(float bgmVolume){
        final String BGM_VOLUME = "bgm_volume";
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat( BGM_VOLUME, bgmVolume);
        editor.commit();
    }

    public boolean isBgmMuted(){
        final String BGM_MUTE = "bgm_mute";
        return getPreferences().getBoolean(BGM_MUTE, false);
    }
    public void setBgmMute(boolean bgmMute){
        final String BGM_MUTE = "bgm_mute";
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(BGM_MUTE, bgmMute);
        editor.commit();
    }

    public float getSoundEffectVolume(){
        final String SOUND_EFFECT_VOLUME = "sound_effect_volume";
        return getPreferences().getFloat(SOUND_EFFECT_VOLUME, 0.5f);
    }

    public void setSoundEffectVolume(float soundEffectVolume){
        final String SOUND_EFFECT_VOLUME = "sound_effect_volume";
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat( SOUND_EFFECT_VOLUME, soundEffectVolume);
        editor.commit();
    }

    public boolean isSoundEffectMuted(){
        final String SOUND_EFFECT_MUTE = "sound_effect_mute";
        return getPreferences().getBoolean(SOUND_EFFECT_MUTE, false);
    }
    public void setSoundEffectMute(boolean soundEffectMute){
        final String SOUND_EFFECT_MUTE = "sound_effect_mute";
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SOUND_EFFECT_MUTE, soundEffectMute);
        editor.commit();
    }

    public int getRecommendedId(){
        return getPreferences().getInt(RECOMMENDED_ID, 4);
    }
    public void setRecommendedId(int id){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(RECOMMENDED_ID, id);
        editor.commit();
    }

    public KeyboardRestrictionType getKeyboardRestrictionType(){
        return KeyboardRestrictionType.get(getPreferences().getInt(KEYBOARD_RESTRICTION_TYPE, defaultKeyboardRestrictionTypeId));
    }
    public void setKeyboardRestrictionType(KeyboardRestrictionType keyboardRestrictionType){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEYBOARD_RESTRICTION_TYPE, keyboardRestrictionType.getIdentifier());
        editor.commit();
    }

    public PlayMode getConversationCheckPlayMode(){
        return PlayMode.get(getPreferences().getInt(CONVERSATION_CHECK_PLAY_MODE_ID, defaultPlayModeId));
    }
    public void setConversationCheckPlayMode(PlayMode playMode){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CONVERSATION_CHECK_PLAY_MODE_ID, playMode.identifier);
        editor.commit();
    }

    public Speed getCurrentSpeed(){
        // Speed is stored as its ordinal with 1 as the fallback. The saved int must therefore
        // index Speed.values(), and reordering Speed changes what saved values mean.
        int ordinal = getPreferences().getInt(CURRENT_SPEED, 1);
        return Speed.values()[ordinal];
    }
    public void setCurrentSpeed(Speed speed){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CURRENT_SPEED, speed.ordinal());
        editor.commit();
    }

    public BgmTrack getCurrentBgm() {
        final String current_bgm = "current_bgm";

        // This is null when no BGM was ever saved; the comparison below then fails and the current
        // default is returned.
        String previous_default = getPreferences().getString("default_bgm", null);
        // Example: a track saved while the default was A is returned only while defaultBgmId is
        // still A. Once the default becomes B, the stored track is ignored and B's track is
        // returned until setCurrentBgm is called again.
        if(!defaultBgmId.equals(previous_default)) {
            // 保存時のデフォルトが現在のデフォルトと異なる場合は現在のデフォルトを返す
            return BgmTrack.fromTitle(defaultBgmId);
        } else {
            return BgmTrack.fromTitle(getPreferences().getString(current_bgm, defaultBgmId));
        }
    }
    public void setCurrentBgm(BgmTrack bgm) {
        final String current_bgm = "current_bgm";
        SharedPreferences.Editor editor = getEditor();
        editor.putString(current_bgm, bgm.title);
        // Recording the default beside the choice is what lets getCurrentBgm detect a changed
        // default, and both values go into one commit.
        editor.putString("default_bgm", defaultBgmId);
        editor.commit();
    }

}
