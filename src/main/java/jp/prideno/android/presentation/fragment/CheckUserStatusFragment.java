/*
 * Acts as a routing screen: an injected presenter checks the user's account state, and the
 * fragment turns each outcome into a call on the host activity's UserStatusTransition. An optional
 * progress bar, chosen by a creation argument, is shown while checking. A locked account opens
 * AboutLockedAccountDialog targeted at this fragment, and that dialog's callbacks are passed back
 * to the presenter. The presenter is started in onCreateView, gets its event bus registered on
 * resume and is stopped on pause.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.presenter.CheckUserStatusPresenter;
import jp.prideno.android.presentation.dialog.AboutLockedAccountDialog;

public class CheckUserStatusFragment extends Fragment
    implements AboutLockedAccountDialog.AboutLockedAccountListener {

  /**
   * The host must implement this, and each method hands off to a different next screen.
   */
  public interface UserStatusTransition {
    void onProfileCheckRequired(CheckUserStatusFragment fragment);
    void onNotSignedIn(CheckUserStatusFragment fragment);
    void onReadyForHome(CheckUserStatusFragment fragment);
    void onRepublishPasswordRequested(CheckUserStatusFragment fragment);
    void onCourseSelectionRequired(CheckUserStatusFragment fragment);
    void onUserNameRequired(CheckUserStatusFragment fragment, boolean isUser, boolean isMember, boolean isPremiumUser);
    void onLevelCheckRequired(CheckUserStatusFragment fragment);
  }

  private static final String KEY_SHOW_PROGRESS = "showProgress";

  /**
   * Must be used to create the fragment, because onAttach reads the flag from the arguments
   * without a null check.
   */
  public static CheckUserStatusFragment newInstance(boolean showProgress) {
    CheckUserStatusFragment fragment = new CheckUserStatusFragment();
    Bundle args = new Bundle();
    args.putBoolean(KEY_SHOW_PROGRESS, showProgress);
    fragment.setArguments(args);
    return fragment;
  }

  CheckUserStatusPresenter presenter;

  private UserStatusTransition transition;
  private ProgressBar progressBar;
  /**
   * Fixed at attach time, it decides both the initial progress visibility and whether
   * restoreProgress shows the bar again.
   */
  private boolean showProgress;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    Bundle args = getArguments();
    showProgress = args.getBoolean(KEY_SHOW_PROGRESS);
    if (context instanceof UserStatusTransition) {
      transition = (UserStatusTransition) context;
    } else {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
    // Injection goes through the application context, which must be the PrideNo application. It
    // runs only once, while the presenter is null.
    if (presenter == null) {
      PrideNo application = (PrideNo) context.getApplicationContext();
      application.getAppComponent().injectCheckUserStatusFragment(this);
      presenter.attachView(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_check_user_status, container, false);

    progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
    if (showProgress) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
    }

    presenter.start();

    return rootView;
  }

  @Override
  public void onPause() {
    presenter.stop();
    super.onPause();
    }

  @Override
  public void onResume() {
    super.onResume();
    presenter.registerEventBus();
  }

  /**
   * Reached through the locked-account dialog, which was given this fragment as its target.
   */
  @Override
  public void onCancel(AboutLockedAccountDialog dialog) {
    presenter.onLockedDialogDismissed(dialog);
  }

  @Override
  public void onRepublish(AboutLockedAccountDialog dialog) {
    // A republish request from the dialog is passed to the presenter as onLockedDialogAttached.
    presenter.onLockedDialogAttached(dialog);
  }

  public void hideProgress() {
    progressBar.setVisibility(View.GONE);
  }

  public void openProfileCheck() {
    transition.onProfileCheckRequired(this);
  }

  public void openLevelCheck() {
    transition.onLevelCheckRequired(this);
  }

  public void openStart() {
    transition.onNotSignedIn(this);
  }

  public void openNewProfile(boolean isUser, boolean isMember, boolean isPremiumUser) {
    transition.onUserNameRequired(this, isUser, isMember, isPremiumUser);
  }

  public void openCourseList() {
    transition.onCourseSelectionRequired(this);
  }

  public void openHome() {
    transition.onReadyForHome(this);
  }

  public void openRepublishPassword() {
    transition.onRepublishPasswordRequested(this);
  }

  public void showAboutLockedAccount() {
    // Targeting this fragment sends the dialog's results to onCancel and onRepublish.
    AboutLockedAccountDialog dialog = AboutLockedAccountDialog.newInstanceWithTarget(this);
    dialog.show(getFragmentManager(), "AboutLockedAccountDialog");
  }

  public void showRetryDialog() {
    DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Each retry asks the presenter to check the status again.
        presenter.refreshStatus();
      }
    });
  }

  public void restoreProgress() {
    // Shows the bar again only when the fragment was created with progress enabled, and otherwise
    // leaves it as it is.
    if (showProgress) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

}
