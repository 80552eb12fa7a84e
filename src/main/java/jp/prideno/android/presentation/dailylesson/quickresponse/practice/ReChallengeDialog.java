/*
 * Shows a non-cancelable re-challenge dialog whose layout is data-bound to an injected
 * ReChallengePresenter, and reports the user's choice to a DismissListener. On attach it injects
 * the presenter once and hands itself over, then takes the listener from the host activity or,
 * failing that, from the target fragment set by newInstance. onCreateDialog inflates the binding
 * and starts the presenter, which is registered only between onResume and onPause. The loading,
 * image and button methods act on the binding or listener, so they need attach and onCreateDialog
 * to have run.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.databinding.PracticeProgressBinding;

public class ReChallengeDialog extends DialogFragment {

  /**
   * Callbacks for interacting with the user.
   */
  public interface DismissListener {
    void onPositive(ReChallengeDialog dialog);
    void onNegative(ReChallengeDialog dialog);
  }

  ReChallengePresenter viewModel;
  private PracticeProgressBinding binding;
  private DismissListener listener;

  public static ReChallengeDialog newInstance(Fragment target) {
    ReChallengeDialog f = new ReChallengeDialog();
    f.setTargetFragment(target, 0);
    return f;
  }

  public void hideLoading() {
    binding.progressBar.setVisibility(View.GONE);
  }

  public void onPositiveButton() {
    // The listener is told the choice before dismiss, while the dialog is still showing.
    listener.onPositive(this);
    dismiss();
  }

  public void onNegativeButton() {
    listener.onNegative(this);
    dismiss();
  }

  public void loadImage(String url) {
    PrideNo application = (PrideNo) getActivity().getApplication();
    RequestCreator creator = PicassoProvider.getInstance(application).load(url);
    // The loaded icon passes through ColorCircleTransformation with the bg_point color before it
    // reaches the image view.
    creator.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_point)));
    creator.into(binding.iconImageView);
  }

  public void showLoading() {
    binding.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Injection runs only while viewModel is null, so attaching the same instance again keeps its
    // presenter and does not attach it twice.
    if (viewModel == null) {
      ((PrideNo)getActivity().getApplication()).getAppComponent().injectReChallengeDialog(this);
      viewModel.attachDialog(this);
    }

    Fragment targetFragment = getTargetFragment();
    // The activity takes precedence; the target fragment is used only when the activity is not a
    // DismissListener, and with neither the attach fails at once.
    if (activity instanceof DismissListener) {
      listener = (DismissListener)activity;
    } else if (targetFragment != null && targetFragment instanceof DismissListener) {
      listener = (DismissListener)targetFragment;
    } else {
      throw new ClassCastException("activity or fragment must implement OnDismissListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_dailylesson_quickresponse_re_challenge, null, false);
    binding.setViewModel(viewModel);
    Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
    dialog.setContentView(binding.getRoot());
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    viewModel.start();
    return dialog;
  }

  @Override
  public void onPause() {
    viewModel.unregister();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    viewModel.register();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Applied in onStart so that back presses and touches outside cannot close the dialog without
    // a choice.
    setCancelable(false);
  }
}
