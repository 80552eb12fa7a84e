/*
 * Handles the start screen's buttons. Login and register open a category dialog and disable the
 * buttons. Each choice, or closing the dialog, enables them again, then navigates or does nothing
 * more. onStartClick goes to new-profile setup without changing the button state. attachView must
 * come before any call.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.presentation.fragment.StartFragment;

public class StartPresenter {

    private Tracker tracker;
    /**
     * The field is package-private, so code in the same package can set it without going through
     * attachView.
     */
    StartFragment view;

    public StartPresenter(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Closing either category dialog only re-enables the buttons and shows nothing else.
     */
    public void onLoginCategoryClosed() {
        this.view.setButtonsClickable(true);

    }

    public void onRegistrationCategoryClosed() {
        this.view.setButtonsClickable(true);
    }

    /**
     * Buttons stay disabled while the category dialogs are open, both here and in onRegisterClick.
     */
    public void onLoginClick() {
        this.view.setButtonsClickable(false);
        this.view.showLoginCategoryDialog();
    }

    public void onMemberLoginSelected() {
        // Buttons are enabled again before navigating, so they respond again if this screen is
        // shown again.
        this.view.setButtonsClickable(true);
        this.view.goToLogin();
    }

    public void onOrganizationLoginSelected() {
        this.view.setButtonsClickable(true);
        this.view.goToOrganizationLogin();
    }

    public void onOrganizationRegistrationSelected() {
        this.view.setButtonsClickable(true);
        this.view.goToOrganizationSignUp();
    }

    public void onRegisterClick() {
        this.view.setButtonsClickable(false);
        this.view.showRegistrationCategoryDialog();
    }

    public void onStartClick() {
        // Passes false for all three flags.
        this.view.goToNewProfile(false, false, false);
    }

    public void trackScreen() {
        // Tracks the attached fragment, so attachView must come first.
        this.tracker.trackReproFragment(this.view);
    }

    public void attachView(StartFragment view) {
        this.view = view;
    }
}
