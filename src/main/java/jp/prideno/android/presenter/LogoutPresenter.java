/*
 * Handles the logout dialog's two choices. cancel only closes the dialog; logout first clears
 * cached data through the Cleanable and then confirms the logout to the dialog.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.usecase.Cleanable;
import jp.prideno.android.presentation.dialog.LogoutDialog;

public class LogoutPresenter {
  private Cleanable cacheCleaner;
  private LogoutDialog dialog;

  public LogoutPresenter(Cleanable cacheCleaner) {
    this.cacheCleaner = cacheCleaner;
  }

  public void cancel() {
    dialog.closeDialog();
  }

  public void logout() {
    // Cleanup runs before confirmLogout, so the dialog is told only after cleanUp returns.
    cacheCleaner.cleanUp();
    dialog.confirmLogout();
  }

  public void setDialog(LogoutDialog dialog) {
    this.dialog = dialog;
  }
}
