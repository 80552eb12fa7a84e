/*
 * Stores the given presenter in the cancelable download dialog's package-visible presenter field,
 * replacing any earlier value, with no checks of its own.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.CancelableDownloadLessonContentsPresenter;

public final class CancelableDownloadLessonContentsDialogMembersInjector {
  public static void injectPresenter(CancelableDownloadLessonContentsDialog instance,
      CancelableDownloadLessonContentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
