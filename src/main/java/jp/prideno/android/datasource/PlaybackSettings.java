package jp.prideno.android.datasource;

public interface PlaybackSettings {
    void setBgmVolume(float volume);
    float getSoundEffectVolume();

    void setSoundEffectVolume(float volume);
    float getBgmVolume();

    void setLooping(boolean looping);
    boolean isLooping();

    void setMuted(boolean muted);
    boolean isMuted();
}
