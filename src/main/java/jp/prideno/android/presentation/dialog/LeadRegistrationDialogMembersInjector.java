/*
 * Stores the given presenter in the lead-registration dialog's package-visible presenter field,
 * replacing any value it held before.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.LeadRegistrationPresenter;

public final class LeadRegistrationDialogMembersInjector {
  public static void injectPresenter(LeadRegistrationDialog instance,
      LeadRegistrationPresenter presenter) {
    instance.presenter = presenter;
  }
}
