/*
 * Puts the given presenter straight into the dialog's package-visible field, so onAttach skips
 * component injection.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.tutorial;

public final class DialogPresenterInjector {
  public static void injectPresenter(QuickResponseTutorialDialog target, TutorialPresenter presenter) {
    target.presenter = presenter;
  }
}
