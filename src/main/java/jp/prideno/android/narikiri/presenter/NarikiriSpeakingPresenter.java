/*
 * Drives the role-play speaking screen. startSession hands the played characters and the word mode
 * to the session contract, and the RecognizedText event builds the character index, shows the
 * first phrase and starts the stopwatch. Later bus events (waiting, cancelled, completed,
 * recognition result and error) switch the fragment between listening and idle states and fill in
 * word highlights. Next and previous presses move the session's phrase cursor. setFragment,
 * setCharacters and setShowWords need to come before startSession, since startSession passes
 * characterIds and showWords on and every handler uses the fragment.
 */
package jp.prideno.android.narikiri.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResultSummary;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingBonus;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.ScoreOfWord;
import jp.prideno.android.usecase.NarikiriSpeakingContract;
import jp.prideno.android.usecase.PlaybackController2;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.NarikiriSpeakingFragment;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.CharactersIndexView;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.PhraseTextView;

public class NarikiriSpeakingPresenter {

    private NarikiriSpeakingContract session;
    private PlaybackController2 helpState;
    private Tracker analytics;
    private Stopwatch stopwatch;

    private NarikiriSpeakingFragment fragment;
    /**
     * Ids of the characters the user plays. A phrase whose character id is in this list is a
     * target phrase, which changes the mic view, the text style and the name label. setCharacters
     * only appends, so ids from earlier calls stay.
     */
    private List<Integer> characterIds = new ArrayList<>();
    private boolean showWords;
    /**
     * Null until setMovies is called, and findMovieReferenceId returns null while it is null.
     */
    private List<PronounceMovie> movies;
    /**
     * Bonus from the last Ok result of each phrase, keyed by phrase id, so showCurrentPhrase can
     * show it again when the user returns to that phrase. A later Ok result for the same phrase
     * overwrites it.
     */
    private SparseArray<RecognizeSpeakingBonus> bonuses = new SparseArray<>();
    /**
     * Movie viewing time in milliseconds, summed from MovieActivity results and added to the
     * stopwatch reading when the lesson completes.
     */
    private long elapsedMs = 0L;
    /**
     * Last image paths sent to the fragment, so consecutive phrases that share a background or
     * character image do not load it again. Both start as null, so the first phrase always loads
     * both.
     */
    private String cachedBgImagePath;
    private String cachedImagePath;

    public NarikiriSpeakingPresenter(NarikiriSpeakingContract contract,
                                     PlaybackController2 state,
                                     Stopwatch stopwatch,
                                     Tracker analytics) {
        this.session = contract;
        this.helpState = state;
        this.stopwatch = stopwatch;
        this.analytics = analytics;
    }

    /**
     * An IOException is printed and reported to the user, and phrase navigation carries on even
     * when the save fails.
     */
    private void playCurrentPhrase() {
        try {
            // Runs after showCurrentPhrase in both navigation methods and in the RecognizedText
            // handler, so the phrase is already on screen when this is called.
            session.saveSession();
        } catch (IOException e) {
            e.printStackTrace();
            fragment.showErrorMessage(R.string.dailylesson_narikiri_speaking__cant_play_voice);
        }
    }

    /**
     * Puts the screen into the listening state. It first finishes a completed session, then asks
     * the session for the next recognition and starts a timer of getTimeoutMillis(). All five
     * buttons are disabled until a result, error or playback-completed callback enables them
     * again.
     */
    private void resetScreen() {
        if (session.isCompleted()) {
            session.finishSession();
        }
        session.recognizeNext();

        fragment.cancelMicListening();
        fragment.setTimerDuration(session.getTimeoutMillis());
        fragment.resetTimer();
        fragment.showTimerContainer();
        fragment.setNextButtonEnabled(false);
        fragment.setBeforeButtonEnabled(false);
        fragment.setYourVoiceEnabled(false);
        fragment.setModelVoiceEnabled(false);
        fragment.setHelpButtonEnabled(false);
    }

    /**
     * Returns the screen to idle after recognition. Previous is enabled only when the session has
     * a result, and "your voice" only when shouldRetry() is true. It is called from pauseSession
     * when the session has finished.
     */
    private void showStartState() {
        session.startRecognition();

        fragment.stopMicListening();
        fragment.stopTimer();
        fragment.hideTimerContainer();
        fragment.setNextButtonEnabled(true);
        fragment.setBeforeButtonEnabled(session.hasResult());
        fragment.setYourVoiceEnabled(session.shouldRetry());
        fragment.setModelVoiceEnabled(true);
    }

