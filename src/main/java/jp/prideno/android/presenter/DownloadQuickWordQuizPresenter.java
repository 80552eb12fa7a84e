/*
 * Runs a report of a ListeningPlusTrainingSummary through ListeningSummaryReporter and forwards
 * the reporter's events from the shared EventBus to a dialog. download registers this presenter as
 * a sticky subscriber before it starts the report. ReportCode values drive the dialog's progress.
 * Completion, error and SummaryHolder events end the flow, and each is removed from the sticky
 * store after it is handled.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.usecase.ListeningSummaryReporter;
import jp.prideno.android.presentation.dialog.DownloadQuickWordQuizContentsDialog;

public class DownloadQuickWordQuizPresenter {

  private ListeningSummaryReporter downloader;
  private DownloadQuickWordQuizContentsDialog dialog;

  public DownloadQuickWordQuizPresenter(ListeningSummaryReporter downloader) {
    this.downloader = downloader;
  }

  public void download(ListeningPlusTrainingSummary summary) {
    // Registration comes first so that events posted while report runs are delivered.
    SharedInstanceHolder.getInstance().registerSticky(this);
    downloader.report(summary);
  }

  public void unregister() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(DownloadQuickWordQuizContentsDialog dialog) {
    this.dialog = dialog;
  }

  public void onEventMainThread(ListeningSummaryReporter.ReportCode code) {
    // The event's code value is used as the progress value, and the event stays in the sticky
    // store.
    dialog.updateProgress(code.code);
  }

  public void onEventMainThread(ListeningSummaryReporter.ReportCompleted completed) {
    SharedInstanceHolder.getInstance().removeStickyEvent(completed);
    dialog.notifySucceeded();
  }

  public void onEventMainThread(ListeningSummaryReporter.ReportError error) {
    SharedInstanceHolder.getInstance().removeStickyEvent(error);
    dialog.notifyError(error.errorKind);
  }

  /**
   * A SummaryHolder counts as a failure here: its exception goes to notifyFailure.
   */
  public void onEventMainThread(ListeningSummaryReporter.SummaryHolder holder) {
    SharedInstanceHolder.getInstance().removeStickyEvent(holder);
    dialog.notifyFailure(holder.exception);
  }
}
