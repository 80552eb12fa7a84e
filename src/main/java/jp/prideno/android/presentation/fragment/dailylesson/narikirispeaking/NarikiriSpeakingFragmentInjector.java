/*
 * Assigns the presenter straight into the fragment's field, where the fragment reads it after this
 * call.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import jp.prideno.android.narikiri.presenter.NarikiriSpeakingPresenter;

public final class NarikiriSpeakingFragmentInjector {

  public static void injectPresenter(NarikiriSpeakingFragment fragment, NarikiriSpeakingPresenter presenter) {
    fragment.presenter = presenter;
  }

}