    /**
     * Without a result this only finishes a completed session and stays on the current phrase. The
     * characters index moves to the next character when going back.
     */
    private void moveToPreviousPhrase() {
        if (session.isCompleted()) {
            session.finishSession();
        }
        if (session.hasResult()) {
            session.getPreviousPhrase();
            showCurrentPhrase();
            playCurrentPhrase();
            fragment.selectNextCharacter();
        }
    }

    /**
     * Nothing moves on the last phrase. The characters index moves to the previous character when going forward.
     */
    private void advanceToNextPhrase() {
        if (session.isCompleted()) {
            session.finishSession();
        }
        if (session.hasNext()) {
            session.moveToNext();
            showCurrentPhrase();
            playCurrentPhrase();
            fragment.selectPreviousCharacter();
        }
    }

    /**
     * Unregisters from the bus first, so no session events reach the presenter while it is paused.
     * The stopwatch is paused only if it was started, which happens in the first RecognizedText
     * event. A finished session is put back to the idle state before a completed one is finished.
     */
    private void pauseSession() {
        if (SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().unregister(this);

        if (stopwatch.isStarted()) {
            stopwatch.pause();
        }
        if (session.isFinished()) {
            showStartState();
        }
        if (session.isCompleted()) {
            session.finishSession();
        }
    }

    /**
     * Mirror of pauseSession. Because resume is skipped when the stopwatch was never started, a
     * pause before the first phrase does not start timing.
     */
    private void resumeSession() {
        if (stopwatch.isStarted()) {
            stopwatch.resume();
        }

        if (! SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);
    }

    /**
     * Renders session.getCurrentPhrase(). It restores a stored bonus or clears the bonus view,
     * reloads images only when their paths change, and shows either separate words (showWords) or
     * the Japanese body. The help button is always disabled here; only an Ok RecognitionResult
     * enables it.
     */
    private void showCurrentPhrase() {
        Phrase phrase = session.getCurrentPhrase();
        SkitCharacter character = phrase.getCharacter();
        String bgImagePath = phrase.getBgImagePath();
        String imagePath = character.getImagePath();

        boolean isTarget = characterIds.contains(character.getId());
        RecognizeSpeakingBonus bonus = bonuses.get(phrase.getId());
        if (bonus == null) {
            fragment.resetBonus();
        } else {
            fragment.showBonus(bonus, false);
        }

        if (cachedBgImagePath == null || !cachedBgImagePath.equals(bgImagePath)) {
            fragment.loadBackgroundImage(bgImagePath);
            cachedBgImagePath = bgImagePath;
        }
        if (cachedImagePath == null || !cachedImagePath.equals(imagePath)) {
            fragment.loadCharacterImage(imagePath);
            cachedImagePath = imagePath;
        }

        // The user's own phrase stops the mic listening view; another character's phrase resets it
        // instead.
        if (isTarget) {
            fragment.stopMicListening();
        } else {
            fragment.resetMicView();
        }
        if (showWords) {
            List<PhraseTextView.PhraseWord> phraseWords = new ArrayList<>();
            for (String word : phrase.getWords()) {
                // No result exists yet at this point, so each word starts without a phoneme error
                // and is not marked as low scoring.
                phraseWords.add(new PhraseTextView.PhraseWord(word, null, false));
            }
            fragment.setPhraseWords(phraseWords, isTarget);
        } else {
            fragment.setPhraseText(phrase.getBodyJapanese(), isTarget);
        }
        fragment.setNextButtonEnabled(true);
        fragment.setBeforeButtonEnabled(session.hasResult());
        fragment.showNameLabel(character.getName(), isTarget);
        fragment.setYourVoiceEnabled(session.shouldRetry());
        fragment.setModelVoiceEnabled(true);
        fragment.setHelpButtonEnabled(false);
    }

    public void setCharacters(List<SkitCharacter> characters) {
        for (SkitCharacter character : characters) {
            characterIds.add(character.getId());
        }
    }

    public void setShowWords(boolean showWords) {
        this.showWords = showWords;
    }

    /**
     * Linear search that returns the reference id of the first movie whose error id equals
     * errorId. It returns null for an empty or null errorId, when no movies are set, or when
     * nothing matches.
     */
    public String findMovieReferenceId(String errorId) {
        if (TextUtils.isEmpty(errorId) || movies == null) {
            return null;
        }
        for (PronounceMovie movie : movies) {
            if (errorId.equals(movie.getErrorId())) {
                return movie.getMovieReferenceId();
            }
        }
        return null;
    }

    /**
     * Only RESULT_OK replies to the request code used in openMovie are counted. A reply without
     * the elapsed-time extra adds 0.
     */
    public void onMovieResult(int requestCode, int resultCode, Intent data) {
        // 8000: MovieActivity のリクエストコード
        if (requestCode == 8000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                elapsedMs += data.getLongExtra("MovieElapsedTimeMilliseconds", 0L);
            }
        }
    }

