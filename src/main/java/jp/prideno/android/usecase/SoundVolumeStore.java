/*
 * Reads and writes volume settings through PlaybackSettings, pairing each volume with its mute
 * flag in a SoundVolume. The voice methods use the BGM entries and then refresh BgmTrack. The
 * effect methods use the sound-effect entries.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.audio.BgmTrack;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.valueobject.SoundVolume;
import jp.prideno.android.datasource.PlaybackSettings;

public class SoundVolumeStore implements SoundVolumeController {
    // repository
    private PlaybackSettings soundSettings;

    public SoundVolumeStore(PlaybackSettings soundSettings) {
        this.soundSettings = soundSettings;
    }

    @Override
    public SoundVolume getVoiceVolume() {
        // Built from the BGM volume and BGM mute flag in PlaybackSettings, matching what
        // setVoiceVolume writes.
        return new SoundVolume(
                soundSettings.getBgmVolume(),
                soundSettings.isBgmMuted()
        );
    }

    @Override
    public SoundVolume getEffectVolume() {
        return new SoundVolume(
                soundSettings.getSoundEffectVolume(),
                soundSettings.isSoundEffectMuted()
        );
    }

    @Override
    public void setVoiceVolume(boolean isMute, float relativeVolume) {
        soundSettings.setBgmMute(isMute);
        soundSettings.setBgmVolume(relativeVolume);
        // Runs only after both the mute flag and the volume have been written.
        BgmTrack.updateVolume();
    }

    @Override
    public void setEffectVolume(boolean isMute, float seVolume) {
        soundSettings.setSoundEffectVolume(seVolume);
        soundSettings.setSoundEffectMute(isMute);

        // The Sugoi effect is stopped and played again only when the effects are not muted;
        // muting them plays nothing.
        if (!isMute) {
            final SoundEffect sugoiSe = SoundEffect.Sugoi;
            sugoiSe.stop();
            sugoiSe.play();
        }
    }
}
