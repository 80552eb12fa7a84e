/*
 * Sets the presenter on a ResultFragment, reaching its package-private field from outside the
 * fragment.
 */
package jp.prideno.android.presentation.fragment.dailylesson.result;

import jp.prideno.android.ui.presenter.dailylesson.result.ResultPresenter;

public final class ResultFragmentPresenterInjector {
  public static void injectPresenter(ResultFragment fragment, ResultPresenter presenter) {
    fragment.presenter = presenter;
  }
}