    public void onPreviousPressed() {
        moveToPreviousPhrase();
    }

    public void onHelpClicked() {
        analytics.trackEvent("narikiri_help_button");
        fragment.showTutorial();
    }

    public void onStopPressed() {
        session.stopRecognition();
    }

    public void onScreenReset() {
        resetScreen();
    }

    /**
     * On the last phrase the lesson ends. The total is elapsedMs plus the stopwatch reading; for
     * example, 90000 ms on the stopwatch plus 15000 ms of movies submits 105000 ms.
     */
    public void onNextPressed() {
        if (session.hasNext()) {
            advanceToNextPhrase();
        } else { // レッスン完了
            long totalMs = elapsedMs + stopwatch.stop();
            session.stopRecognition(); // records the last phrase, as moveToNext does the others
            session.finishSession();
            fragment.submitResults(session.getPhrases(), session.getResults(), totalMs);
        }
    }

    public void showPhonemeError(String phraseId, PhonemeError phonemeError) {
        fragment.showPhonemeErrorDialog(phraseId, phonemeError);
    }

    public void openMovie(String errorId) {
        fragment.startActivityForResult(MovieActivity.createIntent(fragment.getContext(), errorId),
                8000);
    }

    /**
     * Same session call as playCurrentPhrase, but the IOException is only reported to the user,
     * not printed.
     */
    public void playVoiceSafely() {
        try {
            session.saveSession();
        } catch (IOException e) {
            fragment.showErrorMessage(R.string.dailylesson_narikiri_speaking__cant_play_voice);
        }
    }

    /**
     * An IOException from session.prepare() is shown with the same cannot-play message as the
     * other voice calls.
     */
    public void playSlowVoiceSafely() {
        try {
            session.prepare();
        } catch (IOException e) {
            fragment.showErrorMessage(R.string.dailylesson_narikiri_speaking__cant_play_voice);
        }
    }

    /**
     * Registers before scheduling, so the presenter is listening by the time the session posts
     * RecognizedText and the other events.
     */
    public void startSession() {
        if (! SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);

        session.scheduleRecognition(characterIds, showWords);
    }

    /**
     * Each handler first removes its event from the holder's sticky events. This one builds one
     * index item per phrase: an icon item when the phrase belongs to a played character, and an
     * empty item otherwise. It then reveals the phrase area.
     */
    public void onEventMainThread(NarikiriSpeakingContract.RecognizedText event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        List<Phrase> phrases = session.getPhrases();
        List<CharactersIndexView.CharacterItem> characterItems = new ArrayList<>();
        for (Phrase phrase : phrases) {
            SkitCharacter character = phrase.getCharacter();
            if (characterIds.contains(phrase.getCharacter().getId())) {
                characterItems.add(new CharactersIndexView.ImageCharacterItem(character.getIconImagePath()));
            } else {
                characterItems.add(new CharactersIndexView.CharacterItem());
            }
        }
        fragment.setCharacters(characterItems);
        fragment.loadTutorialTeacherImage(event.text);
        showCurrentPhrase();
        fragment.showFooter();
        fragment.showPhrase();
        fragment.showNameText();
        // The stopwatch is started only once, so a repeated RecognizedText event does not restart
        // lesson timing.
        if (! stopwatch.isStarted()) stopwatch.start();
        playCurrentPhrase();
    }

    public void onPauseDialogDismissed() {
        resumeSession();
    }

    /**
     * Does nothing while the fragment reports itself paused. In that state the pause dialog drives
     * pausing and resuming through onPauseDialogShown and onPauseDialogDismissed.
     */
    public void onPause() {
        if (fragment.isPaused()) {
            return;
        }

        pauseSession();
    }

    public void onResume() {
        if (fragment.isPaused()) {
            return;
        }

        resumeSession();
    }

    /**
     * Returns the controls to idle after playback. When words are shown and the help state is not
     * active, it also stops the help state and opens the tutorial.
     */
    public void onPlaybackCompleted() {
        fragment.stopMicListening();
        fragment.hideTimerContainer();
        fragment.setNextButtonEnabled(true);
        fragment.setBeforeButtonEnabled(session.hasResult());

        if (showWords && !helpState.isActive()) {
            helpState.stop();
            fragment.showTutorial();
        }
    }

