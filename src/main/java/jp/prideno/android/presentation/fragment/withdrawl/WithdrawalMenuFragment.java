/*
 * Shows the withdrawal menu with a premium entry and a member entry, as the view of
 * WithdrawalMenuPresenter. onCreateView calls showMenu, and the presenter responds through the
 * show methods, each of which makes one entry visible and wires its click. Clicks go to the host,
 * which must implement MenuScreenTransition: onNextRequested for the premium entry and the plain
 * member entry, or onNextWithOptions carrying two flags. The presenter is injected once in
 * onAttach, and the Up arrow finishes the activity.
 */
package jp.prideno.android.presentation.fragment.withdrawl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.withdrawal.WithdrawalMenuPresenter;

public class WithdrawalMenuFragment extends Fragment {

  private TextView premiumTextView;
  private TextView memberTextView;

  private Toolbar toolbar;

  /**
   * This field is package-private so WithdrawalMenuFragmentInjector can set it during onAttach.
   */
  WithdrawalMenuPresenter presenter;

  private MenuScreenTransition screenTransition;

  public static WithdrawalMenuFragment newInstance() {
    return new WithdrawalMenuFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_withdrawal_menu, container, false);
    toolbar = view.findViewById(R.id.toolbar);
    premiumTextView = view.findViewById(R.id.withdrawal_premium_text_view);
    memberTextView = view.findViewById(R.id.withdrawal_member_text_view);
    // Called after the text views are found, because the presenter answers through show methods
    // that touch them.
    presenter.showMenu();
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    // The toolbar becomes the action bar; options callbacks are enabled only if that produced an
    // ActionBar.
    activity.setSupportActionBar(toolbar);
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      setHasOptionsMenu(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.withdrawal__title);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        getActivity().finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs only on the first attach, and a re-attached fragment keeps its presenter.
    if (presenter == null) {
      PrideNo application = (PrideNo) getActivity().getApplicationContext();
      application.getAppComponent().injectWithdrawalMenuFragment(this);
      presenter.setView(this);
    }

    // Throws when the host lacks the interface, even though injection above has already happened.
    if (context instanceof MenuScreenTransition) {
      screenTransition = (MenuScreenTransition) context;
      return;
    }

    throw new ClassCastException("activity or fragment must implement ScreenTransition");
  }

  public void showMemberLink() {
    memberTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        screenTransition.onNextRequested(WithdrawalMenuFragment.this);
      }
    });
    memberTextView.setVisibility(View.VISIBLE);
  }

  /**
   * The flags are captured as finals in the listener. A later call, or a call to showMemberLink,
   * replaces this listener.
   */
  public void showMemberLinkWithOptions(final boolean needWithdrawalPremium, final boolean useDroom) {
    memberTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        screenTransition.onNextWithOptions(WithdrawalMenuFragment.this, needWithdrawalPremium, useDroom);
      }
    });
    memberTextView.setVisibility(View.VISIBLE);
  }

  public void showPremiumLink() {
    premiumTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // This uses the same onNextRequested as showMemberLink, so the callback itself does not
        // tell the host which entry was tapped.
        screenTransition.onNextRequested(WithdrawalMenuFragment.this);
      }
    });
    premiumTextView.setVisibility(View.VISIBLE);
  }

  /**
   * Implemented by the hosting context; each call passes this fragment.
   */
  public interface MenuScreenTransition {

    void onNextRequested(WithdrawalMenuFragment fragment);

    void onNextWithOptions(WithdrawalMenuFragment fragment, boolean needWithdrawalPremium, boolean useDroom);
  }
}
