/*
 * Base for a pause overlay showing a screenshot background, a circular top image, a title, a
 * description and up to two buttons, with subclasses filling the content in onCreateContent. The
 * screenshot arrives through createArguments, is taken out of the arguments on attach and is
 * handed to the presenter when the dialog is built. The presenter registers while resumed and
 * unregisters on pause. The content container starts invisible and appears when animateContainerIn
 * starts its fade, which also reports onShown. dismiss reports onDismissed at most once.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.PauseDialogPresenter;
import jp.prideno.android.util.ViewAnimations;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public abstract class PauseDialog extends DialogFragment {

  /**
   * Builds the arguments for any subclass; pass the result to setArguments before the dialog is
   * shown.
   */
  public static Bundle createArguments(Bitmap screenshot) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(ARG_SCREENSHOT, screenshot);
    return bundle;
  }

  private static final String ARG_SCREENSHOT = "SCREENSHOT_BITMAP";

  PauseDialogPresenter presenter;
  private ImageView topImageView;
  private FrameLayout container;
  private ImageView backgroundImageView;
  private Button firstButton;
  private Button secondButton;
  private TextView titleView;
  private TextView descriptionView;

  private PauseListener listener;
  private Bitmap screenshot;
  private int backgroundColor;

  private boolean dismissed = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Clearing the argument after reading means the bitmap lives only in the field, and a later
    // attach reads null.
    screenshot = getArguments().getParcelable(ARG_SCREENSHOT);
    getArguments().putParcelable(ARG_SCREENSHOT, null);

    // Only injection happens here; unlike the other dialogs, binding the presenter to this dialog
    // is done in onCreateDialog.
    if (presenter == null) {
      PrideNo app = (PrideNo) activity.getApplicationContext();
      app.getAppComponent().injectPauseDialog(this);
    }

    Fragment targetFragment = getTargetFragment();
    // Only the target fragment is consulted, so a caller without one must use setListener.
    if (targetFragment != null && targetFragment instanceof PauseListener) {
      setListener((PauseListener) targetFragment);
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
    // Binds the presenter before onScreenshotCaptured, so the presenter already refers to this
    // dialog when it gets the screenshot.
    presenter.setDialog(this);

    dialog.setContentView(R.layout.dialog_pause);
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    topImageView = (ImageView) dialog.findViewById(R.id.top_image_view);

    container = (FrameLayout) dialog.findViewById(R.id.container);
    // Hidden until animateContainerIn fades it in.
    container.setVisibility(View.INVISIBLE);

    backgroundImageView = (ImageView) dialog.findViewById(R.id.background_image_view);

    firstButton = (Button) dialog.findViewById(R.id.first_button);

    secondButton = (Button) dialog.findViewById(R.id.second_button);

    titleView = (TextView) dialog.findViewById(R.id.title_text_view);

    descriptionView = (TextView) dialog.findViewById(R.id.description_text_view);

    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back key-up goes through the overridden dismiss, so the listener still hears
        // onDismissed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
          return true;
        } else {
          return false;
        }
      }
    });

    // Sets the default accent for the top image circle before onCreateContent, so a setAccentColor
    // call there overrides it.
    backgroundColor = ContextCompat.getColor(getContext(), R.color.bg_icon_listening);

    // The screenshot may be null when the dialog was attached before, because onAttach cleared the
    // argument.
    presenter.onScreenshotCaptured(screenshot);

    // Runs last, after every view is looked up, so subclasses may call the setters from here.
    onCreateContent();

    return dialog;
  }

  @Override
  public void onPause() {
    presenter.unregister();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.register();
  }

  /**
   * Affects only top images loaded after the call, because the color is read when the
   * transformation is built.
   */
  protected void setAccentColor(int color) {
    backgroundColor = color;
  }

  protected void handleFirstButton() {
    if (listener != null) {
      listener.onFirstButtonClicked(PauseDialog.this);
    }
  }

  protected void handleSecondButton() {
    if (listener != null) {
      listener.onSecondButtonClicked(PauseDialog.this);
    }
  }

  /**
   * A null bitmap hides the background view instead of clearing it.
   */
  public void setBackgroundImage(Bitmap bitmap) {
    if (bitmap != null) {
      backgroundImageView.setImageBitmap(bitmap);
    } else {
      backgroundImageView.setVisibility(View.GONE);
    }
  }

  public void setDescriptionRes(int resId) {
    descriptionView.setText(resId);
  }

  public void setListener(PauseListener listener) {
    this.listener = listener;
  }

  public void setTitleRes(int resId) {
    titleView.setText(resId);
  }

  /**
   * Draws the image in a circle on the current backgroundColor.
   */
  public void loadTopImageRes(int resId) {
    PrideNo app = (PrideNo) getActivity().getApplication();
    PicassoProvider.getInstance(app)
        .load(resId)
        .transform(new ColorCircleTransformation(backgroundColor))
        .into(topImageView);
  }

  public void loadTopImageUrl(String url) {
    PrideNo app = (PrideNo) getActivity().getApplication();
    PicassoProvider.getInstance(app)
        .load(url)
        .transform(new ColorCircleTransformation(backgroundColor))
        .into(topImageView);
  }

  /**
   * Makes the button visible, so an unconfigured button keeps the visibility the layout gives it.
   */
  public void setFirstButton(String title, View.OnClickListener onClickListener) {
    firstButton.setText(title);
    firstButton.setOnClickListener(onClickListener);
    firstButton.setVisibility(View.VISIBLE);
  }

  public void setSecondButton(String title, View.OnClickListener onClickListener) {
    secondButton.setText(title);
    secondButton.setOnClickListener(onClickListener);
    secondButton.setVisibility(View.VISIBLE);
  }

  public void animateContainerIn() {
    ViewAnimations.fadeIn(container, new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // Visibility switches at the start of the fade so the fade is seen, and onShown fires at
        // that same moment.
        container.setVisibility(View.VISIBLE);
        if (listener != null) {
          listener.onShown(PauseDialog.this);
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override
  public void dismiss() {
    // The flag stops repeated calls, such as a back press right after a button's dismiss, from
    // notifying the listener twice.
    if (dismissed) {
      return;
    }

    dismissed = true;

    if (listener != null) {
      listener.onDismissed(this);
    }
    super.dismiss();
  }

  protected abstract void onCreateContent();

  public interface PauseListener {

    void onShown(PauseDialog dialog);

    void onDismissed(PauseDialog dialog);

    void onFirstButtonClicked(PauseDialog dialog);

    void onSecondButtonClicked(PauseDialog dialog);
  }
}
