/*
 * Drives a cancelable multi-lesson download. startDownload registers on the shared bus and starts
 * the downloader, and downloader events update the dialog until unregister is called. Each handler
 * first removes its sticky event and then passes one field, or a plain callback, to the dialog.
 * setDialog must be called before the first event arrives.
 */
package jp.prideno.android.presenter;

import java.util.List;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.LessonDownloader;
import jp.prideno.android.presentation.dialog.CancelableDownloadLessonContentsDialog;

public class CancelableDownloadLessonContentsPresenter {

  private LessonDownloader downloader;
  private CancelableDownloadLessonContentsDialog dialog;

  public CancelableDownloadLessonContentsPresenter(LessonDownloader downloader) {
    this.downloader = downloader;
  }

  public void cancelDownload() {
    // Only asks the downloader to stop. The presenter stays registered until unregister, so any
    // event posted after this call still reaches the dialog.
    this.downloader.cancel();
  }

  public void startDownload(List<Integer> subsectionIds) {
    // Must be balanced by unregister before the next startDownload. This registration has no
    // isRegistered guard, and the bus throws on a second registration of the same subscriber.
    SharedInstanceHolder.getInstance().register(CancelableDownloadLessonContentsPresenter.this);
    this.downloader.downloadLessons(subsectionIds);
  }

  public void unregister() {
    SharedInstanceHolder.getInstance().unregister(CancelableDownloadLessonContentsPresenter.this);
  }

  public void setDialog(CancelableDownloadLessonContentsDialog dialog) {
    this.dialog = dialog;
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(LessonDownloader.DownloadProgress event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.updateProgress(event.progress);
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(LessonDownloader.DownloadSucceeded ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    dialog.onDownloadFinished();
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(LessonDownloader.DownloadError event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.onDownloadError(event.errorKind);
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(LessonDownloader.DownloadFailed event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.onDownloadFailed(event.error);
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(LessonDownloader.DownloadCompleted ignored) {
    SharedInstanceHolder.getInstance().removeStickyEvent(ignored);
    // DownloadCompleted is answered with the dialog's onCancelClick. This is separate from
    // DownloadSucceeded, which calls onDownloadFinished.
    dialog.onCancelClick();
  }
}
