/*
 * Runs one quiz session from the fragment's calls and from events on the shared bus, handled in
 * onEventMainThread methods. Each question is shown, its voice is played, and the answer or
 * timeout is judged through the controller. After the last question, the result is either sent
 * through the submitter or handed straight to finishQuiz, and the score event then fills the
 * result view. Two stopwatches are kept: the injected one times the whole session, and the other
 * times each question from the end of its voice to the answer. setFragment must be called before
 * anything else.
 */
package jp.prideno.android.quickwordquiz.presenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.entity.QuickWordQuiz;
import jp.prideno.android.domain.valueobject.Answer;
import jp.prideno.android.domain.valueobject.QuickWordQuizCommentary;
import jp.prideno.android.domain.valueobject.QuickWordQuizJudgement;
import jp.prideno.android.usecase.QuickWordQuizController;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.QuickWordQuizFragment;

public class QuickWordQuizPresenter {

    private QuickWordQuizController quizInteractor;
    private Stopwatch stopwatch;
    private StudyplusSubmitter commentSender;
    /**
     * True from when a question is opened until it is answered or times out; pauseQuiz and
     * resumeQuiz use it to pause or resume the fragment's countdown only while a question is open.
     */
    private boolean answered = false;
    /**
     * While true, PlaybackCompleted events are dropped, so audio that ends after an answer, or
     * during the voice start, does not restart the answer timer.
     */
    private boolean awaitingNext = false;
    /**
     * Per-question timer: started when the voice ends or fails to play, and stopped by answer or
     * onChoiceToggle, whose stop() value is passed to the judge call.
     */
    private jp.prideno.android.timing.Stopwatch soundController = new jp.prideno.android.timing.Stopwatch();
    private QuickWordQuizFragment fragment;

    public QuickWordQuizPresenter(QuickWordQuizController quizInteractor, Stopwatch stopwatch, StudyplusSubmitter commentSender) {
        this.quizInteractor = quizInteractor;
        this.stopwatch = stopwatch;
        this.commentSender = commentSender;
    }

    private void resetAnswering() {
        awaitingNext = false;
    }

    /**
     * Removing any pending sticky PlaybackCompleted keeps a completion from earlier audio from
     * being delivered once handling resumes.
     */
    private void beginAnswering() {
        awaitingNext = true;
        SharedInstanceHolder.getInstance().removeStickyEvent(QuickWordQuizController.PlaybackCompleted.class);
    }

    private ArrayList<String> makeChoices(QuickWordQuiz currentQuiz) {
        final ArrayList<String> choices = new ArrayList<>();
        // Four choices need at least three wrong answers; with fewer, the restart dialog is shown
        // and an empty list is returned, so showChoices gets nothing to display. With five wrong
        // answers, only the first three are used.
        if (currentQuiz.getIncorrectAnswers().size() < 3) {
            fragment.showRestartDialog();
            return new ArrayList<>();
        }

        // the correct answer plus the first three incorrect ones, in random order
        List<Answer> suppliers = new ArrayList<>(currentQuiz.getIncorrectAnswers());
        choices.add(currentQuiz.getCorrectAnswer().getBody());
        choices.add(suppliers.get(0).getBody());
        choices.add(suppliers.get(1).getBody());
        choices.add(suppliers.get(2).getBody());
        Collections.shuffle(choices);
        return choices;
    }

    /**
     * Each step checks its state first. Unregistering from the bus keeps events posted while
     * paused from reaching this presenter.
     */
    private void pauseQuiz() {
        if (stopwatch.isStarted()) stopwatch.pause();
        if (soundController.isRunning()) soundController.pause();
        if (answered) fragment.pauseTimer();
        if (SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().unregister(this);
    }

    /**
     * Undoes pauseQuiz step by step and registers on the bus again.
     */
    private void resumeQuiz() {
        if (stopwatch.isStarted()) stopwatch.resume();
        if (soundController.isRunning()) soundController.resume();
        if (answered) fragment.resumeTimer();
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);
    }

    /**
     * Order matters here. beginAnswering comes first, so a completion handled while playVoice runs
     * is ignored. The session stopwatch starts only on the first question, and the per-question
     * timer is reset for each one. resetAnswering at the end lets the next PlaybackCompleted start
     * the answer timer.
     */
    private void startNextQuestion() {
        beginAnswering();
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);
        fragment.setReplayEnabled(false);
        if (!stopwatch.isStarted()) stopwatch.start();
        soundController.reset();
        fragment.resetTimer();
        fragment.showWordList();
        fragment.clearCharacterColorFilter();
        fragment.setNumOfQuizzes(quizInteractor.quizCount());
        fragment.setSerialNumber(quizInteractor.currentNumber());
        quizInteractor.resetAttempts();
        try {
            // On failure the error is printed and the question opens as if the voice had ended.
            quizInteractor.playVoice();
        } catch (IOException e) {
            e.printStackTrace();
            soundController.start();
            fragment.startTimer();
            fragment.setReplayEnabled(true);
        }

