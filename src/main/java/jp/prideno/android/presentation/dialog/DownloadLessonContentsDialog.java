/*
 * Downloads one subsection's lesson contents using the progress dialog base. The subsection id is
 * stored in arguments and read on attach, the presenter is injected and linked then, and the
 * download starts once the base has built the views. On dismissal the presenter is stopped.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.presenter.DownloadLessonContentsPresenter;

public class DownloadLessonContentsDialog extends DownloadDialog {
    /**
     * Read from the "subsectionId" argument; it defaults to 0 if the key is absent.
     */
    private int subsectionId;

    @Inject
    DownloadLessonContentsPresenter presenter;

    public static DownloadLessonContentsDialog newInstance(Fragment fragment, int subsectionId) {
        DownloadLessonContentsDialog dialog = new DownloadLessonContentsDialog();
        dialog.setTargetFragment(fragment, 0);

        Bundle args = new Bundle();
        args.putInt("subsectionId", subsectionId);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        subsectionId = getArguments().getInt("subsectionId");

        // Injects and links the presenter only once per instance.
        if (presenter == null) {
            ((PrideNo) activity.getApplicationContext()).getAppComponent().injectDownloadLessonContentsDialog(this);
            presenter.setDialog(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base builds the progress views first, so updates from the presenter have somewhere
        // to go.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        presenter.startDownload(subsectionId);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every notify path dismisses, so the presenter is stopped however the download ends.
        presenter.stop();
        super.onDismiss(dialog);
    }

}
