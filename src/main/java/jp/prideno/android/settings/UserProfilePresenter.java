/*
 * Loads and saves a user profile through a use case on the shared EventBus. start and reload show
 * progress and call dismiss on the use case; the resulting Display event fills the form, and a
 * ShowError event shows a network error. saveProfile validates the name and then calls show. Its
 * Shown, Dismissed and DismissError events end the progress with a toast, an error message or a
 * confirm dialog, and each handler clears the sticky copy of its event.
 */
package jp.prideno.android.settings;

import android.view.View;

import de.greenrobot.event.EventBus;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.SpeakingResultView;
import jp.prideno.android.presentation.fragment.settings.UserProfileFragment;

public class UserProfilePresenter {

    private UserProfileFragment fragment;
    private SpeakingResultView profileUseCase;

    /**
     * public constructor.
     */
    public UserProfilePresenter(SpeakingResultView profileUseCase) {
        this.profileUseCase = profileUseCase;
    }

    public void setFragment(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * presenter lifecycle.
     */
    public void start() {
        // Registering before dismiss lets the resulting event reach this presenter; repeated calls
        // do not register twice.
        EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }

        fragment.showProgress();
        profileUseCase.dismiss();
    }

    public void unregister() {
        EventBus bus = SharedInstanceHolder.getInstance();
        bus.unregister(this);
    }

    /**
     * listen events.
     */

    public void register() {
        EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    public void onEventMainThread(SpeakingResultView.Display display) {
        SharedInstanceHolder.getInstance().removeStickyEvent(display);

        // The email container is shown only when showCommentary is set, and the switch is updated
        // only in that case, so while the container is hidden the switch keeps its previous state.
        fragment.setName(display.text);
        fragment.setCharacterEnabled(display.showTranslation);
        if (display.showCommentary) {
            fragment.setEmailContainerVisibility(View.VISIBLE);
        } else {
            fragment.setEmailContainerVisibility(View.GONE);
        }
        if (display.showCommentary) {
            fragment.setSwitchChecked(display.showAudio);
        }

        fragment.hideProgress();
    }

    public void onEventMainThread(SpeakingResultView.ShowError failure) {
        SharedInstanceHolder.getInstance().removeStickyEvent(failure);

        fragment.hideProgress();
        fragment.showNetworkError();
    }

    public void onEventMainThread(SpeakingResultView.Shown success) {
        SharedInstanceHolder.getInstance().removeStickyEvent(success);

        fragment.hideProgress();
        fragment.showSaveCompleteToast();
    }

    public void onEventMainThread(SpeakingResultView.Dismissed success) {
        SharedInstanceHolder.getInstance().removeStickyEvent(success);

        // This event ends progress with the invalid-string error message rather than a success
        // message.
        fragment.hideProgress();
        fragment.showErrorMessage(R.string.user_profile__error_invalid_string);
    }

    public void onEventMainThread(SpeakingResultView.DismissError failure) {
        SharedInstanceHolder.getInstance().removeStickyEvent(failure);

        fragment.hideProgress();
        fragment.showConfirmDialog();
    }

    /**
     * action methods.
     */
    public void reload() {
        fragment.showProgress();
        profileUseCase.dismiss();
    }

    /**
     * The name must be 1 to 10 characters long, counted by String.length. For example, an
     * 11-character name shows the length error and nothing is sent; only a valid name turns on
     * progress and calls show.
     */
    public void saveProfile(String text, boolean showTranslation, boolean newValue) {
        if (text.length() == 0) {
            fragment.showErrorMessage(R.string.user_profile__error_nickname_null);

            return;
        }
        if (text.length() > 10) {
            fragment.showErrorMessage(R.string.user_profile__error_nickname_length);

            return;
        }

        fragment.showProgress();
        profileUseCase.show(text, showTranslation, newValue);
    }
}
