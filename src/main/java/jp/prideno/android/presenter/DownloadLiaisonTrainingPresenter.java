/*
 * Starts an upload of a ListeningPlusTrainingSummary and passes the uploader's progress and
 * outcome events, received from the shared EventBus, to a dialog. download subscribes this
 * presenter as a sticky subscriber before it calls upload. Each of the three outcome handlers
 * removes its event from the sticky store once it is handled. setDialog must be called before any
 * event arrives, and unregister ends the subscription.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.usecase.ListeningSummaryUploader;
import jp.prideno.android.presentation.dialog.DownloadLiaisonTrainingContentsDialog;

public class DownloadLiaisonTrainingPresenter {

  private ListeningSummaryUploader downloader;
  private DownloadLiaisonTrainingContentsDialog dialog;

  public DownloadLiaisonTrainingPresenter(ListeningSummaryUploader downloader) {
    this.downloader = downloader;
  }

  public void download(ListeningPlusTrainingSummary steps) {
    // Subscribing before upload starts lets a result posted during the upload reach this
    // presenter.
    SharedInstanceHolder.getInstance().registerSticky(this);
    downloader.upload(steps);
  }

  public void unregister() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(DownloadLiaisonTrainingContentsDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Unlike the three outcome handlers, this one leaves its event in the sticky store and only
   * forwards the percent.
   */
  public void onEventMainThread(ListeningSummaryUploader.UploadProgress progress) {
    dialog.updateProgress(progress.percent);
  }

  public void onEventMainThread(ListeningSummaryUploader.UploadSuccess result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    dialog.notifySucceeded();
  }

  public void onEventMainThread(ListeningSummaryUploader.UploadError result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    dialog.notifyError(result.errorKind);
  }

  public void onEventMainThread(ListeningSummaryUploader.UploadFailure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    dialog.notifyFailure(result.cause);
  }

}
