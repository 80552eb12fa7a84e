package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.Setting;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;

/**
 * Contract for user settings: the whole Setting is read at once through getSetting, while speed,
 * play mode and keyboard restriction are each written by their own setter.
 */
public interface SettingStore {
    Setting getSetting();

    void setSpeed(Speed speed);

    void setPlayMode(PlayMode playMode);

    void setKeyboardRestriction(KeyboardRestrictionType keyboardRestriction);

    /**
     * Takes no arguments and declares no exception.
     */
    void clear();
}
