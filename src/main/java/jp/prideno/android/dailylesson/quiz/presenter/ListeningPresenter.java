/*
 * Coordinates listening playback for the quiz. start() registers for events and asks
 * ListeningContract to load the lesson. The ListeningSetup handler then shows the lesson, plays
 * the first phrase, and starts the shared LessonTimer and a local Stopwatch. Play, pause, restart
 * and resume always update three view controls together with the player state: seek-to-head, the
 * play/stop icon and the window. The lifecycle methods pause and resume the timer, the stopwatch
 * and the event registration; suspend() also records whether playback was running so
 * resumePlayback() can restart it.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;
import java.util.Stack;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.timing.Stopwatch;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.model.usecase.LessonTimer;
import jp.prideno.android.usecase.ListeningContract;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.ListeningFragment;

public class ListeningPresenter {
  private ListeningFragment view;
  private ListeningContract player;
  private LessonTimer ticker;
  /**
   * Written only by suspend(): true when playback was running at that moment. Read by
   * resumePlayback().
   */
  private boolean resumeAfterStop = false;
  /**
   * Times the listening on this screen. Its stopped value is handed to player.saveProgress when
   * the listen ends.
   */
  private Stopwatch stopwatch = new Stopwatch();
  /**
   * Holds the dialogs added by pushDialog so that dismissDialogs can close them all at once.
   */
  private Stack<DialogFragment> dialogStack = new Stack<>();

  public ListeningPresenter(ListeningContract player, LessonTimer ticker) {
    this.player = player;
    this.ticker = ticker;
  }

  // private methods
  private void showPhrase() {
    // Assumes the player has a current phrase with a character, since both are dereferenced
    // directly. The view receives the character's id and image path for the scene text, plus the
    // phrase's background image.
    Phrase phrase = player.getCurrentPhrase();
    SkitCharacter character = phrase.getCharacter();
    view.showSceneText(character.getId(), character.getImagePath());
    view.setBackgroundImage(phrase.getBgImagePath());
  }

  // public methods
  public void dismissDialogs() {
    // Dismisses each tracked dialog, then empties the stack so a later call does not dismiss the
    // same dialogs again.
    for (DialogFragment dialog: dialogStack) {
      dialog.dismiss();
    }
    dialogStack.clear();
  }

  public void resumePlayback() throws IOException {
    // Acts only if suspend() found playback running; otherwise nothing changes. An IOException
    // from play() propagates to the caller before any view update.
    if (resumeAfterStop) {
      showPhrase();
      player.play();
      view.setSeekToHeadEnabled(true);
      view.showStopIcon();
      view.showWindow();
    }
  }

  public void pause() {
    // The player is paused only while playing. The progress save and the ticker stop below run in
    // either case.
    if (player.isPlaying()) {
      player.pause();
      view.setSeekToHeadEnabled(false);
      view.showPlayIcon();
      view.hideWindow();
    }

    // リッスン終了時に経過時間を保存する
    player.saveProgress(stopwatch.stop());

    // The value returned by stopping the shared LessonTimer is handed to the view as the listen
    // ends.
    view.onListenFinished(ticker.stop());
  }

  public void togglePlayback() {
    if (player.isPlaying()) {
      player.pause();
      view.setSeekToHeadEnabled(false);
      view.showPlayIcon();
      view.hideWindow();
    } else {
      // The phrase is refreshed before play so the scene matches the audio. If play() throws, a
      // toast is shown and the controls keep their paused state.
      showPhrase();
      try {
        player.play();
        view.setSeekToHeadEnabled(true);
        view.showStopIcon();
        view.showWindow();
      } catch (IOException e) {
        view.showErrorToast(R.string.dailylesson_quiz_listening__cant_play);
      }
    }
  }

  public void stopPlayer() {
    player.stop();
  }

  /**
   * Subscribes before the lesson load begins, and the check avoids a second registration.
   */
  public void start() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
    player.loadLesson();
  }

  public void release() {
    player.release();
  }

  public void popDialog(DialogFragment dialog) {
    // Removes the most recently pushed dialog. On an empty stack nothing happens.
    if (!dialogStack.isEmpty()) {
      dialogStack.pop();
    }
  }

  public void onPauseDialogDismissed() {
    // Each resume is guarded by the same check that onPause uses, so a timer or stopwatch that
    // never started is left alone.
    if (ticker.isStarted()) {
      ticker.resume();
    }
    if (stopwatch.isRunning()) {
      stopwatch.resume();
    }
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  public void onPause() {
    // When the view reports itself paused, the whole method is skipped, leaving timers, playback
    // and registration untouched.
    if (view.isPaused()) {
      return;
    }

    if (ticker.isStarted()) {
      ticker.pause();
    }
    if (stopwatch.isRunning()) {
      stopwatch.pause();
    }
    if (player.isPlaying()) {
      player.pause();
      view.setSeekToHeadEnabled(false);
      view.showPlayIcon();
      view.hideWindow();
    }
    // Once unregistered, posted events are not handled until onResume or onPauseDialogDismissed
    // registers again.
    if (SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().unregister(this);
    }
  }

  public void restart() {
    // Any current playback is paused first. The phrase is then shown and played whatever the
    // earlier state was.
    if (player.isPlaying()) {
      player.pause();
    }

    showPhrase();
    try {
      player.play();
      view.setSeekToHeadEnabled(true);
      view.showStopIcon();
      view.showWindow();
    } catch (IOException e) {
      view.showErrorToast(R.string.dailylesson_quiz_listening__cant_play);
    }
  }

  public void onResume() {
    if (view.isPaused()) {
      return;
    }

    if (ticker.isStarted()) {
      ticker.resume();
    }
    if (stopwatch.isRunning()) {
      stopwatch.resume();
    }
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  /**
   * Unlike onPause, this ignores the view's paused flag. It also records whether playback was
   * running, for use by resumePlayback().
   */
  public void suspend() {
    if (ticker.isStarted()) {
      ticker.pause();
    }
    if (stopwatch.isRunning()) {
      stopwatch.pause();
    }
    if (player.isPlaying()) {
      player.pause();
      view.setSeekToHeadEnabled(false);
      view.showPlayIcon();
      view.hideWindow();
      resumeAfterStop = true;
    } else {
      resumeAfterStop = false;
    }
    if (SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().unregister(this);
    }
  }

  public void updateSpeed() {
    player.updateSpeed();
  }

  public void savePosition() {
    if (player.isPlaying()) {
      player.pause();
      view.setSeekToHeadEnabled(false);
      view.showPlayIcon();
      view.hideWindow();
    }

    // リッスン終了時に経過時間を保存する
    player.saveProgress(stopwatch.stop());

    view.onListenFinished(ticker.stop());
  }

  public void setView(ListeningFragment view) {
    this.view = view;
  }

  public void pushDialog(DialogFragment dialog) {
    dialogStack.push(dialog);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ListeningContract.ListeningSetup payload) {
    // Shows the lesson settings from the setup payload, then the first phrase.
    SharedInstanceHolder.getInstance().removeStickyEvent(payload);
    view.showLesson(
        payload.bgImagePath, payload.firstPoint, payload.secondPoint, payload.thirdPoint,
        payload.hasFastVoice, payload.hasSlowVoice, payload.speed
    );

    // 最初のセリフを表示
    showPhrase();
    try {
      player.play();

      // The ticker starts only if it has not started yet, so it never starts twice. The stopwatch
      // starts on every setup.
      if (!ticker.isStarted()) {
        ticker.start();
      }

      stopwatch.start();
      view.setSeekToHeadEnabled(true);
      view.showStopIcon();
      view.showWindow();
    } catch (IOException e) {
      // On failure neither the ticker nor the stopwatch is started, because both starts come after
      // play() inside the try.
      view.showErrorToast(R.string.dailylesson_quiz_listening__cant_play);
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ListeningContract.LoadError payload) {
    SharedInstanceHolder.getInstance().removeStickyEvent(payload);
    view.confirmQuit();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ListeningContract.PlaybackStopped payload) {
    SharedInstanceHolder.getInstance().removeStickyEvent(payload);
    showPhrase();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ListeningContract.PlaybackError payload) {
    SharedInstanceHolder.getInstance().removeStickyEvent(payload);
    view.showErrorToast(R.string.dailylesson_quiz_listening__cant_play);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ListeningContract.PlaybackCompleted payload) {
    SharedInstanceHolder.getInstance().removeStickyEvent(payload);
    // On completion the controls go back to their paused state and the relisten dialog is offered.
    // The ticker and stopwatch are not stopped here.
    view.setSeekToHeadEnabled(false);
    view.showPlayIcon();
    view.hideWindow();
    view.showRelistenDialog();
  }
}
