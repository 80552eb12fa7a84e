/*
 * Sets the presenter on an OutroFragment, reaching its package-private field from outside the
 * fragment.
 */
package jp.prideno.android.presentation.fragment.dailylesson.result;

import jp.prideno.android.ui.presenter.dailylesson.result.OutroPresenter;

public final class OutroFragmentPresenterInjector {
  public static void injectPresenter(OutroFragment fragment, OutroPresenter presenter) {
    fragment.presenter = presenter;
  }
}
