/*
 * Shows the inherited download dialog and has an injected presenter download the contents for the
 * given training summary. The summary is stored in the fragment arguments by newInstance, read
 * back in onAttach and passed to the presenter when the dialog is built. Dismissing the dialog
 * unregisters the presenter.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.presenter.DownloadQuickWordQuizPresenter;

public class DownloadQuickWordQuizContentsDialog extends DownloadDialog {

  /**
   * Left package-private and filled by injectDownloadQuickWordQuizContentsDialog, so it is null
   * until the first onAttach.
   */
  DownloadQuickWordQuizPresenter presenter;

  private ListeningPlusTrainingSummary trainingSummary;

  public static DownloadQuickWordQuizContentsDialog newInstance(Fragment targetFragment,
      ListeningPlusTrainingSummary trainingSummary) {
    DownloadQuickWordQuizContentsDialog dialog = new DownloadQuickWordQuizContentsDialog();
    dialog.setTargetFragment(targetFragment, 0);
    Bundle args = new Bundle();
    args.putParcelable("extra.trainingSummary", trainingSummary);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    trainingSummary = getArguments().getParcelable("extra.trainingSummary");

    // Injects and binds only once, so a later attach keeps the existing presenter and its binding
    // to this dialog.
    if (presenter == null) {
      PrideNo app = (PrideNo) activity.getApplicationContext();
      app.getAppComponent().injectDownloadQuickWordQuizContentsDialog(this);
      presenter.setDialog(this);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The download starts each time the dialog is created, including when the fragment recreates
    // it.
    presenter.download(trainingSummary);
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    presenter.unregister();
    super.onDismiss(dialog);
  }
}
