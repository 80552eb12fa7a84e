/*
 * Sets the presenter into the fragment's package-private field, so it must share the fragment's
 * package.
 */
package jp.prideno.android.presentation.fragment.withdrawl;

import jp.prideno.android.presenter.withdrawal.WithdrawalMenuPresenter;

public final class WithdrawalMenuFragmentInjector {
  public static void injectPresenter(WithdrawalMenuFragment instance,
      WithdrawalMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
