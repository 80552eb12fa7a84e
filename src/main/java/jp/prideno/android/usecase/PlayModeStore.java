/*
 * Contract for reading and writing the current PlayMode.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.PlayMode;

public interface PlayModeStore {
    void setPlayMode(PlayMode playMode);
    PlayMode getPlayMode();
}
