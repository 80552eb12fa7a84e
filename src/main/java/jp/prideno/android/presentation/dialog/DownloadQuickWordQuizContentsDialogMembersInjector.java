/*
 * Writes the given presenter into the quiz download dialog's package-visible presenter field,
 * replacing any earlier value without checks.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.DownloadQuickWordQuizPresenter;

public final class DownloadQuickWordQuizContentsDialogMembersInjector {
  public static void injectPresenter(DownloadQuickWordQuizContentsDialog instance,
      DownloadQuickWordQuizPresenter presenter) {
    instance.presenter = presenter;
  }
}
