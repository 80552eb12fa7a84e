/*
 * Shows the opening screen of the narikiri speaking lesson and acts as a thin view for
 * OpeningPresenter. Button taps, permission results and activity results go to the presenter, and
 * the presenter calls back into the public methods to toggle progress and the start button, show
 * permission messages and dialogs, or move on. Navigation is handed to the host context, which
 * must implement OpeningTransitions. The presenter is injected once per fragment instance in
 * onAttach, and its bus registration follows onResume and onPause, so it only gets events while
 * the screen is in the foreground.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.narikiri.presenter.OpeningPresenter;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;

public class OpeningFragment extends Fragment {

  public static OpeningFragment newInstance() {
    return new OpeningFragment();
  }

  /**
   * Filled by the app component in onAttach; it stays null until the first attach, and the check
   * there relies on that.
   */
  @Inject
  OpeningPresenter presenter;

  private ProgressBar progressBar;
  private OpeningTransitions transitions;

  private Button stopButton;
  private Button startButton;
  private Button skipButton;
  private TextView skipExplanationText;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result goes to the presenter with its request code, so the presenter decides
    // which results belong to the permission settings flow.
    presenter.onPermissionSettingsResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection and setFragment run only while presenter is still null, so a fragment instance
    // that is detached and attached again keeps its first presenter.
    if (presenter == null) {
      ((PrideNo) context.getApplicationContext()).getAppComponent().injectNarikiriSpeakingOpeningFragment(this);
      presenter.setFragment(this);
    }

    // The host is checked before the cast, so a host without OpeningTransitions fails at attach
    // time with a clear exception rather than at the first navigation.
    if (!(context instanceof OpeningTransitions)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }

    transitions = (OpeningTransitions) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View root =
        inflater.inflate(R.layout.fragment_dailylesson_narikiri_speaking_opening, container, false);

    // These fields are used later by setStartEnabled and fadeOutAndProceed, so those methods need
    // the view to have been created first.
    stopButton = (Button) root.findViewById(R.id.stop_button);
    startButton = (Button) root.findViewById(R.id.start_button);
    skipButton = (Button) root.findViewById(R.id.skip_button);
    skipExplanationText = (TextView) root.findViewById(R.id.skip_explanation_txt);

    stopButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.onStopClick();
      }
    });

    startButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Start does not begin recording itself; it asks the presenter to request the record
        // permission, and the outcome comes back through onRequestPermissionsResult.
        presenter.requestRecordPermission();
      }
    });

    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.onSkipClick();
      }
    });

    // progressBar stays null until this line runs, which is why showProgress and hideProgress
    // check it before use.
    progressBar = (ProgressBar) root.findViewById(R.id.progress);

    return root;
  }

  @Override
  public void onPause() {
    // The presenter leaves the bus before the fragment pauses and rejoins after it resumes, so
    // events reach it only while the fragment is resumed.
    presenter.unregisterBus();
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    // Permission results are passed on unchanged; the presenter reads the request code and grant
    // results.
    presenter.onPermissionResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();

    presenter.registerBus();
  }

  public void goToResult() {
    transitions.goToResult(this);
  }

  /**
   * The explanation text and the skip button fade out side by side, but only the skip button's
   * animation end leads to character selection, so that step does not wait for the text's fade.
   */
  public void fadeOutAndProceed(final List<PronounceMovie> movies) {
    Animation.AnimationListener listener = new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // No op
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Setting GONE when the fade ends removes the faded text from the layout.
        skipExplanationText.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // No op
      }
    };
    ViewAnimations.fadeOut(skipExplanationText, listener);

    Animation.AnimationListener skipButtonListener = new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        //No op
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        skipButton.setVisibility(View.GONE);
        // The character selection transition runs once the skip button has faded out, carrying
        // the movies passed to this method.
        transitions.goToCharacterSelection(OpeningFragment.this, movies);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // No op
      }
    };
    ViewAnimations.fadeOut(skipButton, skipButtonListener);
  }

  public void goToQuickResponse() {
    transitions.goToQuickResponse(this);
  }

  public void hideProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  public void onBackRequested() {
    transitions.onBack(this);
  }

  public void setStartEnabled(boolean enabled) {
    startButton.setEnabled(enabled);
  }

  public void showMicPermissionOffMessage() {
    Toast.makeText(getContext(),
        R.string.dailylesson_narikiri_speaking_opening__mic_permission_is_off,
        Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * The first listener reports a grant to the presenter; the second sends the host back through
   * onBack and leaves this screen.
   */
  public void showMicPermissionDialog() {
    DialogUtils.showNetworkErrorWithRetry(getActivity(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        presenter.onPermissionGranted();
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        transitions.onBack(OpeningFragment.this);
      }
    });
  }

  public void showProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The positive button lets the presenter open the app settings; the negative button has no
   * listener, so it only dismisses the dialog.
   */
  public void showSetMicPermissionDialog() {
    new AlertDialog.Builder(getContext())
        .setMessage(R.string.dailylesson_narikiri_speaking_opening__should_set_mic_permission)
        .setPositiveButton(R.string.dailylesson_narikiri_speaking_opening__set,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                presenter.openAppSettings();
              }
            })
        .setNegativeButton(R.string.dailylesson_narikiri_speaking_opening__no, null)
        .show();
  }

  /**
   * Retrying is left to the host through onRetry and is not handled inside this fragment.
   */
  public void showRetryDialog() {
    DialogUtils.showUnknownError(getActivity(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        transitions.onRetry(OpeningFragment.this);
      }
    });
  }

  /**
   * Callbacks the host implements; each one receives this fragment, so the host knows which screen
   * is asking.
   */
  public interface OpeningTransitions {

    void goToResult(OpeningFragment fragment);

    void goToQuickResponse(OpeningFragment fragment);

    void goToCharacterSelection(OpeningFragment fragment, List<PronounceMovie> movies);

    void onBack(OpeningFragment fragment);

    void onRetry(OpeningFragment fragment);
  }
}
