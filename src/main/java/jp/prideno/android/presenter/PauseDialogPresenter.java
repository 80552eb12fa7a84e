/*
 * Gives the pause dialog its background before the dialog animates in. A captured screenshot is
 * saved through ImageSaver, and the resulting image arrives as an event over the shared EventBus.
 * A null screenshot or a save failure leaves the background empty. In all three cases the
 * container animates in once the background is set.
 */
package jp.prideno.android.presenter;

import android.graphics.Bitmap;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.ImageSaver;
import jp.prideno.android.presentation.dialog.PauseDialog;

public class PauseDialogPresenter {
  private PauseDialog dialog;
  private ImageSaver screenshotCapturer;

  public PauseDialogPresenter(ImageSaver screenshotCapturer) {
    this.screenshotCapturer = screenshotCapturer;
  }

  public void onScreenshotCaptured(Bitmap screenshot) {
    // Subscribed before save, so the image or failure event that save produces is received.
    SharedInstanceHolder.getInstance().registerSticky(this);
    if (screenshot != null) {
      screenshotCapturer.save(screenshot);
    } else {
      dialog.setBackgroundImage(null);
      dialog.animateContainerIn();
    }
  }

  public void unregister() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(PauseDialog dialog) {
    this.dialog = dialog;
  }

  public void onEventMainThread(ImageSaver.ImageResult result) {
    // The result is removed from the sticky store so a later registration does not apply it again.
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    dialog.setBackgroundImage(result.image);
    dialog.animateContainerIn();
  }

  public void onEventMainThread(ImageSaver.SaveFailure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    dialog.setBackgroundImage(null);
    dialog.animateContainerIn();
  }

  public void register() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().registerSticky(this);
    }
  }
}
