/*
 * Writes the presenter into the fragment's package-private field; it has to live in the fragment's
 * package.
 */
package jp.prideno.android.presentation.fragment.withdrawl;

import jp.prideno.android.presenter.withdrawal.WithdrawalPremiumPresenter;

public final class WithdrawalPremiumFragmentInjector {
  public static void injectPresenter(WithdrawalPremiumFragment instance,
      WithdrawalPremiumPresenter presenter) {
    instance.presenter = presenter;
  }
}
