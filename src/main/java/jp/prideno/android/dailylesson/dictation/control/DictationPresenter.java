/*
 * Runs one dictation lesson screen. It takes sessions from the lesson controller, fills the
 * fragment with each dictation's letters, checks typed answers letter by letter, and shows a
 * judgement when no letters remain or the user skips. Results of asynchronous work arrive as
 * onEventMainThread calls through the shared instance holder; each handler first removes its
 * sticky event and then moves the flow on. The suppressed flag couples startDictation with the
 * Placeholder event: a Placeholder handled while it is set is dropped, so timers and input start
 * only once a dictation is fully set up. The lesson-wide study timer and the per-dictation tracker
 * run side by side.
 */
package jp.prideno.android.dailylesson.dictation.control;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.DictationLessonController;
import jp.prideno.android.usecase.DictationPlayer;
import jp.prideno.android.model.usecase.StudyTimer;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.domain.entity.Dictation;
import jp.prideno.android.domain.entity.Letter;
import jp.prideno.android.domain.valueobject.DictationCommentary;
import jp.prideno.android.domain.valueobject.DictationJudgement;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.presentation.fragment.dailylesson.dictation.DictationFragment;
import jp.prideno.android.presentation.view.DictationView;

public class DictationPresenter {

    /**
     * Player for the current dictation; it stays null until onSessionLoaded or the SpeedLoaded
     * handler assigns it, so methods that use it need one of those to have run first.
     */
    private DictationPlayer session;
    /**
     * Lesson-wide study time: started by the first handled Placeholder, only paused and resumed
     * between dictations, and stopped to produce the elapsed time for the result screen or the
     * Studyplus message.
     */
    private StudyTimer stopwatch;
    private StudyplusSubmitter resultSender;
    private DictationLessonController flow;
    /**
     * Per-dictation time: reset in startDictation, started on each handled Placeholder, and its
     * stop() value is what the session judges the answer against.
     */
    private jp.prideno.android.timing.Stopwatch tracker = new jp.prideno.android.timing.Stopwatch();
    /**
     * Last background applied, so the background is only set again when a dictation brings a
     * different path.
     */
    private String currentBgImagePath = null;
    private DictationFragment fragment;
    /**
     * True from the end of startDictation until showJudgement; suspendSession and resumeSession
     * touch the fragment's timer only while it is set.
     */
    private boolean answering = false;
    /**
     * While true, Placeholder events are discarded.
     */
    private boolean suppressed = false;

    /**
     * setFragment must be called before any method that reaches the fragment, since the
     * constructor leaves it null.
     */
    public DictationPresenter(DictationLessonController flow, StudyTimer stopwatch, StudyplusSubmitter resultSender, Tracker tracker) {
        this.flow = flow;
        this.stopwatch = stopwatch;
        this.resultSender = resultSender;
    }

    /**
     * Order matters: events are suppressed before anything else so a late Placeholder cannot
     * restart timers, and the session is released before the commentary voice is handed to the
     * fragment. A correct answer plays the time bonus's own sound effect; any incorrect one plays
     * DictationResult3.
     */
    private void showJudgement(DictationJudgement judgement) {
        suppressEvents();

        fragment.pauseTimer();
        session.release();
        answering = false;

        DictationCommentary commentary = judgement.getDictationCommentary();

        if (judgement.isCorrect()) {
            judgement.getTimeBonus().playSoundEffect();
        } else {
            SoundEffect.DictationResult3.play();
        }

        // The incorrect-answer message is built for correct judgements too; for those the
        // commentary flags decide what, if anything, it says.
        fragment.showCommentary(
                commentary.getTeacherImageUrl(),
                commentary.getCharacterImageUrl(),
                commentary.getVoiceSoundPath(),
                judgement.isCorrect(),
                buildIncorrectMessage(commentary.isPassed(), commentary.isOneLetterSkipped(), commentary.isAnsweredByIntuition()),
                buildLetterText(),
                commentary.getBodyJapanese());
    }

