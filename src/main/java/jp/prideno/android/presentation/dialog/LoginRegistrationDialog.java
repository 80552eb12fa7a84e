/*
 * Lead-registration dialog that shows the login-registration title and explanation, built with a
 * target fragment and a boolean kept in its arguments.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class LoginRegistrationDialog extends LeadRegistrationDialog {

  /**
   * The target fragment is also what LeadRegistrationDialog uses to find the listener and to
   * inject the presenter.
   */
  public static LoginRegistrationDialog newInstance(Fragment targetFragment, boolean isAfterTraining) {
    Bundle args = new Bundle();
    args.putBoolean(ARG_IS_AFTER_TRAINING, isAfterTraining);
    LoginRegistrationDialog dialog = new LoginRegistrationDialog();
    dialog.setTargetFragment(targetFragment, 0);
    dialog.setArguments(args);
    return dialog;
  }

  private static final String ARG_IS_AFTER_TRAINING = "IS_AFTER_TRAINING";

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    boolean isAfterTraining = getArguments().getBoolean(ARG_IS_AFTER_TRAINING, false);
  }

  @Override
  public void setupTexts() {
    setTitleRes(R.string.login_registration__title);
    setExplanationRes(R.string.login_registration__explanation);
  }
}
