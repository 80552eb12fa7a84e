package jp.prideno.android.home.presenter;

import jp.prideno.android.presentation.dialog.home.TutorialDialog;

/**
 * setDialog must be called before any other method, since each one forwards a single call to the
 * dialog.
 */
public class TutorialDialogController {
  private TutorialDialog dialog;

  public void complete() {
    dialog.onCompleteRequested();
  }

  public void skip() {
    dialog.onSkipRequested();
  }

  public void showSecondStep() {
    dialog.showSecondStepMessage();
  }

  public void setDialog(TutorialDialog dialog) {
    this.dialog = dialog;
  }
}
