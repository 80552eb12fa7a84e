/*
 * Shows the member withdrawal confirmation screen and serves as the view for
 * WithdrawalMemberPresenter, which decides which dialogs and links appear. onAttach injects the
 * presenter once and hands it the premium flag from the arguments, and onCreateView then starts
 * it. onResume and onPause pair subscribe with unsubscribe. The withdrawal button asks the
 * presenter for a prompt; the Yes button of the confirm dialog calls startWithdrawal, and the
 * completion dialog's button calls finishWithdrawal. Menu, premium-link and premium-confirm
 * navigation is handed to the hosting context, which must implement MemberScreenTransition.
 */
package jp.prideno.android.presentation.fragment.withdrawl;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.withdrawal.WithdrawalMemberPresenter;
import jp.prideno.android.presentation.view.LinkText;
import jp.prideno.android.util.DialogUtils;

public class WithdrawalMemberFragment extends Fragment {

  /**
   * These are the Bundle keys written by newInstance; only NEED_WITHDRAWAL_PREMIUM is read back,
   * in onAttach.
   */
  private static final String NEED_WITHDRAWAL_PREMIUM = "NEED_WITHDRAWAL_PREMIUM";
  private static final String USE_DROOM = "USE_DROOM";

  private LinearLayout premiumAttentionContainer;
  private LinkText premiumWithdrawalLink;

  private Toolbar toolbar;

  /**
   * This field is package-private so WithdrawalMemberFragmentInjector can assign it, and it stays
   * null until onAttach triggers injection.
   */
  WithdrawalMemberPresenter presenter;

  private MemberScreenTransition screenTransition;

  /**
   * Both flags are stored as fragment arguments rather than fields, so they are still there when
   * the framework re-creates the fragment.
   */
  public static WithdrawalMemberFragment newInstance(boolean needWithDrawalPremium, boolean useDroom) {
    WithdrawalMemberFragment fragment = new WithdrawalMemberFragment();
    Bundle arguments = new Bundle();
    arguments.putBoolean(NEED_WITHDRAWAL_PREMIUM, needWithDrawalPremium);
    arguments.putBoolean(USE_DROOM, useDroom);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_withdrawal_member, container, false);
    toolbar = view.findViewById(R.id.toolbar);
    premiumAttentionContainer = view.findViewById(R.id.premium_attention_container);
    premiumWithdrawalLink = view.findViewById(R.id.premium_withdrawal_link);
    view.findViewById(R.id.withdrawal_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        presenter.showWithdrawalPrompt();
      }
    });
    // The widget fields are assigned before start, so view methods the presenter calls back, such
    // as showPremiumLink, find their widgets. The presenter is already set because onAttach runs
    // before onCreateView.
    presenter.start();
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    // The inflated toolbar becomes the action bar. Options-menu callbacks are enabled only when
    // that succeeds, so onOptionsItemSelected sees the Up arrow.
    activity.setSupportActionBar(toolbar);
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      setHasOptionsMenu(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.withdrawal_confirm__title);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up closes the whole hosting activity instead of popping a fragment.
        getActivity().finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onPause() {
    // This mirrors onResume, which subscribes after super, so the presenter is subscribed only
    // while the fragment is resumed.
    presenter.unsubscribe();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    boolean needWithdrawalPremium = getArguments().getBoolean(NEED_WITHDRAWAL_PREMIUM);

    // Injection and presenter setup run only on the first attach. On a later attach the existing
    // presenter keeps the premium flag it was first given.
    if (presenter == null) {
      PrideNo application = (PrideNo) context.getApplicationContext();
      application.getAppComponent().injectWithdrawalMemberFragment(this);
      presenter.setView(this);
      presenter.setPremium(needWithdrawalPremium);
    }

    // If the host lacks the interface, this throws after the presenter has already been injected
    // and given this view.
    if (context instanceof MemberScreenTransition) {
      screenTransition = (MemberScreenTransition) context;
      return;
    }

    throw new ClassCastException("activity or fragment must implement ScreenTransition");
  }

  public void navigateToMenu() {
    screenTransition.onMenuRequested(this);
  }

  /**
   * The container is made visible and the link is wired only here; a tap forwards to the host with
   * this fragment.
   */
  public void showPremiumLink() {
    premiumAttentionContainer.setVisibility(View.VISIBLE);
    premiumWithdrawalLink.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        screenTransition.onPremiumLinkClicked(WithdrawalMemberFragment.this);
      }
    });
  }

  /**
   * The dialog is not cancelable, so the only way to dismiss it is the button, which always
   * reaches finishWithdrawal.
   */
  public void showCompleteDialog() {
    new AlertDialog.Builder(getContext())
        .setMessage(R.string.withdrawal_member__complete)
        .setCancelable(false)
        .setPositiveButton(R.string.withdrawal_member__yes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            presenter.finishWithdrawal();
          }
        })
        .show();
  }

  public void showErrorDialog() {
    // A null listener is passed, so nothing extra runs when the error dialog is closed.
    DialogUtils.showNetworkError(getContext(), null);
  }

  public void showPremiumAttentionDialog() {
    new AlertDialog.Builder(getContext())
        .setMessage(R.string.withdrawal_member__premium_attention)
        .show();
  }

  public void showPremiumInfo() {
    DialogUtils.showReauthenticationNotice(getContext());
  }

  /**
   * The dialog comes from DialogUtils.showUnknownError, and its click tells the host the premium
   * step was confirmed.
   */
  public void showPremiumConfirm() {
    DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        screenTransition.onPremiumConfirmed(WithdrawalMemberFragment.this);
      }
    });
  }

  /**
   * Cancel has a null listener and only dismisses the dialog; Yes hands control to
   * presenter.startWithdrawal.
   */
  public void showWithdrawalConfirm() {
    new AlertDialog.Builder(getContext())
        .setMessage(R.string.withdrawal_member__confirm)
        .setNegativeButton(R.string.withdrawal_member__cancel, null)
        .setPositiveButton(R.string.withdrawal_member__yes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            presenter.startWithdrawal();
          }
        })
        .show();
  }

  /**
   * The hosting context implements this, and onAttach casts to it; each call passes this fragment
   * so the host knows the source.
   */
  public interface MemberScreenTransition {

    void onMenuRequested(WithdrawalMemberFragment fragment);

    void onPremiumLinkClicked(WithdrawalMemberFragment fragment);

    void onPremiumConfirmed(WithdrawalMemberFragment fragment);
  }
}
