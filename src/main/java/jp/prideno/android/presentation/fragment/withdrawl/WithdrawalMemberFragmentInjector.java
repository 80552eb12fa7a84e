/*
 * Assigns the presenter straight into the fragment's package-private field, so this class must
 * stay in the same package.
 */
package jp.prideno.android.presentation.fragment.withdrawl;

import jp.prideno.android.presenter.withdrawal.WithdrawalMemberPresenter;

public final class WithdrawalMemberFragmentInjector {
  public static void injectPresenter(WithdrawalMemberFragment instance,
      WithdrawalMemberPresenter presenter) {
    instance.presenter = presenter;
  }
}
