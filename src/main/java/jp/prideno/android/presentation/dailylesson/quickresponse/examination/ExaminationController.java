/*
 * Runs the examination screen of a timed spoken-answer quiz. load asks the loaders for the lesson
 * and teacher, and their answers arrive as sticky events on eventBus, so setLessonId and
 * setFragment must be called first and the controller must be registered (resumePlayback) to
 * receive them. The success handler builds the QuizSession. From then on, each quiz goes record,
 * then finishRecording plays the model phrase, then onCorrect or onIncorrect adds a result and
 * moves to the next quiz. After the last quiz, retryHandler.start begins an event chain through
 * evaluator and commentSender that ends in navigation to the result or review screen. All playback
 * shares one player field, and all recording shares one recorder field.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.factory.ModelFactory;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.dailylesson.model.quickresponse.result.DialogueResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.MonologueResult;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.infra.audio.AudioRecorder;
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
import jp.prideno.android.teacher.TeacherData;

/**
 * The fields from lessonLoader to navigator are injected collaborators. fragment, player,
 * recorder, playing, progress, counter and session are per-screen state that the callbacks below
 * share.
 */
public class ExaminationController implements ExaminationContract, ExaminationListener {
    private LessonId lessonId;
    private QuickResponseLoader lessonLoader;
    private TeacherContract lessonInitializer;
    private LessonExistenceCheck retryHandler;
    private QuickResponseTracker evaluator;
    private StudyplusSubmitter commentSender;
    private Stopwatch timer;
    private ModelFactory recorderFactory;
    private PlayerFactory mediaPlayerFactory;
    private de.greenrobot.event.EventBus eventBus;
    private TutorialPreferences tutorialState;
    private Tracker navigator;

    /**
     * Needed by nearly every method here, including discardRecorder and the pause and resume
     * paths, so it must be set before the first lifecycle call.
     */
    private ExaminationFragment fragment;
    /**
     * Holds at most one player at a time. playSound releases any previous one, and each completion
     * listener releases it and sets it back to null.
     */
    private MediaPlayer player;
    /**
     * Created lazily by startRecording. Both stopRecording and discardRecorder set it to null, so
     * a non-null value means a recorder was created and not yet torn down.
     */
    private AudioRecorder recorder;
    /**
     * True while playDialogue is working through a dialogue's phrases, so onQuestionClicked
     * ignores taps until the current phrase finishes.
     */
    private boolean playing;

    /**
     * These same instances are given to the fragment through bindQuestion and bindFlags, so the
     * view shares them. progress.reset in goToNextQuiz clears it per quiz; counter.reset in
     * startQuizSet clears it per set.
     */
    QuizPlaybackState progress = new QuizPlaybackState();
    QuizFlags counter = new QuizFlags();
    /**
     * Null until QuickResponseSuccess arrives. Most methods read it without a null check, so they
     * must not run before that event.
     */
    private QuizSession session;

    public ExaminationController(QuickResponseLoader lessonLoader, TeacherContract lessonInitializer, LessonExistenceCheck retryHandler, QuickResponseTracker evaluator, StudyplusSubmitter commentSender, Stopwatch timer, ModelFactory recorderFactory, PlayerFactory mediaPlayerFactory, de.greenrobot.event.EventBus eventBus, TutorialPreferences tutorialState, Tracker navigator) {
        this.lessonLoader = lessonLoader;
        this.lessonInitializer = lessonInitializer;
        this.retryHandler = retryHandler;
        this.evaluator = evaluator;
        this.commentSender = commentSender;
        this.timer = timer;
        this.recorderFactory = recorderFactory;
        this.mediaPlayerFactory = mediaPlayerFactory;
        this.eventBus = eventBus;
        this.tutorialState = tutorialState;
        this.navigator = navigator;
    }

    //----- Lifecycle ---------------------------------------------------------------------------//

