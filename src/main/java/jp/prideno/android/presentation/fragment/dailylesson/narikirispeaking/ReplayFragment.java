/*
 * Shows the replay screen after narikiri speaking: a list of phrases with the user's recognition
 * results, playback of model voices and recordings, phoneme error explanations and a finish step.
 * newInstance packs the phrases, selected character ids, results, elapsed time and pronunciation
 * movies into the arguments. onAttach unpacks them and injects ReplayPresenter, and
 * createContentView builds the list and gives the data to the presenter. From then on user actions
 * go to the presenter, which drives the screen through the public methods, and leaving the screen
 * is handed to the host through ReplayTransitions.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.narikiri.presenter.ReplayPresenter;
import jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PhonemeErrorDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.PhraseTextView;
import jp.prideno.android.util.DialogUtils;

public class ReplayFragment extends DailyLessonPausableFragment
    implements PhonemeErrorDialog.CommentaryMovieLinkClickListener {

  /**
   * Only character ids are stored, so characters with ids 3 and 8 become [3, 8], and a null
   * character list becomes an empty one. A null movie list stays null in the arguments, while a
   * non-null one is copied into an ArrayList because Bundle stores parcelable lists only as
   * ArrayList.
   */
  public static ReplayFragment newInstance(ArrayList<Phrase> phrases,
      List<SkitCharacter> characters,
      SparseArray<RecognizeSpeakingResult> results, long elapsedTimeMillis,
      List<PronounceMovie> movies) {

    ReplayFragment instance = new ReplayFragment();
    ArrayList<Integer> characterIds = new ArrayList<>();
    if (characters != null) {
      for (SkitCharacter character : characters) {
        characterIds.add(character.getId());
      }
    }
    ArrayList<PronounceMovie> movieArrayList = null;
    if (movies != null) {
      movieArrayList = new ArrayList<>(movies);
    }

    Bundle arguments = new Bundle();
    // These keys must match the reads in onAttach.
    arguments.putParcelableArrayList("phrases", phrases);
    arguments.putIntegerArrayList("selectedCharacterIds", characterIds);
    arguments.putSparseParcelableArray("results", results);
    arguments.putLong("key.elapsedTimeMillis", elapsedTimeMillis);
    arguments.putParcelableArrayList("PRONOUNCE_MOVIES", movieArrayList);
    instance.setArguments(arguments);

    return instance;
  }

  @Inject
  ReplayPresenter presenter;

  private PhraseReplayAdapter resultAdapter;
  private RecyclerView resultRecyclerView;
  private RelativeLayout playOrPauseButton;
  private ImageView playOrPauseImage;
  private TextView playOrPauseText;
  private RelativeLayout progressContainer;

  private ReplayTransitions transitions;
  private ArrayList<Phrase> phrases;
  private List<Integer> selectedCharacterIds;
  private SparseArray<RecognizeSpeakingResult> results;
  /**
   * Read from the arguments on each attach; elapsedTimeMillis is passed to the presenter as the
   * stored elapsed time when the view is built.
   */
  private long elapsedTimeMillis;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result goes to the superclass first, then to the presenter's movie result handling with
    // the raw request and result codes.
    super.onActivityResult(requestCode, resultCode, data);
    presenter.onMovieResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // getArguments is assumed non-null, so the fragment has to be created through newInstance;
    // these fields are refreshed from the arguments on each attach.
    Bundle arguments = getArguments();
    phrases = arguments.getParcelableArrayList("phrases");
    selectedCharacterIds = arguments.getIntegerArrayList("selectedCharacterIds");
    results = arguments.getSparseParcelableArray("results");
    elapsedTimeMillis = arguments.getLong("key.elapsedTimeMillis");
    ArrayList<PronounceMovie> movies = arguments.getParcelableArrayList("PRONOUNCE_MOVIES");

    // The movie list reaches the presenter only together with the first injection; later attaches
    // of the same instance keep the presenter's existing movies.
    if (presenter == null) {
      ((PrideNo) context.getApplicationContext()).getAppComponent().injectReplayFragment(this);
      presenter.setFragment(this);
      presenter.setMovies(movies);
    }

    if (!(context instanceof ReplayTransitions)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }

    transitions = (ReplayTransitions) context;
  }

  /**
   * Inflates the replay layout and wires the toolbar, list and buttons to the presenter before
   * passing it the phrases and results.
   */
  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView =
        inflater.inflate(R.layout.fragment_dailylesson_narikiri_speaking_replay, container, false);
    resultRecyclerView = (RecyclerView) contentView.findViewById(R.id.result_recycler_view);
    playOrPauseButton = (RelativeLayout) contentView.findViewById(R.id.play_or_pause_button);
    playOrPauseImage = (ImageView) contentView.findViewById(R.id.play_or_pause_image_view);
    playOrPauseText = (TextView) contentView.findViewById(R.id.play_or_pause_text_view);
    progressContainer = (RelativeLayout) contentView.findViewById(R.id.progressbar_container);

    LessonToolbar toolbar = (LessonToolbar) contentView.findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.dailylesson_narikiri_speaking_replay__toolbar_title);
    toolbar.setSubtitle(R.string.dailylesson_narikiri_speaking_replay__toolbar_subtitle);

    // Closing from the toolbar shows the pause dialog instead of leaving at once.
    toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
      @Override
      public void onClose() {
        showPauseDialog();
      }
    });

    resultRecyclerView.setLayoutManager(
        new LinearLayoutManager(getContext().getApplicationContext()));
    resultAdapter = new PhraseReplayAdapter(getContext(), phrases, selectedCharacterIds, results);
    // A tap on a phrase plays its model voice and a tap on a result plays the recording, both
    // through the presenter.
    resultAdapter.setReplayListener(new PhraseReplayAdapter.ReplayListener() {
      @Override
      public void onPhraseSelected(Phrase phrase) {
        presenter.playPhraseVoice(phrase);
      }

      @Override
      public void onResultSelected(RecognizeSpeakingResult results) {
        presenter.playResultVoice(results);
      }
    });
    // A tapped mispronounced word and its PhonemeError go to the presenter, which can answer
    // through showPhonemeErrorDialog.
    resultAdapter.setPhonemeErrorListener(new PhraseTextView.OnPhonemeErrorWordListener() {
      @Override
      public void onPhonemeErrorWordClick(String word, PhonemeError error) {
        presenter.showPhonemeError(word, error);
      }
    });
    resultRecyclerView.setAdapter(resultAdapter);

    playOrPauseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.togglePlayback();
      }
    });

    View nextButton = contentView.findViewById(R.id.next_button);
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.onFinishPressed();
      }
    });

    // Called after the adapter and buttons exist, so presenter callbacks such as scrollToResult or
    // enablePlayButton find their views set.
    presenter.loadPhrases(phrases, results);
    presenter.setStoredElapsedMs(elapsedTimeMillis);

    return contentView;
  }

  /**
   * Called back by PhonemeErrorDialog, which received this fragment as its listener in
   * showPhonemeErrorDialog.
   */
  @Override
  public void onMovieLinkClicked(String movieReferenceId) {
    presenter.openMovie(movieReferenceId);
  }

  @Override
  public void onPause() {
    // Playback is paused before the fragment pauses and resumed after it resumes.
    presenter.pauseAll();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    presenter.resumeAll();
  }

  /**
   * Sets the label and icon of the toggle button; the presenter chooses between this and
   * showStopState.
   */
  public void showPlayState() {
    playOrPauseText.setText(R.string.dailylesson_narikiri_speaking_replay__play);
    playOrPauseImage.setImageResource(R.drawable.ico_narikiri_play);
  }

  public void showStopState() {
    playOrPauseText.setText(R.string.dailylesson_narikiri_speaking_replay__stop);
    playOrPauseImage.setImageResource(R.drawable.ico_narikiri_stop);
  }

  public void stopPlayback() {
    // Only the adapter's highlighted row is cleared here; no audio call is made.
    resultAdapter.clearSelection();
  }

  public void hideProgress() {
    if (progressContainer != null) {
      progressContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Besides enabling the button, this resets the icon to play and changes the label color.
   */
  public void enablePlayButton() {
    playOrPauseButton.setEnabled(true);
    playOrPauseImage.setImageResource(R.drawable.ico_narikiri_play);
    playOrPauseText.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_link));
  }

  /**
   * Scrolls the list to the row and marks it, the counterpart of the clearing in stopPlayback.
   */
  public void scrollToResult(int position) {
    resultRecyclerView.scrollToPosition(position);
    resultAdapter.setSelectedPosition(position);
  }

  public void showResultScore(NarikiriSpeakingScore narikiriSpeakingScore, StudyplusResult result,
      long elapsedTimeMillis) {
    // The score, Studyplus result and elapsed time are passed straight to the host.
    transitions.goToResult(this, narikiriSpeakingScore, result, elapsedTimeMillis);
  }

  public void showMessage(int messageResId) {
    DialogUtils.showResourceMessage(getContext(), null, messageResId);
  }

  /**
   * The dialog's listener reports the elapsed time through the presenter; the fragment does
   * nothing else on that choice.
   */
  public void confirmDiscard() {
    DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        presenter.reportElapsedTime();
      }
    });
  }

  public void showPhonemeErrorDialog(String word, PhonemeError phonemeError) {
    // The movie reference id is looked up by error id through the presenter, and this fragment is
    // passed as the link listener, so a link tap reaches onMovieLinkClicked.
    PhonemeErrorDialog dialog =
        PhonemeErrorDialog.newInstance(this, phonemeError.getReason(),
            word, phonemeError.getCommentary(),
            presenter.findMovieReferenceId(phonemeError.getErrorId()));
    dialog.show(getFragmentManager(), "phonemeErrorDialog");
  }

  public void showProgress() {
    if (progressContainer != null) {
      progressContainer.setVisibility(View.VISIBLE);
    }
  }

  public void showRetryDialog() {
    // Retrying is left to the host through onRetry.
    DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        transitions.onRetry(ReplayFragment.this);
      }
    });
  }

  /**
   * Callbacks the host implements to move to the result screen or to retry.
   */
  public interface ReplayTransitions {

    void goToResult(ReplayFragment replayFragment, NarikiriSpeakingScore narikiriSpeakingScore,
        StudyplusResult result, long elapsedTimeMillis);

    void onRetry(ReplayFragment replayFragment);
  }
}
