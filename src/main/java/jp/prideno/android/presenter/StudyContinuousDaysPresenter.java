/*
 * Copies the current and best continuous study day counts from the value object into the dialog.
 * setDialog must be called before showContinuousDays.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.presentation.dialog.StudyContinuousDaysDialog;

public class StudyContinuousDaysPresenter {

  private StudyContinuousDaysDialog dialog;

  public void showContinuousDays(StudyContinuous continuous) {
    this.dialog.setContinuousDays(continuous.getContinuousDays());
    this.dialog.setBestContinuousDays(continuous.getContinuousDaysBestRecord());
  }

  public void setDialog(StudyContinuousDaysDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Does nothing. Values reach the dialog only through showContinuousDays.
   */
  public void onStart() {

  }
}