    public void load() {
        String message = "lesson id is null";
        // Fails fast with a NullPointerException and this message if setLessonId was never called.
        LessonId id = Objects.requireNonNull(lessonId, message);
        lessonLoader.loadQuickResponse(id);
        // Results of both loads come back as events, handled in the Bus section once the
        // controller is registered.
        lessonInitializer.loadTeacher();
        navigator.trackFragment(fragment);
    }

    /**
     * onStart and onResume both resume; the isRegistered check inside keeps the second call from
     * registering twice.
     */
    public void onStart() {
        resumePlayback();
    }

    public void onPause() {
        pausePlayback();
    }

    public void onResume() {
        resumePlayback();
    }

    public void onStop() {
        pausePlayback();
    }

    /**
     * Drops the recording without storing its path in progress, unlike stopRecording.
     */
    public void onRecordingCanceled() {
        discardRecorder();
        fragment.resetTimer();
    }

    /**
     * Unregistering first means no bus events reach the controller while it is in the background.
     * Sticky events posted meanwhile are redelivered by registerSticky on resume, unless a handler
     * has already removed them. The player is only paused so resumePlayback can continue it, but
     * any active recording is thrown away.
     */
    void pausePlayback() {
        // Unregister event bus.

        if (eventBus.isRegistered(ExaminationController.this)) {
            eventBus.unregister(ExaminationController.this);
        }

        // Stop playing sound.

        if (player != null && player.isPlaying()) {
            player.pause();
        }

        // Stop recording sound.

        discardRecorder();

        // If stopwatch is running, pause it.

        if (timer.isStarted()) {
            timer.pause();
        }

        fragment.pauseTimer();
    }

