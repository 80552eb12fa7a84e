/*
 * Writes the given presenter straight into the dialog's package-visible presenter field, replacing
 * any value already there.
 */
package jp.prideno.android.presentation.dialog;

import jp.prideno.android.presenter.AboutLessonTicketsPresenter;

public final class AboutLessonTicketsDialogMembersInjector {
  public static void injectPresenter(AboutLessonTicketsDialog instance,
      AboutLessonTicketsPresenter presenter) {
    instance.presenter = presenter;
  }
}
