/*
 * Validates a nickname and hands it, with two notification flags, to the injected updater, and
 * also requests the current profile. Results come back as event-bus events that drive the attached
 * fragment. attachView must be called before start or any save, because every path touches the
 * view. Both save entry points share one validation routine. Each event handler removes its sticky
 * event, hides progress and then shows a dialog or moves on.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.SpeakingResultView;
import jp.prideno.android.presentation.fragment.CheckProfileForLoggedInUserFragment;

public class CheckProfileForLoggedInUserPresenter {

    private SpeakingResultView profileUpdater;
    private CheckProfileForLoggedInUserFragment view;

    public CheckProfileForLoggedInUserPresenter(SpeakingResultView profileUpdater) {
        this.profileUpdater = profileUpdater;
    }

    /**
     * Stops at the first failing rule and shows a single error dialog without calling the updater.
     * For example, "" shows the empty-nickname error. A null nickname throws here.
     */
    private void validateAndSave(String nickname, boolean notifyNews, boolean notifyKeepingGoals) {
        if (nickname.length() == 0) {
            this.view.showErrorDialog(R.string.check_profile_for_logged_in_user__error_nickname_null);
            return;
        }
        // length counts UTF-16 units, so a name of exactly 10 units passes and 11 fails. A
        // character outside the Basic Multilingual Plane counts as two units.
        if (nickname.length() > 10) {
            this.view.showErrorDialog(R.string.check_profile_for_logged_in_user__error_nickname_length);
            return;
        }

        // Progress is shown only after validation passes, so the error paths never leave an
        // indicator that the handlers would need to hide.
        this.view.showProgress();
        this.profileUpdater.show(nickname, notifyNews, notifyKeepingGoals);
    }

    /**
     * Behaves exactly like submitProfile, since both only delegate to validateAndSave.
     */
    public void saveProfile(String nickname, boolean notifyNews, boolean notifyKeepingGoals) {
        validateAndSave(nickname, notifyNews, notifyKeepingGoals);
    }

    public void submitProfile(String nickname, boolean notifyNews, boolean notifyKeepingGoals) {
        validateAndSave(nickname, notifyNews, notifyKeepingGoals);
    }

    /**
     * Makes the same request as the end of start but does not register, so results arrive only if
     * the presenter is already registered.
     */
    public void loadProfile() {
        this.view.showProgress();
        this.profileUpdater.dismiss();
    }

    public void start() {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(CheckProfileForLoggedInUserPresenter.this)) {
            eventBus.register(CheckProfileForLoggedInUserPresenter.this);
        }

        this.view.showProgress();
        this.profileUpdater.dismiss();
    }

    public void stop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    /**
     * Registers without issuing any request, for callers that need events without going through
     * start.
     */
    public void registerEventBus() {
        if (!SharedInstanceHolder.getInstance().isRegistered(CheckProfileForLoggedInUserPresenter.this)) {
            SharedInstanceHolder.getInstance().register(CheckProfileForLoggedInUserPresenter.this);
        }
    }

    public void attachView(CheckProfileForLoggedInUserFragment view) {
        this.view = view;
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(SpeakingResultView.Display ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

        // Display carries the text for the name field and the flag for the character toggle.
        this.view.setNameText(ignored.text);
        this.view.setCharacterEnabled(ignored.showTranslation);
        this.view.hideProgress();
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(SpeakingResultView.DismissError ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

        this.view.hideProgress();
        // DismissError leads to the cancel dialog. Dismissed leads to the invalid-string error,
        // and ShowError leads to the confirm dialog.
        this.view.showCancelDialog();
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(SpeakingResultView.Shown ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

        this.view.hideProgress();
        // Shown is the only event that moves to the next screen.
        this.view.goToNextScreen();
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(SpeakingResultView.Dismissed ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

        this.view.hideProgress();
        this.view.showErrorDialog(R.string.check_profile_for_logged_in_user__error_invalid_string);
    }

    @SuppressWarnings("unused") // used by event bus
    public void onEventMainThread(SpeakingResultView.ShowError ignored) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ignored);

        this.view.hideProgress();
        this.view.showConfirmDialog();
    }
}
