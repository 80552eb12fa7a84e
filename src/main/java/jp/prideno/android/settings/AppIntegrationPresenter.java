/*
 * Keeps a settings switch for linking an external study app in step with the login state.
 * setupView reads whether an access token exists. Turning the switch on starts login through the
 * login handler, whose result comes back through onActivityResult and then as a success or failure
 * event on the shared EventBus. Turning it off asks for confirmation, which ends in
 * clearIntegration or cancelClearIntegration.
 */
package jp.prideno.android.settings;

import android.content.Intent;
import android.view.View;

import de.greenrobot.event.EventBus;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.usecase.SnsLoginHandler;
import jp.prideno.android.presentation.fragment.settings.AppIntegrationFragment;

public class AppIntegrationPresenter {

    private AppIntegrationFragment fragment;
    private IntentChecker integrationStatus;
    private SnsLoginHandler integrationUseCase;

    /**
     * public constructor.
     */
    public AppIntegrationPresenter(IntentChecker integrationStatus, SnsLoginHandler integrationUseCase) {
        this.integrationStatus = integrationStatus;
        this.integrationUseCase = integrationUseCase;
    }

    public void setFragment(AppIntegrationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * presenter lifecycle.
     */
    public void register() {
        EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    /**
     * The description is visible only while no access token is held.
     */
    public void setupView() {
        // setup view with current login status.
        boolean linked = integrationStatus.hasAccessToken();
        fragment.setIntegrationChecked(linked);
        fragment.setSwitchEnabled(true);
        fragment.setDescriptionVisibility(linked ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when the presenter is not registered.
     */
    public void unregister() {
        EventBus bus = SharedInstanceHolder.getInstance();

        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    /**
     * listen events.
     */

    public void onEventMainThread(SnsLoginHandler.SnsLoginSuccess success) {
        // On success the switch stays checked, the description is hidden and the fragment is asked
        // to move on.
        SharedInstanceHolder.getInstance().removeStickyEvent(success);

        fragment.setDescriptionVisibility(View.GONE);
        fragment.setSwitchEnabled(true);
        fragment.requestTransition();
    }

    /**
     * onEventMainThread for SnsLoginHandler.SnsLoginFailure event.
     */
    public void onEventMainThread(SnsLoginHandler.SnsLoginFailure failure) {
        // After any failure the switch is reset to unchecked. A user cancel shows nothing, a
        // missing app shows a not-installed message, and every other error shows an install
        // prompt.
        SharedInstanceHolder.getInstance().removeStickyEvent(failure);

        fragment.setDescriptionVisibility(View.VISIBLE);
        fragment.setIntegrationChecked(false);
        fragment.setSwitchEnabled(true);

        switch (failure.error) {

            case Canceled:
                // no op
                break;

            case AppNotInstalled:
                fragment.showStudyplusNotInstalledMessage();
                break;

            default:
                fragment.showStudyplusInstallPrompt();
                break;
        }

    }

    /**
     * Unchecking does not change the switch state here. It stays off until the dialog leads to
     * clearIntegration, or cancelClearIntegration turns it back on.
     */
    public void onIntegrationSwitchChanged(boolean checked) {
        if (checked) {
            integrationUseCase.startLogin(fragment);
        } else {
            fragment.showClearIntegrationDialog();
        }
    }

    /**
     * Forwards the login activity's result so the handler can finish and post its success or
     * failure event.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        integrationUseCase.handleActivityResult(requestCode, resultCode, data);
    }

    public void clearIntegration() {
        integrationUseCase.signOut();
        fragment.setDescriptionVisibility(View.VISIBLE);
        fragment.setSwitchEnabled(true);
    }

    public void cancelClearIntegration() {
        fragment.setSwitchEnabled(true);
        fragment.setIntegrationChecked(true);
    }
}
