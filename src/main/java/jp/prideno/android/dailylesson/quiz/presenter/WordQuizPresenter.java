/*
 * Runs a word quiz screen. showNextQuestion sets up each question, and when the controller posts
 * QuizEmpty the stopwatch, study timer and on-screen timer start. An answer or a give-up stops the
 * stopwatch and passes that time to the controller for judging; the fragment then shows the
 * outcome and schedules commentary. advanceQuestion either moves on or, after the last question,
 * stops the controller, first passing through the Studyplus events when the submitter is synced.
 * The QuizScored or QuizFailure handler then ends the screen. The pause and resume hooks suspend
 * the timers and the bus registration together.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.entity.WordQuiz;
import jp.prideno.android.domain.valueobject.Answer;
import jp.prideno.android.domain.valueobject.WordQuizCommentary;
import jp.prideno.android.domain.valueobject.WordQuizJudgement;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.WordQuizFragment;
import jp.prideno.android.timing.Stopwatch;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.model.usecase.StudyTimer;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.usecase.WordQuizController;

public class WordQuizPresenter {

    private WordQuizController quizSession;
    private WordQuizFragment fragment;
    private StudyTimer studyTimer;
    private StudyplusSubmitter commentSender;
    /**
     * judging is true while an answer is judged or a question is set up, and QuizEmpty is ignored
     * during that time. questionShown says whether a question is waiting for an answer, which
     * decides whether the fragment timer is paused and restarted.
     */
    private boolean judging = false;
    private boolean questionShown = false;
    private Stopwatch stopwatch = new Stopwatch();
    /**
     * Study time from before this session, added to the study timer's total when the Studyplus
     * comment is built.
     */
    private long baseElapsedTime;

    public WordQuizPresenter(WordQuizController controller, StudyTimer stopwatch,
                             StudyplusSubmitter submitter, Tracker analytics) {
        this.quizSession = controller;
        this.studyTimer = stopwatch;
        this.commentSender = submitter;
    }

    private void clearJudging() {
        judging = false;
    }

    /**
     * Four choices are built from the correct answer and the first three incorrect ones, then
     * shuffled; with five incorrect answers, the last two are never offered. Fewer than three
     * incorrect answers makes the fragment confirm a retry, and the list comes back empty.
     */
    private ArrayList<String> buildChoices(WordQuiz question) {
        ArrayList<String> choices = new ArrayList<>();
        if (question.getIncorrectAnswers().size() < 3) {
            fragment.confirmRetry();
            return new ArrayList<>();
        } else {
            ArrayList<Answer> incorrect = new ArrayList<>(question.getIncorrectAnswers());
            Answer correct = question.getCorrectAnswer();
            choices.add(correct.getBody());
            choices.add(incorrect.get(0).getBody());
            choices.add(incorrect.get(1).getBody());
            choices.add(incorrect.get(2).getBody());
            Collections.shuffle(choices);
        }
        return choices;
    }

    /**
     * Each timer is paused only if it is running. Leaving the bus means controller events posted
     * while paused are not delivered here until resumeQuiz registers again.
     */
    private void pauseQuiz() {
        if (studyTimer.isStarted()) {
            studyTimer.pause();
        }
        if (stopwatch.isRunning()) {
            stopwatch.pause();
        }
        if (questionShown) {
            fragment.pauseTimer();
        }

        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    /**
     * Called when a question is set up and when an answer or give-up is judged. The flag is
     * cleared only by clearJudging at the end of showNextQuestion, so it stays set from judging
     * until the next question is ready.
     */
    private void beginJudging() {
        judging = true;
        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        // Drop a pending ready notification so it is not handled while judging.
        bus.removeStickyEvent(WordQuizController.QuizEmpty.class);
    }

    private void resumeQuiz() {
        if (studyTimer.isStarted()) {
            studyTimer.resume();
        }
        if (stopwatch.isRunning()) {
            stopwatch.resume();
        }
        if (questionShown) {
            fragment.startTimer();
        }

        // EventBus
        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    /**
     * The stopwatch is reset here but only started by the QuizEmpty handler. A load failure shows
     * a message, yet the method still finishes and marks the question as shown.
     */
    private void showNextQuestion() {
        beginJudging();
        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }

        WordQuiz question = quizSession.current();

        fragment.showBackgroundImage(question.getBgImagePath());
        fragment.setSerialNumber(quizSession.getPosition());
        fragment.setWordQuizCount(quizSession.getCount());

        fragment.showKnownOrUnknownChoices();
        fragment.setReplayEnabled(false);
        stopwatch.reset();
        fragment.resumeTimer();

        quizSession.reset();
        SoundEffect.QuizSet.play();
        try {
            quizSession.loadQuiz();
        } catch (IOException e) {
            fragment.showMessage(R.string.dailylesson_word_quiz__cant_play);
        }

        clearJudging();
        questionShown = true;
    }

    /**
     * questionShown is cleared first, so pausing and resuming during judging leaves the fragment
     * timer alone. The stopwatch's stop value is the answer time the controller judges, and a
     * correct result also carries a time bonus for the fragment.
     */
    public void submitAnswer(final int choiceIndex, String choice) {
        questionShown = false;
        beginJudging();
        fragment.clearAnswerListener();
        fragment.resetTimer();
        WordQuizJudgement result = quizSession.judgeAnswer(choice, stopwatch.stop());
        WordQuizCommentary commentary = result.getWordQuizCommentary();
        if (result.isCorrect()) {
            SoundEffect.QuizCorrect.play();
            fragment.showCorrect(result.getTimeBonus());
        } else {
            SoundEffect.QuizIncorrect.play();
            fragment.showWrong();
        }
        fragment.highlightAnswer(choiceIndex, quizSession.current().getCorrectAnswer().getBody());
        fragment.scheduleCommentary(commentary.getBody(), commentary.getWordSoundPath(),
                commentary.getPartOfSpeech(), commentary.getBodyJapanese(), commentary.getPhoneticSymbol());
    }

    /**
     * With reveal true, the shuffled choices are shown and the question stays open. With false,
     * the question is given up: it is judged with the elapsed stopwatch time, shown as wrong, and
     * given the same commentary as submitAnswer.
     */
    public void revealChoicesOrGiveUp(boolean reveal) {
        fragment.clearAnswerListener();
        if (reveal) {
            WordQuiz question = quizSession.current();
            fragment.showAnswers(buildChoices(question));
        } else {
            beginJudging();
            questionShown = false;
            fragment.resetTimer();
            WordQuizCommentary commentary = quizSession.judge(stopwatch.stop()).getWordQuizCommentary();
            SoundEffect.QuizIncorrect.play();
            fragment.showWrong();
            fragment.scheduleCommentary(commentary.getBody(), commentary.getWordSoundPath(),
                    commentary.getPartOfSpeech(), commentary.getBodyJapanese(), commentary.getPhoneticSymbol());
        }
    }

    /**
     * A playback failure becomes a message and leaves the quiz state unchanged.
     */
    public void replayWordSound() {
        try {
            quizSession.submit();
        } catch (IOException e) {
            fragment.showMessage(R.string.dailylesson_word_quiz__cant_play);
        }
    }

    public void endQuiz() {
        fragment.showProgress();
        quizSession.stop();
    }

    public void startSession() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        quizSession.start();
    }

    public void releaseSession() {
        quizSession.release();
    }

    /**
     * When Studyplus is synced, the controller is stopped only after one of the submitter events
     * below; otherwise it is stopped at once.
     */
    public void advanceQuestion() {
        if (quizSession.hasNext()) {
            fragment.clearAnswerResult();
            quizSession.next();
            showNextQuestion();
        } else {
            fragment.showProgress();
            if (commentSender.isSynced()) {
                commentSender.fetchSubmission();
            } else {
                quizSession.stop();
            }
        }
    }

    public void onViewResumed() {
        resumeQuiz();
    }

    public void onDestroy() {
    }

    /**
     * Does nothing while the fragment reports isPaused; onViewSuspended pauses without that check.
     */
    public void onViewPaused() {
        if (fragment.isPaused()) {
            return;
        }
        pauseQuiz();
    }

    public void onViewStarted() {
        if (fragment.isPaused()) {
            return;
        }
        resumeQuiz();
    }

    public void onViewSuspended() {
        pauseQuiz();
    }

    public void onEventMainThread(WordQuizController.QuizNone ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        showNextQuestion();
    }

    public void setFragment(WordQuizFragment fragment) {
        this.fragment = fragment;
        SharedInstanceHolder.getInstance().register(this);
    }

    public void setBaseElapsedTime(long elapsedTime) {
        baseElapsedTime = elapsedTime;
    }

    public void onEventMainThread(WordQuizController.QuizError err) {
        SharedInstanceHolder.getInstance().removeStickyEvent(err);
        fragment.confirmRetry();
    }

    /**
     * The stopwatch starts for every question, but the study timer starts only on the first, so it
     * covers the whole session.
     */
    public void onEventMainThread(WordQuizController.QuizEmpty ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);

        // Ignored while an answer is being judged.
        if (judging) {
            return;
        }

        stopwatch.start();

        if (!studyTimer.isStarted()) {
            studyTimer.start();
        }
        fragment.startTimer();
        fragment.setReplayEnabled(true);
    }

    /**
     * Total study time is the stopped study timer plus baseElapsedTime; for example, 30000 plus
     * 120000 gives 150000. The comment is formatted with Locale.US from the correct and total
     * counts and the quiz title, then handed back to the submitter.
     */
    public void onEventMainThread(StudyplusSubmitter.Tally ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        long time = studyTimer.stop() + baseElapsedTime;
        String stringfy = fragment.getString(R.string.studyplus__send_comment__daily_lesson_format);
        String result = String.format(Locale.US, stringfy, ev.correct, ev.total, fragment.getString(R.string.studyplus__send_title__quiz));
        commentSender.setResult(result, time);
    }

    /**
     * Each of the three Studyplus outcomes stops the controller, so scoring goes ahead whether or
     * not the submission worked.
     */
    public void onEventMainThread(StudyplusSubmitter.FetchError ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        quizSession.stop();
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        quizSession.stop();
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        quizSession.stop();
    }

    /**
     * The submitter's result string is passed to requestResult together with the score.
     */
    public void onEventMainThread(WordQuizController.QuizScored ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        fragment.hideProgress();
        fragment.requestResult(ev.score, commentSender.getResult());
    }

    /**
     * A network failure opens the confirm dialog; every other error kind asks for a retry.
     */
    public void onEventMainThread(WordQuizController.QuizFailure err) {
        SharedInstanceHolder.getInstance().removeStickyEvent(err);
        fragment.hideProgress();
        if (err.errorKind == ErrorKind.Network) {
            fragment.showConfirmDialog();
        } else {
            fragment.confirmRetry();
        }
    }
}
