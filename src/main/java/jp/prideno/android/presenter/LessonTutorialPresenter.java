/*
 * Passes the tutorial's two touch targets, the background and the target rect, back to the dialog
 * given by setDialog, which must be set before either click arrives.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.presentation.dialog.dailylesson.LessonTutorialDialog;

public class LessonTutorialPresenter {

  private LessonTutorialDialog dialog;

  public void onBackgroundClick() {
    dialog.onBackgroundClicked();
  }

  public void onTargetRectClick() {
    dialog.onTargetRectClicked();
  }

  public void setDialog(LessonTutorialDialog dialog) {
    this.dialog = dialog;
  }

}
