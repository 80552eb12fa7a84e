/*
 * Checks and submits a new profile (nickname, public flag, message permission) through a two-step
 * flow over the shared EventBus. When not yet registering, saveProfile first calls
 * SettingsResetter.reset. Its Success event sets registering and sends the stored values through
 * SpeakingResultView.show. The Shown, Dismissed and ShowError events then move on, report an
 * invalid string, or ask for confirmation. Each handler removes its event from the sticky store
 * and hides the progress indicator that was shown before the call.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.usecase.SettingsResetter;
import jp.prideno.android.usecase.SpeakingResultView;
import jp.prideno.android.presentation.fragment.NewProfileFragment;

public class NewProfilePresenter {
  private NewProfileFragment fragment;
  private SettingsResetter signupRepository;
  private SpeakingResultView profileRepository;

  /**
   * The last values accepted by saveProfile, kept for the show call made from the SettingsResetter
   * success handler.
   */
  private String nickname;
  private boolean isPublic;
  private boolean allowMessages;

  /**
   * True once the reset step has succeeded, or when setRegistering sets it. Later saves then skip
   * the reset and call show directly. A reset failure sets it back to false.
   */
  private boolean registering;

  public NewProfilePresenter(SpeakingResultView profileRepository, SettingsResetter signupRepository) {
    this.profileRepository = profileRepository;
    this.signupRepository = signupRepository;
  }

  public void saveProfile(String nickname, boolean isPublic, boolean allowMessages) {
    // The nickname must be 1 to 10 chars long. A zero-length name and an 11-char name each show
    // their own error dialog, and neither stores values nor calls a repository.
    if (nickname.length() == 0) {
      fragment.showErrorDialog(R.string.new_profile__error_nickname_null);
    } else if (nickname.length() > 10) {
      fragment.showErrorDialog(R.string.new_profile__error_nickname_length);
    } else {
      this.nickname = nickname;
      this.isPublic = isPublic;
      this.allowMessages = allowMessages;
      if (!registering) {
        fragment.showProgress();
        signupRepository.reset();
      } else {
        fragment.showProgress();
        profileRepository.show(nickname, isPublic, allowMessages);
      }
    }
  }

  /**
   * Skips both the length checks and the reset step, and sends the given values straight to show.
   */
  public void submitProfile(String nickname, boolean isPublic, boolean allowMessages) {
    fragment.showProgress();
    profileRepository.show(nickname, isPublic, allowMessages);
  }

  public void register() {
    de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
    // Checked first because EventBus throws if the same subscriber is registered twice.
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  public void unregister() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setFragment(NewProfileFragment fragment) {
    this.fragment = fragment;
  }

  public void setRegistering(boolean registering) {
    this.registering = registering;
  }

  public void onEventMainThread(SettingsResetter.Success result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgress();
    // The saved values are sent on right after the reset, and later saves go straight to show.
    registering = true;
    profileRepository.show(nickname, isPublic, allowMessages);
  }

  public void onEventMainThread(SettingsResetter.Failure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgress();
    registering = false;
    // Only ErrorKind.Network gets the network toast; every other kind gets the unknown-error
    // toast.
    if (result.errorKind == ErrorKind.Network) {
      fragment.showToast(R.string.new_profile__network_error);
    } else {
      fragment.showToast(R.string.new_profile__unknown_error);
    }
  }

  public void onEventMainThread(SpeakingResultView.Shown result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgress();
    fragment.goToNext();
  }

  public void onEventMainThread(SpeakingResultView.Dismissed result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    fragment.hideProgress();
    fragment.showErrorDialog(R.string.new_profile__error_invalid_string);
  }

  public void onEventMainThread(SpeakingResultView.ShowError event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    fragment.hideProgress();
    fragment.showConfirmDialog();
  }
}
