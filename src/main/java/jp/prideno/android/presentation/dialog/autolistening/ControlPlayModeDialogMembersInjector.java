/*
 * Assigns the given controller to the play-mode dialog's package-visible presenter field,
 * replacing any earlier value.
 */
package jp.prideno.android.presentation.dialog.autolistening;

import jp.prideno.android.autolistening.presenter.PlayModeController;

public final class ControlPlayModeDialogMembersInjector {
  public static void injectPresenter(ControlPlayModeDialog instance,
      PlayModeController presenter) {
    instance.presenter = presenter;
  }
}
