/*
 * Base for dialogs that invite the user to register, with a premium-registration button and a
 * decline button, while subclasses supply the texts in setupTexts. onAttach takes the listener
 * from the activity or the target fragment. When there is a target fragment, it also injects a
 * presenter that tracks the dialog view. onCreateDialog builds the layout and routes both buttons
 * and the back key to the listener, then dismisses. After the first layout pass, it shrinks the
 * container to its content when that content is shorter than the scroll area.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.LeadRegistrationPresenter;

public abstract class LeadRegistrationDialog extends DialogFragment {

  public interface LeadRegistrationListener {

    void onPremiumRegistrationClick(LeadRegistrationDialog dialog);

    void onRegistrationDenied(LeadRegistrationDialog dialog);
  }

  /**
   * Stays null when there is no target fragment, because injection happens only then, and
   * onCreateDialog checks for that.
   */
  LeadRegistrationPresenter presenter;
  private TextView titleView;
  private TextView explanationView;

  /**
   * Works only after onCreateDialog has looked up titleView; setupTexts is called after that
   * lookup, so calls made from there find the view.
   */
  public void setTitleRes(int resId) {
    titleView.setText(resId);
  }

  public void setExplanationRes(int resId) {
    explanationView.setText(resId);
  }

  private LeadRegistrationListener listener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    Fragment fragment = getTargetFragment();

    // The activity takes priority over the target fragment, and attach fails when neither
    // implements the listener.
    if (activity instanceof LeadRegistrationListener) {
      listener = (LeadRegistrationListener) activity;
    } else if (fragment != null && fragment instanceof LeadRegistrationListener) {
      listener = (LeadRegistrationListener) fragment;
    } else {
      throw new ClassCastException("activity or fragment must implement OnDismissListener");
    }

    // Needs a target fragment because the presenter is handed that fragment.
    if (presenter == null && fragment != null) {
      PrideNo app = (PrideNo) getContext().getApplicationContext();
      app.getAppComponent().injectLeadRegistrationDialog(this);
      presenter.setDialog(this);
      presenter.setFragment(fragment);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
    dialog.setContentView(R.layout.dialog_lead_registration);
    // Applies the dialog enter and exit animation style to this window.
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    titleView = (TextView) dialog.findViewById(R.id.title_text_view);
    explanationView = (TextView) dialog.findViewById(R.id.explanation_text_view);
    TextView freemiumExplanationView =
        (TextView) dialog.findViewById(R.id.freemium_registration_explanation_text_view);
    Button freemiumRegistrationButton =
        (Button) dialog.findViewById(R.id.freemium_registration_button);

    final RelativeLayout container = (RelativeLayout) dialog.findViewById(R.id.container);
    final ScrollView scrollContainer = (ScrollView) dialog.findViewById(R.id.scroll_view);
    final LinearLayout scrollView = (LinearLayout) dialog.findViewById(R.id.scroll_container);
    final LinearLayout footerContainer = (LinearLayout) dialog.findViewById(R.id.footer_container);

    View premiumRegistrationButton = dialog.findViewById(R.id.premium_registration_button);
    premiumRegistrationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onPremiumRegistrationClick(LeadRegistrationDialog.this);
        dismiss();
      }
    });

    // This button reports a decline through onRegistrationDenied, the same callback the back key
    // uses below.
    View loginButton = dialog.findViewById(R.id.denied_registration_button);
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onRegistrationDenied(LeadRegistrationDialog.this);
        dismiss();
      }
    });

    dialog.setOnKeyListener(new Dialog.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts on key-up only, so one back press reports a single denial instead of one each for
        // the down and up events.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
          listener.onRegistrationDenied(LeadRegistrationDialog.this);
          dismiss();
          return true;
        } else {
          return false;
        }
      }
    });

    // The body runs once, on the first global layout, when measured heights exist; the listener
    // stays attached, and later layouts return through the flag.
    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      private boolean firstLayout = true;

      @Override
      public void onGlobalLayout() {
        if (firstLayout) {
          firstLayout = false;

          int scrollHeight = scrollView.getMeasuredHeight();
          int scrollViewHeight = scrollContainer.getMeasuredHeight();
          // When the content fills or overflows the scroll area, the layout is left unchanged so
          // the content scrolls.
          if (scrollHeight >= scrollViewHeight) {
            return;
          }

          // Content is shorter than the scroll area: fit the container to the content
          int titleHeight = titleView.getMeasuredHeight();
          int explanationHeight = explanationView.getMeasuredHeight();
          int footerHeight = footerContainer.getMeasuredHeight();

          int height = getResources().getDimensionPixelSize(R.dimen.line_width);

          ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
          layoutParams.height = titleHeight + explanationHeight + scrollHeight + height
              + footerHeight;
          container.setLayoutParams(layoutParams);
          container.requestLayout();
        }
      }
    });

    setupTexts();

    // Skipped when no target fragment was set, because the presenter was then never injected.
    if (presenter != null) {
      presenter.trackDialogView();
    }

    return dialog;
  }

  public abstract void setupTexts();
}
