/*
 * Stores the given tracker in the result fragment's presenter field, writing it directly from this
 * package.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import jp.prideno.android.levelcheck.presenter.ResultFragmentTracker;

public final class ResultFragmentInjector {
  public static void injectResult(ResultFragment resultFragment, ResultFragmentTracker presenter) {
    resultFragment.presenter = presenter;
  }
}
