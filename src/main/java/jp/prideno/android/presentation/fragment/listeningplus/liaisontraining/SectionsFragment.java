/*
 * Shows a training menu's sections in a list under a collapsing header, sending user actions to a
 * SectionsPresenter and navigation to the host through ScreenTransition. onAttach injects the
 * presenter once and reads the menu from the arguments. onCreateView builds the views, measures
 * the header after the first layout and calls presenter.startScreen. onResume reloads the sections
 * and onPause calls presenter.onStop. The presenter calls back into the public methods to fill the
 * adapter and texts, toggle progress and attach or clear the adapter listener. Scrolling the app
 * bar drives offsetListener, which fades the header and moves the title using the values measured
 * on first layout.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.LiaisonTrainingLevel;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.liaisontraining.SectionsPresenter;
import jp.prideno.android.util.DialogUtils;

public class SectionsFragment extends Fragment {

    private int toolbarHeight;
    private int marginXSmall;
    /**
     * Header height minus toolbar height. It stays 0 until the first layout pass, and
     * offsetListener ignores every offset while it is 0.
     */
    private int scrollRange;

    private RelativeLayout headerContainer;
    private LinearLayout headerInnerContainer;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private RecyclerView sectionsRecyclerView;
    private TextView studiedTimeTextView;
    private TextView numOfTrainingsTextView;
    private RelativeLayout progressBarContainer;
    private Toolbar toolbar;

    private LiaisonTrainingSectionAdapter adapter;

    private ScreenTransition transition;
    private LiaisonTrainingMenu menu;

    /**
     * Title positions in pixels. The Y values are set on first layout and the X values from
     * dimension resources in onCreateView.
     */
    private float expandedTitleY = 0;
    private float collapsedTitleY = 0;
    private float titleStartX = 0;
    private float titleEndX = 0;

    /**
     * Package-visible, and filled by onAttach through the app component only while it is still
     * null.
     */
    SectionsPresenter presenter;

    public interface ScreenTransition {
        void onBack(SectionsFragment fragment);
        void openMovie(String movieId);
        void openSubsectionsScreen(String sectionTitle, String menuTitle, int level, int sectionNumber, int sectionId);
    }

    /**
     * The menu is stored under the same key that onAttach reads back, so both strings must stay
     * equal.
     */
    public static SectionsFragment newInstance(LiaisonTrainingMenu menu) {
        SectionsFragment fragment = new SectionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("LIAISON_TRAINING_MENU", menu);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach can run again on the same instance, so injection and setFragment happen only
        // for the first attach. setFragment is called right after injection, so the injection call
        // must leave presenter set.
        if (presenter == null) {
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent().injectLiaisonTrainingSectionsFragment(this);

            presenter.setFragment(this);
        }

        // The context here is the host activity, which must implement ScreenTransition, or
        // attaching fails.
        if (context instanceof ScreenTransition) {
            transition = (ScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        // getArguments is non-null only when the fragment was built through newInstance.
        menu = getArguments().getParcelable("LIAISON_TRAINING_MENU");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_listeningplus_liaisontraining_sections, container, false);

        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        toolbar = view.findViewById(R.id.toolbar);
        // Clears the toolbar's own title, because titleTextView is placed and moved separately by
        // offsetListener.
        toolbar.setTitle("");
        titleTextView = view.findViewById(R.id.title_text_view);
        subTitleTextView = view.findViewById(R.id.sub_title_text_view);
        sectionsRecyclerView = view.findViewById(R.id.sections_recycler_view);
        studiedTimeTextView = view.findViewById(R.id.studied_time_text_view);
        numOfTrainingsTextView = view.findViewById(R.id.num_of_trainings_text_view);

        final Resources resources = getContext().getResources();
        // titleStartX is the title's X when the header is fully expanded, and titleEndX its X when
        // fully collapsed.
        titleStartX = resources.getDimensionPixelSize(R.dimen.listeningplus_liaisontraining_sections__header_start_left);
        titleEndX = resources.getDimensionPixelSize(R.dimen.listeningplus_liaisontraining_sections__header_end_left);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Needed so the up arrow is delivered to onOptionsItemSelected.
            setHasOptionsMenu(true);
        }

        // menu was set in onAttach, which runs before onCreateView.
        titleTextView.setText(menu.getTitle());
        sectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        headerContainer = view.findViewById(R.id.header_container);
        headerInnerContainer = view.findViewById(R.id.header_inner_container);
        progressBarContainer = view.findViewById(R.id.progressbar_container);

        // Measured sizes exist only after layout. The listener removes itself after the first
        // pass, and the flag makes the values compute once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    firstLayout = false;
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Example: toolbar 56, header 200, subtitle 20, margin 4 and title 24 give
                    // scrollRange 144, expandedTitleY 80 and collapsedTitleY 16.
                    toolbarHeight = toolbar.getMeasuredHeight();
                    marginXSmall = resources.getDimensionPixelOffset(R.dimen.margin_x_small);
                    scrollRange = headerContainer.getMeasuredHeight() - toolbarHeight;
                    expandedTitleY = toolbarHeight + subTitleTextView.getMeasuredHeight() + marginXSmall;
                    // Dividing by 2.0 keeps the half pixel when toolbar and title heights differ
                    // by an odd number.
                    collapsedTitleY = (float) ((toolbarHeight - titleTextView.getMeasuredHeight()) / 2.0);

                    // Places the title at its expanded position before any scroll event arrives.
                    titleTextView.setY(expandedTitleY);
                    titleTextView.setX(titleStartX);
                }
            }
        });

        // The adapter must exist before startScreen, because presenter callbacks such as setLevels
        // and setTeacher use it without a null check.
        adapter = new LiaisonTrainingSectionAdapter(getContext());
        sectionsRecyclerView.setAdapter(adapter);

        presenter.startScreen();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so the sections are fetched again each time
        // the screen returns to the foreground.
        presenter.reloadSection(menu.getId());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the reload in onResume.
        presenter.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is handed to the host instead of finishing the activity here.
            case android.R.id.home:
                transition.onBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Repeats the toolbar setup from onCreateView and also hides the action bar's default
        // title.
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setHasOptionsMenu(true);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void showConfirmDialog() {
        // Retry asks the presenter for the menu's sections again, and the other button leaves
        // through the host.
        DialogUtils.showNetworkErrorWithRetry(
                getContext(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.selectSection(menu.getId());
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transition.onBack(SectionsFragment.this);
                    }
                }
        );
    }

    public void openMovie(String movieId) {
        transition.openMovie(movieId);
    }

    /**
     * Does nothing if called before onCreateView has set progressBarContainer.
     */
    public void showProgress() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    public void openSubsections(String sectionTitle, int level, int sectionNumber, int sectionId) {
        // Adds the menu title to the values that came from the clicked section.
        transition.openSubsectionsScreen(
                sectionTitle,
                menu.getTitle(),
                level,
                sectionNumber,
                sectionId
        );
    }

    public void setLevels(List<LiaisonTrainingLevel> levels) {
        adapter.setLevels(levels);
    }

    public void setTeacher(Teacher teacher) {
        // Passes the menu along with the teacher so the adapter can build the movie header.
        adapter.addMovieHeader(menu, teacher);
    }

    public void setSectionListener() {
        // adapter is null before onCreateView, so a call at that point has no effect.
        if (adapter != null) {
            adapter.setListener(sectionListener);
        }
    }

    public void clearSectionListener() {
        if (adapter != null) {
            adapter.setListener(null);
        }
    }

    public void setStudiedTimeText(Spanned text) {
        // Unlike the progress methods, these setters work only after onCreateView has found the
        // text views.
        studiedTimeTextView.setText(text);
    }

    public void setNumOfTrainingsText(Spanned text) {
        numOfTrainingsTextView.setText(text);
    }

    /**
     * Both clicks go to the presenter instead of straight to transition, so the presenter decides
     * what happens next.
     */
    private LiaisonTrainingSectionAdapter.SectionAdapterListener sectionListener = new LiaisonTrainingSectionAdapter.SectionAdapterListener() {
        @Override
        public void onSectionClicked(String sectionTitle, int level, int sectionNumber, int sectionId) {
            presenter.showScore(sectionTitle, level, sectionNumber, sectionId);
        }

        @Override
        public void onMovieClicked(String movieId) {
            presenter.openMovie(movieId);
        }
    };

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Skips events until first layout has set scrollRange, which also avoids dividing by
            // zero.
            if (toolbar == null || scrollRange == 0) {
                return;
            }

            // verticalOffset is 0 when the bar is expanded and grows negative as it collapses.
            // With scrollRange 144 and offset -72, alpha is 1 - 72/144 = 0.5.
            final float alpha = 1 - (float) Math.abs(verticalOffset) / scrollRange;
            headerInnerContainer.setAlpha(alpha);
            // Moves the toolbar down by as much as the bar has scrolled up.
            toolbar.setY(-verticalOffset);
            // With expandedTitleY 80 and collapsedTitleY 16, the first term wins until the offset
            // reaches 32 (Y falls from 80 to 48). Past that the second term wins, so Y grows with
            // the offset (72 gives 88), in step with the toolbar's Y.
            titleTextView.setY(Math.max(expandedTitleY - Math.abs(verticalOffset), collapsedTitleY + Math.abs(verticalOffset)));
            // X moves linearly from titleStartX at alpha 1 to titleEndX at alpha 0. With start 72,
            // end 16 and alpha 0.5, the result is 72 - 56 * 0.5 = 44.
            titleTextView.setX(titleStartX - (titleStartX - titleEndX) * (1 - alpha));
        }
    };

}
