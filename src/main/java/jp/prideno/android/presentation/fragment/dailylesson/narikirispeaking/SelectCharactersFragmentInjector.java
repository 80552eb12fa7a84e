package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import jp.prideno.android.narikiri.presenter.SelectCharactersPresenter;

/**
 * 「出場キャラ選択」画面の Fragment に対するインジェクタ。
 */
public final class SelectCharactersFragmentInjector {


  /**
   * Fragment へ Presenter をインジェクトします。
   *
   * @param fragment  Fragment
   * @param presenter Presenter
   */
  public static void injectPresenter(SelectCharactersFragment fragment, SelectCharactersPresenter presenter) {
    // Overwrites any presenter already set. No null check is made.
    fragment.presenter = presenter;
  }

}
