/*
 * Mutable in-memory holder for three playback choices: voice speed, dictation keyboard restriction
 * and conversation check play mode. Each getter returns exactly what its matching setter last
 * stored. Nothing here checks, defaults or saves the values, so a field read before its setter is
 * called is null, and one choice can change without affecting the others.
 */
package jp.prideno.android.domain.entity;

import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;

/**
 * The user's playback settings held in memory: voice speed, dictation keyboard restriction and
 * conversation check play mode.
 */
public class Setting {
    private Speed currentSpeed;
    private KeyboardRestrictionType currentKeyboardRestrictionType;
    private PlayMode conversationCheckPlayMode;

    public Speed getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(Speed currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public KeyboardRestrictionType getCurrentKeyboardRestrictionType() {
        return currentKeyboardRestrictionType;
    }

    public void setCurrentKeyboardRestrictionType(KeyboardRestrictionType currentKeyboardRestrictionType) {
        this.currentKeyboardRestrictionType = currentKeyboardRestrictionType;
    }

    public PlayMode getConversationCheckPlayMode() {
        return conversationCheckPlayMode;
    }

    public void setConversationCheckPlayMode(PlayMode conversationCheckPlayMode) {
        this.conversationCheckPlayMode = conversationCheckPlayMode;
    }
}
