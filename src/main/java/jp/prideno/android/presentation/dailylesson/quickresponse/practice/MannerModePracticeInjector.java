/*
 * Assigns a presenter straight to the fragment's presenter field from outside the fragment class.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

public final class MannerModePracticeInjector {
  public static void setPresenter(MannerModePracticeFragment fragment,
      MannerModePracticePresenter presenter) {
    fragment.presenter = presenter;
  }
}