    /**
     * Any existing player is released here. prepare() is synchronous and
     * blocks the caller until the file is ready. manner is true only for the user's own recording.
     */
    void playSound(String path, boolean manner, MediaPlayer.OnCompletionListener listener) throws IOException {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        if (manner) {
            player = mediaPlayerFactory.createBoostedPlayer(0.6f);
        } else {
            player = mediaPlayerFactory.createPlayer();
        }

        player.setOnCompletionListener(listener);
        // If setDataSource or prepare fails, the player is released and cleared, so no
        // half-prepared player stays in the field. The exception is then rethrown so the caller
        // can show its voice error dialog.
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
     * registerSticky immediately delivers the latest sticky event of each subscribed type. A
     * lesson or teacher load that finished while the screen was paused is therefore handled here.
     * A non-null player is one that was neither completed nor stopped, so calling start continues
     * it.
     */
    void resumePlayback() {
        // Register event bus.

        if (!eventBus.isRegistered(ExaminationController.this)) {
            eventBus.registerSticky(ExaminationController.this);
        }

        // Start to play sound.

        if (player != null) {
            player.start();
        }

        // If stopwatch has been started, resume it.

        if (timer.isStarted()) {
            timer.resume();
        }

        fragment.resumeTimer();
    }

    /**
     * duration is read from the stopwatch at the moment of answering. It must be called before
     * goToNextQuiz, because that resets progress and moves the session to the next item. If the
     * session is neither a monologue nor a dialogue, no result is added; an error dialog is shown
     * and the exception is reported to Crashlytics.
     */
    void addResult(boolean correct) {
        long duration = timer.getElapsedMillis();

        if (session.isMonologue()) {
            MonologueResult result = ExaminationResultFactory.createMonologueResult(session.getCurrentMonologue(), progress, correct, duration);
            evaluator.addMonologueResult(result, duration);
        } else if (session.isDialogue()) {
            DialogueResult result = ExaminationResultFactory.createDialogueResult(session.getCurrentDialogue(), progress, correct, duration);
            evaluator.addDialogueResult(result, duration);
        } else {
            fragment.showNetworkErrorDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    //----- Listener ----------------------------------------------------------------------------//

    @Override
    public void onQuestionClicked(final PhraseItem phrase) {
        // A tap during the dialogue chain is ignored. Otherwise any recording and any other
        // playback stop before the tapped phrase plays.
        if (playing) return;

        // Stop recording and playing sound.

        discardRecorder();
        stopPlayback();

        // Play target sound.

        phrase.setPlayed(true);

        try {
            playSound(phrase.getVoicePath(), false, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    phrase.setPlayed(false);
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            fragment.showVoiceErrorDialog(null);
        }
    }

    /**
     * progress.isPlaying() is the value that ExaminationResultFactory copies into each result.
     */
    @Override
    public void onStopClick() {
        progress.setPlaying(true);
    }

    @Override
    public void onPlayClick() {
        progress.setPlaying(false);
    }

    @Override
    public void onTextReady(String path) {
        // Stop recording sound.

        discardRecorder();

        // Stop playing sound.

        stopPlayback();

        // Play your sound.

        try {
            // true selects the boosted player, which playSound uses for the user's own recording
            // at path.
            playSound(path, true, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            fragment.showVoiceErrorDialog(null);
        }
    }

    /**
     * Replays the current item's model sound. Any session that is not a monologue is treated as a
     * dialogue, and its question phrase is used.
     */
    @Override
    public void onCancelled() {
        // Determine the target sound.

        String path;

        if (session.isMonologue()) {
            path = session.getCurrentMonologue().getPhrase().getVoiceSoundPath();
        } else {
            path = session.getCurrentDialogue().getQuestionPhrase().getVoicePath();
        }

        // Stop recording sound.

        discardRecorder();

        // Stop playing sound.

        stopPlayback();

        // Play target sound.

        try {
            playSound(path, false, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            fragment.showVoiceErrorDialog(null);
        }
    }

    public void onPauseClicked() {
        fragment.showPauseDialog();
    }

    /**
     * Both the stop button and the time limit end the recording the same way. speaking true makes
     * a later playDialogue play the question phrase instead of prompting for another recording.
     */
    public void onStopClicked() {
        stopRecording();
        progress.setSpeaking(true);
    }

    public void onTimeOver() {
        stopRecording();
        progress.setSpeaking(true);
    }

    /**
     * The result is added before goToNextQuiz so it describes the quiz just answered.
     */
    public void onCorrect() {
        counter.showAnswer();

        stopPlayback();
        discardRecorder();

        addResult(true);
        goToNextQuiz();
    }

    /**
     * Acts as a toggle: a live recording is finished, and otherwise a new quiz starts, which first
     * discards any stale recorder.
     */
    public void onRecordClicked() {
        if (recorder != null && recorder.isRecording()) {
            finishRecording();
        } else {
            startQuiz();
        }
    }

    /**
     * Clearing text and speaking returns the quiz to its unanswered state. For a dialogue, the
     * position is rewound to the question phrase and the phrases are hidden again. Recording then
     * starts directly, without the QuizSet sound that startQuiz plays.
     */
    public void retry() {
        progress.setText(null);
        progress.setSpeaking(false);

        stopPlayback();
        discardRecorder();

        if (session.isDialogue()) {
            DialogueItem dialogue = session.getCurrentDialogue();
            int position = dialogue.getQuestionIndex();
            dialogue.setPosition(position);

            fragment.scrollToPosition(position, true);
            setPhrasesVisible(false);
        }

        startRecording();
    }

    public void onQuitClicked() {
        fragment.showPauseDialog();
    }

    public void onIncorrect() {
        counter.showAnswer();

        stopPlayback();
        discardRecorder();

        addResult(false);
        goToNextQuiz();
    }

    void onTutorialFinished(TutorialType tutorial) {
        // The dialogue tutorial ends with the transcript scrolled back to the first phrase before
        // the set starts.
        if (tutorial == TutorialType.ExaminationDialogue) {
            fragment.scrollToPosition(0, false);
        }

        startQuizSet();
    }

    //----- Helper ------------------------------------------------------------------------------//

    public void setFragment(ExaminationFragment fragment) {
        this.fragment = fragment;
    }

    public void setLessonId(LessonId id) {
        lessonId = id;
    }

    void setPhrasesVisible(boolean visible) {
        // Assumes the current item is a dialogue; it is only called on dialogue paths.
        for (PhraseItem phrase : session.getCurrentDialogue().getPhrases()) {
            phrase.setVisible(visible);
        }
    }

    void setSession(QuizSession session) {
        this.session = session;
    }

    boolean shouldShowTutorial() {
        // && binds tighter than ||, so this is true when the current item's own kind of tutorial
        // has not been shown yet.
        return session.isMonologue() && !tutorialState.hasShownExaminationMonologue()
                || session.isDialogue() && !tutorialState.hasShownExaminationDialogue();
    }

    void showTutorial() {
        // The tutorial is marked as shown only when the session position is 1. A tutorial shown at
        // any other position is not recorded in tutorialState.
        if (session.isMonologue() && !tutorialState.hasShownExaminationMonologue()) {
            fragment.showMonologueTutorial(!session.getCurrentMonologue().getWords().isEmpty());

            if (session.getPosition() == 1) {
                tutorialState.markExaminationMonologueShown();
            }
        } else if (session.isDialogue() && !tutorialState.hasShownExaminationDialogue()) {
            int position = session.getCurrentDialogue().getQuestionIndex();
            fragment.scrollToPosition(position, false);
            fragment.showDialogueTutorial(position, !session.getCurrentDialogue().getWords().isEmpty());

            if (session.getPosition() == 1) {
                tutorialState.markExaminationDialogueShown();
            }
        }
    }

    void startQuiz() {
        // Stop playing sound.

        stopPlayback();

        // Stop recording sound if still recording last time quiz.

        discardRecorder();

        // loading stays true until progress.reset in goToNextQuiz.
        progress.setLoading(true);

        // Start quiz set.

        SoundEffect.QuizSet.play();
        startRecording();
    }

    /**
     * Plays the current dialogue from its position, one phrase at a time. Each completion advances
     * with nextPhrase and calls this method again until hasNextPhrase is false. Example with
     * phrases A, Q, B where Q is the question: A plays, then reaching Q starts a recording.
     * finishRecording sets speaking and calls this again at Q, so Q plays and then B.
     */
    void playDialogue() {
        // Ignore phrase taps while the dialogue is playing.

        playing = true;

        // Retrieve target phrase for currently playing quiz.

        final PhraseItem phrase = session.getCurrentDialogue().getCurrentPhrase();

        // Scroll transcript text to its phrase.

        fragment.scrollToPosition(session.getCurrentDialogue().getPosition(), true);

        // If current phrase is the question, instead of playing its sound,
        // user is prompted to record his voice.

        if (phrase.isQuestion() && !progress.isSpeaking()) {
            // playing is cleared before returning so phrase taps work again while the user
            // records.
            playing = false; startQuiz(); return;
        }

        phrase.setPlayed(true);

        try {
            playSound(phrase.getVoicePath(), false, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    phrase.setPlayed(false);
                    player.release();
                    player = null;

                    playing = false;

                    if (session.getCurrentDialogue().hasNextPhrase()) {
                        session.getCurrentDialogue().nextPhrase();
                        playDialogue();
                    }
                }
            });
        } catch (IOException e) {
            // A phrase whose file fails to load shows a dialog. Its button does the same cleanup
            // as a completion and continues with the next phrase, so one bad file does not stop
            // the dialogue.
            fragment.showVoiceErrorDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    phrase.setPlayed(false);
                    if (player != null) {
                        player.release();
                    }
                    player = null;
                    playing = false;

                    if (session.getCurrentDialogue().hasNextPhrase()) {
                        session.getCurrentDialogue().nextPhrase();
                        playDialogue();
                    }
                }
            });
        }
    }

    /**
     * When another quiz remains, progress is reset and the session advances. The fragment is asked
     * to schedule either the tutorial path or the normal path, using the same check as the initial
     * load. After the last quiz, retryHandler.start begins the chain that reaches the
     * ExistenceSuccess or ExistenceFailure handler.
     */
    void goToNextQuiz() {
        if (session.hasNext()) {
            progress.reset();
            session.nextQuiz();

            // Shows tutorial dialog if needed.

            if (shouldShowTutorial()) {
                if (session.isDialogue()) {
                    DialogueItem dialogue = session.getCurrentDialogue();
                    int position = dialogue.getQuestionIndex();
                    fragment.scrollToPosition(position, false);
                }

                fragment.scheduleTimeOver();
            } else {
                fragment.scheduleRetry();
            }
        } else {
            fragment.showRecognizerView();
            retryHandler.start();
        }
    }

    //----- UseCase -----------------------------------------------------------------------------//

    void startQuizSet() {
        // Reset the number of answers count.

        counter.reset();

        // Start quiz set.

        SoundEffect.QuizSet.play();

        if (session.isMonologue()) {
            startQuiz();
        } else {
            for (PhraseItem phrase : session.getCurrentDialogue().getPhrases()) {
                phrase.setVisible(false);
            }

            playDialogue();
        }
    }

    void startRecording() {
        if (recorder == null) {
            // Every recording uses the same file name in the app's cache directory, and an
            // existing recorder is reused.
            String path = fragment.getContext().getCacheDir().getAbsolutePath() + File.separator + "quick_response_your_voice.mp4";
            recorder = recorderFactory.create(path);
        }

        // Start to update timer view.

        fragment.startTimer();

        // paused stays true while recording and is set false again by stopRecording or
        // discardRecorder.
        progress.setPaused(true);

        // Start timer.

        timer.start();

        // If the recorder fails to start, it is torn down and the timer view is reset before the
        // error dialog is shown.
        try {
            recorder.start();
        } catch (IOException e) {
            discardRecorder();

            fragment.resetTimer();
            fragment.showRecordingErrorDialog();
        }
    }

    void stopRecording() {
        // Only a successful stop stores the file path in progress. If stop throws a
        // RuntimeException, the partial file is deleted instead. The recorder is released in
        // either case.
        if (recorder != null && recorder.isRecording()) {
            try {
                recorder.stop();

                progress.setText(recorder.getOutputPath());
            } catch (RuntimeException e) {
                fragment.showRecordingErrorDialog();

                // To clean up junk temp file.

                File temp = new File(recorder.getOutputPath());
                temp.delete();
            } finally {
                recorder.release();
            }
        }

        // These resets run even when no recording was active, so calling this twice is harmless.
        fragment.resetTimer();

        progress.setPaused(false);

        // Stop timer.

        timer.stop();

        // Nullify recorder to avoid unnecessary resource consumption.

        recorder = null;
    }

    /**
     * speaking and loading are set before playback, so a dialogue resumed at its question phrase
     * plays that phrase instead of starting another recording.
     */
    void finishRecording() {
        stopPlayback();
        stopRecording();

        // Show user that he is talking.

        progress.setSpeaking(true);
        progress.setLoading(true);

        if (session.isDialogue()) {
            setPhrasesVisible(true);
            playDialogue();
        } else if (session.isMonologue()) {
            try {
                playSound(session.getCurrentMonologue().getPhrase().getVoiceSoundPath(), false, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                        player = null;
                    }
                });
            } catch (IOException e) {
                fragment.showVoiceErrorDialog(null);
            }
        } else {
            fragment.showNetworkErrorDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    /**
     * Only a player that is currently playing is stopped and released. For any session that is not
     * a monologue, every phrase's played flag is cleared. The null checks allow a call before the
     * session exists.
     */
    void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }

