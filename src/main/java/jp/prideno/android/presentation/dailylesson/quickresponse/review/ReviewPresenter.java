/*
 * Runs the review screen of a quick-response lesson: it asks the loader and teacher contract to
 * load, takes their results and the scoring results as main-thread EventBus events, and drives one
 * MediaPlayer at a time for voice clips. setView and setLessonId must come before load, and lesson
 * stays null until the load-success event builds the QuizSession, so the flow methods depend on
 * that event. monologueState and dialogueState are handed to the view there, and later flag
 * changes here are made on those same objects. Each recorded or skipped answer logs a result and
 * advances; after the last quiz the score is submitted.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Locale;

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
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;

public class ReviewPresenter implements ReviewView, ReviewItemListener {

    /**
     * Set through setView and used without null checks, so it must be set before load is called or
     * any event arrives.
     */
    private MannerModeReviewFragment view;
    /**
     * Null until the QuickResponseSuccess handler replaces it; only stopPlayer and
     * onResumeRequested check it for null before use.
     */
    private QuizSession lesson;
    private LessonId lessonId;
    private QuickResponseLoader quickResponseLoader;
    private TeacherContract teacherContract;
    /**
     * At most one player is held: playSound is where players are created, it releases the previous
     * one first, and the completion listeners release and clear it.
     */
    private MediaPlayer player;
    /**
     * True while playNextMonologue is walking through a dialogue's phrases; onItemClicked ignores
     * taps during that time so a tapped clip cannot interrupt the sequence.
     */
    private boolean playing;
    private Stopwatch stopwatch;
    private QuickResponseTracker quickResponseTracker;
    private StudyplusSubmitter submitter;
    private de.greenrobot.event.EventBus eventBus;
    private TutorialPreferences tutorialPreferences;
    private Tracker tracker;
    // fields for UI
    QuizPlaybackState monologueState;
    QuizFlags dialogueState;
    private PlayerFactory playerFactory;

    public ReviewPresenter(QuickResponseLoader quickResponseLoader,
                           TeacherContract teacherContract,
                           Stopwatch stopwatch,
                           QuickResponseTracker quickResponseTracker,
                           StudyplusSubmitter submitter,
                           PlayerFactory playerFactory,
                           de.greenrobot.event.EventBus eventBus,
                           TutorialPreferences tutorialPreferences,
                           Tracker tracker) {
        this.monologueState = new QuizPlaybackState();
        this.dialogueState = new QuizFlags();
        this.quickResponseLoader = quickResponseLoader;
        this.teacherContract = teacherContract;
        this.stopwatch = stopwatch;
        this.quickResponseTracker = quickResponseTracker;
        this.submitter = submitter;
        this.playerFactory = playerFactory;
        this.eventBus = eventBus;
        this.tutorialPreferences = tutorialPreferences;
        this.tracker = tracker;
    }

    private long getDuration() {
        return quickResponseTracker.getTotalTime();
    }

    /**
     * Clears finished, so playSound refuses to play until onStartPressed sets it again; loading is
     * set only once a lesson exists.
     */
    public void onResumeRequested() {
        monologueState.setFinished(false);
        if (lesson != null) {
            monologueState.setLoading(true);
        }
        view.refreshAdapter();
        stopPlayer();
    }

    public void onPlayRequested() {
        resumePlayback();
    }

    public void onStopRequested() {
        pausePlayback();
    }

    public void onTimeOver() {
        hideLoadingState();
        view.showTimeOverDialog();
    }

    /**
     * Failing fast keeps a missing setLessonId from reaching the loader; the results come back
     * later as sticky events, not as return values.
     */
    public void load() {
        if (lessonId == null) {
            throw new NullPointerException("lesson id is null");
        }

        quickResponseLoader.loadQuickResponse(lessonId);
        teacherContract.loadTeacher();
        tracker.trackFragment(view);
    }

    void pausePlayback() {
        // Unregistering means results posted while paused wait as sticky events until
        // resumePlayback registers again with registerSticky, which delivers them.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        if (player != null && player.isPlaying()) {
            player.pause();
        }

        hideLoadingState();

        if (stopwatch.isStarted()) {
            stopwatch.pause();
        }

        view.pauseTimer();
    }

    /**
     * Returns silently unless finished is set, and in that case the listener never fires. Any
     * existing player is stopped if playing and released before a new one is created. prepare() is
     * synchronous, so this blocks until the file is ready. An IOException leaves the new player
     * assigned but not started.
     */
    void playSound(String path, MediaPlayer.OnCompletionListener listener) throws IOException {
        if (!monologueState.isFinished()) {
            return;
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        player = playerFactory.createPlayer();
        player.setOnCompletionListener(listener);
        player.setDataSource(path);
        player.prepare();
        player.start();
    }

    void resumePlayback() {
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }

        // Restarts a clip left paused by pausePlayback; clips that completed were already released
        // and set to null by their listeners.
        if (player != null) {
            player.start();
        }

        if (stopwatch.isStarted()) {
            stopwatch.resume();
        }

        view.resumeTimer();
    }

    void playAnswer(boolean skipped) {
        // The elapsed answering time is read first and passed both into the result and as the
        // tracker's duration argument.
        long pausedMillis = stopwatch.getElapsedMillis();

        // A quiz that is neither a monologue nor a dialogue records no result; it shows the exit
        // dialog and logs a non-fatal exception to Crashlytics instead.
        if (lesson.isMonologue()) {
            quickResponseTracker.addReviewMonologueResult(ReviewResultFactory.createMonologueResult(
                    lesson.getCurrentMonologue(),
                    monologueState,
                    skipped,
                    pausedMillis), pausedMillis);
        } else if (lesson.isDialogue()) {
            quickResponseTracker.addReviewDialogueResult(ReviewResultFactory.createDialogueResult(
                    lesson.getCurrentDialogue(),
                    monologueState,
                    skipped,
                    pausedMillis), pausedMillis);
        } else {
            view.showExitDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    public void setView(MannerModeReviewFragment view) {
        this.view = view;
    }

    void setLesson(QuizSession lesson) {
        this.lesson = lesson;
    }

    void setMonologueEnabled(boolean visible) {
        DialogueItem dialogueItem = lesson.getCurrentDialogue();
        for (PhraseItem phrase : dialogueItem.getPhrases()) {
            if (visible) {
                phrase.setVisible(true);
            } else {
                phrase.setVisible(false);
            }
        }
    }

    /**
     * True only while the review tutorial for the current quiz's kind has not been shown yet;
     * callers use it to pick scheduleHintTimeout over scheduleRecordingTimeout.
     */
    boolean hasNextItem() {
        return (lesson.isMonologue() && !tutorialPreferences.hasShownReviewMonologue())
                || (lesson.isDialogue() && !tutorialPreferences.hasShownReviewDialogue());
    }

    /**
     * The tutorial shows on each item until position 1 is reached, where it is marked as shown.
     * For a monologue, hint words make it show as a dialogue.
     */
    void updateCounters() {
        if (lesson.isMonologue() && !tutorialPreferences.hasShownReviewMonologue()) {
            boolean regardedAsDialogue = !lesson.getCurrentMonologue().getWords().isEmpty();
            view.showMonologueTutorial(regardedAsDialogue);
            if (lesson.getPosition() == 1) {
                tutorialPreferences.markReviewMonologueShown();
            }
        } else if (lesson.isDialogue() && !tutorialPreferences.hasShownReviewDialogue()) {
            // The list jumps to the question phrase without animation before its tutorial is
            // shown, and the second argument tells the tutorial whether hint words exist.
            int questionIndex = lesson.getCurrentDialogue().getQuestionIndex();
            view.scrollToItem(questionIndex, false);
            view.showItemTutorial(questionIndex, !lesson.getCurrentDialogue().getWords().isEmpty());
            if (lesson.getPosition() == 1) {
                tutorialPreferences.markReviewDialogueShown();
            }
        }
    }

    /**
     * Sets loading to true before starting the timer, so a following onAnswerPressed replays the
     * audio through startDialoguePlayback instead of calling this again.
     */
    void finishReview() {
        stopPlayer();

        hideLoadingState();

        if (lesson.isDialogue()) {
            DialogueItem dialogue = lesson.getCurrentDialogue();
            view.scrollToItem(dialogue.getQuestionIndex(), true);
        }

        monologueState.setLoading(true);

        // The quiz-set sound plays only when finished is set, the same flag that gates playSound.
        if (monologueState.isFinished()) {
            SoundEffect.QuizSet.play();
        }

        startTimer();
    }

    /**
     * Recursion runs through the completion listener: after each clip it moves to the next phrase
     * and calls this again. With phrases A, Q, B where Q is the question, A plays, then at Q the
     * review finishes unless speaking is set, in which case Q and then B play as well.
     */
    void playNextMonologue() {
        // Without finished set nothing plays, but the adapter is still refreshed so the list
        // reflects the current state.
        if (!monologueState.isFinished()) {
            view.refreshAdapter();
            return;
        }

        playing = true;

        final DialogueItem dialogueItem = lesson.getCurrentDialogue();
        final PhraseItem phrase = dialogueItem.getCurrentPhrase();

        view.scrollToItem(lesson.getCurrentDialogue().getPosition(), true);

        if (phrase.isQuestion() && !monologueState.isSpeaking()) {
            playing = false;
            finishReview();
            return;
        }

        // played stays true until the clip completes or the error dialog below is dismissed.
        phrase.setPlayed(true);

        try {
            playSound(phrase.getVoicePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    phrase.setPlayed(false);
                    player.release();
                    player = null;
                    playing = false;
                    if (lesson.getCurrentDialogue().hasNextPhrase()) {
                        lesson.getCurrentDialogue().nextPhrase();
                        playNextMonologue();
                    }
                }
            });
        } catch (IOException e) {
            // 再生失敗したとき
            view.showCantPlayVoiceDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    phrase.setPlayed(false);
                    player.release();
                    player = null;
                    playing = false;
                    if (lesson.getCurrentDialogue().hasNextPhrase()) {
                        lesson.getCurrentDialogue().nextPhrase();
                        playNextMonologue();
                    }
                }
            });
        }
    }

    /**
     * With quizzes left, the state is reset before nextQuiz so the next quiz starts from clean
     * flags; after the last one the mic indicator is shown while the score is sent.
     */
    void advanceQuiz() {
        if (lesson.hasNext()) {
            monologueState.reset();
            lesson.nextQuiz();

            if (hasNextItem()) {
                if (lesson.isDialogue()) {
                    int index = lesson.getCurrentDialogue().getQuestionIndex();
                    view.scrollToItem(index, false);
                }
                view.scheduleHintTimeout();
            } else {
                view.scheduleRecordingTimeout();
            }
        } else {
            view.showMicIndicator();
            // When synced, fetchSubmission runs first, and its FetchError or ResultReady event
            // then calls submitScore; otherwise the score is submitted at once.
            if (submitter.isSynced()) {
                submitter.fetchSubmission();
            } else {
                quickResponseTracker.submitScore();
            }
        }
    }

    /**
     * Used by onTutorialFinished: with finished set, a monologue goes straight to the answer
     * period, while a dialogue hides every phrase and starts playing from its current phrase.
     */
    void proceedAfterMonologue() {
        dialogueState.reset();

        if (monologueState.isFinished()) {
            monologueState.setLoading(false);
            if (lesson.isMonologue()) {
                finishReview();
            } else {
                for (PhraseItem phraseItem: lesson.getCurrentDialogue().getPhrases()) {
                    phraseItem.setVisible(false);
                }
                playNextMonologue();
            }
        } else {
            finishReview();
        }
    }

    /**
     * startTimer and stopTimer keep the view timer, the paused flag and the stopwatch in step;
     * startTimer sets paused to true while the timer runs.
     */
    void startTimer() {
        view.startTimer();
        monologueState.setPaused(true);
        stopwatch.start();
    }

    void stopTimer() {
        view.stopTimer();
        monologueState.setPaused(false);
        stopwatch.stop();
    }

    @Override
    public void onTextReady(String text) {

    }

    /**
     * Taps are ignored until finished is set and while a dialogue sequence plays; otherwise any
     * clip is stopped and the tapped phrase plays on its own without advancing.
     */
    @Override
    public void onItemClicked(final PhraseItem phrase) {
        if (!monologueState.isFinished()) {
            return;
        }
        if (playing) {
            return;
        }

        hideLoadingState();

        stopPlayer();

        phrase.setPlayed(true);

        try {
            playSound(phrase.getVoicePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    phrase.setPlayed(false);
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
        monologueState.setPlaying(false);
    }

    @Override
    public void onStopClick() {
        monologueState.setPlaying(true);
    }

    /**
     * Replays the question audio: the monologue's phrase sound, or the dialogue's question phrase.
     */
    @Override
    public void onCancelled() {
        String path;
        if (lesson.isMonologue()) {
            path = lesson.getCurrentMonologue().getPhrase().getVoiceSoundPath();
        } else {
            DialogueItem dialogueItem = lesson.getCurrentDialogue();
            PhraseItem phraseItem = dialogueItem.getQuestionPhrase();
            path = phraseItem.getVoicePath();
        }

        hideLoadingState();

        stopPlayer();

        try {
            playSound(path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            view.showCantPlayVoiceDialog(null);
        }
    }

    /**
     * Sets speaking before playing so playNextMonologue plays through the question phrase instead
     * of stopping there; the timer is stopped first so playback is not counted as answering time.
     */
    void startDialoguePlayback() {
        stopPlayer();

        stopTimer();

        monologueState.setMuted(true);
        monologueState.setSpeaking(true);

        monologueState.setLoading(true);

        if (lesson.isDialogue()) {
            // Phrases are made visible again because proceedAfterMonologue and onRetry hide them.
            setMonologueEnabled(true);
            playNextMonologue();
        } else if (lesson.isMonologue()) {
            try {
                playSound(lesson.getCurrentMonologue().getPhrase().getVoiceSoundPath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                        player = null;

                        monologueState.setLoading(true);
                    }
                });
            } catch (IOException e) {
                view.showCantPlayVoiceDialog(null);
            }
        } else {
            view.showExitDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    /**
     * Only a player that is playing is stopped and released here; in a dialogue, every phrase's
     * played flag is cleared whenever the dialogue has a current phrase.
     */
    void stopPlayer() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }

        if (lesson != null && !lesson.isMonologue()) {
            // タップしてプレイした音声を消す
            if (lesson.getCurrentDialogue().getCurrentPhrase() != null) {
                for (PhraseItem phrase : lesson.getCurrentDialogue().getPhrases()) {
                    phrase.setPlayed(false);
                }
            }
        }
    }

    /**
     * Stops the view timer and clears paused, but leaves the stopwatch untouched.
     */
    void hideLoadingState() {
        view.stopTimer();
        monologueState.setPaused(false);
    }

    /**
     * Removing the sticky event first keeps it from being delivered again on the next
     * registerSticky; the new QuizSession replaces any earlier lesson and is handed to the view
     * along with both state objects.
     */
    public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess result) {
        eventBus.removeStickyEvent(result);

        setLesson(new QuizSession(result.response));

        monologueState.setEnabled(true);
        view.bindFeedbackC(monologueState);
        view.bindFeedbackB(lesson);
        view.bindFeedbackA(dialogueState);

        // Same branching as advanceQuiz: a pending tutorial scrolls to the question and schedules
        // the hint timeout, otherwise the recording timeout is scheduled.
        if (hasNextItem()) {
            if (lesson.isDialogue()) {
                int index = lesson.getCurrentDialogue().getQuestionIndex();
                view.scrollToItem(index, false);
            }

            view.scheduleHintTimeout();
        } else {
            view.scheduleRecordingTimeout();
        }
    }

    public void onCloseRequested() {
        view.showPauseDialog();
    }

    public void pauseAll() {
        stopTimer();
        monologueState.setMuted(true);
        monologueState.setSpeaking(true);
    }

    /**
     * Skipping and recording share one path and differ only in the skipped flag; the result is
     * logged before advanceQuiz moves lesson on, so it belongs to the current quiz.
     */
    public void onAnswerSkipped() {
        dialogueState.showAnswer();
        stopPlayer();
        hideLoadingState();
        playAnswer(true);
        advanceQuiz();
    }

    /**
     * loading picks the branch: true replays the audio, false ends playback and starts the answer
     * timer, which itself sets loading back to true.
     */
    public void onAnswerPressed() {
        if (monologueState.isLoading()) {
            startDialoguePlayback();
        } else {
            finishReview();
        }
    }

    /**
     * Clears speaking so playNextMonologue stops at the question again; a dialogue rewinds to its
     * question phrase and hides its phrases before the timer restarts.
     */
    public void onRetry() {
        monologueState.setMuted(false);
        monologueState.setSpeaking(false);
        stopPlayer();
        hideLoadingState();

        if (lesson.isDialogue()) {
            DialogueItem dialogueItem = lesson.getCurrentDialogue();
            int index = dialogueItem.getQuestionIndex();
            dialogueItem.setPosition(index);
            view.scrollToItem(index, true);
            setMonologueEnabled(false);
        }

        startTimer();
    }

    public void onLessonDone() {
        view.goToLessonList();
    }

    public void onAnswerRecorded() {
        dialogueState.showAnswer();
        stopPlayer();
        hideLoadingState();
        playAnswer(false);
        advanceQuiz();
    }

    public void resumeMonologue() {
        resumePlayback();
    }

    /**
     * For the dialogue tutorial, the list returns to the top before playback continues.
     */
    void onTutorialFinished(TutorialType type) {
        if (type == TutorialType.ReviewDialogue) {
            view.scrollToItem(0, false);
        }
        proceedAfterMonologue();
    }

    public void onPausePressed() {
        pausePlayback();
    }

    /**
     * finished gates playSound, playNextMonologue, finishReview's sound and onItemClicked, so
     * nothing here is audible before this is called.
     */
    public void onStartPressed() {
        monologueState.setFinished(true);
    }

    // event bus

    public void onEventMainThread(QuickResponseLoader.QuickResponseFailure result) {
        eventBus.removeStickyEvent(result);
        view.showExitDialog();
    }

    public void setLessonId(LessonId lessonId) {
        this.lessonId = lessonId;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded result) {
        eventBus.removeStickyEvent(result);
        view.bindSpeechResult(new TeacherData(result.teacher));
    }

    /**
     * A teacher load error only drops the sticky event; the screen goes on without a speech
     * result.
     */
    public void onEventMainThread(TeacherContract.TeacherLoadError result) {
        eventBus.removeStickyEvent(result);
    }

    /**
     * Fills the comment format with the correct count, the total and the title using Locale.US, so
     * numbers format the same in every locale; the duration is the tracker's total time.
     */
    public void onEventMainThread(StudyplusSubmitter.Tally result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);

        String format = view.getString(R.string.studyplus__send_comment__daily_lesson_format);
        String title = view.getString(R.string.studyplus__send_title__quickresponse);
        String comment = String.format(Locale.US, format, result.correct, result.total, title);
        submitter.setResult(comment, getDuration());
    }

    /**
     * FetchError, ResultReady and SubmitError all end the same way: the score is submitted whether
     * or not the share step worked.
     */
    public void onEventMainThread(StudyplusSubmitter.FetchError result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        quickResponseTracker.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        quickResponseTracker.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        quickResponseTracker.submitScore();
    }

    public void onEventMainThread(QuickResponseTracker.TrackerSuccess result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        view.hideMicIndicator();
        // The result screen gets the score, the result and correct counts, whatever result the
        // submitter holds, and the total time.
        view.goToResult(ScoreResultFactory.create(result.score,
                quickResponseTracker.getResultCount(),
                quickResponseTracker.getCorrectCount()), submitter.getResult(), getDuration());
    }

    public void onEventMainThread(QuickResponseTracker.TrackerFailure result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        view.hideMicIndicator();
        // Only network failures offer a retry, which shows the mic indicator again and resubmits;
        // every other error kind goes to the exit dialog.
        if (result.errorKind == ErrorKind.Network) {
            view.showVoiceDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    view.showMicIndicator();
                    quickResponseTracker.submitScore();
                }
            });
        } else {
            view.showExitDialog();
        }
    }

}
