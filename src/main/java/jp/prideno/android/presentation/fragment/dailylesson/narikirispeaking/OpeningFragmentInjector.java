package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import jp.prideno.android.narikiri.presenter.OpeningPresenter;

/**
 * 「オープニング」画面の Fragment に対するインジェクタ。
 */
public final class OpeningFragmentInjector {


  /**
   * Fragment へ Presenter をインジェクトします。
   *
   * @param fragment  Fragment
   * @param presenter Presenter
   */
  public static void injectPresenter(OpeningFragment fragment, OpeningPresenter presenter) {
    // Overwrites any presenter already set. No null check is made.
    fragment.presenter = presenter;
  }

}
