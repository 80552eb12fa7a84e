/*
 * Runs the quiz screen. start() registers and begins the QuizPlayer session. Each Placeholder
 * event shows a question, as does nextQuestion; showing one builds shuffled choices, plays a
 * sound, restarts the per-question stopwatch and starts the view timer. submitAnswer stops the
 * stopwatch, has the session judge the answer with that time, and shows the result and commentary.
 * answering marks an open question so the view timer is paused and resumed only then. wasPlaying
 * records at pause time whether the session was answered, so that resuming reloads the quiz.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import java.util.ArrayList;
import java.util.Collections;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.timing.Stopwatch;
import jp.prideno.android.domain.entity.Quiz;
import jp.prideno.android.domain.valueobject.Answer;
import jp.prideno.android.domain.valueobject.QuizCommentary;
import jp.prideno.android.domain.valueobject.QuizJudgement;
import jp.prideno.android.model.usecase.LessonTimer;
import jp.prideno.android.usecase.QuizPlayer;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.QuizFragment;

import java.io.IOException;

public class QuizPresenter {
  private QuizFragment view;
  private QuizPlayer session;
  private LessonTimer ticker;
  /**
   * True from showQuestion until submitAnswer. It gates pauseTimer and resumeTimer on the view.
   */
  private boolean answering = false;
  /**
   * Set when pausing: true if the session was answered and retry() was called. When true, the
   * resume paths call loadQuiz().
   */
  private boolean wasPlaying = false;
  private Stopwatch stopwatch = new Stopwatch();

  public QuizPresenter(QuizPlayer session, LessonTimer ticker) {
    this.session = session;
    this.ticker = ticker;
  }

  // private methods
  private ArrayList<String> buildChoices(Quiz currentQuiz) {
    // shuffle choices
    ArrayList<String> shuffledChoices = new ArrayList<>();
    // Requires at least two incorrect answers. With fewer, the view is asked to confirm quitting
    // and an empty list is returned, which showQuestion still passes to showAnswers.
    if (currentQuiz.getIncorrectAnswers().size() < 2) {
      // 選択肢が3項目に満たない場合は選択肢を作れないので、終了を確認する。
      view.confirmQuit();
      return new ArrayList<>();
    }

    // 常に以下の順で選択肢を作成する。
    ArrayList<Answer> incorrectChoices = new ArrayList<>(
        currentQuiz.getIncorrectAnswers()
    );
    // Only the first two incorrect answers are used; for example, with four, the last two never
    // appear. The three bodies are shuffled, then the "unknown" string is appended, so it is
    // always the fourth choice.
    shuffledChoices.add(currentQuiz.getCorrectAnswer().getBody());
    shuffledChoices.add(incorrectChoices.get(0).getBody());
    shuffledChoices.add(incorrectChoices.get(1).getBody());

    // 選択肢の順番をランダムにする
    Collections.shuffle(shuffledChoices);

    // 「わからない」選択肢を追加する
    shuffledChoices.add(
        view.getContext().getString(R.string.dailylesson_quiz__unknown)
    );

    return shuffledChoices;
  }

  private void showQuestion() {
    session.skip();

    Quiz currentQuiz = session.currentQuiz();

    // 設問番号を設定
    view.setSerialNumber(session.getCorrectCount());

    // 設問数を設定
    view.setQuizCount(session.getTotalCount());

    // 設問文を設定
    view.setQuizText(currentQuiz.getBody());

    // クイズに対応する場面の背景を設定
    view.showBackgroundImage(currentQuiz.getBgImagePath());

    // 選択肢を設定
    view.showAnswers(buildChoices(currentQuiz));

    // クイズ出題の効果音を鳴らす
    SoundEffect.QuizSet.play();

    // 選択肢表示の後に経過時間の計測を開始する
    stopwatch.reset();

    // The ticker starts on the first question only. The stopwatch was reset above, so each
    // question is timed from zero.
    if (!ticker.isStarted()) {
      ticker.start();
    }
    stopwatch.start();

    view.resetTimer();
    view.startTimer();

    // Marks the question as open. submitAnswer clears this.
    session.pauseQuiz();
    answering = true;
  }

  // public API
  public void submitAnswer(int index, String answer) {
    // Cleared first so that a pause while the result is on screen does not touch the view timer.
    answering = false;

    // 回答選択のイベントを無効にする
    view.disableAnswerClicks();

    // The session is finished and the view timer stopped before judging. The judgement receives
    // the stopwatch's stopped value as the answer time.
    session.finish();

    view.stopTimer();

    // 回答の正否とダイアログの表示内容を決定する
    QuizJudgement judgement = session.judgeAnswer(answer, stopwatch.stop());
    QuizCommentary commentary = judgement.getQuizCommentary();

    // 結果を表示する
    if (judgement.isCorrect()) {
      // 正解音声を鳴らし、スピードボーナスを表示する
      SoundEffect.QuizCorrect.play();

      // Only a correct answer shows the time bonus carried by the judgement.
      view.showTimeBonus(judgement.getTimeBonus());
    } else {
      // 不正解音声を鳴らす
      SoundEffect.QuizIncorrect.play();

      view.showWrong();
    }

    // 正解の選択肢を示す
    view.markAnswer(index, session.currentQuiz().getCorrectAnswer().getBody());

    // 解説ダイアログを表示する
    view.showCommentaryDelayed(
        commentary.getTeacherImageUrl(),
        commentary.getQuizBody(),
        commentary.isCorrect(),
        commentary.getYourAnswer(),
        commentary.getCorrectAnswer(),
        commentary.getCommentary()
    );
  }

  public void playAudio() {
    try {
      // An IOException from reloadQuiz is shown as an alert instead of propagating.
      session.reloadQuiz();
    } catch (IOException e) {
      view.showAlert(R.string.dailylesson_quiz__cant_play);
    }
  }

  public void start() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
    // Subscribes before the session begins, and the check avoids a second registration.
    session.begin();
  }

  public void release() {
    session.release();
  }

  public void nextQuestion() {
    // 次の問題が残っていたら表示する。ない場合は結果画面に移動する
    if (session.hasNext()) {
      // 正解・不正解の表示を初期化する
      view.resetAnswerResult();

      // next() must come before showQuestion, which reads currentQuiz from the session.
      session.next();
      showQuestion();
    } else {
      // 経過時間をUIに渡して結果画面に移動する
      view.openResult(ticker.stop());
    }
  }

  public void onPauseDialogDismissed() {
    if (ticker.isStarted()) {
      ticker.resume();
    }
    if (stopwatch.isRunning()) {
      stopwatch.resume();
    }
    // The view timer is resumed only while a question is being answered.
    if (answering) {
      view.resumeTimer();
    }

    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }

    // Reloads only if the pause found the session answered. A load failure is shown as an alert.
    if (wasPlaying) {
      try {
        session.loadQuiz();
      } catch (IOException e) {
        view.showAlert(R.string.dailylesson_quiz__cant_play);
      }
    }
  }

  public void onAttach() {
  }
  /**
   * This is the same as onPauseDialogShown() except that it is skipped while the view is paused.
   */
  public void onPause() {
    if (view.isPaused()) {
      return;
    }

    if (ticker.isStarted()) {
      ticker.pause();
    }
    if (stopwatch.isRunning()) {
      stopwatch.pause();
    }

    if (answering) {
      view.pauseTimer();
    }

    // If the session was answered, it is retried and wasPlaying is set so the resume path reloads
    // it. Otherwise wasPlaying is cleared.
    if (session.isAnswered()) {
      session.retry();
      wasPlaying = true;
    } else {
      wasPlaying = false;
    }

    if (SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().unregister(this);
    }
  }
  public void onResume() {
    if (view.isPaused()) {
      return;
    }

    if (ticker.isStarted()) {
      ticker.resume();
    }
    if (stopwatch.isRunning()) {
      stopwatch.resume();
    }
    if (answering) {
      view.resumeTimer();
    }

    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }

    if (wasPlaying) {
      try {
        session.loadQuiz();
      } catch (IOException e) {
        view.showAlert(R.string.dailylesson_quiz__cant_play);
      }
    }
  }
  /**
   * Runs without the view's paused check, so a dialog shown while the view is paused still pauses
   * the ticker, stopwatch and timer.
   */
  public void onPauseDialogShown() {
    if (ticker.isStarted()) {
      ticker.pause();
    }
    if (stopwatch.isRunning()) {
      stopwatch.pause();
    }

    if (answering) {
      view.pauseTimer();
    }

    if (session.isAnswered()) {
      session.retry();
      wasPlaying = true;
    } else {
      wasPlaying = false;
    }

    if (SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().unregister(this);
    }
  }

  public void setView(QuizFragment view) {
    this.view = view;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(QuizPlayer.Placeholder p) {
    // 次の問題が利用でき、ユーザーに表示できる
    SharedInstanceHolder.getInstance().removeStickyEvent(p);
    showQuestion();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(QuizPlayer.LoadError e) {
    SharedInstanceHolder.getInstance().removeStickyEvent(e);
    view.confirmQuit();
  }
}
