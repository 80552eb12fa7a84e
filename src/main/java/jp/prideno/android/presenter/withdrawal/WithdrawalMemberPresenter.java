/*
 * Runs the member-withdrawal screen: it picks a confirmation dialog based on the premium flag,
 * starts the withdrawal task, and maps its EventBus result to the next dialog. premium defaults to
 * false, so setPremium has to be called before start and showWithdrawalPrompt, which both read it.
 * After the flow ends, finishWithdrawal runs the cleanup and returns to the menu.
 */
package jp.prideno.android.presenter.withdrawal;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMemberFragment;
import jp.prideno.android.usecase.Cleanable;
import jp.prideno.android.usecase.ConversationStartTask;

public class WithdrawalMemberPresenter {
    private ConversationStartTask accountStore;
    private Cleanable cleaner;
    private WithdrawalMemberFragment view;
    private boolean premium;

    public WithdrawalMemberPresenter(final ConversationStartTask accountStore, final Cleanable cleaner) {
        this.accountStore = accountStore;
        this.cleaner = cleaner;
    }

    public void setView(final WithdrawalMemberFragment view) { this.view = view; }

    public void setPremium(final boolean premium) {
        this.premium = premium;
    }

    public void start() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        if (premium) {
            view.showPremiumLink();
        }
    }

    public void unsubscribe() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void subscribe() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    public void showWithdrawalPrompt() {
        if (premium) {
            view.showPremiumAttentionDialog();
        } else {
            view.showWithdrawalConfirm();
        }
    }

    public void startWithdrawal() {
        accountStore.start();
    }

    /**
     * Navigation happens only after cleanUp returns.
     */
    public void finishWithdrawal() {
        cleaner.cleanUp();
        view.navigateToMenu();
    }

    /**
     * An empty result leads straight to the completion dialog.
     */
    public void onEventMainThread(ConversationStartTask.ConversationEmpty empty) {
        SharedInstanceHolder.getInstance().removeStickyEvent(empty);
        view.showCompleteDialog();
    }

    /**
     * A Network error shows the error dialog when isReady is true and the premium info otherwise;
     * any other error kind shows the premium confirmation.
     */
    public void onEventMainThread(ConversationStartTask.ConversationResult result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        if (result.errorKind == ErrorKind.Network) {
            if (result.isReady) {
                view.showErrorDialog();
            } else {
                view.showPremiumInfo();
            }
        } else {
            view.showPremiumConfirm();
        }
    }
}
