/*
 * Lists a section's subsections and listens to a download dialog, routing clicks and dialog
 * results to a SubsectionsPresenter. onAttach reads the section's titles and numbers from the
 * arguments, injects the presenter once and has it record the study. onCreateView builds the views
 * and tracks the screen. onResume registers and reloads by sectionId, and onPause calls onStop.
 * The presenter calls back to show the list, progress and dialogs and to attach or clear the click
 * listener. A finished download starts LiaisonTrainingActivity, while errors and failures go back
 * to the presenter.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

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

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.LiaisonTrainingSubsection;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.liaisontraining.SubsectionsPresenter;
import jp.prideno.android.presentation.activity.listeningplus.liaisontraining.LiaisonTrainingActivity;
import jp.prideno.android.presentation.dialog.DownloadDialog;
import jp.prideno.android.presentation.dialog.DownloadLiaisonTrainingContentsDialog;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.download.ErrorKind;

public class SubsectionsFragment extends Fragment implements DownloadDialog.DownloadListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RelativeLayout progressBarContainer;

    private ScreenTransition transition;
    private String menuTitle;
    private String sectionTitle;
    private int sectionId;
    private int level;
    private int sectionNumber;

    /**
     * Package-visible, and filled in onAttach through the app component only while it is still
     * null.
     */
    SubsectionsPresenter presenter;

    /**
     * Only the network-error dialog uses this callback; the up arrow finishes the activity
     * directly.
     */
    public interface ScreenTransition {
        void onClose(SubsectionsFragment fragment);
    }

    /**
     * Each key here must match the one read in onAttach, since the two sides name them
     * independently.
     */
    public static SubsectionsFragment newInstance(String sectionTitle, String menuTitle, int level, int sectionNumber, int sectionId) {
        SubsectionsFragment fragment = new SubsectionsFragment();
        Bundle args = new Bundle();
        args.putString("key.sectionTitle", sectionTitle);
        args.putString("key.menuTitle", menuTitle);
        args.putInt("extra.level", level);
        args.putInt("extra.sectionNumber", sectionNumber);
        args.putInt("key.sectionId", sectionId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The arguments are read before injection because recordStudy needs menuTitle, level,
        // sectionId and sectionNumber.
        sectionTitle = getArguments().getString("key.sectionTitle");
        menuTitle = getArguments().getString("key.menuTitle");
        level = getArguments().getInt("extra.level");
        sectionNumber = getArguments().getInt("extra.sectionNumber");
        sectionId = getArguments().getInt("key.sectionId");

        if (presenter == null) {
            PrideNo app = (PrideNo) getActivity().getApplication();
            app.getAppComponent().injectLiaisonTrainingSubsectionsFragment(this);

            presenter.setFragment(this);
            // Because presenter is non-null after the first attach, the study is recorded once per
            // fragment instance, not on every attach.
            presenter.recordStudy(menuTitle, level, sectionId, sectionNumber);
        }

        // The host activity must implement ScreenTransition, or attaching fails with
        // ClassCastException.
        if (context instanceof ScreenTransition) {
            transition = (ScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_listeningplus_liaisontraining_subsections, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        progressBarContainer = view.findViewById(R.id.progressbar_container);

        // Runs each time the view is created, not once per instance.
        presenter.trackScreen();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reload uses the sectionId from the arguments on every resume, including the first.
        presenter.registerAndReload(sectionId);
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setHasOptionsMenu(true);

            actionBar.setDisplayHomeAsUpEnabled(true);
            // If the argument is missing, the action bar keeps whatever title it already had.
            if (sectionTitle != null) {
                actionBar.setTitle(sectionTitle);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes the whole hosting activity rather than going through
                // transition.onClose.
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showConfirmDialog() {
        // Retry loads the same section's subsections again, and the other button closes through
        // the host.
        DialogUtils.showNetworkErrorWithRetry(
                getContext(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.loadSubsections(sectionId);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transition.onClose(SubsectionsFragment.this);
                    }
                }
        );
    }

    public void showAlertDialog() {
        DialogUtils.showUnknownError(
                getContext(),
                null
        );
    }

    public void showNetworkErrorDialog() {
        DialogUtils.showWriteFileError(
                getContext(),
                null
        );
    }

    public void showProgress() {
        // Requires onCreateView to have run, since progressBarContainer is set there.
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBarContainer.setVisibility(View.GONE);
    }

    public void setAdapterListener() {
        // Does nothing until showSubsections has installed an adapter. It sets the listener only
        // on the current adapter, so a later showSubsections leaves the new adapter without this
        // listener until this is called again.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((SubsectionAdapter) recyclerView.getAdapter()).setListener(adapterListener);
        }
    }

    public void clearAdapterListener() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((SubsectionAdapter) recyclerView.getAdapter()).setListener(null);
        }
    }

    public void showSubsections(List<LiaisonTrainingSubsection> subsections) {
        // Each call builds a new adapter that replaces the previous one, with no reuse.
        SubsectionAdapter adapter = new SubsectionAdapter(getContext(), subsections);
        recyclerView.setAdapter(adapter);
    }

    public void showDownloadDialog(ContentsException ce) {
        DialogUtils.showContentLoadErrorNoListener(getContext(), ce);
    }

    @Override
    public void onError(DownloadDialog dialog, ErrorKind errorKind) {
        // Forwards the dialog's error kind so the presenter chooses which dialog to show.
        presenter.showError(errorKind);
    }

    @Override
    public void onSucceeded(DownloadDialog dialog) {
        // A finished download goes straight to the training screen.
        openLiaisonTraining();
    }

    @Override
    public void onFailure(DownloadDialog dialog, ContentsException ce) {
        presenter.showDownloadError(ce);
    }

    public void showDownloadContentsDialog(ListeningPlusTrainingSummary contents) {
        // Passes this fragment, which implements DownloadListener, so the dialog's results arrive
        // in onError, onSucceeded and onFailure.
        DownloadLiaisonTrainingContentsDialog
                .newInstance(SubsectionsFragment.this, contents)
                .show(getFragmentManager(), "downloadLiaisonTraining");
    }

    public void showDeleteDialog() {
        DialogUtils.showNetworkError(getContext(), null);
    }

    public void openLiaisonTraining() {
        // The intent is built from the context alone and carries no section values from this
        // fragment.
        startActivity(LiaisonTrainingActivity.createIntent(getContext()));
    }

    private SubsectionAdapter.SubsectionClickListener adapterListener = new SubsectionAdapter.SubsectionClickListener() {
        @Override
        public void onSubsectionClicked(int sectionNumber, int subId) {
            // The listener's sectionNumber parameter shadows the field, so the value recorded is
            // the one the adapter reports for the clicked row.
            presenter.recordResult(sectionNumber, subId);
        }
    };

}
