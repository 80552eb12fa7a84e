/*
 * Recommends downloading over Wi-Fi and reports the user's choice to the target fragment given to
 * newInstance. That fragment must implement RecommendDownloadWithWifiListener, or the cast in
 * onCreateDialog throws. OK calls onWifiDownloadAccepted and cancel calls onWifiDownloadDeclined.
 * Dismissing without a button, such as with back, calls neither.
 */
package jp.prideno.android.presentation.dialog.autolistening;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

/**
 * 
 */
public class RecommendDownloadWithWifiDialog extends DialogFragment {

    /**
     * Request code 0 is not read here; only the target itself is used, as the listener.
     */
    public static RecommendDownloadWithWifiDialog newInstance(Fragment target) {
        RecommendDownloadWithWifiDialog dialog = new RecommendDownloadWithWifiDialog();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Looked up once per dialog creation and captured by both button handlers below.
        final RecommendDownloadWithWifiListener listener = (RecommendDownloadWithWifiListener) getTargetFragment();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.autolistening_recommend_wifi__title)
                .setMessage(R.string.autolistening_recommend_wifi__message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onWifiDownloadAccepted(RecommendDownloadWithWifiDialog.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A decline reaches the listener only through this button, not through
                        // other ways of dismissing.
                        listener.onWifiDownloadDeclined(RecommendDownloadWithWifiDialog.this);
                    }
                })
                .create();
    }

    public interface RecommendDownloadWithWifiListener {
        void onWifiDownloadAccepted(RecommendDownloadWithWifiDialog dialog);

        void onWifiDownloadDeclined(RecommendDownloadWithWifiDialog dialog);
    }
}
