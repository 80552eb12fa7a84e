package jp.prideno.android.presenter;

import jp.prideno.android.usecase.Cleanable;
import jp.prideno.android.presentation.dialog.LogoutDialog;

public class LogoutPresenter {
  private Cleanable sessionManager;
  private LogoutDialog dialog;

  public LogoutPresenter(Cleanable sessionManager) {
    this.sessionManager = sessionManager;
  }

  public void showLoading() {
    dialog.closeDialog();
  }

  public void logout() {
    sessionManager.cleanUp();
    dialog.confirmLogout();
  }

  public void setDialog(LogoutDialog dialog) {
    this.dialog = dialog;
  }
}
