/*
 * Sets the speed dialog's package-visible presenter field to the given presenter, replacing any
 * earlier value.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.ControlSpeedPresenter;

public final class ControlSpeedDialogMembersInjector {
  public static void injectPresenter(ControlSpeedDialog instance, ControlSpeedPresenter presenter) {
    instance.presenter = presenter;
  }
}
