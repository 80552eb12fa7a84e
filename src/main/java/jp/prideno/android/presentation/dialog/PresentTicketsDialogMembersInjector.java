/*
 * Writes the given presenter into the tickets dialog's package-visible presenter field, replacing
 * any earlier value.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.PresentTicketsPresenter;

public final class PresentTicketsDialogMembersInjector {
  public static void injectPresenter(PresentTicketsDialog instance,
      PresentTicketsPresenter presenter) {
    instance.presenter = presenter;
  }
}
