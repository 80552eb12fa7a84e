/*
 * Exposes playback settings as a thin pass-through to SettingStore: each getter reads a fresh
 * Setting from the store, each setter forwards directly to it, and nothing is cached in this
 * class.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.entity.Setting;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.datasource.SettingStore;

/**
 * 再生設定の参照と変更を担う
 */
public class PlaybackSettingsAdapter implements PlaybackSettings {
    private final SettingStore repository;

    public PlaybackSettingsAdapter(SettingStore repository) {
        this.repository = repository;
    }

    @Override
    public Speed getSpeed() {
        // The Setting is dereferenced without a null check, unlike in SpeechPlayer.prepare.
        return repository.getSetting().getCurrentSpeed();
    }

    @Override
    public void setPlayMode(PlayMode mode) { repository.setPlayMode(mode);}

    @Override
    public void setSpeed(Speed speed) { repository.setSpeed(speed); }

    @Override
    public void setKeyboardRestriction(KeyboardRestrictionType type) {
        repository.setKeyboardRestriction(type);
    }

    @Override
    public PlayMode getPlayMode() {
        Setting setting = repository.getSetting();
        // Returns the conversation-check play mode, while setPlayMode passes the mode to the store
        // as given.
        return setting.getConversationCheckPlayMode();
    }

    @Override
    public KeyboardRestrictionType getKeyboardRestriction() {
        return repository.getSetting().getCurrentKeyboardRestrictionType();
    }
}
