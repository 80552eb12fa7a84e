/*
 * Declares reads of the voice and effect volume as SoundVolume, and writes that take a mute flag
 * together with a rate.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.SoundVolume;

public interface SoundVolumeController {
    SoundVolume getVoiceVolume();
    SoundVolume getEffectVolume();
    void setVoiceVolume(boolean mute, float rate);
    void setEffectVolume(boolean mute, float rate);
}
