/*
 * Assigns a presenter straight to the PracticeFragment's presenter field from outside the fragment
 * class.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

public final class PracticeFragmentInjector {
  public static void setPresenter(PracticeFragment fragment, PracticePresenter presenter) {
    fragment.presenter = presenter;
  }
}
