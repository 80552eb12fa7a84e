/*
 * Drives one run of dictation trainings. It takes each session from the repository, fills the
 * fragment's letter grid and keyboard, and checks typed letters one at a time. When no alphabet
 * letter is left or the user gives up, it shows a judgement with commentary. Load, score,
 * Studyplus and Defaults results arrive through the shared EventBus, and each handler removes its
 * sticky event first. sessionActive and eventsSuspended decide whether the fragment timer is
 * touched and whether a Defaults event starts input. setFragment must be called before any method
 * that uses the fragment.
 */
package jp.prideno.android.liaisontraining;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.timing.Stopwatch;
import jp.prideno.android.domain.entity.Letter;
import jp.prideno.android.domain.entity.LiaisonTraining;
import jp.prideno.android.domain.valueobject.LiaisonTrainingCommentary;
import jp.prideno.android.domain.valueobject.LiaisonTrainingJudgement;
import jp.prideno.android.usecase.LiaisonTrainingContract;
import jp.prideno.android.usecase.LiaisonTrainingSession;
import jp.prideno.android.model.usecase.StudyTimer;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.LiaisonTrainingFragment;
import jp.prideno.android.presentation.view.DictationView;

public class LiaisonTrainingPresenter {
    /**
     * Null until startTraining or an IconLoaded event assigns it; releaseSession checks for null,
     * but most other methods assume it is set.
     */
    private LiaisonTrainingContract session;
    /**
     * True from the end of a successful startSession until showJudgement, so pause and resume only
     * touch the fragment timer while a training is in progress.
     */
    private boolean sessionActive = false;
    /**
     * While true, a Defaults event is dropped; suspendEvents sets it and enableEvents clears it
     * once startSession has loaded the audio.
     */
    private boolean eventsSuspended = false;
    private LiaisonTrainingFragment fragment;
    private LiaisonTrainingSession repository;
    private StudyTimer timer;
    private StudyplusSubmitter poster;
    /**
     * Times a single training: reset in startSession, started by the Defaults event and stopped
     * when the answer is judged.
     */
    private Stopwatch stopwatch = new Stopwatch();
    /**
     * Sum of the stopwatch time of every judged training in this run, passed to showResult once
     * the score arrives.
     */
    private long elapsedMillis = 0;

    public LiaisonTrainingPresenter(LiaisonTrainingSession repository, StudyTimer timer, StudyplusSubmitter poster) {
        this.repository = repository;
        this.timer = timer;
        this.poster = poster;
    }

    /**
     * 内部イベントを受け取り開始
     */
    private void enableEvents() {
        this.eventsSuspended = false;
    }

    /**
     * 全文表示のテキストデータを作成
     */
    private String buildHighlightedText() {
        // Dictation target letters are wrapped in a font color tag and other letters are copied as
        // is, e.g. letters "a","b" with only "b" a target give a<font …>b</font>.
        StringBuilder text = new StringBuilder();
        List<Letter> letters = session.getTraining().getLetters();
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
     * 正誤に該当するメッセージを出力
     */
    private String getResultMessage(boolean passed, boolean skipped, boolean byIntuition) {
        Context context = fragment.getContext();
        // The flags are checked in the order passed, skipped, by intuition, and only the first
        // true one picks a message; with none true the result is an empty string.
        String result = "";

        if (passed) {
            result = context.getString(R.string.dailylesson_dictation__incorrect_use_skip);
        } else if (skipped) {
            result = context.getString(R.string.dailylesson_dictation__incorrect_use_hint);
        } else if (byIntuition) {
            result = context.getString(R.string.dailylesson_dictation__incorrect_answered_by_intuition);
        }

        return result;
    }

    /**
     * 次の入力済以外のアルファベットに移動
     *
     * @return 入力対象のアルファベットがないとfalseを返す
     */
    private boolean moveToNextAlphabet() {
        // 次のアルファベットを探す
        while (session.hasNext()) {
            // An alphabet letter stops the search and loads the keyboard for it; any other letter
            // is marked and the loop keeps going while session.hasNext() is true.
            Letter letter = session.getCurrentLetter();
            fragment.setFocusPosition(letter.getPosition());
            if (letter.isAlphabet()) {
                fragment.setKeyboardInput(letter.getValue());
                return true;
            } else {
                fragment.showDictationError();
            }
        }

        return false;
    }

    /**
     * ディクテーション入力を進める
     * 全アルファベットが入力済みであれば判定を表示
     */
    private void continueDictation() {
        // When no alphabet letter remains, the stopwatch is stopped and the session judged; the
        // elapsed time is added only after the judgement has been shown.
        if (moveToNextAlphabet()) {
            fragment.setInputEnabled(true);
            // The play button stays on until the fragment reports time up.
            fragment.setPlayButtonEnabled(!fragment.isTimeUp());
        } else {
            LiaisonTrainingJudgement result = session.judgeStartAt(stopwatch.stop());
            showJudgement(result);
            elapsedMillis += stopwatch.getElapsed();
        }
    }

    public void onDestroy() {

    }

    /**
     * タイマーを止めてイベント受信を終了
     */
    private void pauseState() {
        // Each clock is paused only if it was started, so a pause before any training began leaves
        // them untouched.
        if (timer.isStarted()) {
            timer.pause();
        }

        if (stopwatch.isRunning()) {
            stopwatch.pause();
        }

        // Only an active session touches the fragment timer. resumeState does the matching resume.
        if (sessionActive) {
            fragment.pauseTimer();
        }

        // Unregistering stops bus delivery while the screen is paused; resumeState registers
        // again.
        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }
    }

