package jp.prideno.android.datasource;

/**
 * Contract for BGM and sound-effect settings. Each has a float volume and a boolean mute flag, set
 * and read separately.
 */
public interface PlaybackSettings {
    void setBgmVolume(float volume);
    float getSoundEffectVolume();

    void setSoundEffectVolume(float volume);
    float getBgmVolume();

    void setSoundEffectMute(boolean muted);
    boolean isSoundEffectMuted();

    void setBgmMute(boolean muted);
    boolean isBgmMuted();
}
