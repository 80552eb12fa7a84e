/*
 * Runs a paged introduction with skip and next buttons and a page indicator, then hands control to
 * the host through ListeningPlusIntroNavigator.openNextScreen. The pager's page listener keeps the
 * indicator and the buttons in step with the current page. The screen is left from the up button
 * or through dismiss, the DismissListener callback that this fragment gives to the pager adapter.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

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
import androidx.viewpager.widget.ViewPager;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ListeningPlusIntroItemFragment;
import jp.prideno.android.presentation.view.PageControlView;

public class ListeningPlusIntroFragment extends Fragment
    implements ListeningPlusIntroItemFragment.DismissListener {
  private ListeningPlusIntroNavigator navigator;

  public static ListeningPlusIntroFragment newInstance() {
    return new ListeningPlusIntroFragment();
  }

  /**
   * Leaves the same way as the up button, through navigator.openNextScreen.
   */
  @Override public void dismiss() {
    navigator.openNextScreen(this);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host context must implement the navigator; otherwise attaching throws
    // ClassCastException.
    if (context instanceof ListeningPlusIntroNavigator) {
      navigator = (ListeningPlusIntroNavigator) context;
    } else {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_listeningplus_intro, container, false);
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    final ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
    final TextView skipButton = (TextView) view.findViewById(R.id.skip_button);
    final TextView nextButton = (TextView) view.findViewById(R.id.next_button);
    final PageControlView pageControl = (PageControlView) view.findViewById(R.id.page_control_view);

    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(toolbar);
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // An empty title so no title text appears beside the up arrow.
      actionBar.setTitle("");
      setHasOptionsMenu(true);
    }
    // The child fragment manager keeps the page fragments nested inside this fragment.
    final IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(this, getChildFragmentManager());
    pager.setAdapter(pagerAdapter);
    // The indicator is sized from the adapter and starts at page 0, the pager's initial item.
    pageControl.setNumOfPages(pagerAdapter.getCount());
    pageControl.setCurrentPage(0);
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i2) {

      }

      @Override public void onPageSelected(int i) {
        pageControl.setCurrentPage(i);
        // On the last page both buttons become INVISIBLE, which keeps their layout space. With 3
        // pages this happens at index 2 and reverts if the user swipes back to index 1.
        if (i == pagerAdapter.getCount() - 1) {
          skipButton.setVisibility(View.INVISIBLE);
          nextButton.setVisibility(View.INVISIBLE);
        } else {
          skipButton.setVisibility(View.VISIBLE);
          nextButton.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Jumps straight to the last page, which then hides both buttons through the page
        // listener.
        pager.setCurrentItem(pagerAdapter.getCount() - 1);
      }
    });
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The button is invisible on the last page, so this only runs from earlier pages.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
      }
    });

    return view;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        navigator.openNextScreen(this);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public interface ListeningPlusIntroNavigator {
    void openNextScreen(ListeningPlusIntroFragment listeningPlusIntroFragment);
  }
}
