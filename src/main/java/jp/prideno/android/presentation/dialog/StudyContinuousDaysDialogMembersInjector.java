/*
 * Writes the given presenter into the continuous-days dialog's package-visible presenter field,
 * replacing any value it held before.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.StudyContinuousDaysPresenter;

public final class StudyContinuousDaysDialogMembersInjector {
  public static void injectPresenter(StudyContinuousDaysDialog instance,
      StudyContinuousDaysPresenter presenter) {
    instance.presenter = presenter;
  }
}
