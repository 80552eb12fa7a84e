/*
 * Assigns the given presenter to the alert dialog's package-visible presenter field, replacing any
 * earlier value.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.SimpleAlertPresenter;

public final class SimpleAlertDialogMembersInjector {
  public static void injectPresenter(SimpleAlertDialog instance, SimpleAlertPresenter presenter) {
    instance.presenter = presenter;
  }
}
