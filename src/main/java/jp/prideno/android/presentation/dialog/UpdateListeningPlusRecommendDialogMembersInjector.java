/*
 * Writes the given presenter into the recommend dialog's package-visible presenter field,
 * replacing any earlier value, with no checks.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.UpdateListeningPlusRecommendPresenter;

public final class UpdateListeningPlusRecommendDialogMembersInjector {
  public static void injectPresenter(UpdateListeningPlusRecommendDialog instance,
      UpdateListeningPlusRecommendPresenter presenter) {
    instance.presenter = presenter;
  }
}
