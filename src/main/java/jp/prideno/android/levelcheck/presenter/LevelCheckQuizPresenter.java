/*
 * Drives one level-check quiz run, linking a LevelCheckSession, a LevelCheckFragment and the
 * shared EventBus from SharedInstanceHolder. startSession registers for events and loads quizzes.
 * The Completed event starts the quiz, which plays the voice, and a later Idle event starts the
 * answer timer. Answering or declining stops the timer, judges, and then moves on or schedules
 * time-up. onTimeUp saves results, and a result or error event picks the closing view. The
 * lifecycle methods pause or resume the timer and voice and keep bus registration in step with the
 * screen.
 */
package jp.prideno.android.levelcheck.presenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.LevelCheckQuiz;
import jp.prideno.android.domain.valueobject.Answer;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.LevelCheckSession;
import jp.prideno.android.usecase.SessionControl;
import jp.prideno.android.presentation.fragment.levelcheck.LevelCheckFragment;

public class LevelCheckQuizPresenter {

    private LevelCheckSession quizSession;

    private SessionControl pauseController;

    private LevelCheckFragment fragment;

    private Tracker tracker;

    /**
     * True from the end of startQuiz until an answer is given or declined; the timer pause and
     * resume steps check it.
     */
    private boolean quizActive = false;
    private boolean wasPlaying = false;
    /**
     * playerReady and loaded are set independently, and tryStartQuiz needs both, so the entry
     * animations run when the second of the two arrives.
     */
    private boolean playerReady = false;
    private boolean loaded = false;
    /**
     * Set by a handled Idle event and cleared when an answer is given or declined.
     */
    private boolean answered = false;
    /**
     * While true, Idle events are ignored; set by requestQuiz and startQuiz and cleared only at
     * the end of startQuiz.
     */
    private boolean busy = false;

    public LevelCheckQuizPresenter(LevelCheckSession quizSession, SessionControl pauseController, Tracker tracker) {
        this.quizSession = quizSession;
        this.pauseController = pauseController;
        this.tracker = tracker;
    }

    private void clearBusy() {
        busy = false;
    }

    private void tryStartQuiz() {
        if (playerReady && loaded) {
            fragment.startEntryAnimations();
        }
    }

    /**
     * Needs at least three incorrect answers; with fewer it shows the quit dialog and returns an
     * empty list. Otherwise only the first three are used, so five incorrect answers still give
     * four shuffled choices: the correct one plus three wrong ones.
     */
    private ArrayList<String> buildChoices(LevelCheckQuiz quiz) {
        ArrayList<String> answers = new ArrayList<>();
        List<Answer> incorrectAnswers = quiz.getIncorrectAnswers();
        if (incorrectAnswers.size() < 3) {
            fragment.showQuitDialog();
            return new ArrayList<>();
        }
        ArrayList<Answer> wrongAnswers = new ArrayList<>(incorrectAnswers);
        answers.add(quiz.getCorrectAnswer().getBody());
        answers.add(wrongAnswers.get(0).getBody());
        answers.add(wrongAnswers.get(1).getBody());
        answers.add(wrongAnswers.get(2).getBody());
        Collections.shuffle(answers);
        return answers;
    }

    private void requestQuiz() {
        // busy stays true until the next startQuiz, so Idle events arriving in between are
        // ignored.
        busy = true;

        SharedInstanceHolder.getInstance().removeStickyEvent(LevelCheckSession.Idle.class);
    }

    private void advanceQuiz() {
        // The session moves to the next quiz before the fragment schedules the transition; with
        // none left, time-up is scheduled instead.
        if (quizSession.hasNext()) {
            quizSession.next();
            fragment.scheduleAdvance();
        } else {
            fragment.scheduleTimeUp();
        }
    }

    public void onAnswerSelected(int selectionIndex, String selectionBody) {
        requestQuiz();
        quizActive = false;
        answered = false;

        fragment.clearAnswerClickListener();
        fragment.pauseTimer();
        fragment.setReplayEnabled(false);

        // The choice is judged by its text, not by its index.
        if (quizSession.judgeAnswer(selectionBody).isCorrect()) {
            SoundEffect.QuizCorrect.play();
            fragment.showTimeBonus(TimeBonus.None);
        } else {
            SoundEffect.QuizIncorrect.play();
            fragment.showWrong();
        }

        // Runs before advanceQuiz, so currentQuiz still refers to the answered quiz when its
        // correct answer is highlighted.
        fragment.selectAnswer(selectionIndex, quizSession.currentQuiz().getCorrectAnswer().getBody());
        advanceQuiz();
    }

    public void onRetryChoice(boolean shouldRetry) {
        fragment.clearAnswerClickListener();
        // Retrying rebuilds the choices for the same quiz; declining follows the wrong-answer path
        // of onAnswerSelected without judging a selection.
        if (shouldRetry) {
            fragment.setAnswerChoices(buildChoices(quizSession.currentQuiz()));
        } else {
            requestQuiz();
            quizActive = false;
            fragment.pauseTimer();
            answered = false;
            quizSession.currentJudgement();
            SoundEffect.QuizIncorrect.play();
            fragment.showWrong();
            advanceQuiz();
        }
    }

