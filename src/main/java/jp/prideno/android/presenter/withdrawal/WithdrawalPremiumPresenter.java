/*
 * Passes the session token from SessionTokenProvider to the premium withdrawal view, which loads
 * the payment status with it, so setView must be called before showPremium.
 */
package jp.prideno.android.presenter.withdrawal;

import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalPremiumFragment;
import jp.prideno.android.usecase.SessionTokenProvider;

public class WithdrawalPremiumPresenter{
    private WithdrawalPremiumFragment view;
    private SessionTokenProvider premiumStatusStore;

    public WithdrawalPremiumPresenter(final SessionTokenProvider premiumStatusStore) {
        this.premiumStatusStore = premiumStatusStore;
    }

    public void setView(final WithdrawalPremiumFragment view) { this.view = view; }

    public void showPremium() {
        view.loadPaymentStatus(premiumStatusStore.getSessionToken());
    }
}
