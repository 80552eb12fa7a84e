/*
 * Moves volume settings between the volume controller and the sound volume screen. loadVolumes
 * copies the stored values into the view, and the two setters write the user's changes back.
 * loadBgmTitle shows the title resource of the selected track.
 */
package jp.prideno.android.settings;

import jp.prideno.android.domain.valueobject.SoundVolume;
import jp.prideno.android.usecase.SelectionHolder;
import jp.prideno.android.usecase.SoundVolumeController;
import jp.prideno.android.presentation.fragment.settings.SoundVolumeFragment;

public class SoundVolumePresenter {
    private SelectionHolder soundSettings;
    private SoundVolumeController volumeStore;
    private SoundVolumeFragment fragment;

    public SoundVolumePresenter(SoundVolumeController volumeStore, SelectionHolder soundSettings) {
        this.soundSettings = soundSettings;
        this.volumeStore = volumeStore;
    }

    public void setFragment(SoundVolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void requestTransition() {
        fragment.requestTransition();
    }

    public void loadVolumes() {
        // The voice volume fills the BGM controls and the effect volume fills the sound-effect
        // controls, each with its own level and mute flag.
        SoundVolume voiceVolume = volumeStore.getVoiceVolume();
        SoundVolume effectVolume = volumeStore.getEffectVolume();
        fragment.setBgmVolume(voiceVolume.getVolume());
        fragment.setBgmMuted(voiceVolume.isMute());
        fragment.setSoundEffectVolume(effectVolume.getVolume());
        fragment.setSoundEffectMuted(effectVolume.isMute());
    }

    public void loadBgmTitle() {
        int titleRes = soundSettings.getSelection().stringResId;
        fragment.setBgmTitle(titleRes);
    }

    /**
     * Mute flag and level are passed together so the controller receives both in one call.
     */
    public void setVoiceVolume(boolean muted, float voiceVolume) {
        volumeStore.setVoiceVolume(muted, voiceVolume);
    }

    public void setEffectVolume(boolean muted, float seVolume) {
        volumeStore.setEffectVolume(muted, seVolume);
    }
}
