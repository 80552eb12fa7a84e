/*
 * Drives one quick-response examination. It loads the quiz for a LessonId and receives results as
 * sticky EventBus events. It then steps through the quiz items, playing voice clips with a single
 * MediaPlayer, running the Stopwatch and view timers, and recording each answer with the
 * QuickResponseTracker. The QuizPlaybackState and QuizFlags are handed to the view, so what it
 * shows follows the flags set here. attachView and setLessonId must come before beginLesson, and
 * events reach onEventMainThread only while resumePlayback's registration is active. After the
 * last item, finishTurn starts the existence check, which leads through the optional Studyplus
 * comment to submitScore and then showResult.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import de.greenrobot.event.EventBus;
import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ScoreResultFactory;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialType;
import jp.prideno.android.lessoncheck.LessonExistenceCheck;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;

public class ExaminationPresenter implements ExaminationContract, ExaminationListener {

    /**
     * Passed to the view by setCardC. Its finished flag gates every playback method here; for
     * example, playSound returns at once while isFinished is false.
     */
    QuizPlaybackState examinationState = new QuizPlaybackState();
    /**
     * Reset at the start of each turn, switched to showing the answer on submit, and passed to the
     * view by setCardA.
     */
    QuizFlags progress = new QuizFlags();

    private MannerModeExaminationFragment view;

    private QuickResponseLoader lessonSaver;
    private TeacherContract lessonCompleter;
    private LessonExistenceCheck retryHandler;
    private Stopwatch audioRecorder;
    private QuickResponseTracker scoreService;
    private StudyplusSubmitter commentSender;
    private PlayerFactory mediaPlayerFactory;
    private EventBus eventBus;
    private TutorialPreferences tutorialState;
    private Tracker navigator;

    private LessonId lessonId;
    /**
     * Null until QuickResponseSuccess arrives. Only stopRecording and stopAndReset check it for
     * null; the other methods that use it do not.
     */
    private QuizSession examinationSet;
    /**
     * The one MediaPlayer held here. playSound releases any earlier one before creating the next,
     * and each completion listener releases it and sets it back to null.
     */
    private MediaPlayer player;
    /**
     * True while playCurrentPhrase's chain is sounding a phrase. onQuestionClicked ignores taps
     * while it is set.
     */
    private boolean isPlayingSound;

    public ExaminationPresenter(QuickResponseLoader lessonSaver, TeacherContract lessonCompleter, LessonExistenceCheck retryHandler, Stopwatch audioRecorder, QuickResponseTracker scoreService, StudyplusSubmitter commentSender, PlayerFactory mediaPlayerFactory, EventBus eventBus, TutorialPreferences tutorialState, Tracker navigator) {
        this.lessonSaver = lessonSaver;
        this.lessonCompleter = lessonCompleter;
        this.retryHandler = retryHandler;
        this.audioRecorder = audioRecorder;
        this.scoreService = scoreService;
        this.commentSender = commentSender;
        this.mediaPlayerFactory = mediaPlayerFactory;
        this.eventBus = eventBus;
        this.tutorialState = tutorialState;
        this.navigator = navigator;
    }

    /**
     * Total time reported by the tracker, used for the Studyplus comment and the result screen,
     * not the per-answer Stopwatch time.
     */
    private long elapsedMillis() {
        return scoreService.getTotalTime();
    }

    /**
     * Only sets the finished flag that playSound, playCurrentPhrase and onQuestionClicked require
     * before playing audio. No recorder is started here.
     */
    public void startRecording() {
        examinationState.setFinished(true);
    }

    /**
     * Clearing the finished flag makes later playback calls return early. The loading flag is set
     * only once a quiz set exists; then any clip is stopped and the played marks are cleared.
     */
    public void stopRecording() {
        examinationState.setFinished(false);

        if (examinationSet != null) {
            examinationState.setLoading(true);
        }
        view.refreshAdapter();
        stopAndReset();
    }

    public void resume() {
        resumePlayback();
    }

    public void pause() {
        pausePlayback();
    }

    public void abortRecording() {
        // Stops the view timer and clears the paused flag before the time-over dialog appears.
        resetRecording();
        view.showTimeOverDialog();
    }

    @Override
    public void onTextReady(String voicePath) {

    }

    /**
     * Starts both loads, whose outcomes arrive later as QuickResponseSuccess or Failure and
     * TeacherLoaded or TeacherLoadError events. Throws NullPointerException if setLessonId was not
     * called first.
     */
    public void beginLesson() {
        Objects.requireNonNull(this.lessonId, "lesson id is null");
        lessonSaver.loadQuickResponse(lessonId);
        lessonCompleter.loadTeacher();
        navigator.trackFragment(view);
    }

    /**
     * Unregisters first so no event is handled while paused. The player is paused, not released,
     * so resumePlayback can continue it with start. Only a started stopwatch is paused, which
     * matches the isStarted check in resumePlayback.
     */
    void pausePlayback() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }

        resetRecording();

        if (audioRecorder.isStarted()) {
            audioRecorder.pause();
        }
        view.pauseTimerIfRunning();
    }

    /**
     * Plays one file and hands its completion to listener, and does nothing while the finished
     * flag is false. Any earlier player is stopped if it is playing and then released, so at most
     * one clip sounds at a time. If setDataSource or prepare fails, the new player is released and
     * nulled before the IOException reaches the caller, so no half-prepared player stays in the
     * field.
     */
    void playSound(String path, MediaPlayer.OnCompletionListener listener) throws IOException {
        if (!examinationState.isFinished()) return;

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        player = mediaPlayerFactory.createPlayer();
        player.setOnCompletionListener(listener);
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            player.release();
            player = null;
            throw e;
        }
        player.start();
    }

    /**
     * registerSticky delivers results that were posted while unregistered. player.start()
     * continues a clip paused by pausePlayback.
     */
    void resumePlayback() {
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }

        if (player != null) {
            player.start();
        }

        if (audioRecorder.isStarted()) {
            audioRecorder.resume();
        }
        view.resumeTimerIfRunning();
    }

    /**
     * Records the current item's result with the Stopwatch time; for example, 4200 ms if the
     * answer came 4.2 s after startRecorder. hasPlayedMaterial is true from submitAnswer and false
     * from submitAnswerNoScore. If the set is neither monologue nor dialogue, nothing is recorded:
     * the quit dialog is shown and the case is reported to Crashlytics.
     */
    void sendAnswer(boolean hasPlayedMaterial) {
        final long elapsedMillis = audioRecorder.getElapsedMillis();

        if (examinationSet.isMonologue()) {
            scoreService.addMonologueResult(ExaminationResultFactory.createMonologueResult(examinationSet.getCurrentMonologue(), examinationState, hasPlayedMaterial, elapsedMillis), elapsedMillis);
        } else if (examinationSet.isDialogue()) {
            scoreService.addDialogueResult(ExaminationResultFactory.createDialogueResult(examinationSet.getCurrentDialogue(), examinationState, hasPlayedMaterial, elapsedMillis), elapsedMillis);
        } else {
            view.showQuitConfirmDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    public void attachView(MannerModeExaminationFragment view) {
        this.view = view;
    }

    public void setLessonId(LessonId lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Applies one visibility value to every phrase of the current dialogue; playFirstSpeech passes
     * true.
     */
    void setAllChecked(boolean isCheckVisible) {
        for (PhraseItem phraseItem : examinationSet.getCurrentDialogue().getPhrases()) {
            phraseItem.setVisible(isCheckVisible);
        }
    }

    void setExaminationSet(QuizSession examinationSet) {
        this.examinationSet = examinationSet;
    }

    /**
     * True when the tutorial for the current item's type is still unshown, for example a dialogue
     * item before hasShownExaminationDialogue turns true. Callers then start the hint timer
     * instead of the timeout timer.
     */
    boolean hasPlayableContent() {
        return (this.examinationSet.isMonologue() && !tutorialState.hasShownExaminationMonologue()) || (this.examinationSet.isDialogue() && !tutorialState.hasShownExaminationDialogue());
    }

    /**
     * Shows the tutorial for the current item's type if it has not been shown yet. For a dialogue
     * it first scrolls, without animation, to the question row. The boolean passed on tells
     * whether the item has answer words. The tutorial is marked as shown only when the set
     * position equals 1, so at any other position the next call shows it again.
     */
    void updateView() {
        if (this.examinationSet.isMonologue() && !tutorialState.hasShownExaminationMonologue()) {

            this.view.showMonologueTutorial(!this.examinationSet.getCurrentMonologue().getWords().isEmpty());

            if (this.examinationSet.getPosition() == 1) {
                tutorialState.markExaminationMonologueShown();
            }
        } else if (this.examinationSet.isDialogue() && !tutorialState.hasShownExaminationDialogue()) {
            int position = this.examinationSet.getCurrentDialogue().getQuestionIndex();
            view.scrollToItem(position, false);

            this.view.showTutorialAtPosition(position, !this.examinationSet.getCurrentDialogue().getWords().isEmpty());

            if (this.examinationSet.getPosition() == 1) {
                tutorialState.markExaminationDialogueShown();
            }
        }
    }

    /**
     * Prepares the answer step in this order: stop audio and the timer, scroll a dialogue to its
     * question row with animation, set loading, play the QuizSet effect only while finished, then
     * start the timer and stopwatch.
     */
    void showNextQuestion() {
        stopAndReset();
        resetRecording();

        if (examinationSet.isDialogue()) {
            DialogueItem dialogueItem = examinationSet.getCurrentDialogue();
            view.scrollToItem(dialogueItem.getQuestionIndex(), true);
        }

        examinationState.setLoading(true);

        if (examinationState.isFinished()) {
            SoundEffect.QuizSet.play();

        }
        startRecorder();
    }

    /**
     * Plays the dialogue from its current phrase and chains through completion: each finished clip
     * advances with nextPhrase and calls this method again, until a question phrase is reached or
     * no phrase is left. With phrases [A, B, Q] at position 0, it plays A, then B, then reaches Q.
     * If speaking is false, showNextQuestion starts the answer step instead of playing Q. If
     * speaking is true, as after playFirstSpeech, Q is played too.
     */
    void playCurrentPhrase() {
        // While not finished it only refreshes the list, leaving the position and the played flags
        // unchanged.
        if (!examinationState.isFinished())
        {
            view.refreshAdapter();
            return;
        }

        // Set before any clip starts, so taps on rows are ignored for the whole chain.
        isPlayingSound = true;

        final PhraseItem phrase = examinationSet.getCurrentDialogue().getCurrentPhrase();

        view.scrollToItem(examinationSet.getCurrentDialogue().getPosition(), true);

        if (phrase.isQuestion() && !examinationState.isSpeaking()) {
            isPlayingSound = false;
            showNextQuestion();
            return;
        }

        // Marks the phrase as sounding for its bound row. The mark is cleared on completion or
        // after the error dialog.
        phrase.setPlayed(true);

        try {
            playSound(phrase.getVoicePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    phrase.setPlayed(false);
                    player.release();
                    player = null;
                    isPlayingSound = false;

                    if (examinationSet.getCurrentDialogue().hasNextPhrase()) {
                        examinationSet.getCurrentDialogue().nextPhrase();
                        playCurrentPhrase();
                    }
                }
            });
        } catch (IOException e) {
            // The dialog's button continues the chain as a normal completion would, so one file
            // that fails to load does not stop the dialogue. player is already null here after
            // playSound's cleanup, so the null check skips release.
            view.showCantPlayVoiceDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    phrase.setPlayed(false);
                    if (player != null) {
                        player.release();
                    }
                    player = null;
                    isPlayingSound = false;

                    if (examinationSet.getCurrentDialogue().hasNextPhrase()) {
                        examinationSet.getCurrentDialogue().nextPhrase();
                        playCurrentPhrase();
                    }
                }
            });
        }
    }

    /**
     * Resets the playback state, then moves to the next item. It starts the hint timer when a
     * tutorial is pending and the timeout timer otherwise. After the last item it shows the hint
     * view and starts the existence check that leads to scoring.
     */
    void finishTurn() {
        if (examinationSet.hasNext()) {
            examinationState.reset();
            examinationSet.nextQuiz();

            if (hasPlayableContent()) {
                if (examinationSet.isDialogue()) {
                    int position = examinationSet.getCurrentDialogue().getQuestionIndex();
                    view.scrollToItem(position, false);
                }
                view.startHintTimer();
            } else {
                view.startTimeoutTimer();
            }
        } else {
            view.showHint();
            retryHandler.start();
        }
    }

    /**
     * Resets progress, then branches on the finished flag. Not finished goes straight to the
     * answer step. Finished clears loading; a monologue then goes to showNextQuestion, while a
     * dialogue hides all its phrases and plays them from the current one.
     */
    void startTurn() {
        progress.reset();

        if (!examinationState.isFinished()) {
            showNextQuestion();
        } else {
            examinationState.setLoading(false);

            if (examinationSet.isMonologue()) {
                showNextQuestion();
            } else {
                for (PhraseItem item : examinationSet.getCurrentDialogue().getPhrases()) {
                    item.setVisible(false);
                }
                playCurrentPhrase();
            }
        }
    }

    /**
     * Starts the view timer, sets the paused flag, which onContinue reads, and starts the
     * stopwatch whose elapsed time sendAnswer reads.
     */
    void startRecorder() {
        view.startTimer();
        examinationState.setPaused(true);
        audioRecorder.start();
    }

    /**
     * Mirrors startRecorder: stops the timer, clears paused and stops the stopwatch.
     */
    void stopRecorder() {
        view.stopTimer();
        examinationState.setPaused(false);
        audioRecorder.stop();
    }

    @Override
    public void onQuestionClicked(final PhraseItem question) {
        if (!examinationState.isFinished()) {
            return;
        }

        if (isPlayingSound) {
            return;
        }

        resetRecording();
        stopAndReset();

        question.setPlayed(true);

        try {
            playSound(question.getVoicePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    question.setPlayed(false);
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            view.showCantPlayVoiceDialog(null);
        }
    }

    @Override
    public void onPlayClick() {
        examinationState.setPlaying(false);
    }

    @Override
    public void onStopClick() {
        examinationState.setPlaying(true);
    }

    @Override
    public void onCancelled() {
        // Replays the prompt chosen by the current item type: the monologue's phrase or the
        // dialogue's question phrase.
        String path = examinationSet.isMonologue() ? examinationSet.getCurrentMonologue().getPhrase().getVoiceSoundPath() :
                examinationSet.getCurrentDialogue().getQuestionPhrase().getVoicePath();

        resetRecording();
        stopAndReset();

        try {
            playSound(path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            view.showCantPlayVoiceDialog(null);
        }
    }

    /**
     * Stops recording and sets muted, speaking and loading. With speaking set, playCurrentPhrase
     * does not stop at the question phrase, so a dialogue plays all the way through after its
     * phrases are made visible. A monologue plays its own phrase and sets loading again when done.
     */
    void playFirstSpeech() {
        stopAndReset();
        stopRecorder();
        examinationState.setMuted(true);
        examinationState.setSpeaking(true);
        examinationState.setLoading(true);

        if (examinationSet.isDialogue()) {
            setAllChecked(true);
            playCurrentPhrase();
        } else if (examinationSet.isMonologue()) {
            try {
                playSound(examinationSet.getCurrentMonologue().getPhrase().getVoiceSoundPath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        player.release();
                        player = null;
                        examinationState.setLoading(true);
                    }
                });
            } catch (IOException e) {
                view.showCantPlayVoiceDialog(null);
            }
        } else {
            view.showQuitConfirmDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    /**
     * Releases the player only while it is playing, so a paused or idle player stays in the field.
     * It then clears the played mark of every phrase when the current item is a dialogue with a
     * current phrase.
     */
    void stopAndReset() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        }

        if (this.examinationSet != null) {
            if (!examinationSet.isMonologue() && examinationSet.getCurrentDialogue().getCurrentPhrase() != null) {
                for (PhraseItem item : examinationSet.getCurrentDialogue().getPhrases()) {
                    item.setPlayed(false);
                }
            }
        }
    }

    /**
     * Stops the view timer and clears paused. Unlike stopRecorder, it leaves the stopwatch
     * running.
     */
    void resetRecording() {
        view.stopTimer();
        examinationState.setPaused(false);
    }

    /**
     * Removing the sticky event keeps a later registration from replaying it. The session is then
     * built, the state enabled and the three shared objects handed to the view before the hint or
     * timeout timer is chosen.
     */
    public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
        eventBus.removeStickyEvent(event);
        setExaminationSet(new QuizSession(event.response));
        examinationState.setEnabled(true);

        view.setCardC(examinationState);
        view.setCardB(this.examinationSet);
        view.setCardA(this.progress);

        if (hasPlayableContent()) {
            if (this.examinationSet.isDialogue()) {
                int position = this.examinationSet.getCurrentDialogue().getQuestionIndex();
                view.scrollToItem(position, false);
            }
            view.startHintTimer();
        } else {
            view.startTimeoutTimer();
        }
    }

    public void showHelp() {
        view.showPauseDialog();
    }

    /**
     * Stops the timer and stopwatch and sets speaking, which lets playCurrentPhrase play past the
     * question.
     */
    public void onRecordingStopped() {
        stopRecorder();

        examinationState.setMuted(true);
        examinationState.setSpeaking(true);
    }

    /**
     * The result is stored before finishTurn moves on, because sendAnswer reads the current item.
     */
    public void submitAnswer() {
        progress.showAnswer();
        stopAndReset();
        resetRecording();
        sendAnswer(true);
        finishTurn();
    }

    /**
     * startRecorder sets the paused flag, so while recording this plays the first speech, and
     * otherwise it begins the answer step.
     */
    public void onContinue() {
        if (examinationState.isPaused()) {
            playFirstSpeech();
        } else {
            showNextQuestion();
        }
    }

    /**
     * Clears muted and speaking so the dialogue stops at its question again. It moves the dialogue
     * back to its question index, hides the phrases and restarts the timer and stopwatch.
     */
    public void onRetry() {
        examinationState.setMuted(false);
        examinationState.setSpeaking(false);
        stopAndReset();
        resetRecording();

        if (this.examinationSet.isDialogue()) {
            DialogueItem item = this.examinationSet.getCurrentDialogue();
            int position = item.getQuestionIndex();
            item.setPosition(position);
            view.scrollToItem(position, true);
            setAllChecked(false);
        }

        startRecorder();
    }

    public void onQuitConfirmed() {
        view.notifyQuit();
    }

    public void submitAnswerNoScore() {
        progress.showAnswer();
        stopAndReset();
        resetRecording();
        sendAnswer(false);
        finishTurn();
    }

    public void onResume() {
        resumePlayback();
    }

    void onTutorialFinished(TutorialType tutorialType) {
        // After the dialogue tutorial, the list returns to the top before the turn starts.
        if( tutorialType == TutorialType.ExaminationDialogue) {
            view.scrollToItem(0, false);
        }

        startTurn();
    }

    public void onPause() {
        pausePlayback();
    }

    // event handling

    public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
        eventBus.removeStickyEvent(event);
        view.showQuitConfirmDialog();
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        eventBus.removeStickyEvent(event);
        view.setCardD(new TeacherData(event.teacher));
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        eventBus.removeStickyEvent(event);
    }

    /**
     * An existing lesson finishes the screen. Otherwise the score is submitted, first going
     * through fetchSubmission when the submitter reports synced; its FetchError, ResultReady and
     * SubmitError handlers all call submitScore.
     */
    public void onEventMainThread(LessonExistenceCheck.ExistenceSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        if (event.exists) {
            view.notifyFinish();
        } else {
            if (commentSender.isSynced()) {
                commentSender.fetchSubmission();
            } else {
                scoreService.submitScore();
            }
        }
    }

    public void onEventMainThread(LessonExistenceCheck.ExistenceFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        view.hideHint();

        // A network error offers a retry that restarts the existence check. Any other error kind
        // offers quitting.
        if (event.errorKind == ErrorKind.Network) {
            view.showRecognitionErrorDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    view.showHint();
                    retryHandler.start();
                }
            });
        } else {
            view.showQuitConfirmDialog();
        }
    }

    public void onEventMainThread(StudyplusSubmitter.Tally event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        String format = view.getString(R.string.studyplus__send_comment__daily_lesson_format);
        // Format arguments go in this order: correct count, total, then the quick-response title.
        // For example 8, 10 and the title, formatted with the US locale.
        String comment = String.format(Locale.US, format,
                event.correct,
                event.total,
                view.getString(R.string.studyplus__send_title__quickresponse)
        );
        commentSender.setResult(comment, elapsedMillis());
    }

    /**
     * Score submission goes on even when the Studyplus step fails, both here and on SubmitError.
     */
    public void onEventMainThread(StudyplusSubmitter.FetchError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        scoreService.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        scoreService.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        scoreService.submitScore();
    }

    public void onEventMainThread(QuickResponseTracker.TrackerSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        view.hideHint();
        // Combines the event score with the tracker's result and correct counts, and passes the
        // prepared comment and total time with it.
        view.showResult(
                ScoreResultFactory.create(
                        event.score,
                        scoreService.getResultCount(),
                        scoreService.getCorrectCount()),
                commentSender.getResult(),
                elapsedMillis());
    }

    public void onEventMainThread(QuickResponseTracker.TrackerFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        view.hideHint();

        // Same as the existence failure, except the retry calls submitScore again.
        if (event.errorKind == ErrorKind.Network) {
            view.showRecognitionErrorDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    view.showHint();
                    scoreService.submitScore();
                }
            });
        } else {
            view.showQuitConfirmDialog();
        }
    }
}
