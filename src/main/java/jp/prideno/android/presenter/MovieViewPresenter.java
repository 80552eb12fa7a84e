/*
 * Manages a MovieView's play state, loading state and time labels. Playback starts lazily: until
 * onDurationChanged marks the video prepared, play clicks load the video by title and show
 * loading; after that they start playback. wasPlaying is set by onVideoReady and makes
 * showStoppedState restart from position 0. resumeAfterSeek pairs pauseForSeek with the method of
 * the same name. setView must be called first.
 */
package jp.prideno.android.presenter;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.view.View;

import com.brightcove.player.model.Video;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.presentation.view.MovieView;

public class MovieViewPresenter {
  private MovieView view;
  /**
   * Set by onVideoReady and cleared by onSeekTo and onProgress. While it is true, showStoppedState
   * seeks to 0 before starting playback.
   */
  private boolean wasPlaying = false;
  private String title;
  private boolean resumeAfterSeek = false;
  /**
   * Holds the duration from onDurationChanged, which onVideoReady shows as both progress and
   * label.
   */
  private long position = 0L;
  /**
   * Set by onDurationChanged and never cleared in this class. It decides whether a play click
   * loads the video or starts playback.
   */
  private boolean prepared = false;

  public void pauseForSeek() {
    if (view.isPlaying()) {
      this.resumeAfterSeek = true;
      view.pausePlayback();
    }
  }

  public void resumeAfterSeek() {
    if (resumeAfterSeek) {
      this.resumeAfterSeek = false;
      view.startPlayback();
    }
  }

  public void onSeekEnd() {
    // If playback is still running when the seek ends, the view is paused and the large play
    // button is shown.
    if (view.isPlaying()) {
      this.showPausedState();
    }
  }

  public void onSeekTo(long position) {
    this.wasPlaying = false;
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(position) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(position) % TimeUnit.MINUTES.toSeconds(1)
    );
    view.setProgressText(durationStr);
    view.setProgress((int)position);
  }

  public void setView(MovieView view) {
    this.view = view;
  }

  public void setTitle(String title) {
    this.title = title;
    // Storing a title ends any loading state and enables the play controls again.
    this.setLoading(false);
  }

  public void onPlayPauseClicked() {
    if (view.isPlaying()) {
      this.showPausedState();
    } else {
      // Before preparation the title is passed as the load key, and setLoading(true) disables the
      // controls until loading ends.
      if (!prepared) {
        view.loadVideo(title);
        this.setLoading(true);
      } else {
        this.showStoppedState();
      }
    }
  }

  public void onPlayClicked() {
    if (view.isPlaying()) {
      // A click while playing does nothing, unlike onPlayPauseClicked, which pauses.
      return;
    }
    if (!prepared) {
      view.loadVideo(title);
      this.setLoading(true);
    } else {
      this.showStoppedState();
    }
  }

  public void onPlaybackStopped() {
    view.clearPlayback();
  }

  public void onDurationChanged(long duration) {
    this.position = duration;
    // Same mm:ss format as elsewhere: 125,000 ms gives 2 minutes and 125 % 60 = 5 seconds, so
    // "02:05".
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)
    );
    view.resetViews();
    view.hideCover();
    view.hideLoadingBar();
    view.setDuration(durationStr);
    view.setProgressMax((int)duration);
    view.setPlayOrPauseButtonEnable(true);
    view.setSeekBarEnable(true);
    view.setLargePlayButtonEnable(true);
    view.setLargePlayButtonVisibility(View.GONE);
    // Marked last, so later play clicks start playback instead of loading again.
    this.prepared = true;
  }

  public void loadVideo(Video video) {
    view.playVideo(video);
  }

  public void onPlayerError() {
    view.showErrorDialog();
  }

  public void onVideoReady() {
    view.hideCoverAndLoadingBar();
    view.setProgress((int)this.position);
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(position) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(position) % TimeUnit.MINUTES.toSeconds(1)
    );
    view.setProgressText(durationStr);
    wasPlaying = true;
    view.showPlayingIcon();
  }

  public void onProgress(long position) {
    // A progress tick while the view is not playing clears wasPlaying first, so showStoppedState
    // restarts playback without rewinding.
    if (!view.isPlaying()) {
      wasPlaying = false;
      showStoppedState();
    }

    view.seekTo((int)position);
    final String durationStr = String.format("%02d:%02d",
      MILLISECONDS.toMinutes(position) % TimeUnit.HOURS.toMinutes(1),
      MILLISECONDS.toSeconds(position) % TimeUnit.MINUTES.toSeconds(1)
    );
    view.setProgressText(durationStr);
    view.setProgress((int)position);
  }

  public void showLoading() {
    view.showLoadingBar();
  }

  private void showStoppedState() {
    if (wasPlaying) {
      view.seekTo(0);
    }
    view.startPlayback();
    view.hideCover();
    view.setLargePlayButtonVisibility(View.GONE);
  }

  private void showPausedState() {
    view.pausePlayback();
    view.hideCoverAndLoadingBar();
    view.setLargePlayButtonVisibility(View.VISIBLE);
  }

  /**
   * true hides the large play button and disables both play controls during loading; false hides
   * the loading bar, shows the large button and enables both controls.
   */
  private void setLoading(boolean loading) {
    if (loading) {
      view.beginLoading();
      view.setLargePlayButtonVisibility(View.GONE);
      view.setPlayOrPauseButtonEnable(false);
      view.setLargePlayButtonEnable(false);
    } else {
      view.hideLoadingBar();
      view.setLargePlayButtonVisibility(View.VISIBLE);
      view.setPlayOrPauseButtonEnable(true);
      view.setLargePlayButtonEnable(true);
    }
  }
}