        if (session != null && !session.isMonologue()) {
            if (session.getCurrentDialogue() != null) {
                for (PhraseItem phrase : session.getCurrentDialogue().getPhrases()) {
                    phrase.setPlayed(false);
                }
            }
        }
    }

    /**
     * Exceptions from stop and release are swallowed so teardown always completes. The recorder
     * field, paused flag and timer view are reset even when there was no recorder. Unlike
     * stopRecording, this leaves the stopwatch running and keeps no path.
     */
    void discardRecorder() {
        if (recorder != null) {
            try {
                if (recorder.isRecording()) {
                    recorder.stop();
                }
            } catch (Exception e) {
            }
            try {
                recorder.release();
            } catch (Exception e) {
            }
        }

        recorder = null;
        progress.setPaused(false);

        fragment.resetTimer();
    }

    //----- Bus ---------------------------------------------------------------------------------//

    public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
        // Removing the sticky event stops the next registerSticky, for example after onResume,
        // from delivering it again and rebuilding the session.
        eventBus.removeStickyEvent(event);

        // Create and retrieve quiz.

        setSession(new QuizSession(event.response));

        // Bind each item of list to view.

        fragment.bindQuestion(progress);
        fragment.bindResult(session);
        fragment.bindFlags(counter);

        // Shows tutorial dialog if needed.

        if (shouldShowTutorial()) {
            if (session.isDialogue()) {
                DialogueItem dialogue = session.getCurrentDialogue();
                int position = dialogue.getQuestionIndex();
                fragment.scrollToPosition(position, false);
            }

            fragment.scheduleTimeOver();
        } else {
            fragment.scheduleRetry();
        }
    }

    /**
     * If the lesson exists, the screen goes to review. Otherwise, when commentSender is synced,
     * the score is submitted after its fetch finishes, via the Tally, FetchError, ResultReady or
     * SubmitError handlers. When it is not synced, the score is submitted now.
     */
    public void onEventMainThread(LessonExistenceCheck.ExistenceSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        if (event.exists) {
            fragment.navigateToReview();
        } else if (commentSender.isSynced()) {
            commentSender.fetchSubmission();
        } else {
            evaluator.submitScore();
        }
    }

    public void onEventMainThread(LessonExistenceCheck.ExistenceFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.hideRecognizerView();

        // For a network error, the dialog's button shows the recognizer view again and restarts
        // the existence check.
        if (event.errorKind == ErrorKind.Network) {
            fragment.showMicErrorDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.showRecognizerView();
                    retryHandler.start();
                }
            });
        } else {
            fragment.showNetworkErrorDialog();
        }
    }

    public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
        eventBus.removeStickyEvent(event);
        fragment.showNetworkErrorDialog();
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        eventBus.removeStickyEvent(event);
        fragment.bindTimerData(new TeacherData(event.teacher));
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        eventBus.removeStickyEvent(event);
    }

    public void onEventMainThread(StudyplusSubmitter.Tally event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        String format = fragment.getString(R.string.studyplus__send_comment__daily_lesson_format);
        // Locale.US fixes the number formatting. The arguments are the correct count, the total
        // count and the quick-response title, in the order the format string expects.
        String result = String.format(Locale.US, format, event.correct, event.total, fragment.getString(R.string.studyplus__send_title__quickresponse));

        commentSender.setResult(result, getElapsedTime());
    }

    /**
     * FetchError, ResultReady and SubmitError all continue with submitScore, so the score is
     * submitted whatever the commentSender outcome.
     */
    public void onEventMainThread(StudyplusSubmitter.FetchError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        evaluator.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        evaluator.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        evaluator.submitScore();
    }

    public void onEventMainThread(QuickResponseTracker.TrackerSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.hideRecognizerView();

        // The score comes from the event, while both counts come from evaluator. The text set in
        // the Tally handler is passed on through commentSender.getResult().
        fragment.navigateToResult(ScoreResultFactory.create(event.score, evaluator.getCorrectCount(), evaluator.getResultCount()), commentSender.getResult(), getElapsedTime());
    }

    public void onEventMainThread(QuickResponseTracker.TrackerFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.hideRecognizerView();

        // For a network error, the dialog's button shows the recognizer view again and resubmits
        // the score.
        if (event.errorKind == ErrorKind.Network) {
            fragment.showMicErrorDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.showRecognizerView();
                    evaluator.submitScore();
                }
            });
        } else {
            fragment.showNetworkErrorDialog();
        }
    }

    private long getElapsedTime() {
        // Reads the total from evaluator, not from the stopwatch, which is stopped after every
        // recording.
        return evaluator.getTotalTime();
    }
}
