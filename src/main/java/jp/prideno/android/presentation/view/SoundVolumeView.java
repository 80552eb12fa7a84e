/*
 * Pairs a titled sound switch with a 0 to 100 seek bar and reports their combined state as a mute
 * flag plus a volume between 0 and 1. The setters convert in the other direction, and one listener
 * receives every change from either control.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import jp.prideno.android.R;

public class SoundVolumeView extends RelativeLayout {
  private TextView titleTextView;
  private SwitchCompat muteSwitch;
  private SeekBar volumeSeekBar;

  public SoundVolumeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view_sound_volume, this);

    titleTextView = findViewById(R.id.volume_title_text_view);
    muteSwitch = findViewById(R.id.mute_switch_compat);
    volumeSeekBar = findViewById(R.id.volume_seek_bar);
    // Progress runs from 0 to 100 and maps to volume by dividing by 100, so progress 50 gives 0.5.
    volumeSeekBar.setMax(100);
  }

  // The switch is checked when sound is on, so mute is its inverse
  private boolean getMuteSwitch() {
    // Read by every listener callback, so all of them report mute with the same sense.
    return !muteSwitch.isChecked();
  }

  private float getVolume() {
    return volumeSeekBar.getProgress() / 100.0f;
  }

  public void setMuteSwitch(boolean mute) {
    muteSwitch.setChecked(!mute);
  }

  public void setTitle(String title) {
    titleTextView.setText(title);
  }

  public void setVolume(float volume) {
    // The cast truncates: 0.257 becomes progress 25, so a value read back through getVolume can be
    // slightly lower than the one set.
    volumeSeekBar.setProgress((int) (volume * 100.0f));
  }

  /**
   * Every callback passes the current mute and volume of both controls, not just the one that
   * changed. The seek bar reports changes made by setVolume as well as by the user, and the switch
   * reports setChecked calls that change its state, so setters called after this also reach the
   * listener.
   */
  public void setVolumeChangeListener(final VolumeChangeListener listener) {
    volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onVolumeChanged(getMuteSwitch(), getVolume());
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Fires when the user lifts the finger from the seek bar, giving the final volume of a
        // drag.
        listener.onTrackingStopped(getMuteSwitch(), getVolume());
      }
    });
    muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onMuteChanged(getMuteSwitch(), getVolume());
      }
    });
  }

  public interface VolumeChangeListener {
    void onMuteChanged(boolean mute, float volume);

    void onVolumeChanged(boolean mute, float volume);

    void onTrackingStopped(boolean mute, float volume);
  }
}
