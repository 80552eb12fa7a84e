/*
 * Lists quick word quiz levels and their sections in a RecyclerView under a collapsing header,
 * with an injected SectionsPresenter loading the data and a host implementing
 * SectionsScreenTransition handling navigation. onCreateView inflates the layout, measures the
 * header once on the first layout pass, and registers the presenter on its bus; onPause
 * unregisters it, and onResume asks the presenter to load. The presenter pushes results back
 * through showLevels, the studied-time and count setters, the progress bar methods and
 * showRetryDialog, and it can detach and reattach the section click listener. As the app bar
 * scrolls, the title slides and the header content fades out.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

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

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.QuickWordQuizLevel;
import jp.prideno.android.quickwordquiz.presenter.SectionsPresenter;
import jp.prideno.android.util.DialogUtils;

public class SectionsFragment extends Fragment{

    public static SectionsFragment newInstance(){
        return new SectionsFragment();
    }

    @Inject
    SectionsPresenter presenter;

    private SectionsScreenTransition screenTransition;

    private Toolbar toolbar;
    private RecyclerView sectionsRecyclerView;
    private TextView titleTextView;
    private TextView studiedTimeTextView;
    private TextView numOfStudiedTrainingsTextView;
    private LinearLayout headerInnerContainer;
    private RelativeLayout headerContainer;
    private RelativeLayout progressBarContainer;

    /**
     * A tapped section goes to the presenter; detachLevelClickListener and
     * attachLevelClickListener swap this listener out of and back into the current adapter.
     */
    private SectionsAdapter.OnSectionClickListener levelClickListener = new SectionsAdapter.OnSectionClickListener() {
        @Override
        public void onSectionSelected(String sectionTitle, int level, int sectionNumber, int sectionId) {
            presenter.showSectionSummary(sectionTitle, level, sectionNumber, sectionId);
        }
    };

    /**
     * headerScrollRange stays 0 until the first layout pass measures the header, and the offset
     * listener returns early while it is 0, which also avoids dividing by zero.
     */
    private int headerScrollRange;
    private int toolbarHeight;
    private float titleStartY = 0;
    private float titleEndY = 0;
    private float titleStartX = 0;
    private float titleEndX = 0;

    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if(toolbar == null || headerScrollRange == 0){
                return;
            }

            // The fraction is 1 when the header is fully expanded and 0 when it has scrolled its
            // whole range; for example, a range of 200 and an offset of -50 give 1 - 50/200 =
            // 0.75.
            float headerInnerContainerOffset = 1f - (float) Math.abs(verticalOffset) / (float) headerScrollRange;

            //ヘッダーのベースも上に移動させる
            toolbar.setY(-verticalOffset);

            // Of the two candidates, the larger wins. Example: toolbar 112 and title 40 give
            // startY 112 and endY 36. At a scroll of 20, max(92, 56) = 92, so the title rises with
            // the scroll. Past 38 px the second term wins, for example max(52, 96) = 96 at 60, and
            // the title moves down by the offset, the same shift the toolbar gets.
            titleTextView.setY(Math.max((titleStartY - Math.abs(verticalOffset)), (titleEndY + Math.abs(verticalOffset))));
            // Linear move from titleStartX when expanded to titleEndX when collapsed; with start
            // 100, end 40 and a fraction of 0.75, x = 100 - 60 * 0.25 = 85.
            titleTextView.setX(titleStartX - (titleStartX - titleEndX) * (1 - headerInnerContainerOffset));
            // The inner header fades from fully opaque when expanded to fully transparent at the
            // end of the scroll range.
            headerInnerContainer.setAlpha(headerInnerContainerOffset);
        }
    };

    /**
     * The null guard allows the presenter to call this before onCreateView has set the container.
     */
    public void hideProgressBar(){
        if(progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the chosen section's title, level, number and id on to the host's openSubsections.
     */
    public void requestSubsection(String sectionTitle, int level, int sectionNumber, int sectionId){
        screenTransition.openSubsections(this, sectionTitle, level, sectionNumber, sectionId);
    }

    public void detachLevelClickListener(){
        if(sectionsRecyclerView != null && sectionsRecyclerView.getAdapter() != null){
            ((SectionsAdapter) sectionsRecyclerView.getAdapter()).setOnSectionClickListener(null);
        }
    }

    /**
     * Each call builds a new adapter that replaces the previous one, and attaches the click
     * listener after the adapter is set so that later detach and attach calls find it.
     */
    public void showLevels(List<QuickWordQuizLevel> levels){
        SectionsAdapter sectionsAdapter = new SectionsAdapter(getContext(), levels);
        sectionsRecyclerView.setAdapter(sectionsAdapter);
        sectionsAdapter.setOnSectionClickListener(levelClickListener);

    }

    /**
     * No null check here, so this must only be called after onCreateView has bound the text view.
     */
    public void setNumOfStudiedTrainings(Spanned numOfStudiedTrainings){
        numOfStudiedTrainingsTextView.setText(numOfStudiedTrainings);
    }

    public void attachLevelClickListener(){
        if(sectionsRecyclerView != null && sectionsRecyclerView.getAdapter() != null){
            ((SectionsAdapter) sectionsRecyclerView.getAdapter()).setOnSectionClickListener(levelClickListener);
        }
    }

    public void setStudiedTime(Spanned studiedTime){
        studiedTimeTextView.setText(studiedTime);
    }

    /**
     * The first listener reloads the sections through the presenter; the second one leaves the
     * screen through the host.
     */
    public void showRetryDialog(){
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.reloadSections();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                screenTransition.navigateBack(SectionsFragment.this);
            }
        });
    }

    public void showProgressBar() {
        if(progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if(actionBar != null) {
            setHasOptionsMenu(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection and presenter wiring happen only while no presenter is set, so a re-attach of
        // the same instance keeps its existing presenter.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectQuickWordQuizSectionsFragment(this);
            presenter.setSectionsFragment(this);
        }

        // A context that is not a SectionsScreenTransition fails here with a ClassCastException,
        // instead of failing later on navigation.
        if (!(context instanceof SectionsScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        screenTransition = (SectionsScreenTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listeningplus_quickwordquiz_sections, container, false);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        toolbar = view.findViewById(R.id.toolbar);
        titleTextView = view.findViewById(R.id.title_text_view);
        sectionsRecyclerView = view.findViewById(R.id.sections_recycler_view);
        studiedTimeTextView = view.findViewById(R.id.studied_time_text_view);
        numOfStudiedTrainingsTextView = view.findViewById(R.id.num_of_studied_trainings_text_view);

        Resources resources = getContext().getResources();
        // The X end points come from dimension resources; the Y end points depend on measured
        // heights, so they are set in the layout listener below.
        titleStartX = resources.getDimensionPixelSize(R.dimen.listeningplus_quick_word_quiz_sections__header_start_left);
        titleEndX = resources.getDimensionPixelSize(R.dimen.listeningplus_quick_word_quiz_sections__header_end_left);

        // The layout manager gets the application context rather than the activity.
        sectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));

        headerContainer = view.findViewById(R.id.header_container);
        headerInnerContainer = view.findViewById(R.id.header_inner_container);
        progressBarContainer = view.findViewById(R.id.progressbar_container);

        // Measured heights are not known until layout, so the header geometry is read in a global
        // layout callback.
        ViewTreeObserver observer = view.getViewTreeObserver();

        // The listener removes itself after the first pass, and the flag limits the
        // measurement to that pass.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;
            @Override
            public void onGlobalLayout() {
                // Example: a header of 312 and a toolbar of 112 give a scroll range of 200, which
                // the offset listener divides by.
                if (firstLayout){
                    firstLayout = false;
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    //ツールバーの高さを取得
                    toolbarHeight = toolbar.getMeasuredHeight();

                    //スクロールの可動域を算出
                    headerScrollRange = headerContainer.getMeasuredHeight() - toolbarHeight;

                    //アニメーションの開始位置と終了位置を設定
                    titleStartY = toolbarHeight;
                    // Centres the title vertically within the toolbar: (112 - 40) / 2 = 36.
                    titleEndY = (float) ((toolbarHeight - titleTextView.getMeasuredHeight())/2.0);

                    // Places the title just below the toolbar at its start inset, so it starts in
                    // its expanded position before any scroll.
                    titleTextView.setY(titleStartY);
                    titleTextView.setX(titleStartX);
                }
            }
        });

        // Bus registration happens when the view is created; onPause unregisters it.
        presenter.registerBus();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home/up arrow goes back through the host rather than finishing the activity
            // directly.
            case android.R.id.home:
                screenTransition.navigateBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregisterBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter can reload whenever the screen comes back to the
        // foreground.
        presenter.onResumeLoad();
    }

    /**
     * Implemented by the hosting context, which onAttach checks.
     */
    public interface SectionsScreenTransition {

        void openSubsections(SectionsFragment fragment, String sectionTitle, int level, int sectionNumber, int sectionId);

        void navigateBack(SectionsFragment fragment);
    }
}
