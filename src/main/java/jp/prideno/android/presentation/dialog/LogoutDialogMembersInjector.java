/*
 * Sets the logout dialog's package-visible presenter field to the given presenter, replacing any
 * earlier one.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.LogoutPresenter;

public final class LogoutDialogMembersInjector {
  public static void injectPresenter(LogoutDialog instance, LogoutPresenter presenter) {
    instance.presenter = presenter;
  }
}
