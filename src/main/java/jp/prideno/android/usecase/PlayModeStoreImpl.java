/*
 * Keeps no state of its own. Both methods pass straight through to the AutoListeningRepository, so
 * the stored mode lives there and is cleared together with that repository.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.datasource.AutoListeningRepository;

public class PlayModeStoreImpl implements PlayModeStore {
    private AutoListeningRepository repository;

    public PlayModeStoreImpl(AutoListeningRepository repository) {
        this.repository = repository;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        repository.setPlayMode(playMode);
    }

    @Override
    public PlayMode getPlayMode() {
        return repository.getPlayMode();
    }
}
