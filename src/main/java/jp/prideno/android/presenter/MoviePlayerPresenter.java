/*
 * Drives a MovieFragment's playback controls and times playback with a Stopwatch. Player callbacks
 * update the time labels, the seek bar and the play or pause icons. handleStop and handleClose
 * stop the stopwatch and pass its unreported time to the fragment. The seeking flag links
 * onSeekStart to showStoppedState, which rewinds to zero while a seek is under way, and
 * resumeRequested links pauseForSeek to resumeAfterSeek. setFragment must be called before any
 * other method.
 */
package jp.prideno.android.presenter;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.view.View;

import com.brightcove.player.model.Video;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.presentation.fragment.MovieFragment;

public class MoviePlayerPresenter {
  private Stopwatch stopwatch;
  private MovieFragment fragment;

  /**
   * Set by onSeekStart and cleared by onProgress and onSeekProgress. While it is true,
   * showStoppedState seeks to 0 before it restarts playback when called from onPaused or onResume.
   * onProgress clears it before calling showStoppedState, so that path never rewinds.
   */
  private boolean seeking = false;
  private boolean resumeRequested = false;
  /**
   * onPlayStart sets this to the full duration, and onSeekStart shows it as the seek bar position
   * and label.
   */
  private long seekPosition = 0L;

  public MoviePlayerPresenter(Stopwatch stopwatch) {
    this.stopwatch = stopwatch;
  }

  public void onPlayStart(final long duration) {
    // Starts the stopwatch on the first play, or resumes it if it has already been started.
    togglePlayback();
    this.seekPosition = duration;
    fragment.setVideoVisibility(View.VISIBLE);

    // Formats milliseconds as mm:ss, with the minutes taken modulo 60 so whole hours drop out. For
    // example, 3,725,000 ms is 62 minutes and 3,725 seconds, which gives "02:05".
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)
    );

    fragment.showPauseIcon();
    fragment.hideCoverAndLoadingBar();
    fragment.setDurationText(durationStr);
    fragment.setSeekMax((int)duration);
    fragment.enablePlayPauseButton();
    fragment.enableSeekBar();
    fragment.enableLargePlayButton();
    fragment.setLargePlayVisibility(View.GONE);
  }

  public void handleStop() {
    // stop returns the played time not yet reported, which the fragment then reports as playhead
    // time.
    long unreportedPlayedTime = this.stopwatch.stop();
    fragment.reportPlayhead(unreportedPlayedTime);
  }

  public void handleClose() {
    long unreportedPlayedTime = this.stopwatch.stop();
    fragment.reportPlayhead(unreportedPlayedTime);
  }

  public void onProgress(long position) {
    // If the fragment is not playing when a progress tick arrives, playback is restarted without
    // rewinding before the position is applied.
    if (!fragment.isPlaying()) {
      this.seeking = false;
      this.showStoppedState();
    }

    fragment.seekTo((int)position);
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(position) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(position) % TimeUnit.MINUTES.toSeconds(1)
    );
    fragment.setProgressText(durationStr);
    fragment.setSeekProgress((int)position);
  }

  public void onSeekProgress(long position) {
    // change progress label
    this.seeking = false;
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(position) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(position) % TimeUnit.MINUTES.toSeconds(1)
    );
    fragment.setProgressText(durationStr);
    fragment.setSeekProgress((int)position);
  }

  public void onComplete() {
    fragment.hideLoadingBar();
  }

  public void showNextVideo() {
    fragment.showNextVideo();
  }

  public void onPlayerError() {
    fragment.showErrorDialog();
  }

  public void onPaused() {
    if (!fragment.isPlaying()) {
      this.showStoppedState();
    }
  }

  public void onResume() {
    if (fragment.isPlaying()) {
      // If the player is playing at this point, both the fragment's playback and the stopwatch are
      // paused; otherwise playback is restarted.
      this.showPlayerControls();
      this.pausePlayer();
    } else {
      this.showStoppedState();
    }
  }

  /**
   * Pauses the fragment's playback and shows the play icon and the large play button.
   */
  private void showPlayerControls() {
    fragment.pausePlayback();
    fragment.showPlayIcon();
    fragment.setLargePlayVisibility(View.VISIBLE);
  }

  /**
   * Restarts playback with the pause icon shown and the large play button hidden. If a seek is
   * under way, it first jumps to position 0.
   */
  private void showStoppedState() {
    if (seeking) {
      fragment.seekTo(0);
    }
    fragment.startPlayback();
    fragment.showPauseIcon();
    fragment.setLargePlayVisibility(View.GONE);
  }

  private void pausePlayer() {
    // Only a started stopwatch is paused; one that was never started is left alone.
    if (stopwatch.isStarted()) {
      stopwatch.pause();
    }
  }

  public void onSeekStart() {
    this.pausePlayer();
    fragment.showPlayIcon();
    // Shows seekPosition, which is the duration set by onPlayStart.
    fragment.setSeekProgress((int)seekPosition);
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(seekPosition) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(seekPosition) % TimeUnit.MINUTES.toSeconds(1)
    );
    fragment.setProgressText(durationStr);
    this.seeking = true;
  }

  public void loadVideo(String movieReferenceId) {
    fragment.loadVideo(movieReferenceId);
  }

  private void togglePlayback() {
    if (stopwatch.isStarted()) {
      stopwatch.resume();
    } else {
      stopwatch.start();
    }
  }

  public void loadVideo(Video video) {
    fragment.playVideo(video);
  }

  public void pauseForSeek() {
    // Only a playing fragment is paused, and only then is resumeRequested set, so resumeAfterSeek
    // restarts only playback that was stopped here.
    if (fragment.isPlaying()) {
      this.resumeRequested = true;
      fragment.pausePlayback();
      pausePlayer();
    }
  }

  public void resumeAfterSeek() {
    if (resumeRequested) {
      // The flag is cleared before restarting, so a second resumeAfterSeek call does nothing.
      this.resumeRequested = false;
      fragment.startPlayback();
    }
  }

  public void setFragment(MovieFragment fragment) {
    this.fragment = fragment;
  }
}
