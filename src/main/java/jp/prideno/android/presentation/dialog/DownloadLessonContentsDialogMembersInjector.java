/*
 * Writes the given presenter into the download dialog's package-visible presenter field, replacing
 * any earlier value without checks.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.DownloadLessonContentsPresenter;

public final class DownloadLessonContentsDialogMembersInjector {
  public static void injectPresenter(DownloadLessonContentsDialog instance,
      DownloadLessonContentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
