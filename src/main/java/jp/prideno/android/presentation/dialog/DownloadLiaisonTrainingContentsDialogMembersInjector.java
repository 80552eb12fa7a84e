/*
 * Assigns the given presenter to the liaison-training download dialog's package-visible presenter
 * field, overwriting any earlier value without checking it.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.DownloadLiaisonTrainingPresenter;

public final class DownloadLiaisonTrainingContentsDialogMembersInjector {
  public static void injectPresenter(DownloadLiaisonTrainingContentsDialog instance,
      DownloadLiaisonTrainingPresenter presenter) {
    instance.presenter = presenter;
  }
}
