/*
 * Sets the fragment's package-visible presenter field directly; ListeningPlusFragment.onAttach
 * expects this field to be filled after injection.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

import jp.prideno.android.listeningplus.presenter.ListeningPlusPresenter;

public final class ListeningPlusFragmentInjector {
  public static void injectPresenter(ListeningPlusFragment listeningPlusFragment,
      ListeningPlusPresenter presenter) {
    listeningPlusFragment.presenter = presenter;
  }
}
