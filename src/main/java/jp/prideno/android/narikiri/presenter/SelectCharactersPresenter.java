/*
 * Loads skit characters for selection. start() registers with registerSticky and starts the
 * loader, and the SkitLoaded handler shows the loaded list and keeps it. setCharacters replaces
 * the stored list and enables the next button only for a non-empty list. showCharacters passes the
 * current list to the view.
 */
package jp.prideno.android.narikiri.presenter;

import java.util.List;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.usecase.SkitCharacterLoader;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.SelectCharactersFragment;

public class SelectCharactersPresenter {
  private SelectCharactersFragment view;
  /**
   * Null until the list is loaded or set, and passed to the view as it stands.
   */
  private List<SkitCharacter> characters = null;
  private SkitCharacterLoader loader;

  public SelectCharactersPresenter(SkitCharacterLoader loader) {
    this.loader = loader;
  }

  public void showCharacters() {
    view.showCharacters(characters);
  }

  public void start() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      // Unlike subscribe(), which uses register, start() registers through registerSticky.
      SharedInstanceHolder.getInstance().registerSticky(this);
    }
    loader.load();
  }

  public void unsubscribe() {
    if (SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().unregister(this);
    }
  }

  public void subscribe() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  public void setCharacters(List<SkitCharacter> characters) {
    this.characters = characters;
    // Next is enabled only for a non-empty list: null or empty disables it, while a list of one
    // enables it.
    view.setNextEnabled(characters != null && characters.size() > 0);
  }

  public void setView(SelectCharactersFragment view) {
    this.view = view;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(SkitCharacterLoader.SkitLoaded payload) {
    SharedInstanceHolder.getInstance().removeStickyEvent(payload);

    // 取得したキャラクター情報をView側に渡して画面を更新する
    view.showCharacterList(payload.characters);
    // The loaded list replaces the stored one without re-evaluating the next button.
    characters = payload.characters;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(SkitCharacterLoader.SkitLoadFailure e) {
    SharedInstanceHolder.getInstance().removeStickyEvent(e);

    view.showRetryDialog();
  }
}
