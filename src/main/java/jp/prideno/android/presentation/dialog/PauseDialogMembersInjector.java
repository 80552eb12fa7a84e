/*
 * Sets the pause dialog's package-visible presenter field to the given presenter, replacing any
 * earlier one.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.PauseDialogPresenter;

public final class PauseDialogMembersInjector {
  public static void injectPresenter(PauseDialog instance, PauseDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
