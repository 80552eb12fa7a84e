/*
 * Lets the user pick the characters to play in narikiri speaking from a grid. onAttach injects
 * SelectCharactersPresenter once and requires the host to implement SelectCharactersTransitions;
 * createContentView wires the toolbar and next button and starts the presenter. The presenter
 * fills the grid through showCharacterList, each tap sends the current selection back to it, and
 * showCharacters hands the chosen characters to the host as the next step. The presenter's
 * subscription follows onResume and onPause.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.narikiri.presenter.SelectCharactersPresenter;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.util.DialogUtils;

public class SelectCharactersFragment extends DailyLessonPausableFragment {

  public static SelectCharactersFragment newInstance() {
    return new SelectCharactersFragment();
  }

  @Inject
  SelectCharactersPresenter presenter;

  private SelectCharactersTransitions transitions;
  private GridView characterGrid;
  private Button nextButton;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection and setView run only while presenter is null, so a re-attached instance keeps its
    // first presenter.
    if (presenter == null) {
      ((PrideNo) context.getApplicationContext()).getAppComponent().injectSelectCharactersFragment(this);
      presenter.setView(this);
    }

    if (!(context instanceof SelectCharactersTransitions)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }

    transitions = (SelectCharactersTransitions) context;
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View root =
        inflater.inflate(R.layout.fragment_dailylesson_narikiri_speaking_select_characters, container, false);

    characterGrid = (GridView) root.findViewById(R.id.grid_view);
    LessonToolbar toolbar = (LessonToolbar) root.findViewById(R.id.toolbar);
    nextButton = (Button) root.findViewById(R.id.next_button);

    toolbar.setTitle(R.string.dailylesson_narikiri_speaking_select_characters__toolbar_title);
    toolbar.setSubtitle(R.string.dailylesson_narikiri_speaking_select_characters__toolbar_subtitle);

    toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
      @Override
      public void onClose() {
        showPauseDialog();
      }
    });

    // Next does not navigate by itself; the presenter gets the click, and the move to the next
    // step happens through showCharacters.
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.showCharacters();
      }
    });

    // Started after the views and listeners are set, so calls back into showCharacterList or
    // setNextEnabled find the grid and button.
    presenter.start();

    return root;
  }

  @Override
  public void onPause() {
    presenter.unsubscribe();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    presenter.subscribe();
  }

  public void setNextEnabled(boolean enabled) {
    // nextButton is set in createContentView, so this needs the view to exist.
    nextButton.setEnabled(enabled);
  }

  public void showCharacters(List<SkitCharacter> characters) {
    transitions.goToNextStep(this, characters);
  }

  public void showCharacterList(final List<SkitCharacter> characters) {
    // Each call replaces any earlier adapter, and the click listener captures this adapter, so
    // selections apply to the current list.
    final CharacterAdapter adapter = new CharacterAdapter(getContext(), characters);
    characterGrid.setAdapter(adapter);
    characterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // After each toggle the whole selected list, not only the tapped item, is sent to the
        // presenter.
        adapter.toggleSelection(position);
        List<SkitCharacter> skitCharacters = adapter.getSelectedCharacters();
        presenter.setCharacters(skitCharacters);
      }
    });
  }

  public void showRetryDialog() {
    // The retry choice here sends the host back through onBack.
    DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        transitions.onBack(SelectCharactersFragment.this);
      }
    });
  }

  public interface SelectCharactersTransitions {

    void goToNextStep(SelectCharactersFragment fragment, List<SkitCharacter> characters);

    void onBack(SelectCharactersFragment fragment);
  }
}
