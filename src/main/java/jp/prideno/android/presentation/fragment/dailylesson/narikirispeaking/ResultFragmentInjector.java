package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import jp.prideno.android.narikiri.presenter.ResultPresenter;

/**
 * 「成績発表」画面の Fragment に対するインジェクタ。
 */
public final class ResultFragmentInjector {


  /**
   * Fragment へ Presenter をインジェクトします。
   *
   * @param fragment  Fragment
   * @param presenter Presenter
   */
  public static void injectPresenter(ResultFragment fragment, ResultPresenter presenter) {
    // Overwrites any presenter already set. No null check is made.
    fragment.presenter = presenter;
  }

}
