/*
 * Sets the presenter directly; onAttach then skips injection, binding and score tracking.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.result;

public final class ResultFragmentInjector {

  public static void setPresenter(ResultFragment instance, ResultPresenter presenter) {
    instance.presenter = presenter;
  }
}
