/*
 * Coordinates the quick-response practice screen: it loads the lesson and teacher, plays model
 * audio, records the learner's answer and moves through the quizzes, reporting state to the
 * fragment. setFragment and setLessonId must be called before start. Loaded data arrives later as
 * sticky EventBus events, handled on the main thread once resume has registered the presenter, and
 * quizState stays null until the success event. Every playback path shares the single mediaPlayer
 * field through playAudio, and its completion listener releases and clears it. The voice recorder
 * is created lazily and released by stopRecording or cancelRecording, while practiceStatus and
 * quizStats are handed to the fragment and changed in place.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.factory.ModelFactory;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.infra.audio.AudioRecorder;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialType;

public class PracticePresenter implements PracticeView, PracticeItemCallbacks {

	private QuizSession quizState;
	private QuickResponseLoader lessonLoader;
	private TeacherContract audioSession;
	private QuickResponseTracker resultHandler;
	private Stopwatch playbackTimer;
	private ModelFactory voiceRecorderFactory;
	private PlayerFactory mediaPlayerFactory;
	private de.greenrobot.event.EventBus eventBus;
	private TutorialPreferences tutorialProgress;
	private Tracker analytics;
	private LessonId lessonId;
	private PracticeFragment fragment;
	private AudioRecorder voiceRecorder;
	private MediaPlayer mediaPlayer;
	/**
	 * True while the automatic phrase chain of playQuestionAudio is playing; onItemClicked ignores
	 * taps until it is cleared.
	 */
	private boolean isPlayingAudio = false;

	QuizPlaybackState practiceStatus = new QuizPlaybackState();
	QuizFlags quizStats = new QuizFlags();

	public PracticePresenter(QuickResponseLoader lessonLoader, TeacherContract audioSession, QuickResponseTracker resultHandler, Stopwatch playbackTimer, ModelFactory voiceRecorderFactory, PlayerFactory mediaPlayerFactory, de.greenrobot.event.EventBus eventBus, TutorialPreferences tutorialProgress, Tracker analytics) {
		this.lessonLoader = lessonLoader;
		this.audioSession = audioSession;
		this.resultHandler = resultHandler;
		this.playbackTimer = playbackTimer;
		this.voiceRecorderFactory = voiceRecorderFactory;
		this.mediaPlayerFactory = mediaPlayerFactory;
		this.eventBus = eventBus;
		this.tutorialProgress = tutorialProgress;
		this.analytics = analytics;
	}

	public void start() {
		// Throws NullPointerException with this message when setLessonId was not called first.
		Objects.requireNonNull(lessonId, "lesson id is null");
		lessonLoader.loadQuickResponse(lessonId);
		audioSession.loadTeacher();
		// The stopwatch runs across all quizzes: pause and resume suspend it, and
		// onPlaybackStopped passes its stopped value on.
		playbackTimer.start();
		analytics.trackFragment(fragment);
	}

	void pause() {
		// Unregistering stops event delivery while the screen is hidden; sticky results posted
		// meanwhile are picked up by the registerSticky in resume.
		if (eventBus.isRegistered(this)) eventBus.unregister(this);
		// The player is paused, not released, so resume can continue it with start.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
		cancelRecording();
		if (playbackTimer.isStarted()) playbackTimer.pause();
		fragment.pauseRecognition();
	}

	/**
	 * Any previous player is stopped if playing and released before a new one is created. Low
	 * speed uses createBoostedPlayer(0.6f). If setDataSource or prepare throws IOException, the
	 * new player stays assigned but is not started.
	 */
	void playAudio(String filePath, boolean lowSpeed, MediaPlayer.OnCompletionListener listener) throws IOException {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (lowSpeed) {
			mediaPlayer = mediaPlayerFactory.createBoostedPlayer(0.6f);
		} else {
			mediaPlayer = mediaPlayerFactory.createPlayer();
		}
		mediaPlayer.setOnCompletionListener(listener);
		mediaPlayer.setDataSource(filePath);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	void resume() {
		// registerSticky delivers any sticky load result posted while unregistered; each handler
		// removes its event so it is handled only once.
		if (!eventBus.isRegistered(this)) eventBus.registerSticky(this);
		if (mediaPlayer != null) mediaPlayer.start();
		if (playbackTimer.isStarted()) playbackTimer.resume();
		fragment.resumeRecognition();
	}

	public void setFragment(PracticeFragment fragment) {
		this.fragment = fragment;
	}

	public void setLessonId(LessonId lessonId) {
		this.lessonId = lessonId;
	}

	void setItemsRevealed(boolean revealed) {
		List<PhraseItem> phrases = quizState.getCurrentDialogue().getPhrases();
		for (PhraseItem phrase : phrases) {
			phrase.setVisible(revealed);
		}
	}

	void setQuizState(QuizSession quizState) {
		this.quizState = quizState;
	}

	boolean hasPendingTutorial() {
		// Checks the same three conditions, in the same order, as runPendingTutorial. For example,
		// a dialogue with commentary whose dialogue tutorial was seen but whose scene tutorial was
		// not still returns true.
		return (quizState.isMonologue() && !tutorialProgress.hasShownPracticeMonologue())
			|| (quizState.isDialogue() && !tutorialProgress.hasShownPracticeDialogue())
			|| (quizState.isDialogue() && quizState.getCurrentDialogue().hasCommentary() && !tutorialProgress.hasShownPracticeScene());
	}

	void runPendingTutorial() {
		// Shows at most one tutorial per call and marks it shown at once; onTutorialFinished calls
		// back here, so the remaining tutorials follow one after another.
		if (quizState.isMonologue() && !tutorialProgress.hasShownPracticeMonologue()) {
			fragment.showMonologueTutorial();
			tutorialProgress.markPracticeMonologueShown();
		} else if (quizState.isDialogue() && !tutorialProgress.hasShownPracticeDialogue()) {
			int position = quizState.getCurrentDialogue().getQuestionIndex();
			// Scrolls the question row into view without animation before the dialogue tutorial is
			// shown for that position.
			fragment.scrollTo(position, false);
			boolean hasVisibleWords = !quizState.getCurrentDialogue().getWords().isEmpty();
			fragment.showDialogueTutorial(position, hasVisibleWords);
			tutorialProgress.markPracticeDialogueShown();
		} else if (quizState.isDialogue() && quizState.getCurrentDialogue().hasCommentary() && !tutorialProgress.hasShownPracticeScene()) {
			fragment.showSceneTutorial();
			tutorialProgress.markPracticeSceneShown();
		}
	}

	void finishQuiz() {
		// Runs once the model audio is done: playback and recording are cut, a dialogue is
		// scrolled to its question row, and the state switches to loading.
		stopPlayer();
		cancelRecording();
		if (quizState.isDialogue()) {
			DialogueItem dialogue = quizState.getCurrentDialogue();
			int position = dialogue.getQuestionIndex();
			fragment.scrollTo(position, true);
		}
		practiceStatus.setLoading(true);
		SoundEffect.QuizSet.play();
	}

	// Plays the dialogue phrases one after another until the question phrase has been played.
	void playQuestionAudio() {
		// Each completion moves to the next phrase and calls this method again. The chain ends on
		// the question phrase, which calls finishQuiz, or when no next phrase exists, which leaves
		// isPlayingAudio false without finishing.
		isPlayingAudio = true;
		PhraseItem phrase = quizState.getCurrentDialogue().getCurrentPhrase();
		fragment.scrollTo(quizState.getCurrentDialogue().getPosition(), true);
		// Marks the phrase as playing; the flag is cleared when its audio completes or its error
		// dialog is dismissed.
		phrase.setPlayed(true);
		try {
			// Play audio.
			playAudio(phrase.getVoicePath(), false, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					phrase.setPlayed(false);
					mediaPlayer.release();
					mediaPlayer = null;
					isPlayingAudio = false;
					if (quizState.getCurrentDialogue().getCurrentPhrase().isQuestion()) {
						finishQuiz();
					} else {
						if (quizState.getCurrentDialogue().hasNextPhrase()) {
							quizState.getCurrentDialogue().nextPhrase();
							playQuestionAudio();
						}
					}
				}
			});
		} catch (IOException exception) {
			// On a playback error the chain waits for the dialog button, releases the player
			// playAudio left assigned, and then advances exactly as a normal completion would.
			fragment.showVoicePlaybackError(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					phrase.setPlayed(false);
					mediaPlayer.release();
					mediaPlayer = null;
					isPlayingAudio = false;
					if (quizState.getCurrentDialogue().getCurrentPhrase().isQuestion()) {
						finishQuiz();
					} else {
						if (quizState.getCurrentDialogue().hasNextPhrase()) {
							quizState.getCurrentDialogue().nextPhrase();
							playQuestionAudio();
						}
					}
				}
			});
		}
	}

	void proceedToNext() {
		// Moves to the next quiz with fresh playback state and the second timer; after the last
		// quiz the re-challenge dialog is shown instead.
		if (quizState.hasNext()) {
			practiceStatus.reset();
			quizState.nextQuiz();
			fragment.startSecondTimer();
		} else {
			fragment.showReChallengeDialog();
		}
	}

	void playMaterialAudio() {
		quizStats.reset();
		if (quizState.isMonologue()) {
			try {
				playAudio(quizState.getCurrentMonologue().getPhrase().getVoiceSoundPath(), false, new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaPlayer.release();
						mediaPlayer = null;
						// A monologue is a single recording, so its end finishes the quiz
						// directly.
						finishQuiz();
					}
				});
			} catch (IOException exception) {
				// playAudio can fail after assigning the new player, so that player is released
				// before the quiz is finished anyway.
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				fragment.showVoicePlaybackError(null);
				finishQuiz();
			}
		} else {
			List<PhraseItem> phrases = quizState.getCurrentDialogue().getPhrases();
			// Hides every phrase before the chain starts; they are shown again by setItemsRevealed
			// after the answer is recorded.
			for (PhraseItem phrase : phrases) {
				phrase.setVisible(false);
			}
			playQuestionAudio();
		}
	}

	void startRecording() {
		if (voiceRecorder == null) {
			// Built only when no recorder is held, always at the same cache path, so each new
			// recording overwrites the previous file.
			voiceRecorder = voiceRecorderFactory.create(fragment.getContext().getCacheDir().getAbsolutePath() + File.separator + "quick_response_your_voice.mp4");
		}
		fragment.startRecognition();
		// Paused stays true while recording; cancelRecording and stopRecording set it back to
		// false.
		practiceStatus.setPaused(true);
		try {
			voiceRecorder.start();
		} catch (IOException exception) {
			fragment.showRecordingErrorDialog();
			// Releases the recorder that failed to start and ends recognition.
			cancelRecording();
		}
	}

	void stopRecording() {
		try {
			// Assumes voiceRecorder is non-null; onRecordToggle calls this only while it is
			// recording.
			voiceRecorder.stop();
			practiceStatus.setText(voiceRecorder.getOutputPath());
		} catch (RuntimeException exception) {
			fragment.showRecordingErrorDialog();
			// When stop throws, the output file is deleted so the failed take is not kept as the
			// answer.
			new File(voiceRecorder.getOutputPath()).delete();
		} finally {
			voiceRecorder.release();
		}
		practiceStatus.setPaused(false);
		// Nulling the field makes startRecording build a fresh recorder next time.
		voiceRecorder = null;
		fragment.stopRecognition();
	}

	@Override
	public void onItemClicked(final PhraseItem phrase) {
		// Taps are ignored while the automatic dialogue playback runs, so that chain is not
		// interrupted.
		if (isPlayingAudio) return;
		cancelRecording();
		stopPlayer();
		phrase.setPlayed(true);
		try {
			// Plays the tapped phrase once at normal speed; unlike the chain, its completion does
			// not advance the dialogue.
			playAudio(phrase.getVoicePath(), false, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					phrase.setPlayed(false);
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});
		} catch (IOException exception) {
			fragment.showVoicePlaybackError(null);
		}
	}

	@Override
	public void onPlayClick() {
		practiceStatus.setPlaying(false);
	}

	@Override
	public void onStopClick() {
		practiceStatus.setPlaying(true);
	}

	@Override
	public void onTextReady(String filePath) {
		cancelRecording();
		stopPlayer();
		try {
			// Passing true selects the 0.6 boosted player, so the learner's own recording plays at
			// low speed.
			playAudio(filePath, true, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});
		} catch (IOException exception) {
			fragment.showVoicePlaybackError(null);
		}
	}

	@Override
	public void onCancelled() {
		String filePath;
		// Replays the model answer: the monologue's voice sound, or the question phrase of a
		// dialogue.
		if (quizState.isMonologue()) {
			filePath = quizState.getCurrentMonologue().getPhrase().getVoiceSoundPath();
		} else {
			filePath = quizState.getCurrentDialogue().getQuestionPhrase().getVoicePath();
		}
		cancelRecording();
		stopPlayer();
		try {
			playAudio(filePath, false, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});
		} catch (IOException exception) {
			fragment.showVoicePlaybackError(null);
		}
	}

	void stopPlayer() {
		// Only a player that is playing right now is released; a paused one stays held, and resume
		// would start it again.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The null checks let this run before the lesson has loaded; all played markers are
		// cleared so no phrase stays marked as played.
		if (quizState != null && !quizState.isMonologue() && quizState.getCurrentDialogue() != null) {
			List<PhraseItem> phrases = quizState.getCurrentDialogue().getPhrases();
			for (PhraseItem phrase : phrases) {
				phrase.setPlayed(false);
			}
		}
	}

	void cancelRecording() {
		if (voiceRecorder != null) {
			try {
				// Stop errors are ignored because the recording is being discarded; release still
				// runs in finally.
				if (voiceRecorder.isRecording()) voiceRecorder.stop();
			} catch (Exception exception) {
				// Do nothing.
			} finally {
				voiceRecorder.release();
			}
		}
		// These resets run even when no recorder existed, so this can be called in any state.
		voiceRecorder = null;
		practiceStatus.setPaused(false);
		fragment.stopRecognition();
	}

	public void openHint() {
		fragment.showPauseDialog();
	}

	public void onRetry() {
		cancelRecording();
		practiceStatus.setSpeaking(true);
	}

	public void onRecordToggle() {
		stopPlayer();
		// A running recording means this tap ends the answer; otherwise the tap starts a new one.
		if (voiceRecorder != null && voiceRecorder.isRecording()) {
			practiceStatus.setSpeaking(true);
			stopRecording();
			// In a dialogue the phrases are revealed and playback carries on past the question,
			// reusing the same chain as the material audio.
			if (quizState.isDialogue()) {
				setItemsRevealed(true);
				if (quizState.getCurrentDialogue().hasNextPhrase()) {
					quizState.getCurrentDialogue().nextPhrase();
					playQuestionAudio();
				}
			}
		} else {
			startRecording();
		}
	}

	public void onNextPressed() {
		quizStats.showAnswer();
		stopPlayer();
		cancelRecording();
		proceedToNext();
	}

	/**
	 * Differs from onNextPressed in marking a hint instead of the answer, clearing loading and
	 * sending an analytics event.
	 */
	public void onPassPressed() {
		quizStats.showHint();
		stopPlayer();
		cancelRecording();
		practiceStatus.setLoading(false);
		proceedToNext();
		analytics.trackEvent("quickresponse_practice_pass_button");
	}

	public void onReset() {
		stopPlayer();
		cancelRecording();
		// Clears the previous take and, for a dialogue, rewinds to the question and hides the
		// phrases again before recording anew.
		practiceStatus.setText(null);
		practiceStatus.setSpeaking(false);
		if (quizState.isDialogue()) {
			DialogueItem dialogue = quizState.getCurrentDialogue();
			int position = dialogue.getQuestionIndex();
			dialogue.setPosition(position);
			fragment.scrollTo(position, true);
			setItemsRevealed(false);
		}
		startRecording();
	}

	public void onExitConfirmed() {
		fragment.notifyPracticeAborted();
	}

	/**
	 * onResume and onStart both call resume, and onPause and onStop both call pause; the
	 * isRegistered checks keep repeated calls from registering or unregistering twice.
	 */
	public void onResume() {
		resume();
	}

	void onTutorialFinished(TutorialType type) {
		if (type == TutorialType.PracticeDialogue) {
			// The dialogue tutorial scrolled to the question row, so the list returns to the top
			// before playback.
			fragment.scrollTo(0, false);
		}
		if (hasPendingTutorial()) {
			runPendingTutorial();
		} else {
			playMaterialAudio();
		}
	}

	void onPlaybackStopped() {
		// Adds the stopwatch's stopped value to the review time, then reports the practice as
		// finished.
		resultHandler.addReviewTime(playbackTimer.stop());
		fragment.notifyPracticeFinished();
	}

	void onQuizRestart() {
		// Restarts the session with fresh playback state and the second timer.
		practiceStatus.reset();
		quizState.restart();
		fragment.startSecondTimer();
	}

	public void onPause() {
		pause();
	}

	public void onStart() {
		resume();
	}

	public void onStop() {
		pause();
	}

	public void onLeave() {
		// Any recording in progress is discarded before the time-over dialog appears.
		cancelRecording();
		fragment.showTimeOverDialog();
	}

	public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
		// Removing the sticky event keeps a later registerSticky from delivering the same result
		// again.
		eventBus.removeStickyEvent(event);
		setQuizState(new QuizSession(event.response));
		fragment.updatePlaybackState(practiceStatus);
		fragment.updateQuizSession(quizState);
		fragment.updateQuizFlags(quizStats);
		// With a tutorial pending, a dialogue is scrolled to its question and the first timer
		// starts; otherwise the second timer starts directly.
		if (hasPendingTutorial()) {
			if (quizState.isDialogue()) {
				int position = quizState.getCurrentDialogue().getQuestionIndex();
				fragment.scrollTo(position, false);
			}
			fragment.startFirstTimer();
		} else {
			fragment.startSecondTimer();
		}
	}

	public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
		eventBus.removeStickyEvent(event);
		// A failed load only brings up the exit confirmation; no retry is started here.
		fragment.showExitConfirmation();
	}

	public void onEventMainThread(TeacherContract.TeacherLoaded event) {
		eventBus.removeStickyEvent(event);
		fragment.updateTeacherData(new TeacherData(event.teacher));
	}

	public void onEventMainThread(TeacherContract.TeacherLoadError event) {
		// A teacher load failure is only cleared; the screen carries on without teacher data.
		eventBus.removeStickyEvent(event);
	}
}
