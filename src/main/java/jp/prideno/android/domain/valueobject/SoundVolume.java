package jp.prideno.android.domain.valueobject;

/**
 * 音量
 */
public class SoundVolume {

  private float volume;
  /** ミュート */
  private boolean isMute;

  /**
   * No clamping is done, so values outside 0.0–1.0 are stored as given. Mute is a separate flag,
   * so the volume is kept while muted.
   */
  public SoundVolume(float volume, boolean isMute) {
    this.volume = volume;
    this.isMute = isMute;
  }

  /**
   * 音量
   * @return 1.0が通常. 0.0 ~  1.0 の範囲
   */
  public float getVolume() {
    return volume;
  }

  /**
   * ミュート判定
   */
  public boolean isMute() {
    return isMute;
  }

  public void setIsMute(boolean isMute) {
    this.isMute = isMute;
  }

  /**
   * 音量を設定する
   * @param volume 1.0が通常. 0.0 ~  1.0 の範囲
   */
  public void setVolume(float volume) {
    this.volume = volume;
  }
}
