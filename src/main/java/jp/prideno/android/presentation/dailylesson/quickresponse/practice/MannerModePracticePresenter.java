/*
 * Drives the manner-mode practice screen by loading a quick-response lesson and its teacher,
 * building a QuizSession from the loaded response, and leading the learner through tutorials,
 * phrase audio and speech-recognition turns. The fragment passed to setView receives every UI
 * call. quizState and quizScore are handed to the view on load and then changed through their
 * setters. One MediaPlayer field is shared by all playback; playAudio replaces it and the
 * completion handlers release and null it. setView and setLessonId must be called before
 * startLesson, and most question-dependent methods assume the success event has already set
 * question.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import java.io.IOException;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialType;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.TeacherContract;

public class MannerModePracticePresenter implements PracticeView, PracticeItemCallbacks {

	/**
	 * Null until the success event arrives, which is why stopAudio and onListeningStopped check it
	 * before use.
	 */
	QuizSession question;
	QuizPlaybackState quizState = new QuizPlaybackState();
	QuizFlags quizScore = new QuizFlags();

	private MannerModePracticeFragment view;

	private QuickResponseLoader lessonSession;
	private TeacherContract speechRecognizer;
	private QuickResponseTracker scoreRecorder;
  private Stopwatch stopwatch;
  private PlayerFactory mediaPlayerFactory;
  private de.greenrobot.event.EventBus eventBus;
  private Tracker analytics;
  private TutorialPreferences tutorial;

  private MediaPlayer mediaPlayer;
	private LessonId lessonId;
	/**
	 * True while the playQuestionAudio chain is playing; onItemClicked ignores taps while it is
	 * set, and completion, error dismissal and stopAudio clear it.
	 */
	private boolean playingQuestion;

	public MannerModePracticePresenter(QuickResponseLoader quickResponseLoader,
      TeacherContract teacher, QuickResponseTracker tracker, Stopwatch stopwatch,
      PlayerFactory mediaPlayerFactory, de.greenrobot.event.EventBus eventBus,
      TutorialPreferences tutorial, Tracker analytics
  ) {
		this.lessonSession = quickResponseLoader;
    this.speechRecognizer = teacher;
    this.scoreRecorder = tracker;
    this.stopwatch = stopwatch;
    this.mediaPlayerFactory = mediaPlayerFactory;
    this.eventBus = eventBus;
    this.tutorial = tutorial;
    this.analytics = analytics;
  }

  @Override
  public void onTextReady(String text) {
  }

  /**
   * Ends any running recognition turn before the time-over dialog appears.
   */
  public void startPractice() {
    clearRecording();
    view.showTimeOverDialog();
  }

	public void startLesson() {
		// Fails fast so nothing is loaded or timed without a lesson; the load outcome is handled
		// by the QuickResponseSuccess and QuickResponseFailure event methods below.
		LessonId id = lessonId;
		if (id == null) {
			throw new NullPointerException("lesson id is null");
		}
		lessonSession.loadQuickResponse(id);
    speechRecognizer.loadTeacher();
    stopwatch.start();
    analytics.trackFragment(view);
	}

	void pauseAudio() {
		// Unregistering first keeps load results from being handled while paused; resumeAudio
		// re-registers with registerSticky, which delivers any sticky result posted in the
		// meantime.
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
    clearRecording();
    // Only a started stopwatch is paused, so pausing before startLesson leaves it untouched.
    if (stopwatch.isStarted()) {
      stopwatch.pause();
    }
		view.pauseRecognition();
	}

	/**
	 * Does nothing unless quizState reports finished, a flag that onListeningStarted sets and
	 * onListeningStopped clears.
	 */
	void playAudio(String audioFilePath, MediaPlayer.OnCompletionListener onCompletionListener)
			throws IOException {
		if (!quizState.isFinished()) { return; }
		// Any previous player is stopped and released before being replaced, so at most one player
		// is held.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The new player is stored before setDataSource and prepare, so if either throws
		// IOException the field still holds it for the caller's error handler.
		mediaPlayer = mediaPlayerFactory.createPlayer();
		mediaPlayer.setOnCompletionListener(onCompletionListener);
		mediaPlayer.setDataSource(audioFilePath);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	/**
	 * Re-registers for events, restarts a held player, resumes a started stopwatch and resumes
	 * recognition, mirroring pauseAudio.
	 */
	void resumeAudio() {
		if (!eventBus.isRegistered(this)) {
			eventBus.registerSticky(this);
		}
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (stopwatch.isStarted()) {
      stopwatch.resume();
		}
		view.resumeRecognition();
	}

	public void setView(MannerModePracticeFragment view) {
		this.view = view;
	}

	public void setLessonId(LessonId id) {
		this.lessonId = id;
	}

	/**
	 * Shows or hides every phrase of the current dialogue; it calls getCurrentDialogue without
	 * checking, so callers invoke it only for dialogue sessions.
	 */
	void setAnswersEnabled(boolean complete) {
		DialogueItem item = question.getCurrentDialogue();
		for (PhraseItem phrase : item.getPhrases()) {
			phrase.setVisible(complete);
		}
	}

	void setQuestion(QuizSession question) {
		this.question = question;
	}

	/**
	 * && binds tighter than ||, so this is true when any one tutorial is still due: the monologue
	 * tutorial for a monologue, the dialogue tutorial for a dialogue, or the scene tutorial for a
	 * dialogue whose current item has commentary.
	 */
	boolean hasPendingStep() {
	  return question.isMonologue() && !tutorial.hasShownPracticeMonologue()
        || question.isDialogue() && !tutorial.hasShownPracticeDialogue()
        || question.isDialogue() && question.getCurrentDialogue().hasCommentary()
        && !tutorial.hasShownPracticeScene();
  }

  /**
   * Shows at most one tutorial per call, in the same priority order as hasPendingStep, and marks
   * it shown, so repeated calls from onTutorialFinished work through the remaining ones.
   */
  void advanceToNextStep() {
    if (question.isMonologue() && !tutorial.hasShownPracticeMonologue()) {
      view.showMonologueTutorial();
      tutorial.markPracticeMonologueShown();
    } else if (question.isDialogue() && !tutorial.hasShownPracticeDialogue()) {
      int position = question.getCurrentDialogue().getQuestionIndex();
      view.scrollTo(position, false);
      // True when the current dialogue's words list is non-empty; an empty list gives false.
      boolean nextStep = !question.getCurrentDialogue().getWords().isEmpty();
      view.showDialogueTutorial(position, nextStep);
      tutorial.markPracticeDialogueShown();
    } else if (question.isDialogue() && question.getCurrentDialogue().hasCommentary()
        && !tutorial.hasShownPracticeScene()) {
      view.showSceneTutorial();
      tutorial.markPracticeSceneShown();
    }
  }

	/**
	 * Ends a question turn by stopping audio and recognition, scrolling a dialogue to its question
	 * row and setting loading; the QuizSet sound plays only while quizState is finished.
	 */
	void completeQuestion() {
    stopAudio();
    clearRecording();
    if (question.isDialogue()) {
      DialogueItem dialogue = question.getCurrentDialogue();
      view.scrollTo(dialogue.getQuestionIndex(), true);
    }
    quizState.setLoading(true);
    if (quizState.isFinished()) {
      SoundEffect.QuizSet.play();
    }
	}

	/**
	 * Plays the current phrase and chains through the dialogue. On completion it calls
	 * completeQuestion if the current phrase is the question; otherwise it advances and recurses
	 * when a next phrase exists, and if neither holds the chain stops. When quizState is not
	 * finished it only clears highlights.
	 */
	void playQuestionAudio() {
	  if (!quizState.isFinished()) {
      view.resetAdapterHighlights();
      return;
    }
		// Set before playback so onItemClicked ignores taps during the chain.
		playingQuestion = true;
		PhraseItem phrase = question.getCurrentDialogue().getCurrentPhrase();
		view.scrollTo(question.getCurrentDialogue().getPosition(), true);
		phrase.setPlayed(true);
		try {
			// The handler releases and nulls the player itself, so the next playAudio finds the
			// field empty.
			playAudio(phrase.getVoicePath(), new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					phrase.setPlayed(false);
					mediaPlayer.release();
					mediaPlayer = null;
					playingQuestion = false;
					if (question.getCurrentDialogue().getCurrentPhrase().isQuestion()) {
						completeQuestion();
					} else if (question.getCurrentDialogue().hasNextPhrase()) {
            question.getCurrentDialogue().nextPhrase();
						playQuestionAudio();
					}
				}
			});
		} catch (IOException e) {
				// When playback cannot start, the same advance logic runs once the error dialog is
				// dismissed, so one broken file does not stall the chain; the player released
				// there is the one playAudio stored before it failed.
				view.showVoicePlaybackError(new
            DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                phrase.setPlayed(false);
                mediaPlayer.release();
                mediaPlayer = null;
                playingQuestion = false;
                if (question.getCurrentDialogue().getCurrentPhrase().isQuestion()) {
                  completeQuestion();
                } else if (question.getCurrentDialogue().hasNextPhrase()) {
                  question.getCurrentDialogue().nextPhrase();
                  playQuestionAudio();
                }
              }
            });
		}
	}

  /**
   * Moves to the next quiz with reset playback flags and restarts the second timer, or shows the
   * re-challenge dialog when the session has no further quiz.
   */
  void finishOrRetry() {
    if (question.hasNext()) {
      quizState.reset();
      question.nextQuiz();
      view.startSecondTimer();
    } else {
      view.showReChallengeDialog();
    }
  }

	/**
	 * Resets quizScore, and if quizState is not finished it only completes the question. Otherwise
	 * a monologue plays its voice sound and then completes, while a dialogue hides all phrases and
	 * starts the phrase chain.
	 */
	void replayOrNext() {
    quizScore.reset();
    if (!quizState.isFinished()) {
      completeQuestion();
      return;
    }
    quizState.setLoading(false);
		if (question.isMonologue()) {
			try {
				playAudio(question.getCurrentMonologue().getPhrase().getVoiceSoundPath(), new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						mediaPlayer.release();
						mediaPlayer = null;
						completeQuestion();
					}
				});
			} catch (IOException e) {
				// With a null listener the question is completed at once instead of on dismissal.
				view.showVoicePlaybackError(null);
				completeQuestion();
			}
		} else {
			DialogueItem dialogue = question.getCurrentDialogue();
			Iterable<PhraseItem> phrases = dialogue.getPhrases();
			for (PhraseItem phrase : phrases) {
				phrase.setVisible(false);
			}
			playQuestionAudio();
		}
	}

	/**
	 * The paused flag marks a recognition turn as running; onRecordingFinished reads it to decide
	 * whether to stop the turn or start one.
	 */
	void startRecording() {
		view.startRecognition();
		quizState.setPaused(true);
	}

	void stopRecording() {
		view.stopRecognition();
		quizState.setPaused(false);
	}

  /**
   * Replays a tapped phrase. The tap is ignored while quizState is not finished or while the
   * question chain plays, and any recognition turn and earlier audio are stopped first.
   */
  @Override
  public void onItemClicked(final PhraseItem phrase) {
    if (!quizState.isFinished()) { return; }
    if (playingQuestion) { return; }
    clearRecording();
    stopAudio();
    phrase.setPlayed(true);
    try {
      playAudio(phrase.getVoicePath(), new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
          phrase.setPlayed(false);
          mediaPlayer.release();
          mediaPlayer = null;
        }
      });
    } catch (IOException e) {
      view.showVoicePlaybackError(null);
    }
  }

	@Override
	public void onPlayClick() {
	  quizState.setPlaying(false);
	}

  @Override
	public void onStopClick() {
    quizState.setPlaying(true);
	}

	/**
	 * Only a playing player is stopped and released; a paused one stays in the field.
	 */
	void stopAudio() {
		playingQuestion = false;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Returns before phrase cleanup when no session is loaded yet, for example when
		// onListeningStopped runs before the success event.
		if (question == null) { return; }
		// For dialogues the played mark is cleared on every phrase, but only when a current phrase
		// exists.
		if (!question.isMonologue()) {
			PhraseItem currentPhrase = question.getCurrentDialogue().getCurrentPhrase();
			if (currentPhrase != null) {
				Iterable<PhraseItem> phrases = question.getCurrentDialogue().getPhrases();
				for (PhraseItem phrase : phrases) {
					phrase.setPlayed(false);
				}
			}
		}
	}

	/**
	 * Performs the same steps as stopRecording; used wherever a recognition turn must end before
	 * audio or navigation.
	 */
	void clearRecording() {
		view.stopRecognition();
		quizState.setPaused(false);
	}

	/**
	 * After a cancelled recognition turn, replays the question audio: the monologue's voice sound,
	 * or the dialogue's question phrase.
	 */
	@Override
	public void onCancelled() {
		String source = question.isMonologue()
				? question.getCurrentMonologue().getPhrase().getVoiceSoundPath()
				: question.getCurrentDialogue().getQuestionPhrase().getVoicePath();
		clearRecording();
		stopAudio();
		try {
			playAudio(source, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});
		} catch (IOException e) {
			view.showVoicePlaybackError(null);
		}
	}

	public void onInfoClicked() {
		view.showPauseDialog();
	}

	/**
	 * Ends recognition and sets the muted and speaking flags without replaying any audio.
	 */
	public void onRetry() {
		clearRecording();
    quizState.setMuted(true);
    quizState.setSpeaking(true);
	}

	/**
	 * Toggles the recognition turn. If a turn is running, it is stopped, a dialogue's answer
	 * phrases are revealed, and the next phrase plays if one exists; otherwise a new turn starts.
	 */
	public void onRecordingFinished() {
		stopAudio();
		if (quizState.isPaused()) {
			quizState.setMuted(true);
      quizState.setSpeaking(true);
			stopRecording();
			if (question.isDialogue()) {
				setAnswersEnabled(true);
				if (question.getCurrentDialogue().hasNextPhrase()) {
          question.getCurrentDialogue().nextPhrase();
					playQuestionAudio();
				}
			}
		} else {
			startRecording();
		}
	}

	/**
	 * Both this and onPass advance through finishOrRetry; onPass also clears loading and records
	 * an analytics event.
	 */
	public void onNextQuestion() {
    quizScore.showAnswer();
		stopAudio();
		clearRecording();
    quizState.setMuted(false);
		finishOrRetry();
	}

	public void onPass() {
    quizScore.showHint();
		stopAudio();
		clearRecording();
    quizState.setLoading(false);
    quizState.setMuted(false);
		finishOrRetry();
    analytics.trackEvent("quickresponse_manner_mode_practice_pass_button");
	}

	public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess session) {
		// Removing the sticky event keeps registerSticky in resumeAudio from delivering the same
		// result again and rebuilding the session.
		eventBus.removeStickyEvent(session);
    setQuestion(new QuizSession(session.response));
    quizState.setEnabled(true);
    view.updatePlaybackState(quizState);
    view.updateQuizSession(question);
    view.updateQuizFlags(quizScore);
    // When a tutorial is due, a dialogue first scrolls to its question row and the first timer
    // starts; otherwise the second timer starts directly.
    if (hasPendingStep()) {
      if (question.isDialogue()) {
        int questionPos = question.getCurrentDialogue().getQuestionIndex();
        view.scrollTo(questionPos, false);
      }
      view.startFirstTimer();
    } else {
      view.startSecondTimer();
    }
	}

  public void onExitConfirmed() {
    view.notifyPracticeAborted();
  }

	/**
	 * Restarts the current question for another answer: a dialogue's position goes back to its
	 * question row and its answer phrases are hidden, then a recognition turn opens.
	 */
	public void onReplay() {
		stopAudio();
		clearRecording();
    quizState.setMuted(false);
    quizState.setSpeaking(false);
		if (question.isDialogue()) {
			DialogueItem dialogue = question.getCurrentDialogue();
			int position = dialogue.getQuestionIndex();
      dialogue.setPosition(position);
			view.scrollTo(position, true);
			setAnswersEnabled(false);
		}
		startRecording();
	}

	public void onResumeClicked() {
    resumeAudio();
	}

  /**
   * After the dialogue tutorial the list scrolls back to the top; then the next due tutorial is
   * shown, or replayOrNext starts the question once none remain.
   */
  void onTutorialFinished(TutorialType type) {
    if (type == TutorialType.PracticeDialogue) {
      view.scrollTo(0, false);
    }
    if (hasPendingStep()) {
      advanceToNextStep();
    } else {
      replayOrNext();
    }
  }

  void onTimerStopped() {
    // The value returned by stopwatch.stop is recorded as review time before the view is told
    // practice has finished.
    scoreRecorder.addReviewTime(stopwatch.stop());
    view.notifyPracticeFinished();
  }

  /**
   * Restarts the session from its first quiz with reset playback flags.
   */
  void discardQuestion() {
    quizState.reset();
    question.restart();
    view.startSecondTimer();
  }

	public void onPauseClicked() {
    pauseAudio();
	}

  /**
   * The finished flag gates playAudio, playQuestionAudio, onItemClicked and replayOrNext, so audio
   * plays only between listening start and stop.
   */
  public void onListeningStarted() {
    quizState.setFinished(true);
  }

  public void onListeningStopped() {
    quizState.setFinished(false);
    // Loading is marked only when a session exists.
    if (question != null) {
      quizState.setLoading(true);
    }
    view.resetAdapterHighlights();
    stopAudio();
  }

  public void onForeground() {
    resumeAudio();
  }

  public void onBackground() {
    pauseAudio();
  }

	public void onEventMainThread(QuickResponseLoader.QuickResponseFailure failure) {
		// A failed load removes its sticky event and asks the user to confirm exit.
		eventBus.removeStickyEvent(failure);
		view.showExitConfirmation();
	}

  public void onEventMainThread(TeacherContract.TeacherLoaded teacher) {
    eventBus.removeStickyEvent(teacher);
    view.updateTeacherData(new TeacherData(teacher.teacher));
  }

  public void onEventMainThread(TeacherContract.TeacherLoadError error) {
    // Teacher load errors are consumed with no change to the UI.
    eventBus.removeStickyEvent(error);
  }

}