    private void startDictation() {
        suppressEvents();

        // Registering here keeps event delivery working even if startDictation runs before
        // onResume has registered this presenter.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        // A prepare failure is only printed; setup continues with the session as it is.
        try {
            session.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Dictation currentDictation = session.currentDictation();
        session.start();

        String bgImagePath = currentDictation.getBgImagePath();
        // A null path keeps whatever background is already showing.
        if (bgImagePath != null && !bgImagePath.equals(currentBgImagePath)) {
            this.fragment.setBackgroundImage(bgImagePath);
            currentBgImagePath = bgImagePath;
        }

        this.fragment.setCharacterImage(currentDictation.getCharacterImagePath());
        this.fragment.clearCharacterColorFilter();
        this.fragment.setSerialNumber(flow.getPosition());
        this.fragment.setNumOfDictations(flow.getCount());

        List<Letter> letters = currentDictation.getLetters();
        List<DictationView.DictationLetter> dictationLetters = new ArrayList<>();
        for (Letter letter : letters) {
            dictationLetters.add(
                    new DictationView.DictationLetter(
                            letter.isDictationTarget(),
                            letter.isAlphabet(),
                            false,
                            letter.getValue()));
        }

        // Both timers are reset here but not started; the Placeholder handler starts them.
        tracker.reset();
        this.fragment.resetTimer();
        this.fragment.setDictationLetters(dictationLetters);

        // When the first letter to type is alphabetic the keyboard is set up for it; otherwise
        // that letter is highlighted and showNextLetter walks on to the next alphabetic one.
        if (session.nextLetter().isAlphabet()) {
            boolean restricted = flow.getKeyboardRestrictionType() == KeyboardRestrictionType.Restricted;
            this.fragment.updateKeyboard(session.nextLetter().getValue(), restricted);
        } else {
            this.fragment.highlightFocus();
            showNextLetter();
        }

        // Like prepare, a reload failure is only printed.
        try {
            session.reload();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Controls come on now, but listening stays off until the Placeholder handler enables it.
        this.fragment.setControlsEnabled(true);
        this.fragment.setListeningEnabled(false);

        // Clearing the flag last means that only Placeholders handled after setup is complete
        // start the timers.
        clearSuppressed();
        answering = true;
    }

    private void clearSuppressed() {
        suppressed = false;
    }

    /**
     * Joins every letter of the current dictation into HTML for the commentary, wrapping each
     * dictation target in a font tag; for letters "I", " ", "am" with only "am" a target, the
     * result is "I " followed by "am" inside the font tag.
     */
    private String buildLetterText() {
        List<Letter> letters = session.currentDictation().getLetters();

        StringBuilder text = new StringBuilder();
        for (Letter letter : letters) {
            if (letter.isDictationTarget()) {
                text.append("<font color=\"#86c626\">")
                        .append(letter.getValue())
                        .append("</font>");
            } else {
                text.append(letter.getValue());
            }
        }

        return text.toString();
    }

    /**
     * Flags are checked in a fixed priority: passed, then one letter skipped, then answered by
     * intuition. With passed and skipped both true, the skip message wins; with all three false
     * the message is empty.
     */
    private String buildIncorrectMessage(boolean passed, boolean oneLetterSkipped, boolean answeredByIntuition) {
        Context c = fragment.getContext();
        if (passed) {
            return c.getString(R.string.dailylesson_dictation__incorrect_use_skip);
        } else if (oneLetterSkipped) {
            return c.getString(R.string.dailylesson_dictation__incorrect_use_hint);
        } else if (answeredByIntuition) {
            return c.getString(R.string.dailylesson_dictation__incorrect_answered_by_intuition);
        }
        return "";
    }

    // Moves past letters that need no input; returns false once no letters remain.
    private boolean showNextLetter() {
        // The loop stops at the first alphabetic letter, setting up the keyboard for it and
        // returning true; non-alphabetic letters are only focused and highlighted, and it returns
        // false once hasNextLetter reports none left.
        while (session.hasNextLetter()) {
            Letter next = session.currentLetter();
            fragment.setFocusPosition(next.getPosition());

            if (next.isAlphabet()) {
                boolean restricted = flow.getKeyboardRestrictionType() == KeyboardRestrictionType.Restricted;
                fragment.updateKeyboard(next.getValue(), restricted);
                return true;
            } else {
                fragment.highlightFocus();
            }
        }
        return false;
    }

    /**
     * Shared by the correct-answer and wrong-keyboard paths: with a letter left, input is
     * re-enabled; otherwise the tracker is stopped and its elapsed time is judged.
     */
    private void proceedAfterCheck() {
        if (showNextLetter()) {
            fragment.setControlsEnabled(true);
            fragment.setListeningEnabled(true);
        } else {
            showJudgement(session.judgeAt(tracker.stop()));
        }
    }

    /**
     * Pauses only the timers that are running, and unregisters so no events are handled while the
     * screen is suspended; resumeSession undoes each step.
     */
    private void suspendSession() {
        if (stopwatch.isStarted()) {
            stopwatch.pause();
        }
        if (tracker.isRunning()) {
            tracker.pause();
        }
        if (answering) {
            fragment.pauseTimer();
        }
        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }
    }

    /**
     * Also drops any stored Placeholder so that an earlier one is not handled later.
     */
    private void suppressEvents() {
        suppressed = true;
        SharedInstanceHolder.getInstance().removeStickyEvent(DictationPlayer.Placeholder.class);
    }

    private void resumeSession() {
        if (stopwatch.isStarted()) {
            stopwatch.resume();
        }
        if (tracker.isRunning()) {
            tracker.resume();
        }
        if (answering) {
            fragment.resumeTimer();
        }
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    /**
     * Input is switched off while the speed dialog is open; restoreControls or onRetry switches it
     * back on. The two flags tell the dialog which speeds this dictation offers.
     */
    public void showVoiceInfo() {
        fragment.setControlsEnabled(false);
        fragment.setListeningEnabled(false);

        Dictation current = session.currentDictation();
        fragment.showSpeedDialog(current.hasFastVoiceSound(), current.hasSlowVoiceSound());
    }

    /**
     * Treats the current letter as failed: its input is cleared, it is marked wrong, and the flow
     * moves on the same way as after a correct answer.
     */
    public void handleIncorrectKeyboard() {
        fragment.setControlsEnabled(false);
        fragment.setListeningEnabled(false);

        fragment.setCharacterGrayscale();
        fragment.highlightFocus();
        session.clearInput();

        SoundEffect.KeyboardIncorrect.play();
        fragment.markFocusWrong();
        proceedAfterCheck();
    }

    /**
     * Skipping ends the dictation at once, judged with judgeLetterAt rather than judgeAt.
     */
    public void handleSkip() {
        fragment.setControlsEnabled(false);
        fragment.setListeningEnabled(false);
        showJudgement(session.judgeLetterAt(tracker.stop()));
    }

    public void replayLetter() {
        try {
            session.reload();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onPlaybackRequested() {
        flow.loadDictations();
    }

    public void onFinishRequested() {
        fragment.showProgressBar();
        flow.loadScore();
    }

    /**
     * Input stays disabled until a loaded dictation has been started and its Placeholder handled.
     */
    public void onResume() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        fragment.setListeningEnabled(false);
        fragment.setControlsEnabled(false);
        flow.loadDictations();
    }

    public void releaseSession() {
        if (session != null) {
            session.release();
        }
    }

    /**
     * With no dictation left, a synced Studyplus submitter first fetches a submission; its
     * FetchError, ResultReady and SubmitError handlers each go on to loadScore, as the unsynced
     * path does right away.
     */
    public void onSessionLoaded() {
        if (flow.hasNext()) {
            session = flow.next();
            startDictation();
        } else {
            fragment.showProgressBar();
            if (resultSender.isSynced()) {
                resultSender.fetchSubmission();
            } else {
                flow.loadScore();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DictationLessonController.SpeedLoaded e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        // The session is replaced by the controller's current question; a null one shows the
        // generic error instead of starting.
        if ((session = flow.getCurrentQuestion()) != null) {
            fragment.showSpeed(e.speed);
            startDictation();
        } else {
            fragment.showUnknownErrorDialog();
        }
    }

    /**
     * Listening is re-enabled only while the fragment's timer is running.
     */
    public void restoreControls() {
        this.fragment.setControlsEnabled(true);
        this.fragment.setListeningEnabled(this.fragment.isTimerRunning());
    }

    public void resumeFromFragment() {
        resumeSession();
    }

    /**
     * A hidden fragment leaves the session running untouched; resumeIfVisible follows the same
     * rule.
     */
    public void suspendIfVisible() {
        if (fragment.isHidden()) {
            return;
        }
        suspendSession();
    }

    public void resumeIfVisible() {
        if (fragment.isHidden()) {
            return;
        }
        resumeSession();
    }

    public void suspendFromFragment() {
        suspendSession();
    }

    /**
     * Restores input as restoreControls does, then has the controller apply the chosen speed; a
     * failure there is only printed.
     */
    public void onRetry() {
        this.fragment.setControlsEnabled(true);
        this.fragment.setListeningEnabled(this.fragment.isTimerRunning());
        try {
            flow.applySpeed();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A wrong answer keeps focus on the same letter and gives input back, while a correct one
     * clears the grayscale and moves on through proceedAfterCheck.
     */
    public void onAnswerSubmitted(String text) {
        this.fragment.setControlsEnabled(false);
        this.fragment.setListeningEnabled(false);

        boolean correct = session.isMatch(text);
        this.fragment.setFocusLetterInput(text);
        if (correct) {
            SoundEffect.KeyboardCorrect.play();
            this.fragment.highlightFocus();
            this.fragment.clearCharacterColorFilter();
            proceedAfterCheck();
        } else {
            SoundEffect.KeyboardIncorrect.play();
            this.fragment.markFocusWrong();
            this.fragment.setCharacterGrayscale();
            this.fragment.setControlsEnabled(true);
            this.fragment.setListeningEnabled(this.fragment.isTimerRunning());
        }
    }

    public void setFragment(DictationFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DictationLessonController.LoadFailure e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        // Only network failures offer a retry; every other kind shows the generic error.
        if (e.errorKind == ErrorKind.Network) {
            fragment.showRetryDialog();
        } else {
            fragment.showUnknownErrorDialog();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DictationLessonController.ScoreLoaded e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        fragment.hideProgressBar();
        // Stopping the study timer here gives the lesson's elapsed time to the result screen.
        fragment.navigateToResult(e.score, resultSender.getResult(), stopwatch.stop());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DictationLessonController.ScoreFailure e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        fragment.hideProgressBar();
        if (e.errorKind == ErrorKind.Network) {
            fragment.showRetryErrorOnFinish();
        } else {
            fragment.showUnknownErrorDialog();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(StudyplusSubmitter.Tally e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);

        // The study time is stopped and stored with the message; the format gets correct count,
        // total and the dictation title in that order, so 7 of 10 fills the first two slots with 7
        // and 10.
        long time = stopwatch.stop();
        String commentFormat = fragment.getString(R.string.studyplus__send_comment__daily_lesson_format);
        String message = String.format(
                Locale.US, commentFormat,
                e.correct, e.total,
                fragment.getString(R.string.studyplus__send_title__dictation)
        );

        resultSender.setResult(message, time);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(StudyplusSubmitter.FetchError e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        flow.loadScore();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(StudyplusSubmitter.ResultReady e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        flow.loadScore();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(StudyplusSubmitter.SubmitError e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        flow.loadScore();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DictationPlayer.Placeholder e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        if (suppressed) {
            return;
        }

        // The study timer starts only once per lesson and so spans all dictations, while the
        // tracker starts afresh for each one.
        if (!stopwatch.isStarted()) {
            stopwatch.start();
        }
        tracker.start();

        fragment.startTimer();
        fragment.setControlsEnabled(true);
        fragment.setListeningEnabled(true);
    }

    public void reset() {

    }
}
