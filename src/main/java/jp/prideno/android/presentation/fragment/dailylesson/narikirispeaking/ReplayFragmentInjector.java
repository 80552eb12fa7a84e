package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import jp.prideno.android.narikiri.presenter.ReplayPresenter;

/**
 * 「振り返り」画面の Fragment に対するインジェクタ。
 */
public final class ReplayFragmentInjector {


  /**
   * Fragment へ Presenter をインジェクトします。
   *
   * @param fragment  Fragment
   * @param presenter Presenter
   */
  public static void injectPresenter(ReplayFragment fragment, ReplayPresenter presenter) {
    // Overwrites any presenter already set. No null check is made.
    fragment.presenter = presenter;
  }

}
