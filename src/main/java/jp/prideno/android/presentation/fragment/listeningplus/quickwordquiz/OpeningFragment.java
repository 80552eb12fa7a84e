/*
 * Runs the opening screen of the quick word quiz: a ViewPager of intro pages with a footer of
 * start and next buttons and a page indicator. On first attach it injects an OpeningPresenter and
 * registers with it. onCreateView binds the views and then calls presenter.updateOpening.
 * setupPages picks either four-page mode, where next steps through the pages and start appears on
 * the last one, or a mode where start shows at once. A start tap notifies the presenter, then
 * opens SectionsActivity and finishes the current activity.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.SectionsActivity;
import jp.prideno.android.presentation.view.PageControlView;
import jp.prideno.android.quickwordquiz.presenter.OpeningPresenter;

public class OpeningFragment extends Fragment {

    private ViewPager viewPager;
    private RelativeLayout footerContainer;
    private Button startButton;
    private Button nextPageButton;
    private PageControlView pageControlView;

    /**
     * The index of the selected page, kept in step by onPageSelected; the next button advances
     * from it.
     */
    private int currentPage = 0;

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Moves one page forward with a smooth scroll. Example: on page 1, a tap selects page
            // 2 and onPageSelected updates currentPage.
            viewPager.setCurrentItem(currentPage+1, true);
        }
    };

    private View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The presenter is notified before navigation, while the fragment is still attached to
            // its activity.
            presenter.onOpeningStart();
            startSectionsActivity();
        }
    };

    OpeningPresenter presenter;

    public static OpeningFragment newInstance() {
        return new OpeningFragment();
    }

    private void startSectionsActivity() {
        Intent intent = SectionsActivity.createIntent(getActivity());
        startActivity(intent);
        // Finishing the activity removes the opening from the back stack, so Back from
        // SectionsActivity does not return here.
        getActivity().finish();
    }

    /**
     * Needs the views bound by onCreateView.
     */
    public void setStartButtonEnabled(boolean isEnabled) {
        startButton.setEnabled(isEnabled);
    }

    public void setupPages(boolean showFourPage) {
        // Child fragment manager, because the pages live inside this fragment rather than directly
        // in the activity.
        FragmentManager fragmentManager =
                getChildFragmentManager();
        OpeningPagerAdapter openingPagerAdapter = new OpeningPagerAdapter(fragmentManager);
        openingPagerAdapter.setFourPageMode(showFourPage);

        if (showFourPage) {
            // Top padding is added to the footer only in four-page mode, where the page indicator
            // also shows.
            footerContainer.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.padding), 0, 0);
            startButton.setVisibility(View.GONE);
            nextPageButton.setVisibility(View.VISIBLE);
            pageControlView.setVisibility(View.VISIBLE);
            pageControlView.setNumOfPages(4);
            pageControlView.setCurrentPage(currentPage);
        } else {
            startButton.setVisibility(View.VISIBLE);
            nextPageButton.setVisibility(View.GONE);
            pageControlView.setVisibility(View.GONE);
        }

        viewPager.setAdapter(openingPagerAdapter);

        // The button swap happens in this listener, so it depends on user swipes as well as
        // next-button taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageControlView.setCurrentPage(position);
                currentPage = position;
                // When the selected position equals the indicator's child count minus one, next is
                // swapped for start. Example: with four children, selecting position 3 swaps them.
                // The swap is one-way, so swiping back keeps start visible.
                if (currentPage == (pageControlView.getChildCount() - 1)) {  // Slide to last page
                    nextPageButton.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        startButton.setOnClickListener(startClickListener);
        nextPageButton.setOnClickListener(nextClickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (presenter == null) {  // First time activity related to this fragment is created, drop in this block
            // The application is reached through getActivity here; the activity is already set
            // when onAttach runs.
            PrideNo app = (PrideNo) getActivity().getApplication();
            app.getAppComponent().injectQuickWordQuizOpeningFragment(this);

            presenter.setOpeningFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_listeningplus_quickwordquiz_opening,
                container, false);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        footerContainer = (RelativeLayout) view.findViewById(R.id.container_footer);
        startButton = (Button) view.findViewById(R.id.start_button);
        nextPageButton = (Button) view.findViewById(R.id.next_page_button);
        pageControlView = (PageControlView) view.findViewById(R.id.page_control_view);

        // Called only after every view field is bound, so anything the presenter calls back into,
        // such as setupPages or setStartButtonEnabled, finds the views set.
        presenter.updateOpening();

        return view;
    }
}
