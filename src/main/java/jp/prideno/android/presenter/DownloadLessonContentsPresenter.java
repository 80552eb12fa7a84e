/*
 * Downloads one lesson's contents and reports progress, success, error kind or failure to the
 * dialog through bus events. startDownload registers and starts the download, and stop
 * unregisters. Each handler clears its sticky event first, so a later registration does not replay
 * it. There is no handler for DownloadCompleted, so this presenter does not receive that event.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.LessonDownloader;
import jp.prideno.android.presentation.dialog.DownloadLessonContentsDialog;

public class DownloadLessonContentsPresenter {

  private LessonDownloader downloader;
  private DownloadLessonContentsDialog dialog;

  public DownloadLessonContentsPresenter(LessonDownloader downloader) {
    this.downloader = downloader;
  }

  public void startDownload(int subsectionId) {
    // The registration is unguarded, so stop must run before another startDownload, or the bus
    // throws on the repeated registration.
    SharedInstanceHolder.getInstance().register(DownloadLessonContentsPresenter.this);
    this.downloader.downloadLesson(subsectionId);
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(DownloadLessonContentsDialog dialog) {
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
    dialog.notifySucceeded();
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(LessonDownloader.DownloadError event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.notifyError(event.errorKind);
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(LessonDownloader.DownloadFailed event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.notifyFailure(event.error);
  }
}
