/*
 * Shows the subtitle language choice for the lesson and hands the pick to a
 * SelectLanguagePresenter. The list adapter starts at its first language, and createContentView
 * sends that id to the presenter at once, so the presenter holds a choice even if the user never
 * taps. Each tap moves the radio mark and sends the new id. The next button asks the presenter to
 * confirm, and moveToScreen passes the resulting screen to the host, which onAttach requires to
 * implement ScreenTransition. onAttach also creates the presenter, so it must run before
 * createContentView uses it.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import jp.prideno.android.R;
import jp.prideno.android.narikiri.presenter.SelectLanguagePresenter;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.LessonToolbar;

public class SelectLanguageFragment extends DailyLessonPausableFragment {

  private ScreenTransition screenTransition;
  private SelectLanguagePresenter presenter;

  public interface ScreenTransition {
    void onSubtitleSelected(SelectLanguageFragment fragment, int screen);
  }


  public static SelectLanguageFragment newInstance() {
    SelectLanguageFragment fragment = new SelectLanguageFragment();
    return fragment;
  }


  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dailylesson_narikiri_speaking_select_language, container, false);
    ListView listView = (ListView) view.findViewById(R.id.list_view);
    LessonToolbar toolbar = (LessonToolbar) view.findViewById(R.id.toolbar);
    Button nextButton = (Button) view.findViewById(R.id.next_button);

    toolbar.setTitle(R.string.dailylesson_narikiri_speaking_select_laungage__toolbar_title);
    toolbar.setSubtitle(R.string.dailylesson_narikiri_speaking_select_laungage__toolbar_subtitle);
    toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
      @Override
      public void onClose() {
        // Closing opens the pause dialog from the base fragment.
        showPauseDialog();
      }
    });

    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.confirmSelection();
      }
    });

    final SubtitleLanguageAdapter adapter = new SubtitleLanguageAdapter(getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Updates the adapter first, because the id sent is read back from its selection.
        adapter.setSelectedIndex(position);
        presenter.setSelectedSubtitle(adapter.getSelectedLanguage().getId());
      }
    });

    presenter.setSelectedSubtitle(adapter.getSelectedLanguage().getId());

    return view;
  }

  public void moveToScreen(int screen) {
    screenTransition.onSubtitleSelected(this, screen);
  }


  // - callbacks

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    presenter = new SelectLanguagePresenter();
    if (context instanceof ScreenTransition) {
      screenTransition = (ScreenTransition) context;
      presenter = new SelectLanguagePresenter();
      presenter.setView(this);

    } else {
      // Fails at attach time when the host cannot receive screen transitions.
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
  }
}
