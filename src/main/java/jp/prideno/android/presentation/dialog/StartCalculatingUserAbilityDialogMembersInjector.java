/*
 * Stores the given presenter in the ability-calculation dialog's package-visible presenter field,
 * replacing any earlier value, with no checks of its own.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.StartCalculatingUserAbilityPresenter;

public final class StartCalculatingUserAbilityDialogMembersInjector {
  public static void injectPresenter(StartCalculatingUserAbilityDialog instance,
      StartCalculatingUserAbilityPresenter presenter) {
    instance.presenter = presenter;
  }
}
