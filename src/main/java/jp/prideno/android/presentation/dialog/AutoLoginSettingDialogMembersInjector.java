/*
 * Assigns the supplied presenter directly to the dialog's package-visible presenter field,
 * overwriting whatever it held before.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.AutoLoginSettingPresenter;

public final class AutoLoginSettingDialogMembersInjector {
  public static void injectPresenter(AutoLoginSettingDialog instance,
      AutoLoginSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
