/*
 * Downloads the contents of one training summary using the progress dialog base. The summary
 * travels as a Parcelable argument, is read on attach, and is passed to presenter.download after
 * the base has built the progress views. The presenter is injected once per instance, and it is
 * unregistered on every dismissal.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.presenter.DownloadLiaisonTrainingPresenter;

public class DownloadLiaisonTrainingContentsDialog extends DownloadDialog {
    /**
     * Read from the "extra.trainingSummary" argument written by newInstance.
     */
    private ListeningPlusTrainingSummary summary;

    @Inject DownloadLiaisonTrainingPresenter presenter;

    public static DownloadLiaisonTrainingContentsDialog newInstance(Fragment fragment, ListeningPlusTrainingSummary trainingSummary) {
        DownloadLiaisonTrainingContentsDialog dialog = new DownloadLiaisonTrainingContentsDialog();
        dialog.setTargetFragment(fragment, 0);
        Bundle args = new Bundle();
        // Stored as a Parcelable so the summary survives re-creation of the fragment.
        args.putParcelable("extra.trainingSummary", trainingSummary);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        summary = (ListeningPlusTrainingSummary) getArguments().getParcelable("extra.trainingSummary");

        if (presenter == null) {
            ((PrideNo) activity.getApplicationContext()).getAppComponent().injectDownloadLiaisonTrainingContentsDialog(this);
            presenter.setDialog(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs after the base has created the progress views, and again on every rebuild of the
        // dialog.
        presenter.download(summary);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for each notify path, since each of them calls dismiss().
        presenter.unregister();
        super.onDismiss(dialog);
    }
}
