/*
 * Builds a UserIdentificationInfo from four payment flags, passes it to WithdrawalMenuPresenter,
 * and records which link methods the presenter calls on a subclassed fragment. The calls are
 * recorded as one string in call order.
 */
package jp.prideno.android.presenter;

import static org.junit.Assert.assertEquals;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMenuFragment;
import jp.prideno.android.presenter.withdrawal.WithdrawalMenuPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The withdrawal menu offers the links that the member's payment type allows. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalMenuPresenterTest {

    /**
     * Shared across calls to menuFor, which clears it each time.
     */
    private final StringBuilder shown = new StringBuilder();

    /**
     * Each override records its name and arguments in place of showing any view.
     */
    private final WithdrawalMenuFragment menu = new WithdrawalMenuFragment() {
        @Override
        public void showMemberLink() {
            shown.append("member;");
        }

        @Override
        public void showMemberLinkWithOptions(boolean needWithdrawalPremium, boolean useDroom) {
            shown.append("member(premium=").append(needWithdrawalPremium).append(",droom=").append(useDroom).append(");");
        }

        @Override
        public void showPremiumLink() {
            shown.append("premium;");
        }
    };

    private String menuFor(boolean premium, boolean dRoom, boolean kantan, boolean iap) {
        shown.setLength(0);
        // Only four constructor arguments vary: premium, dRoom, kantan and iap, placed where the
        // parameters name them; all other values are the same for every case.
        UserIdentificationInfo info = new UserIdentificationInfo("user-1", 0, 0, 0, true, 1, "hash", true, premium,
                false, false, false, dRoom, kantan, iap, false);
        WithdrawalMenuPresenter presenter = new WithdrawalMenuPresenter(() -> info);
        presenter.setView(menu);
        presenter.showMenu();
        return shown.toString();
    }

    @Test
    public void linksFollowThePaymentType() {
        // Premium with iap gives only the plain member link. Premium with dRoom and kantan but no
        // iap gives the premium link first, then the member link with both options true.
        // Non-premium with kantan and iap gives the member link with both options false.
        assertEquals("member;", menuFor(true, false, false, true));
        assertEquals("premium;member(premium=true,droom=true);", menuFor(true, true, true, false));
        assertEquals("member(premium=false,droom=false);", menuFor(false, false, true, true));
    }
}