    /**
     * 再生中のイベントを停止
     */
    private void suspendEvents() {
        eventsSuspended = true;
        // Dropping a pending sticky Defaults event keeps a stale one from starting the timer and
        // input after the flag is cleared.
        SharedInstanceHolder.getInstance().removeStickyEvent(LiaisonTrainingContract.Defaults.class);
    }

    /**
     * イベントの受信を再開及びタイマーを再起動
     */
    private void resumeState() {
        if (timer.isStarted()) {
            timer.resume();
        }

        if (stopwatch.isRunning()) {
            stopwatch.resume();
        }

        if (sessionActive) {
            fragment.startTimer();
        }

        // The registration check keeps repeated resume calls from registering twice.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    /**
     * 正誤判定を出力
     */
    private void showJudgement(LiaisonTrainingJudgement judgement) {
        // Events are suspended and the session marked inactive first, so a late Defaults event or
        // a later pause or resume cannot restart timers for a finished training.
        suspendEvents();
        fragment.pauseTimer();
        session.release();
        sessionActive = false;

        LiaisonTrainingCommentary commentary = judgement.getLiaisonTrainingCommentary();
        // A correct answer plays the sound of its time bonus; any wrong answer plays the same
        // fixed effect.
        if (judgement.isCorrect()) {
            judgement.getTimeBonus().playSoundEffect();
        } else {
            SoundEffect.DictationResult3.play();
        }

        fragment.sendCommentaryMessage(
            commentary.getTeacherImageUrl(),
            commentary.getVoiceSoundPath(),
            judgement.isCorrect(),
            getResultMessage(
                commentary.isPassed(),
                commentary.isOneLetterSkipped(),
                commentary.isAnsweredByIntuition()
            ),
            buildHighlightedText(),
            commentary.getBodyJapanese(),
            commentary.getCommentary()
        );
    }

    /**
     * トレーニングを開始する
     */
    private void startSession() {
        // Suspended here and re-enabled only at the end, so a Defaults event cannot start timing
        // before the letters and audio are ready.
        suspendEvents();

        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        // A failed prepare is printed, the exit dialog is shown and setup stops.
        try {
            // When prepare fails, the exit dialog is shown and the rest of the setup is skipped,
            // so eventsSuspended stays true and sessionActive stays false.
            session.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            fragment.showExitConfirmDialog();
            return;
        }

        LiaisonTraining training = session.getTraining();
        session.start();

        fragment.clearCharacterFilter();
        fragment.setSerialNumber(repository.getPosition());
        fragment.setNumOfTrainings(repository.getCount());

        List<Letter> letters = training.getLetters();
        List<DictationView.DictationLetter> dictationLetters = new ArrayList<DictationView.DictationLetter>();
        for (Letter letter : letters) {
            // Each training letter becomes one view item; the third argument starts as false for
            // every letter.
            dictationLetters.add(new DictationView.DictationLetter(
                    letter.isDictationTarget(),
                    letter.isAlphabet(),
                    false,
                    letter.getValue())
            );
        }

        // The study timer is started only once per run, so it keeps counting across trainings
        // until the Studyplus Record handler stops it.
        if (!timer.isStarted()) {
            timer.start();
        }

        stopwatch.reset();
        fragment.resetTimer();
        fragment.setDictationItems(dictationLetters);
        // If the first letter is not an alphabet letter, it is marked and moveToNextAlphabet goes
        // on to the first one that is.
        if (session.getNextLetter().isAlphabet()) {
            fragment.setKeyboardInput(session.getNextLetter().getValue());
        } else {
            fragment.showDictationError();
            moveToNextAlphabet();
        }

        try {
            // A failed audio load leaves events suspended, so this training never starts timing.
            session.loadTrainingAudio();
        } catch (IOException e) {
            e.printStackTrace();
            fragment.showExitConfirmDialog();
            return;
        }

        fragment.setInputEnabled(true);
        // The play button stays off until the Defaults event enables it together with input and
        // the timers.
        fragment.setPlayButtonEnabled(false);
        enableEvents();
        sessionActive = true;
    }

    /**
     * 現在の文字をスキップして次のアルファベットへ移動する
     */
    public void skipLetter() {
        // Input is locked while the skip is handled; continueDictation turns it back on if another
        // alphabet letter remains.
        fragment.setInputEnabled(false);
        fragment.setPlayButtonEnabled(false);
        fragment.showDictationCorrect();
        fragment.showDictationError();
        session.reset();
        SoundEffect.KeyboardIncorrect.play();
        fragment.setCharacterGrayscale();
        continueDictation();
    }

    /**
     * ギブアップボタンからの接触をハンドリングします。
     */
    public void giveUp() {
        fragment.setInputEnabled(false);
        fragment.setPlayButtonEnabled(false);
        // Judged at the current stopwatch time, the same way as after the last letter, and the
        // elapsed time is added afterwards.
        LiaisonTrainingJudgement result = session.judgeReleaseAt(stopwatch.stop());
        showJudgement(result);
        elapsedMillis += stopwatch.getElapsed();
    }

    /**
     * トレーニングの音声ファイルを読み込みます。
     */
    public void prepareSession() {
        try {
            // Reloads only the audio of the current session and does not touch timers or event
            // flags; a failure shows the exit dialog.
            session.loadTrainingAudio();
        } catch (IOException e) {
            e.printStackTrace();
            fragment.showExitConfirmDialog();
        }
    }

    public void reload() {
        repository.load();
    }

    public void finishTraining() {
        fragment.showProgressBar();
        repository.loadScore();
    }

    public void retryTraining() {
        // Registered before load so the results of the reload reach this presenter.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        fragment.setPlayButtonEnabled(false);
        fragment.setInputEnabled(false);
        fragment.resetTimer();
        repository.load();
    }

    public void releaseSession() {
        if (session != null) {
            session.release();
        }
    }

    public void startTraining() {
        // With trainings left, the next session is started; otherwise the run ends, and both
        // Studyplus upload and direct score loading lead to a ScoreLoaded event.
        if (repository.hasNext()) {
            session = repository.moveToNext();
            startSession();

        } else {
            fragment.showProgressBar();
            if (poster.isSynced()) {
                poster.uploadResult();
            } else {
                repository.loadScore();
            }
        }
    }

    /**
     * ライフサイクルに合わせてイベント受信を再開
     */
    public void onResume() {
        resumeState();
    }

    /**
     * ライフサイクルに合わせてイベント受信を停止
     */
    public void onPauseView() {
        // Ignored while the fragment reports itself paused; onStop and onResume skip this check.
        if (fragment.isPaused()) {
            return;
        }

        pauseState();
    }

    /**
     * ライフサイクルに合わせてイベント受信を再開
     */
    public void onResumeView() {
        if (fragment.isPaused()) {
            return;
        }

        resumeState();
    }

    /**
     * ライフサイクルに合わせてイベント受信を停止
     */
    public void onStop() {
        pauseState();
    }

    /**
     * ディクテーションされた答えをチェックして正解であれば次の入力へ
     */
    public void submitAnswer(String code) {
        // Input is disabled during the check; a wrong answer re-enables it right away and a right
        // one leaves it to continueDictation.
        fragment.setInputEnabled(false);
        fragment.setPlayButtonEnabled(false);

        boolean result = session.checkAnswer(code);
        fragment.setFocusLetterInput(code);
        if (result) {
            fragment.showDictationError();
            fragment.clearCharacterFilter();
            SoundEffect.KeyboardCorrect.play();
            continueDictation();
        } else {
            fragment.setCharacterGrayscale();
            fragment.showDictationCorrect();
            SoundEffect.KeyboardIncorrect.play();
            fragment.setInputEnabled(true);
            // The play button comes back only while the fragment's time has not run out.
            fragment.setPlayButtonEnabled(!fragment.isTimeUp());
        }
    }

    /**
     * 生成したViewFragmentを参照する
     */
    public void setFragment(LiaisonTrainingFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(LiaisonTrainingSession.LoadFailure fail) {
        SharedInstanceHolder.getInstance().removeStickyEvent(fail);

        // A network failure offers the pass dialog; any other kind offers the exit dialog.
        if (fail.errorKind == ErrorKind.Network) {
            fragment.showPassConfirmDialog();
        } else {
            fragment.showExitConfirmDialog();
        }
    }

    public void onEventMainThread(LiaisonTrainingSession.IconLoaded icon) {
        SharedInstanceHolder.getInstance().removeStickyEvent(icon);
        // The repository's current session is used; if it has none, the exit dialog is shown
        // instead of starting.
        session = repository.getCurrent();
        if (session != null) {
            fragment.setCharacterIcon(icon.iconResourceId);
            startSession();
        } else {
            fragment.showExitConfirmDialog();
        }
    }

    /**
     * Studyplusへのデータ登録のリクエストをハンドリングします
     */
    public void onEventMainThread(StudyplusSubmitter.Record record) {
        SharedInstanceHolder.getInstance().removeStickyEvent(record);
        // timer.stop() returns the study seconds sent with the record; Locale.US keeps number
        // formatting the same on every device locale.
        long seconds = timer.stop();
        String format = fragment.getString(R.string.studyplus__send_comment__listeningplus_format);
        String text = fragment.getString(R.string.studyplus__send_title__liaison_training_format);
        text = String.format(Locale.US, text, record.text);
        // The title built from record.text goes into the comment template, followed by the correct
        // count, the total and the elapsed value.
        poster.setResult(String.format(Locale.US, format, text, record.correct, record.total, record.elapsed), seconds);
    }

    public void onEventMainThread(StudyplusSubmitter.FetchError fail) {
        SharedInstanceHolder.getInstance().removeStickyEvent(fail);
        // Fetch errors, ready results and submit errors all go on to load the score, so the run
        // always reaches the result screen.
        repository.loadScore();
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        repository.loadScore();
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
        repository.loadScore();
    }

    /**
     * 取得した点数を結果として表示する
     */
    public void onEventMainThread(LiaisonTrainingSession.ScoreLoaded score) {
        SharedInstanceHolder.getInstance().removeStickyEvent(score);
        fragment.hideProgressBar();
        // elapsedMillis carries the total of all judged trainings, not only the last one.
        fragment.showResult(score.score, poster.getResult(), elapsedMillis);
    }

    public void onEventMainThread(LiaisonTrainingSession.ErrorResultBase error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
        fragment.hideProgressBar();

        if (error.errorKind == ErrorKind.Network) {
            fragment.showHintConfirmDialog();
        } else {
            fragment.showExitConfirmDialog();
        }
    }

    /**
     * イベント受信を停止していなければ、タイマーを開始して入力を有効にする
     */
    public void onEventMainThread(LiaisonTrainingContract.Defaults defaults) {
        SharedInstanceHolder.getInstance().removeStickyEvent(defaults);

        if (eventsSuspended) {
            return;
        }

        // The study timer starts here only if startSession has not started it already.
        if (!timer.isStarted()) {
            timer.start();
        }

        stopwatch.start();
        fragment.startTimer();
        fragment.setInputEnabled(true);
        fragment.setPlayButtonEnabled(true);
    }
}
