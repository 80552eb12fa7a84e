/*
 * Stores the chosen subtitle option and passes it to the view when the selection is confirmed.
 */
package jp.prideno.android.narikiri.presenter;

import android.util.Log;

import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.SelectLanguageFragment;

public class SelectLanguagePresenter {
  private SelectLanguageFragment view;
  /**
   * Holds -1 until a choice is set. confirmSelection passes the value through unchanged.
   */
  private int selectedSubtitle = -1;

  public void confirmSelection() {
    view.moveToScreen(selectedSubtitle);
  }

  public void setSelectedSubtitle(int bottomSubtitle) {
    Log.e("selectsubtitl", bottomSubtitle+"");
    selectedSubtitle = bottomSubtitle;
  }

  public void setView(SelectLanguageFragment view) {
    this.view = view;
  }

}