        resetAnswering();
        answered = true;
    }

    /**
     * Asks the controller to play the voice again through retryVoice; an IOException is only
     * printed.
     */
    public void saveProgress() {
        try {
            quizInteractor.retryVoice();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows progress and passes the session's elapsed milliseconds to finishQuiz; the outcome
     * arrives later as a bus event.
     */
    public void loadNextQuiz() {
        fragment.showProgressBar();
        quizInteractor.finishQuiz(stopwatch.getElapsedMillis());
    }

    public void onInitialize() {
    }

    /**
     * After the last question, a synced submitter sends the result, and its FetchError,
     * ResultReady and SubmitError handlers each call finishQuiz. Otherwise finishQuiz is called
     * here directly.
     */
    public void onNext() {
        if (quizInteractor.hasNext()) {
            fragment.clearAnswerResult();
            quizInteractor.next();
            startNextQuestion();
        } else {
            fragment.showProgressBar();
            if (commentSender.isSynced()) {
                commentSender.submitStudyplus();
            } else {
                quizInteractor.finishQuiz(stopwatch.getElapsedMillis());
            }
        }
    }

    public void onResume() {
        resumeQuiz();
    }

    /**
     * Skipped while fragment.isPaused() is true, so a quiz left paused stays paused when the app
     * returns to the foreground; onBackground mirrors this.
     */
    public void onForeground() {
        if (!fragment.isPaused()) resumeQuiz();
    }

    public void onPause() {
        pauseQuiz();
    }

    public void onBackground() {
        if (!fragment.isPaused()) pauseQuiz();
    }

    /**
     * Registers on the bus before loadQuizzes, so that the QuizLoaded or LoadError result can
     * reach this presenter; QuizLoaded then opens the first question.
     */
    public void onStop() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);
        fragment.setReplayEnabled(false);
        fragment.resetTimer();
        quizInteractor.loadQuizzes();
    }

    public void release() {
        quizInteractor.release();
    }

    public void setFragment(QuickWordQuizFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(QuickWordQuizController.QuizLoaded event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.loadCharacterIcon(event.iconResourceId);
        startNextQuestion();
    }

    public void onEventMainThread(QuickWordQuizController.LoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.showRestartDialog();
    }

    /**
     * Stops the session stopwatch and builds the comment from a format resource in Locale.US, with
     * arguments in the order title, correct count, total and elapsed. The text and elapsed
     * milliseconds are then stored through setResult.
     */
    public void onEventMainThread(StudyplusSubmitter.Record event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        final long elapsedMillis = stopwatch.stop();
        final String format = fragment.getString(R.string.studyplus__send_comment__listeningplus_format);
        final String quickWordQuiz = fragment.getString(R.string.studyplus__send_title__quick_word_quiz);
        final String commentary = String.format(Locale.US, format, quickWordQuiz, event.correct, event.total, event.elapsed);
        commentSender.setResult(commentary, elapsedMillis);
    }

    /**
     * Failures to fetch or send end the session through finishQuiz, the same way ResultReady does.
     */
    public void onEventMainThread(StudyplusSubmitter.FetchError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        quizInteractor.finishQuiz(stopwatch.getElapsedMillis());
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        quizInteractor.finishQuiz(stopwatch.getElapsedMillis());
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        quizInteractor.finishQuiz(stopwatch.getElapsedMillis());
    }

    public void onEventMainThread(QuickWordQuizController.ScoreReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.hideProgressBar();
        fragment.showScoreResult(event.score, commentSender.getResult(), stopwatch.stop());
    }

    public void onEventMainThread(QuickWordQuizController.ScoreError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        fragment.hideProgressBar();
        fragment.showExitDialog();
    }

    /**
     * The end of the question voice starts the per-question timer and the fragment's countdown,
     * and enables replay.
     */
    public void onEventMainThread(QuickWordQuizController.PlaybackCompleted event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        if (awaitingNext) return;
        soundController.start();
        fragment.startTimer();
        fragment.setReplayEnabled(true);
    }

    /**
     * The click listener is cleared first, so a second tap cannot judge twice. answered is set to
     * false so that pause and resume leave the countdown alone. The per-question time from stop()
     * goes into judgeAnswer, and markAnswer receives the correct answer text along with the tapped
     * button.
     */
    public void answer(int button, String answer) {
        fragment.clearAnswerClickListener();
        beginAnswering();
        this.answered = false;
        fragment.pauseTimer();
        final QuickWordQuizJudgement judgement = quizInteractor.judgeAnswer(answer, soundController.stop());
        final QuickWordQuizCommentary commentary = judgement.getQuickWordQuizCommentary();
        if (judgement.isCorrect()) {
            SoundEffect.QuizCorrect.play();
            fragment.clearCharacterColorFilter();
            fragment.showTimeBonus(judgement.getTimeBonus());
        } else {
            SoundEffect.QuizIncorrect.play();
            fragment.desaturateCharacterIcon();
            fragment.showWrong();
        }
        fragment.markAnswer(button, quizInteractor.currentQuiz().getCorrectAnswer().getBody());
        fragment.postCommentaryMessage(
                commentary.getBody(),
                commentary.getWordSoundPath(),
                commentary.getPartOfSpeech(),
                commentary.getBodyJapanese(),
                commentary.getPhoneticSymbol()
        );
    }

    /**
     * With needSupplier false the question has timed out: it is judged with judgeTimeout and
     * always plays the incorrect sound. With needSupplier true, the four choices are shown
     * instead. The answer listener is cleared in both cases.
     */
    public void onChoiceToggle(boolean needSupplier) {
        fragment.clearAnswerClickListener();
        if (!needSupplier) {
            beginAnswering();
            this.answered = false;
            fragment.pauseTimer();
            final QuickWordQuizJudgement judgement = quizInteractor.judgeTimeout(soundController.stop());
            final QuickWordQuizCommentary commentary = judgement.getQuickWordQuizCommentary();
            SoundEffect.QuizIncorrect.play();
            fragment.desaturateCharacterIcon();
            fragment.showWrong();
            fragment.postCommentaryMessage(
                    commentary.getBody(),
                    commentary.getWordSoundPath(),
                    commentary.getPartOfSpeech(),
                    commentary.getBodyJapanese(),
                    commentary.getPhoneticSymbol()
            );
        } else {
            fragment.showChoices(makeChoices(quizInteractor.currentQuiz()));
        }
    }
}
