/*
 * Asks the status checker for the user's state and routes the attached fragment to the screen that
 * state calls for, or offers a retry on failure. attachView must come first. start registers at
 * most once and then begins a check with progress restored. refreshStatus repeats the check
 * without registering, and stop unregisters.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.UserStatusChecker;
import jp.prideno.android.presentation.dialog.AboutLockedAccountDialog;
import jp.prideno.android.presentation.fragment.CheckUserStatusFragment;

public class CheckUserStatusPresenter {

    private UserStatusChecker statusChecker;
    private CheckUserStatusFragment view;

    public CheckUserStatusPresenter(UserStatusChecker statusChecker) {
        this.statusChecker = statusChecker;
    }

    public void refreshStatus() {
        // Only re-requests the check, so events arrive only if start or registerEventBus has
        // already registered this presenter.
        this.view.restoreProgress();
        this.statusChecker.check();
    }

    public void start() {
        if (!SharedInstanceHolder.getInstance().isRegistered(CheckUserStatusPresenter.this)) {
            SharedInstanceHolder.getInstance().register(CheckUserStatusPresenter.this);
        }

        this.view.restoreProgress();
        this.statusChecker.check();
    }

    /**
     * Does nothing. Among the locked-dialog callbacks, only dismissal acts, by opening the
     * republish-password screen.
     */
    public void onLockedDialogAttached(AboutLockedAccountDialog dialog) {

    }

    public void onLockedDialogDismissed(AboutLockedAccountDialog dialog) {
        this.view.openRepublishPassword();
    }

    public void stop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void registerEventBus() {
        if (!SharedInstanceHolder.getInstance().isRegistered(CheckUserStatusPresenter.this)) {
            SharedInstanceHolder.getInstance().register(CheckUserStatusPresenter.this);
        }
    }

    public void attachView(CheckUserStatusFragment view) {
        this.view = view;
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(UserStatusChecker.UserStatusResult ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

        // Each listed status opens one screen, and any other status falls through to openHome. For
        // NotHaveUserName, the first argument is fixed at true, and the member and premium flags
        // come from the event.
        switch (ignored.status) {
            case NotHaveJwt:
                this.view.openStart();
                break;
            case NotHaveUserName:
                this.view.openNewProfile(true, ignored.isMember, ignored.isPremium);
                break;
            case HasNotCheckMailMagazine:
                this.view.openProfileCheck();
                break;
            case NotSelectDoLevelCheck:
                this.view.openLevelCheck();
                break;
            case NotSelectCourse:
                this.view.openCourseList();
                break;
            case Locked:
                // Locked shows an explanatory dialog instead of opening a screen.
                this.view.showAboutLockedAccount();
                break;
            default:
                this.view.openHome();
                break;
        }
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(UserStatusChecker.CheckFailure ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

        // Only the failure path hides progress explicitly, before it shows the retry dialog.
        this.view.hideProgress();
        this.view.showRetryDialog();
    }

}
