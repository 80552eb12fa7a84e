/*
 * Assigns the given presenter to the user-type dialog's package-visible presenter field, replacing
 * any earlier value.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.SelectUserTypePresenter;

public final class SelectUserTypeDialogMembersInjector {
  public static void injectPresenter(SelectUserTypeDialog instance,
      SelectUserTypePresenter presenter) {
    instance.presenter = presenter;
  }
}
