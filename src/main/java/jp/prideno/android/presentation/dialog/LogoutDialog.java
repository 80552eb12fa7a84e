/*
 * Asks the user to confirm logout and passes both button presses to an injected presenter. The
 * presenter is bound to this dialog on first attach, and the listener is taken from the hosting
 * activity only. closeDialog and confirmLogout let other code dismiss the dialog or report the
 * logout to that listener.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.LogoutPresenter;

public class LogoutDialog extends DialogFragment {

  LogoutPresenter presenter;

  private LogoutListener listener;

  public static LogoutDialog newInstance() {
    return new LogoutDialog();
  }

  public void closeDialog() {
    dismiss();
  }

  /**
   * Requires the hosting activity to implement LogoutListener, because otherwise listener is null
   * here.
   */
  public void confirmLogout() {
    listener.onLogout();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Injects once, so a later attach keeps the existing presenter and its binding to this dialog.
    if (presenter == null) {
      PrideNo app = (PrideNo) getActivity().getApplication();
      app.getAppComponent().injectLogoutDialog(this);
      presenter.setDialog(this);
    }

    if (activity instanceof LogoutListener) {
      listener = (LogoutListener) activity;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setMessage(R.string.logout__message)
        .setPositiveButton(R.string.logout__ok, new DialogInterface.OnClickListener() {
          // The positive button hands the logout to the presenter rather than calling the listener
          // directly.
          @Override
          public void onClick(DialogInterface dialog, int which) {
            presenter.logout();
          }
        }).setNegativeButton(R.string.logout__cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            presenter.cancel();
          }
        }).create();
  }

  public interface LogoutListener {

    void onLogout();
  }
}
