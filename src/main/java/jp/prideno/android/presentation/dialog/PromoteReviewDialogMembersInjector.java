/*
 * Writes the given presenter into the review dialog's package-visible presenter field, replacing
 * any earlier value.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.PromoteReviewPresenter;

public final class PromoteReviewDialogMembersInjector {
  public static void injectPresenter(PromoteReviewDialog instance,
      PromoteReviewPresenter presenter) {
    instance.presenter = presenter;
  }
}
