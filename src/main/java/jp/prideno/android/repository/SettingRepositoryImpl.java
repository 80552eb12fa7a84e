/*
 * Keeps the user's play mode, speed and keyboard restriction in the preferences store and mirrors
 * them in a lazily built Setting object. Reads build the cache from the store the first time and
 * return the same object afterwards. Each setter writes the store first and then the cache, and
 * clear empties both, so the next read rebuilds from the store.
 */
package jp.prideno.android.repository;

import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.domain.entity.Setting;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;

public class SettingRepositoryImpl implements SettingStore {

    private UserSettingPreferences preferenceStore;
    /**
     * Null until the first read or setter, and again after clear. getSetting returns this same
     * instance, so callers see later setter changes through it.
     */
    private Setting cachedSetting;

    public SettingRepositoryImpl(UserSettingPreferences store) {
        preferenceStore = store;
    }

    @Override
    public Setting getSetting() {
        return loadSetting();
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        // update persistent store
        preferenceStore.setConversationCheckPlayMode(playMode);

        // update runtime cache
        loadSetting().setConversationCheckPlayMode(playMode);
    }

    @Override
    public void setSpeed(Speed speed) {
        // update persistent store
        preferenceStore.setCurrentSpeed(speed);

        // update runtime cache
        loadSetting().setCurrentSpeed(speed);
    }

    @Override
    public void clear() {
        // The store is cleared before the cache is dropped, so the next loadSetting rebuilds from
        // whatever the store reports once it is empty.
        preferenceStore.clear();
        cachedSetting = null;
    }

    @Override
    public void setKeyboardRestriction(KeyboardRestrictionType keyboardRestrictionType) {
        // update persistent store
        preferenceStore.setKeyboardRestrictionType(keyboardRestrictionType);

        // update runtime cache
        loadSetting().setCurrentKeyboardRestrictionType(keyboardRestrictionType);
    }

    /**
     * Lazily copies the three values from the store into a new Setting. A setter called on an
     * empty cache first loads the other two values, then overwrites its own value.
     */
    private Setting loadSetting() {
        if (cachedSetting == null) {
            cachedSetting = new Setting();
            cachedSetting.setCurrentSpeed(preferenceStore.getCurrentSpeed());
            cachedSetting.setCurrentKeyboardRestrictionType(preferenceStore.getKeyboardRestrictionType());
            cachedSetting.setConversationCheckPlayMode(preferenceStore.getConversationCheckPlayMode());
        }

        return cachedSetting;
    }
}
