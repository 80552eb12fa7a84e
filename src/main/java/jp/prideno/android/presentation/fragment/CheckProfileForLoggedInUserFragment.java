/*
 * Shows the signed-in user's profile (a name, a character choice and a mail-magazine opt-in) and
 * passes user actions to an injected presenter. The presenter drives the screen back through the
 * public methods, which show or hide progress, fill the fields, open retry dialogs and move to the
 * next screen through the host activity. The presenter is started when the view is created, gets
 * its event bus registered on resume and is stopped on pause.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.LayoutListenerUtils;
import jp.prideno.android.presenter.CheckProfileForLoggedInUserPresenter;
import jp.prideno.android.presentation.view.ProfileCharacterView;

public class CheckProfileForLoggedInUserFragment extends Fragment {

  /**
   * Must be implemented by the host activity, because onAttach only checks the context.
   */
  public interface ProfileScreenListener {
    void onNextScreen(CheckProfileForLoggedInUserFragment fragment);
  }

  public static CheckProfileForLoggedInUserFragment newInstance() {
    return new CheckProfileForLoggedInUserFragment();
  }

  /**
   * Package-private so the app component can inject it. It is null until injection runs in
   * onAttach.
   */
  CheckProfileForLoggedInUserPresenter presenter;
  private ProfileScreenListener screenListener;
  
  private ProfileCharacterView profileCharacterView;
  private EditText nameEditText;
  private CheckBox mailMagazineCheckBox;
  private RelativeLayout progressContainer;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection and attachView run only while the presenter is still null, so a fragment that is
    // attached again keeps its existing presenter.
    if (presenter == null) {
      PrideNo application = (PrideNo) getActivity().getApplication();
      application.getAppComponent().injectCheckProfileForLoggedInUserFragment(this);
      presenter.attachView(this);
    }
    if (context instanceof ProfileScreenListener) {
      screenListener = (ProfileScreenListener) context;
    } else {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_check_profile_for_logged_in_user, container, false);
    profileCharacterView = rootView.findViewById(R.id.profile_character_view);
    final TextView titleTextView = rootView.findViewById(R.id.title_text_view);
    nameEditText = rootView.findViewById(R.id.name_edit_text);
    mailMagazineCheckBox = rootView.findViewById(R.id.mail_magazine_check_box);
    final ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
    final RelativeLayout contentContainer = rootView.findViewById(R.id.container);
    final RelativeLayout headerContainer = rootView.findViewById(R.id.header_container);
    final ConstraintLayout footerContainer = rootView.findViewById(R.id.footer_container);
    progressContainer = rootView.findViewById(R.id.progressbar_container);

    Button nextButton = rootView.findViewById(R.id.next_button);
    nextButton.setOnClickListener(nextClickListener);

    // Runs after a layout pass, when measured heights are ready. It sets the content container to
    // the taller of the scroll view and header + margin + footer. For example, a scroll view of
    // 1200 px and 300 + 32 + 400 = 732 px gives 1200, so the content fills at least the visible
    // area.
    LayoutListenerUtils.addOnceGlobalLayoutListener(rootView, new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        int scrollViewHeight = scrollView.getMeasuredHeight();
        int containerHeight = headerContainer.getMeasuredHeight() +
            getResources().getDimensionPixelSize(R.dimen.margin) +
            footerContainer.getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        layoutParams.height = Math.max(scrollViewHeight, containerHeight);
        contentContainer.setLayoutParams(layoutParams);
      }
    });

    nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The title shows a selected state while the name field has focus.
        titleTextView.setSelected(hasFocus);
      }
    });

    // start() runs here, after the views are bound, so presenter callbacks can reach the fields.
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

  public void hideProgress() {
    // Guarded because the presenter may call this before onCreateView has bound the container.
    if (progressContainer != null) {
      progressContainer.setVisibility(View.GONE);
    }
  }

  public void goToNextScreen() {
    screenListener.onNextScreen(this);
  }

  public void setCharacterEnabled(boolean enabled) {
    profileCharacterView.setCharacterEnabled(enabled);
  }

  public void setNameText(String name) {
    nameEditText.setText(name);
  }

  /**
   * On retry, submits the current field values again through submitProfile. The cancel side gets
   * no listener.
   */
  public void showConfirmDialog() {
    DialogUtils.showNetworkErrorWithRetry(getActivity(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        presenter.submitProfile(
            nameEditText.getText().toString(),
            profileCharacterView.getSelectedCharacter(),
            mailMagazineCheckBox.isChecked());
      }
    }, null);
  }

  public void showErrorDialog(int resId) {
    DialogUtils.showResourceMessage(getActivity(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }, resId);
  }

  /**
   * On retry, reloads the profile rather than submitting it.
   */
  public void showCancelDialog() {
    DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        presenter.loadProfile();
      }
    }, null);
  }

  public void showProgress() {
    if (progressContainer != null) {
      progressContainer.setVisibility(View.VISIBLE);
    }
  }

  private View.OnClickListener nextClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The next button passes the current name, selected character and checkbox state to the
      // presenter, which decides whether to go on.
      presenter.saveProfile(
          nameEditText.getText().toString(),
          profileCharacterView.getSelectedCharacter(),
          mailMagazineCheckBox.isChecked());
    }
  };

}
