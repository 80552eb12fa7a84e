/*
 * Stores the given ScreenTracker in the opening fragment's presenter field, writing it directly
 * from this package.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import jp.prideno.android.levelcheck.presenter.ScreenTracker;

public final class OpeningFragmentInjector {
  public static void injectAdapter(OpeningFragment openingFragment, ScreenTracker screenTracker) {
    openingFragment.presenter = screenTracker;
  }
}