    public void onPauseDialogShown() {
        pauseSession();
    }

    public void setFragment(NarikiriSpeakingFragment fragment) {
        this.fragment = fragment;
    }

    public void setMovies(List<PronounceMovie> movies) {
        this.movies = movies;
    }

    public void onEventMainThread(NarikiriSpeakingContract.SessionError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.showExitConfirmation();
    }

    /**
     * A CancelledState event starts the countdown; a CompletedState event switches to mic
     * listening and pauses it.
     */
    public void onEventMainThread(NarikiriSpeakingContract.CancelledState event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.startTimer();
    }

    public void onEventMainThread(NarikiriSpeakingContract.CompletedState event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.startMicListening();
        fragment.pauseTimer();
    }

    /**
     * On Ok, the bonus is stored by phrase id and a sound plays for any bonus except None. Each
     * word gets the phoneme error and low-score flag stored under its index. For example, with
     * words [I, am, fine], a phoneme error at key 1 and a low score at key 2, "am" shows its
     * error, "fine" is marked low and "I" is plain. Any other summary shows the pardon dialog and
     * returns to idle.
     */
    public void onEventMainThread(NarikiriSpeakingContract.RecognitionResult event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        RecognizeSpeakingResult result = event.result;
        NarikiriSpeakingResultSummary summary = event.summary;
        if (summary == NarikiriSpeakingResultSummary.Ok) {
            Phrase phrase = result.getPhrase();
            RecognizeSpeakingBonus bonus = result.getBonus();

            bonuses.put(phrase.getId(), bonus);
            fragment.showBonus(bonus, true);
            if (bonus != RecognizeSpeakingBonus.None) {
                SoundEffect.SpeakingBonus.play();
            }
            List<String> words = phrase.getWords();
            List<PhraseTextView.PhraseWord> phraseWords = new ArrayList<>();

            SparseArray<ScoreOfWord> lowScoreScoreOfWords = result.getLowScoreScoreOfWords();
            SparseArray<PhonemeError> phonemeErrors = result.getPhonemeErrors();
            for (int i = 0; i < words.size(); i++) {
                phraseWords.add(new PhraseTextView.PhraseWord(
                        words.get(i),
                        phonemeErrors.get(i),
                        lowScoreScoreOfWords.get(i) != null));
            }

            boolean isTarget = characterIds.contains(phrase.getCharacter().getId());
            fragment.setPhraseWords(phraseWords, isTarget);
            // The character at the session's current index is marked completed only when a bonus
            // other than None was earned.
            fragment.setCharacterCompleted(result.getBonus() != RecognizeSpeakingBonus.None, session.getCurrentIndex());
            // "Your voice" playback is offered only when the result has a recording file path.
            fragment.setYourVoiceEnabled(result.getRecordFilePath() != null);
            fragment.setModelVoiceEnabled(true);
            fragment.setHelpButtonEnabled(true);
        } else {
            fragment.showPardonDialog(summary);
            fragment.stopMicListening();
            fragment.stopTimer();
            fragment.hideTimerContainer();
            fragment.setNextButtonEnabled(true);
            fragment.setBeforeButtonEnabled(session.hasResult());
            fragment.setYourVoiceEnabled(session.shouldRetry());
            fragment.setModelVoiceEnabled(true);
        }
    }

    /**
     * Same idle reset as a failed result, but it shows the recognition error and always disables
     * "your voice", whatever shouldRetry says.
     */
    public void onEventMainThread(NarikiriSpeakingContract.RecognitionError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.stopMicListening();
        fragment.stopTimer();
        fragment.hideTimerContainer();
        fragment.setNextButtonEnabled(true);
        fragment.setBeforeButtonEnabled(session.hasResult());
        fragment.showRecognizeError(event.error);
        fragment.setYourVoiceEnabled(false);
        fragment.setModelVoiceEnabled(true);
    }

    /**
     * Auto-advances through lines of characters the user does not play: if there is a next phrase
     * and the current one is not the user's, it moves on. The user's own lines and the last phrase
     * stay put.
     */
    public void onEventMainThread(NarikiriSpeakingContract.WaitingState event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        if (session.hasNext()) {
            if (! characterIds.contains(session.getCurrentPhrase().getCharacter().getId())) {
                advanceToNextPhrase();
            }
        }
    }

    public void onRelease() {
    }
}
