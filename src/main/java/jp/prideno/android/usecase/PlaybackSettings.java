/*
 * Declares getters and setters for three playback settings: play mode, speed and keyboard
 * restriction type.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;

public interface PlaybackSettings {

    void setPlayMode(PlayMode playMode);
    void setSpeed(Speed speed);
    void setKeyboardRestriction(KeyboardRestrictionType restriction);
    Speed getSpeed();
    KeyboardRestrictionType getKeyboardRestriction();
    PlayMode getPlayMode();
}
