/*
 * Runs the review quiz: it loads a quick response set and teacher data, replays dialogue lines or
 * a monologue prompt, records the learner's answer against a timer and stopwatch, and submits a
 * result per quiz before sending the final score. Loader and submitter results arrive as sticky
 * EventBus events on the main thread while the presenter is registered, between resumeReview and
 * pauseReview. At most one MediaPlayer and one recorder are held at a time. The playback state and
 * flags are shared with the fragment through its bind methods, and setFragment and setLessonId
 * must precede reloadLesson.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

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

public class ReviewFragmentPresenter implements ReviewView, ReviewItemListener {

    private LessonId lessonId;
    /**
     * Shared with the fragment through bindFeedbackC; holds the loading, paused, speaking and
     * playing flags and the recorded file path that stopRecording sets.
     */
    QuizPlaybackState quickResponseStatus = new QuizPlaybackState();
    /**
     * Shared with the fragment through bindFeedbackA; reset when a quiz session starts and told to
     * show the answer when a step finishes.
     */
    QuizFlags resultStore = new QuizFlags();
    private de.greenrobot.event.EventBus eventBus;
    private TutorialPreferences tutorial;
    private QuickResponseLoader lessonCompleter;
    private TeacherContract studyTracker;
    private QuickResponseTracker playbackController;
    private StudyplusSubmitter speechRecognizer;
    private Stopwatch stopwatch;
    private ModelFactory recordingFactory;
    private PlayerFactory speechDataStore;
    private ReviewFragment fragment;
    /**
     * True while playNextItem is playing dialogue lines on its own; onItemClicked ignores taps
     * during that time.
     */
    private boolean speaking;
    private AudioRecorder recorder;
    /**
     * Null when no clip is loaded; pauseReview pauses it and resumeReview starts it again if it is
     * still set.
     */
    private MediaPlayer player;
    private Tracker reviewNavigator;
    /**
     * Null until the load success event arrives; many methods dereference it without a check, so
     * they must run only after that event.
     */
    private QuizSession quickResponseSet;

    public ReviewFragmentPresenter(QuickResponseLoader lessonCompleter,
                            TeacherContract studyTracker,
                            QuickResponseTracker playbackController,
                            StudyplusSubmitter speechRecognizer,
                            Stopwatch stopwatch,
                            ModelFactory recordingFactory,
                            PlayerFactory speechDataStore,
                            de.greenrobot.event.EventBus eventBus,
                            TutorialPreferences tutorial,
                            Tracker reviewNavigator) {
        this.lessonCompleter = lessonCompleter;
        this.studyTracker = studyTracker;
        this.playbackController = playbackController;
        this.speechRecognizer = speechRecognizer;
        this.stopwatch = stopwatch;
        this.recordingFactory = recordingFactory;
        this.speechDataStore = speechDataStore;
        this.eventBus = eventBus;
        this.tutorial = tutorial;
        this.reviewNavigator = reviewNavigator;
    }

    /**
     * The tracker's total time, used as the study duration for the submitter record and the result
     * screen.
     */
    private long getSpeechDuration() {
        return playbackController.getTotalTime();
    }

    public void onResume() {
        resumeReview();
    }

    public void onPause() {
        pauseReview();
    }

    /**
     * Releasing the recorder first ends the recording and stops the timer before the dialog
     * appears.
     */
    public void onTimeOver() {
        releaseRecorder();
        fragment.showTimeOverDialog();
    }

    /**
     * Throws NullPointerException if setLessonId was not called; the quick response set and
     * teacher data come back later as events.
     */
    public void reloadLesson() {
        Objects.requireNonNull(lessonId, "lesson id is null");
        lessonCompleter.loadQuickResponse(lessonId);
        studyTracker.loadTeacher();
        reviewNavigator.trackFragment(fragment);
    }

    /**
     * Unregistering first means no loader event is handled while paused; sticky events posted
     * meanwhile are delivered by the next registerSticky. Any recording in progress is discarded,
     * and the stopwatch is paused rather than stopped so resumeReview can continue it.
     */
    void pauseReview() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        releaseRecorder();
        if (stopwatch.isStarted()) {
            stopwatch.pause();
        }
        fragment.pauseTimer();
    }

    /**
     * Any earlier player is stopped if playing and released first, so two clips never overlap.
     * prepare() runs synchronously. An IOException from setDataSource or prepare reaches the
     * caller and leaves the field holding the unstarted player. Each caller's completion listener
     * releases the player and nulls the field.
     */
    void playAudio(String voicePath, boolean boosted, MediaPlayer.OnCompletionListener completionListener) throws IOException {
        if (player != null) {
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
        if (boosted)
            player = speechDataStore.createBoostedPlayer(0.6f);
        else
            player = speechDataStore.createPlayer();
        player.setOnCompletionListener(completionListener);
        player.setDataSource(voicePath);
        player.prepare();
        player.start();
    }

    /**
     * Starts any player still held, which resumes a clip that pauseReview paused; the stopwatch
     * resumes only if it had been started.
     */
    void resumeReview() {
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }
        if (player != null) {
            player.start();
        }
        if (stopwatch.isStarted()) {
            stopwatch.resume();
        }
        fragment.resumeTimer();
    }

    /**
     * The elapsed milliseconds are read once and passed both to the factory, which converts them
     * to seconds, and to the tracker. When the session is neither monologue nor dialogue, nothing
     * is submitted, the exit dialog appears and a non-fatal exception is logged to Crashlytics.
     */
    void submitResult(final boolean answerVisible) {
        long elapsedMillis = stopwatch.getElapsedMillis();
        if (quickResponseSet.isMonologue()) {
            MonologueResult result = ReviewResultFactory.createMonologueResult(quickResponseSet.getCurrentMonologue(),
                    quickResponseStatus,
                    answerVisible,
                    elapsedMillis);
            playbackController.addReviewMonologueResult(result, elapsedMillis);
        } else if (quickResponseSet.isDialogue()) {
            DialogueResult result = ReviewResultFactory.createDialogueResult(
                    quickResponseSet.getCurrentDialogue(),
                    quickResponseStatus,
                    answerVisible,
                    elapsedMillis);
            playbackController.addReviewDialogueResult(result, elapsedMillis);
        } else {
            fragment.showExitDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    public void setFragment(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    public void setLessonId(LessonId lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Sets the visible flag of every phrase in the current dialogue to the given value.
     */
    void setItemsSelected(boolean isSelected) {
        for (PhraseItem phraseItem : quickResponseSet.getCurrentDialogue().getPhrases()) {
            phraseItem.setVisible(isSelected);
        }
    }

    void setQuickResponseSet(QuizSession quickResponseSet) {
        this.quickResponseSet = quickResponseSet;
    }

    /**
     * True when the current quiz's kind has a review tutorial not yet marked shown; callers then
     * schedule the hint timeout instead of the recording timeout.
     */
    boolean hasUnfinishedItems() {
        return (quickResponseSet.isMonologue() && !tutorial.hasShownReviewMonologue()) ||
                (quickResponseSet.isDialogue() && !tutorial.hasShownReviewDialogue());
    }

    /**
     * The tutorial is marked shown only when the session position is 1; at any other position the
     * flag stays unset, so hasUnfinishedItems stays true and the tutorial shows again on the next
     * call. For a dialogue, the list first scrolls without animation to the question phrase the
     * tutorial points at.
     */
    void updateReviewUi() {
        if (quickResponseSet.isMonologue() && !tutorial.hasShownReviewMonologue()) {
            boolean hasHintExample = !quickResponseSet.getCurrentMonologue().getWords().isEmpty();
            fragment.showMonologueTutorial(hasHintExample);
            if (quickResponseSet.getPosition() == 1) {
                tutorial.markReviewMonologueShown();
            }
        } else if (quickResponseSet.isDialogue() && !tutorial.hasShownReviewDialogue()) {
            int currentQuestionIndex = quickResponseSet.getCurrentDialogue().getQuestionIndex();
            fragment.scrollToItem(currentQuestionIndex, false);
            boolean hasHintExample = !quickResponseSet.getCurrentDialogue().getWords().isEmpty();
            fragment.showItemTutorial(currentQuestionIndex, hasHintExample);
            if (quickResponseSet.getPosition() == 1) {
                tutorial.markReviewDialogueShown();
            }
        }
    }

    /**
     * Clears playback and any earlier recorder before the cue sound, so startRecording always
     * creates a new recorder for this attempt.
     */
    void startFreshSession() {
        stopAllPlayback();
        releaseRecorder();
        quickResponseStatus.setLoading(true);
        SoundEffect.QuizSet.play();
        startRecording();
    }

    /**
     * Plays the dialogue from its current phrase onward, one clip at a time: each completion
     * advances the dialogue and calls this again. The chain stops at a question phrase while the
     * state's speaking flag is false, which starts recording instead, or when no next phrase
     * remains. E.g. with phrases A, B, Q (question), C and speaking false, A and B play and Q
     * starts recording; after retryPlayback sets speaking true, Q and C play as well.
     */
    void playNextItem() {
        speaking = true;
        final PhraseItem phraseItem = quickResponseSet.getCurrentDialogue().getCurrentPhrase();
        fragment.scrollToItem(quickResponseSet.getCurrentDialogue().getPosition(), true);
        if (phraseItem.isQuestion() && !quickResponseStatus.isSpeaking()) {
            speaking = false;
            startFreshSession();
            return;
        }
        // Marks the phrase as playing for its row; the flag is cleared on completion or when the
        // error dialog is dismissed.
        phraseItem.setPlayed(true);
        try {
            playAudio(phraseItem.getVoicePath(), false, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    phraseItem.setPlayed(false);
                    player.release();
                    player = null;
                    speaking = false;
                    if (quickResponseSet.getCurrentDialogue().hasNextPhrase()) {
                        quickResponseSet.getCurrentDialogue().nextPhrase();
                        playNextItem();
                    }
                }
            });
        } catch (IOException e) {
            fragment.showCantPlayVoiceDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    phraseItem.setPlayed(false);
                    player.release();
                    player = null;
                    speaking = false;
                    if (quickResponseSet.getCurrentDialogue().hasNextPhrase()) {
                        quickResponseSet.getCurrentDialogue().nextPhrase();
                        playNextItem();
                    }
                }
            });
        }
    }

    /**
     * When another quiz remains, the state is reset, the session advances, and the same timeout
     * choice as on first load is made. After the last quiz the mic indicator appears and the score
     * is submitted, first through fetchSubmission when the submitter is synced; the submitter's
     * FetchError, ResultReady and SubmitError handlers each go on to submitScore.
     */
    void finishCurrentStep() {
        if (quickResponseSet.hasNext()) {
            quickResponseStatus.reset();
            quickResponseSet.nextQuiz();
            if (hasUnfinishedItems()) {
                if (quickResponseSet.isDialogue()) {
                    int currentQuestionIndex = quickResponseSet.getCurrentDialogue().getQuestionIndex();
                    fragment.scrollToItem(currentQuestionIndex, false);
                }
                fragment.scheduleHintTimeout();
            } else {
                fragment.scheduleRecordingTimeout();
            }
        } else {
            fragment.showMicIndicator();
            if (speechRecognizer.isSynced()) {
                speechRecognizer.fetchSubmission();
            } else {
                playbackController.submitScore();
            }
        }
    }

    /**
     * A monologue goes straight to recording; for a dialogue all phrases are hidden before
     * automatic playback starts.
     */
    void startQuizSession() {
        resultStore.reset();
        SoundEffect.QuizSet.play();
        if (quickResponseSet.isMonologue()) {
            startFreshSession();
        } else {
            for (PhraseItem phraseItem : quickResponseSet.getCurrentDialogue().getPhrases()) {
                phraseItem.setVisible(false);
            }
            playNextItem();
        }
    }

    /**
     * The recorder is created lazily with one fixed file path in the app cache directory. The
     * timer, paused flag and stopwatch are started before recorder.start; if that throws
     * IOException, the recorder is released, the timer stopped and an error dialog shown.
     */
    void startRecording() {
        if (recorder == null) {
            String path = fragment.getContext().getCacheDir().getAbsolutePath() + File.separator + "quick_response_your_voice.mp4";
            recorder = recordingFactory.create(path);
        }
        fragment.startTimer();
        quickResponseStatus.setPaused(true);
        stopwatch.start();
        try {
            recorder.start();
        } catch (IOException e) {
            releaseRecorder();
            fragment.stopTimer();
            fragment.showRecordingErrorDialog();
        }
    }

    /**
     * Unlike releaseRecorder, this keeps the recording: on success its path goes into the shared
     * state. If stop throws a RuntimeException, an error is shown and the output file deleted; the
     * recorder is released either way. The stopwatch is stopped here as well, which
     * releaseRecorder does not do.
     */
    void stopRecording() {
        if (recorder != null && recorder.isRecording()) {
            try {
                recorder.stop();
                quickResponseStatus.setText(recorder.getOutputPath());
            } catch (RuntimeException e) {
                fragment.showRecordingErrorDialog();
                final File file = new File(recorder.getOutputPath());
                file.delete();
            } finally {
                recorder.release();
            }
        }
        fragment.stopTimer();
        quickResponseStatus.setPaused(false);
        stopwatch.stop();
        recorder = null;
    }

    @Override
    public void onItemClicked(final PhraseItem phraseItem) {
        if (speaking) return;
        releaseRecorder();
        stopAllPlayback();
        phraseItem.setPlayed(true);
        try {
            playAudio(phraseItem.getVoicePath(), false, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    phraseItem.setPlayed(false);
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            fragment.showCantPlayVoiceDialog(null);
        }
    }

    @Override
    public void onPlayClick() {
        quickResponseStatus.setPlaying(false);
    }

    @Override
    public void onStopClick() {
        quickResponseStatus.setPlaying(true);
    }

    /**
     * Plays the given path through the player from createBoostedPlayer(0.6f), after discarding any
     * recording and stopping playback.
     */
    @Override
    public void onTextReady(String wordsPair) {
        releaseRecorder();
        stopAllPlayback();
        try {
            playAudio(wordsPair, true, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            fragment.showCantPlayVoiceDialog(null);
        }
    }

    /**
     * Replays the prompt, the monologue phrase's voice or the dialogue's question phrase, after
     * discarding any recording.
     */
    @Override
    public void onCancelled() {
        String voicePath;
        if (quickResponseSet.isMonologue()) {
            voicePath = quickResponseSet.getCurrentMonologue().getPhrase().getVoiceSoundPath();
        } else {
            voicePath = quickResponseSet.getCurrentDialogue().getQuestionPhrase().getVoicePath();
        }
        releaseRecorder();
        stopAllPlayback();
        try {
            playAudio(voicePath, false, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                    player = null;
                }
            });
        } catch (IOException e) {
            fragment.showCantPlayVoiceDialog(null);
        }
    }

    /**
     * Stops playback and ends the recording while keeping it, then sets speaking and loading
     * before replaying; with speaking true, playNextItem plays through the question phrase instead
     * of starting a new recording.
     */
    void retryPlayback() {
        stopAllPlayback();
        stopRecording();
        quickResponseStatus.setSpeaking(true);
        quickResponseStatus.setLoading(true);
        if (quickResponseSet.isDialogue()) {
            setItemsSelected(true);
            playNextItem();
        } else if (quickResponseSet.isMonologue()) {
            try {
                playAudio(quickResponseSet.getCurrentMonologue().getPhrase().getVoiceSoundPath(), false, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                        player = null;
                    }
                });
            } catch (IOException e) {
                fragment.showCantPlayVoiceDialog(null);
            }
        } else {
            fragment.showExitDialog();
            FirebaseCrashlytics.getInstance().recordException(new Exception("both monologue and dialogue are empty"));
        }
    }

    /**
     * Only a player that is currently playing is stopped and released; a paused player stays in
     * the field. Played flags are cleared for dialogues, and the null checks let this run before
     * the session loads.
     */
    void stopAllPlayback() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
        if (quickResponseSet != null && !quickResponseSet.isMonologue() && quickResponseSet.getCurrentDialogue() != null) {
            for (PhraseItem phraseItem : quickResponseSet.getCurrentDialogue().getPhrases()) {
                phraseItem.setPlayed(false);
            }
        }
    }

    /**
     * Discards the current recording; stop and release errors are swallowed so teardown continues
     * past a failing recorder and the field is cleared. The timer stops and the paused flag
     * clears, but the stopwatch is left as it is.
     */
    void releaseRecorder() {
        if (recorder != null) {
            try {
                if (recorder.isRecording()) recorder.stop();
            } catch (Exception ignored) { }
            try {
                recorder.release();
            } catch (Exception ignored) { }
        }
        recorder = null;
        quickResponseStatus.setPaused(false);
        fragment.stopTimer();
    }

    /**
     * Removing the sticky event keeps each later registerSticky in resumeReview from rebuilding
     * the session. The new session is bound to the fragment, then the hint timeout is scheduled
     * when a tutorial is pending, after scrolling a dialogue to its question, or the recording
     * timeout otherwise.
     */
    public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
        eventBus.removeStickyEvent(event);
        setQuickResponseSet(new QuizSession(event.response));
        fragment.bindFeedbackC(quickResponseStatus);
        fragment.bindFeedbackB(quickResponseSet);
        fragment.bindFeedbackA(resultStore);
        if (hasUnfinishedItems()) {
            if (quickResponseSet.isDialogue()) {
                int currentQuestionIndex = quickResponseSet.getCurrentDialogue().getQuestionIndex();
                fragment.scrollToItem(currentQuestionIndex, false);
            }
            fragment.scheduleHintTimeout();
        } else {
            fragment.scheduleRecordingTimeout();
        }
    }

    public void showCompletion() {
        fragment.showPauseDialog();
    }

    public void onCancel() {
        stopRecording();
        quickResponseStatus.setSpeaking(true);
    }

    public void onContinue() {
        stopRecording();
        quickResponseStatus.setSpeaking(true);
    }

    /**
     * Submits with the answer marked visible, where onFinishedRecording submits false.
     * submitResult must run before finishCurrentStep, because it reads the current quiz that
     * finishCurrentStep moves past.
     */
    public void onNextWithReview() {
        resultStore.showAnswer();
        stopAllPlayback();
        releaseRecorder();
        submitResult(true);
        finishCurrentStep();
    }

    /**
     * A press while recording ends the attempt and replays the prompt; otherwise a new recording
     * starts.
     */
    public void onStartPressed() {
        if (recorder != null && recorder.isRecording()) {
            retryPlayback();
        } else {
            startFreshSession();
        }
    }

    /**
     * Clears the recorded path and the speaking flag; a dialogue then moves back to its question
     * phrase and hides all phrases before recording again, while a monologue just records again.
     */
    public void onRetry() {
        quickResponseStatus.setText(null);
        quickResponseStatus.setSpeaking(false);
        stopAllPlayback();
        releaseRecorder();
        if (quickResponseSet.isDialogue()) {
            DialogueItem dialogueItem = quickResponseSet.getCurrentDialogue();
            int questionIndex = dialogueItem.getQuestionIndex();
            dialogueItem.setPosition(questionIndex);
            fragment.scrollToItem(questionIndex, true);
            setItemsSelected(false);
        }
        startRecording();
    }

    public void onExitConfirmed() {
        fragment.goToLessonList();
    }

    public void onFinishedRecording() {
        resultStore.showAnswer();
        stopAllPlayback();
        releaseRecorder();
        submitResult(false);
        finishCurrentStep();
    }

    public void onStart() {
        resumeReview();
    }

    /**
     * After the dialogue tutorial the list scrolls back to the first row before the session
     * starts.
     */
    void onTutorialFinished(TutorialType tutorialType) {
        if (tutorialType == TutorialType.ReviewDialogue) {
            fragment.scrollToItem(0, false);
        }
        startQuizSession();
    }

    public void onPauseAudio() {
        pauseReview();
    }

    public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
        eventBus.removeStickyEvent(event);
        fragment.showExitDialog();
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        eventBus.removeStickyEvent(event);
        fragment.bindSpeechResult(new TeacherData(event.teacher));
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        eventBus.removeStickyEvent(event);
    }

    /**
     * Formats with Locale.US so the numbers do not follow the device locale, filling the correct
     * count, the total and a title string, then stores the text with the speech duration.
     */
    public void onEventMainThread(StudyplusSubmitter.Tally tally) {
        SharedInstanceHolder.getInstance().removeStickyEvent(tally);
        final String commentTemplate = fragment.getString(R.string.studyplus__send_comment__daily_lesson_format);
        String data = String.format(Locale.US, commentTemplate, tally.correct, tally.total,
                fragment.getString(R.string.studyplus__send_title__quickresponse));
        speechRecognizer.setResult(data, getSpeechDuration());
    }

    /**
     * The score is submitted whether the submitter's fetch fails, its result is ready or its
     * submit fails.
     */
    public void onEventMainThread(StudyplusSubmitter.FetchError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        playbackController.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        playbackController.submitScore();
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        playbackController.submitScore();
    }

    /**
     * Opens the result screen with the score, the tracker's result and correct counts, the
     * submitter's stored result and the duration.
     */
    public void onEventMainThread(QuickResponseTracker.TrackerSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.hideMicIndicator();
        fragment.goToResult(ScoreResultFactory.create(event.score,
                playbackController.getResultCount(), playbackController.getCorrectCount()),
                speechRecognizer.getResult(), getSpeechDuration());
    }

    /**
     * A network error offers a retry that shows the indicator again and resubmits; any other error
     * shows the exit dialog.
     */
    public void onEventMainThread(QuickResponseTracker.TrackerFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.hideMicIndicator();
        if (event.errorKind == ErrorKind.Network) {
            fragment.showVoiceDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.showMicIndicator();
                    playbackController.submitScore();
                }
            });
        } else {
            fragment.showExitDialog();
        }
    }
}
