/*
 * Downloads a list of lessons through an injected presenter and shows its progress as a bar and a
 * percentage. The lesson ids are passed in arguments, read on attach and given to
 * presenter.startDownload each time the dialog is built. The presenter reports through
 * updateProgress and the outcome methods, each of which notifies the listener and then dismisses.
 * On every dismissal the presenter is unregistered.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.fragment.autolistening.LessonListFragment;
import jp.prideno.android.presenter.CancelableDownloadLessonContentsPresenter;

public class CancelableDownloadLessonContentsDialog extends DialogFragment {

    @Inject CancelableDownloadLessonContentsPresenter presenter;

    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Comes from the "lessonIdList" argument written by newInstance.
     */
    private List<Integer> lessonIds;
    private CancelableDownloadListener listener;

    public interface CancelableDownloadListener {
        void onCancelDownload(CancelableDownloadLessonContentsDialog dialog);
        void onDownloadError(CancelableDownloadLessonContentsDialog dialog, ErrorKind errorKind);
        void onDownloadFinished(CancelableDownloadLessonContentsDialog dialog);
        void onDownloadFailed(CancelableDownloadLessonContentsDialog dialog, ContentsException e);
    }

    /**
     * The id list goes into the arguments Bundle so that Android can restore it when it re-creates
     * the fragment; the target fragment is a listener candidate in onAttach.
     */
    public static CancelableDownloadLessonContentsDialog newInstance(LessonListFragment fragment, ArrayList<Integer> lessonIds) {
        CancelableDownloadLessonContentsDialog dialog = new CancelableDownloadLessonContentsDialog();
        dialog.setTargetFragment(fragment, 0);

        Bundle args = new Bundle();
        args.putIntegerArrayList("lessonIdList", lessonIds);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Like the three outcome methods below, this calls the listener before dismiss.
     */
    public void onCancelClick() {
        this.listener.onCancelDownload(this);
        dismiss();
    }

    public void onDownloadFailed(ContentsException e) {
        listener.onDownloadFailed(this, e);
        dismiss();
    }

    public void onDownloadFinished() {
        listener.onDownloadFinished(this);
        dismiss();
    }

    public void onDownloadError(ErrorKind errorKind) {
        listener.onDownloadError(this, errorKind);
        dismiss();
    }

    /**
     * The value goes both to the bar and to the download__percent text; the views exist only after
     * onCreateDialog.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(getString(R.string.download__percent, progress));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is assumed non-null, so the dialog must be built through newInstance.
        lessonIds = getArguments().getIntegerArrayList("lessonIdList");

        Fragment fragment = getTargetFragment();
        // The host activity is checked before the target fragment; with neither, attaching fails
        // with ClassCastException.
        if (activity instanceof CancelableDownloadListener) {
            listener = (CancelableDownloadListener) activity;
        } else if (fragment instanceof CancelableDownloadListener) {
            listener = (CancelableDownloadListener) fragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }

        if (presenter == null) {
            ((PrideNo) activity.getApplicationContext()).getAppComponent().injectCancelableDownloadLessonContentsDialog(this);
            presenter.setDialog(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_cancelable_download_lesson_contents);

        progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
        progressText = (TextView) dialog.findViewById(R.id.progress_txt);

        // The display starts at 0 so that a re-created dialog does not show stale progress before
        // the first update.
        progressBar.setProgress(0);
        progressText.setText(getString(R.string.download__percent, 0));

        View cancelButton = dialog.findViewById(R.id.cancel_download_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the cancel view is a TextView; the button gets a new label and
                // is disabled to prevent repeated cancel requests, and then the presenter is asked
                // to cancel.
                TextView textView = (TextView) v;
                textView.setText(R.string.cancelable_download_lesson_contents__cancel_downloading);
                v.setEnabled(false);
                presenter.cancelDownload();
            }
        });

        // Back presses and outside touches cannot close the dialog, so only calls to dismiss()
        // close it.
        setCancelable(false);
        // Each build of the dialog starts a download with the ids read on attach.
        presenter.startDownload(lessonIds);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every path that calls dismiss() comes through here, so the presenter is unregistered
        // whatever the outcome.
        presenter.unregister();
        super.onDismiss(dialog);
    }
}
