/*
 * Shows the subsections of one chosen section, and downloads a subsection's content before
 * starting the quiz activity. newInstance stores the section's title, level, number and id.
 * onAttach reads them back, sets up the SubsectionsPresenter once and hands it those values, and
 * onResume asks it to load the subsections for that section id on every resume. The presenter
 * calls back into the show, progress and error methods, and can open
 * DownloadQuickWordQuizContentsDialog; a successful download opens QuickWordQuizActivity, and
 * failures go back to the presenter. Only the retry dialog's second button uses the host's
 * SubsectionsScreenTransition.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.domain.entity.QuickWordQuizSubsection;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.QuickWordQuizActivity;
import jp.prideno.android.presentation.dialog.DownloadDialog;
import jp.prideno.android.presentation.dialog.DownloadQuickWordQuizContentsDialog;
import jp.prideno.android.quickwordquiz.presenter.SubsectionsPresenter;
import jp.prideno.android.util.DialogUtils;

public class SubsectionsFragment extends Fragment implements DownloadDialog.DownloadListener{

    @Inject
    SubsectionsPresenter presenter;


    /**
     * Copies of the arguments, refilled in onAttach; sectionId is also used for loading and for
     * retries.
     */
    private String sectionTitle;
    private int level;
    private int sectionNumber;
    private int sectionId;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RelativeLayout progressBarContainer;

    private SubsectionsScreenTransition screenTransition;

    /**
     * A tapped row passes its subsection number and id to the presenter; the attach and detach
     * methods swap this listener in and out of the current adapter.
     */
    private SubsectionsAdapter.OnSubsectionClickListener itemClickListener = new SubsectionsAdapter.OnSubsectionClickListener() {
        @Override
        public void onSubsectionClick(int subsectionNumber, int subsectionId) {
            presenter.onSubsectionFinished(subsectionNumber, subsectionId);
        }
    };

    /**
     * onAttach reads the values back with these same keys, so the two must stay in step.
     */
    public static SubsectionsFragment newInstance(String sectionTitle, int level, int sectionNumber, int sectionId){
        SubsectionsFragment fragment = new SubsectionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SECTION_TITLE",sectionTitle);
        bundle.putInt("extra.level", level);
        bundle.putInt("extra.sectionNumber", sectionNumber);
        bundle.putInt("SECTION_ID", sectionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses progressBarContainer without a null check, so this needs onCreateView to have run
     * first; the same holds for showProgressBar.
     */
    public void hideProgressBar(){
        progressBarContainer.setVisibility(View.GONE);
    }

    /**
     * The null checks make this a no-op before the view exists or before any subsections have been
     * shown.
     */
    public void detachItemClickListener(){
        if(recyclerView != null && recyclerView.getAdapter() != null){
            ((SubsectionsAdapter) recyclerView.getAdapter()).setOnSubsectionClickListener(null);
        }
    }

    public void attachItemClickListener(){
        if(recyclerView != null && recyclerView.getAdapter() != null){
            ((SubsectionsAdapter) recyclerView.getAdapter()).setOnSubsectionClickListener(itemClickListener);
        }
    }

    /**
     * Each call replaces the adapter, and the listener is attached after it is set so that later
     * detach and attach calls reach it.
     */
    public void showSubsections(List<QuickWordQuizSubsection> subsections){
        SubsectionsAdapter adapter = new SubsectionsAdapter(getContext(), subsections);
        recyclerView.setAdapter(adapter);
        adapter.setOnSubsectionClickListener(itemClickListener);
    }

    public void showError(ContentsException error){
        DialogUtils.showContentLoadErrorNoListener(getContext(), error);
    }

    public void showDownloadDialog(ListeningPlusTrainingSummary summary){
        // Passes this fragment as the download listener, so onSucceeded, onFailure and onError
        // come back here.
        DownloadQuickWordQuizContentsDialog.newInstance(this, summary).show(getFragmentManager(), "downloadLiaisonTraining");
    }

    public void showNetworkError(){
        DialogUtils.showNetworkError(getContext(), null);
    }

    /**
     * The first button reloads the same section by the id from the arguments; the second leaves
     * through the host.
     */
    public void showRetryDialog(){
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.reloadSubsection(sectionId);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                screenTransition.navigateBack(SubsectionsFragment.this);
            }
        });
    }

    public void showProgressBar(){
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    public void showUnknownError(){
        DialogUtils.showUnknownError(getContext(), null);
    }

    public void showWriteFileError(){
        DialogUtils.showWriteFileError(getContext(), null);
    }

    public void openQuickWordQuiz(){
        // Starts the quiz as a new activity from the intent that
        // QuickWordQuizActivity.createIntent builds.
        startActivity(QuickWordQuizActivity.createIntent(getContext()));
    }

    @Override
    public void onFailure(DownloadDialog dialog, ContentsException e) {
        presenter.showFailure(e);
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
            // The title is set only when the argument is present; without it, the action bar keeps
            // its existing title.
            if(sectionTitle != null){
                actionBar.setTitle(sectionTitle);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Arguments are read on every attach, so the fields are set even when a presenter already
        // exists.
        sectionTitle = getArguments().getString("SECTION_TITLE");
        level = getArguments().getInt("extra.level");
        sectionNumber = getArguments().getInt("extra.sectionNumber");
        sectionId = getArguments().getInt("SECTION_ID");

        // Injection, wiring and saveSummary run only while no presenter is set, so the section
        // summary is saved once per instance.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectQuickWordQuizSubsectionsFragment(this);
            presenter.setSubsectionsFragment(this);
            presenter.saveSummary(sectionTitle, level, sectionId, sectionNumber);
        }

        // A context that is not a SubsectionsScreenTransition fails here with a
        // ClassCastException.
        if (!(context instanceof SubsectionsScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        screenTransition = (SubsectionsScreenTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listeningplus_quickwordquiz_subsections, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        progressBarContainer = view.findViewById(R.id.progressbar_container);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Unlike the retry dialog, the home/up arrow finishes the whole activity instead
                // of going through the host.
                getActivity().finish();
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
        // Loads on every resume, so the list is fetched again each time the fragment returns to
        // the foreground, for example after the quiz activity closes.
        presenter.loadSubsections(sectionId);
    }

    @Override
    public void onError(DownloadDialog dialog, ErrorKind errorKind) {
        // Download errors described only by an ErrorKind also go to the presenter, separately from
        // onFailure.
        presenter.showLoadError(errorKind);
    }

    @Override
    public void onSucceeded(DownloadDialog dialog) {
        // Once the download succeeds, the quiz activity opens straight away.
        openQuickWordQuiz();
    }

    public interface SubsectionsScreenTransition {
        void navigateBack(SubsectionsFragment fragment);
    }
}
