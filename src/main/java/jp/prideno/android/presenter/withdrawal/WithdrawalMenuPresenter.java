/*
 * Chooses which withdrawal links the menu shows, based on the user's identification info.
 */
package jp.prideno.android.presenter.withdrawal;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMenuFragment;
import jp.prideno.android.usecase.UserIdentificationSource;

public class WithdrawalMenuPresenter{
    private WithdrawalMenuFragment view;
    private UserIdentificationSource userInfoStore;

    public WithdrawalMenuPresenter(final UserIdentificationSource userInfoStore) {
        this.userInfoStore = userInfoStore;
    }

    public void setView(final WithdrawalMenuFragment view) {
        this.view = view;
    }

    /**
     * Premium users paying through IAP or IAB get only the member link. Premium users on Kantan
     * payment get the premium link plus the member link with true and the DRoom flag. Everyone
     * else, including non-premium users, gets the member link with false. If several payment flags
     * are set, IAP or IAB wins.
     */
    public void showMenu() {
        UserIdentificationInfo userIdentification = userInfoStore.getUserIdentification();
        boolean userDRoom = userIdentification.isUseDRoom();
        boolean premiumIap = userIdentification.isPremium() && userIdentification.isUseIapPayment();
        boolean premiumIab = userIdentification.isPremium() && userIdentification.isUseIabPayment();
        boolean premiumKantan = userIdentification.isPremium() && userIdentification.isUseKantanPayment();
        if (premiumIap || premiumIab) {
            view.showMemberLink();
        } else if (premiumKantan){
            view.showPremiumLink();
            view.showMemberLinkWithOptions(true, userDRoom);
        } else {
            view.showMemberLinkWithOptions(false, userDRoom);
        }
    }
}
