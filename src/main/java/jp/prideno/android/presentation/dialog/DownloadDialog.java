/*
 * Shows a progress bar with a percentage label and reports the result of work to a listener
 * resolved on attach. The host activity is preferred over the target fragment, and attaching fails
 * if neither implements the listener. Subclasses supply the work and drive updateProgress and the
 * notify methods.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.ErrorKind;

/**
 * Base progress dialog, not cancelable by the user. Subclasses start the work and report through
 * notifyFailure, notifySucceeded or notifyError. Each notify method informs the listener and
 * then dismisses.
 */
public class DownloadDialog extends DialogFragment {

    private TextView progressText;
    private ProgressBar progressBar;
    private DownloadListener listener;

    /**
     * Exactly one of these is expected per run, because each notify method dismisses right after
     * calling it.
     */
    public interface DownloadListener {
        void onFailure(DownloadDialog dialog, ContentsException e);
        void onError(DownloadDialog dialog, ErrorKind errorKind);
        void onSucceeded(DownloadDialog dialog);
    }

    public void notifyFailure(ContentsException e) {
        listener.onFailure(this, e);
        dismiss();
    }

    public void notifySucceeded() {
        listener.onSucceeded(this);
        dismiss();
    }

    public void notifyError(ErrorKind errorKind) {
        listener.onError(this, errorKind);
        dismiss();
    }

    /**
     * Writes the value to both the bar and the download__percent text; the views exist only after
     * onCreateDialog.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(getString(R.string.download__percent, progress));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment fragment = getTargetFragment();
        // The activity wins over the target fragment; with neither implementing DownloadListener,
        // attaching throws ClassCastException.
        if (activity instanceof DownloadListener) {
            listener = (DownloadListener) activity;
        } else if (fragment instanceof DownloadListener) {
            listener = (DownloadListener) fragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_download);

        progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
        progressText = (TextView) dialog.findViewById(R.id.progress_txt);

        // Reset to 0 on each build, so a re-created dialog starts from an empty bar.
        progressBar.setProgress(0);
        progressText.setText(getString(R.string.download__percent, 0));

        setCancelable(false);
        return dialog;
    }
}