    public void startPlayback() {
        try {
            quizSession.playVoice(false);
        } catch (IOException e) {
            fragment.showErrorMessage(R.string.level_check__cant_play);
        }
    }

    public void retrySaveResults() {
        // onTimeUp does the same two steps; the outcome comes back as a LevelCheckResult or
        // LevelCheckError event, and both handlers hide the progress bar.
        fragment.showProgressBar();
        quizSession.saveResults();
    }

    public void onPauseStopClick() {
        fragment.requestBack();
    }

    public void onQuitConfirmed() {
        fragment.requestBack();
    }

    public void startSession() {
        // The isRegistered checks avoid a second registration, which the EventBus rejects with an
        // exception.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        quizSession.loadQuizzes();
    }

    public void releasePlayer() {
        quizSession.release();
    }

    public void onResumeScreen() {
        // The timer is resumed only after an Idle event has set answered during an active quiz.
        if (quizActive && answered) {
            fragment.resumeTimer();
        }

        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        // wasPlaying is true only when detachView found the voice playing and paused it.
        if (wasPlaying) {
            try {
                quizSession.resumeVoice();
            } catch (IOException e) {
                fragment.showErrorMessage(R.string.level_check__cant_play);
            }
        }
    }

    public void markPlayerReady() {
        playerReady = true;
        tryStartQuiz();
    }

    public void onPauseScreen() {

        // If the fragment reports that it is paused, neither the timer nor the bus registration is
        // touched.
        if (fragment.isPaused()) {
            return;
        }

        if (quizActive) {
            fragment.pauseTimer();
        }

        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }
    }

    public void onEventMainThread(LevelCheckSession.Completed completed) {
        // Removing the sticky copy means a later sticky registration is not handed the event
        // again.
        SharedInstanceHolder.getInstance().removeStickyEvent(completed);
        // Completion both tries the entry animations and starts the quiz; startQuiz does not wait
        // for playerReady.
        loaded = true;
        tryStartQuiz();
        startQuiz();
    }

    public void onStopScreen() {
        // Same early return as onPauseScreen; otherwise the timer resumes when an Idle was handled
        // during an active quiz, and the presenter leaves the bus.
        if (fragment.isPaused()) {
            return;
        }

        if (quizActive && answered) {
            fragment.resumeTimer();
        }

        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }
    }

    public void detachView() {

        if (quizActive) {
            fragment.pauseTimer();
        }

        // The voice is paused only if it is playing. That outcome decides whether
        // onResumeScreen calls resumeVoice().
        if (quizSession.isVoicePlaying()) {
            quizSession.pauseVoice();
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }

        tracker.trackFragment(fragment);

        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }
    }

    public void setFragment(LevelCheckFragment fragment) {
        this.fragment = fragment;
    }

    public void onTimeUp() {
        fragment.showProgressBar();
        quizSession.saveResults();
    }

    public void startQuiz() {
        // busy is held through setup and the start of the voice, so an Idle handled in that span
        // is ignored.
        busy = true;
        SharedInstanceHolder.getInstance().removeStickyEvent(LevelCheckSession.Idle.class);
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        fragment.setReplayEnabled(false);
        fragment.setupKnownOrUnknownList();

        SoundEffect.QuizSet.play();

        try {
            quizSession.playVoice(true);
        } catch (IOException e) {
            fragment.showErrorMessage(R.string.level_check__cant_play);
        }

        clearBusy();
        quizActive = true;
    }

    public void clear() {
    }

    public void onEventMainThread(LevelCheckSession.LevelCheckLoadError loadError) {
        SharedInstanceHolder.getInstance().removeStickyEvent(loadError);
        fragment.showQuitDialog();
    }

    public void onEventMainThread(LevelCheckSession.LevelCheckResult result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        fragment.hideProgressBar();
        pauseController.reset();
        fragment.showResult(result.levelCheckScore);
    }

    public void onEventMainThread(LevelCheckSession.LevelCheckError level) {
        SharedInstanceHolder.getInstance().removeStickyEvent(level);
        fragment.hideProgressBar();
        // Only network errors offer a retry; any other error kind ends with the quit dialog.
        if (level.errorKind == ErrorKind.Network) {
            fragment.showRetryDialog();
        } else {
            fragment.showQuitDialog();
        }
    }

    public void onEventMainThread(LevelCheckSession.Idle idle) {
        SharedInstanceHolder.getInstance().removeStickyEvent(idle);
        // An Idle that arrives while busy is dropped after its sticky copy is removed, so the
        // timer starts only for a quiz whose setup has finished.
        if (busy) {
            return;
        }

        fragment.startTimer();
        fragment.setReplayEnabled(true);

        answered = true;
    }
}
