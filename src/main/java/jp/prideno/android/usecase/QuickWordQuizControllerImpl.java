/*
 * Runs a word quiz. One worker thread loads and shuffles the quizzes and later computes the score,
 * while playback, judging and navigation run on the caller's thread. These share the shuffled quiz
 * list, the current index, the voice play count, the growing answer list and a result collector
 * that each judgement appends to. The expected order is loadQuizzes, then waiting for QuizLoaded,
 * then playVoice, judgeAnswer or judgeTimeout and next for each quiz, and finally finishQuiz,
 * which posts ScoreReady or ScoreError.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import jp.prideno.android.domain.entity.QuickWordQuiz;
import jp.prideno.android.domain.entity.QuickWordQuizContents;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.QuickWordQuizAnswer;
import jp.prideno.android.domain.valueobject.QuickWordQuizCommentary;
import jp.prideno.android.domain.valueobject.QuickWordQuizJudgement;
import jp.prideno.android.domain.valueobject.QuickWordQuizResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.audio.PlayerFactory;
import network.NetworkException;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.datasource.UserStore;
import retrofit2.HttpException;

public class QuickWordQuizControllerImpl implements QuickWordQuizController {

    /**
     * One worker thread is shared by loadQuizzes and finishQuiz, so a score request queued behind
     * a load runs after it.
     */
    private ExecutorService executor;

    private QuickWordQuizSource quizRepository;

    private UserStore userRepository;

    /**
     * Collects per-quiz results and computes the final score. loadQuizzes clears it and then sets
     * its lesson id.
     */
    private QuickWordQuizCollector resultRepository;

    private PlayerFactory mediaPlayerFactory;

    private EventBus eventBus;

    /**
     * コンストラクタです。
     *
     * @param quizRepository  クイズ
     * @param userRepository ユーザー
     * @param resultRepository 回答結果の集計
     * @param mediaPlayerFactory  音声プレイヤーの生成
     * @param eventBus イベントバス
     */
    public QuickWordQuizControllerImpl(QuickWordQuizSource quizRepository,
                                       UserStore userRepository,
                                       QuickWordQuizCollector resultRepository,
                                       PlayerFactory mediaPlayerFactory,
                                       EventBus eventBus) {
        executor = Executors.newSingleThreadScheduledExecutor();
        // クイズインデックス番号
        this.quizIndex = 0;
        // 音声の再生回数
        this.attemptCount = 0;
        this.quizRepository = quizRepository;
        this.userRepository = userRepository;
        this.resultRepository = resultRepository;
        this.mediaPlayerFactory = mediaPlayerFactory;
        this.eventBus = eventBus;
        // 回答リスト
        this.answers = new ArrayList<>();
    }

    /** クイズ一覧 */
    private List<QuickWordQuiz> quizzes;

    /** 回答配列 */
    private ArrayList<QuickWordQuizAnswer> answers;

    /** 音声再生用のプレイヤー */
    private MediaPlayer mediaPlayer;

    /** クイズインデックス */
    private int quizIndex;

    /** 音声の再生回数 */
    private int attemptCount;


    /**
     * The work runs on the executor, so this returns at once. The caller must wait for QuizLoaded
     * or LoadError before reading any quiz.
     */
    @Override
    public void loadQuizzes() {
        // クイズリストの表示準備をします。
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // クイズコンテンツを取得
                QuickWordQuizContents contents = quizRepository.getContents();
                // ユーザーを読み込み
                User user;
                try {
                    // The user is fetched before the contents are checked, so a NetworkException
                    // here is reported as Network even when the contents are also missing.
                    user = userRepository.getUser(true);
                } catch (NetworkException e) {
                    eventBus.postSticky(new QuickWordQuizController.LoadError(ErrorKind.Network));
                    return;
                }
                // At least one quiz and a user are required. An empty list is rejected because
                // currentQuiz reads index 0 straight away.
                if (contents == null ||
                        contents.getQuickWordQuizzes() == null ||
                        contents.getQuickWordQuizzes().size() <= 0 ||
                        user == null) {
                    // 初期化に失敗した場合はエラーを通知します。
                    FirebaseCrashlytics.getInstance().recordException(new Exception("QWQContents is null"));
                    // データ取得失敗
                    eventBus.postSticky(new QuickWordQuizController.LoadError(ErrorKind.Unknown));
                    return;
                }
                // Collections.shuffle reorders, in place, the list object that the repository
                // returned.
                quizzes = contents.getQuickWordQuizzes();
                Collections.shuffle(quizzes);
                // 回答結果をクリア
                resultRepository.clear();
                // サブセクションIDを設定
                resultRepository.setLessonId(contents.getSummary().getSubsectionId());
                // データ取得成功
                eventBus.postSticky(new QuickWordQuizController.QuizLoaded(user.getUserIconResourceId()));
            }
        });
    }

    /**
     * Each call releases the previous player, which also removes any sticky PlaybackCompleted
     * event. It then creates, prepares and starts a fresh MediaPlayer. MediaPlayer.prepare blocks
     * the calling thread until the file is ready or throws IOException.
     */
    @Override
    public void playVoice() throws IOException {
                // 既存のプレイヤーを解放します。
                release();
                // プレイヤーを生成
                mediaPlayer = mediaPlayerFactory.createPlayer();
                // 初回時
                if (attemptCount == 0) {
                    // 音声再生終了時の処理
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        // The listener is attached only when attemptCount is 0, so only the first
                        // play of a quiz posts PlaybackCompleted. retryVoice increments
                        // attemptCount first, so its new player gets no listener. Clearing the
                        // listener inside the callback limits the event to once per player.
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // 初回のファイル再生後に現在のイベントリスナーを解除
                            mediaPlayer.setOnCompletionListener(null);
                            // 音声再生完了を通知します。
                            eventBus.postSticky(new QuickWordQuizController.PlaybackCompleted());
                        }
                    });
                }
                // オーディオファイルを設定
                String voiceSoundPath = currentQuiz().getVoiceSoundPath();
                // The path comes from currentQuiz, so the index must already point at the quiz
                // whose voice should play.
                mediaPlayer.setDataSource(voiceSoundPath);
                // 再生準備します。
                mediaPlayer.prepare();
                // 再生します。
                mediaPlayer.start();
            }

    /**
     * Records the current quiz as wrong, with the play count and the whole seconds elapsed, adds
     * it to the answer list, and returns a judgement with no time bonus. It does not advance
     * quizIndex; next must be called separately.
     */
    @Override
    public QuickWordQuizJudgement judgeTimeout(long elapsedMilliseconds) {
        // 現在のインデックスに応じたクイズデータを読み込み
        QuickWordQuiz quiz = currentQuiz();
        // 正解か
        boolean isCorrect = false;
        // 経過msを1000で割って秒にする(60002 -> 60)
        long duration = elapsedMilliseconds / 1000;
        // 回答結果を記録
        QuickWordQuizResult result = new QuickWordQuizResult(quiz.getId(), attemptCount, isCorrect, duration);
        resultRepository.addResult(result, duration);
        // 時間切れのため時間ボーナスはなし
        TimeBonus timeBonus = TimeBonus.None;
        // 回答ごとの解説
        QuickWordQuizCommentary commentary = new QuickWordQuizCommentary(
                // 英単語
                quiz.getBody(),
                // 意味
                quiz.getCorrectAnswer().getBody(),
                // 品詞
                quiz.getPartOfSpeech(),
                // 音声ファイルパス
                quiz.getVoiceSoundPath(),
                // 発音記号
                quiz.getPhoneticSymbol()
        );
        // 回答一覧にクイズ情報を回答内容と合わせて追加
        answers.add(new QuickWordQuizAnswer(
                    // 英単語
                    quiz.getBody(),
                    // 意味
                    quiz.getCorrectAnswer().getBody(),
                    // 発音記号
                    quiz.getPhoneticSymbol(),
                    // 品詞
                    quiz.getPartOfSpeech(),
                    // 音声ファイルパス
                    quiz.getVoiceSoundPath(),
                    // 正解か
                    isCorrect
        ));
            return new QuickWordQuizJudgement(
                    // 正解か
                    false,
                    // 時間ボーナス
                    timeBonus,
                    // 補足情報
                    commentary
            );
    }

    /**
     * Scores on the worker thread using whole seconds; for example, 125400 ms becomes 125. The
     * answer list given to the score is the same list object this instance keeps adding to; no
     * copy is made here.
     */
    @Override
    public void finishQuiz(long elapsedMilliseconds) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // NetworkException and HttpException both map to Network with no Crashlytics
                // record. Anything else is recorded and posted as Unknown.
                try {
                    // 経過秒
                    long seconds = elapsedMilliseconds/1000;
                    // 採点
                    QuickWordQuizScore score = resultRepository.calculateScore(seconds);
                    // 回答一覧を設定
                    score.setAnswers(answers);
                    // 採点結果を通知します。
                    eventBus.postSticky(new QuickWordQuizController.ScoreReady(score));
                    // データ取得成功
                } catch (NetworkException ne) {
                    // データ取得失敗
                    eventBus.postSticky(new QuickWordQuizController.ScoreError(ErrorKind.Network));
                } catch (HttpException ne) {
                    // データ取得失敗
                    eventBus.postSticky(new QuickWordQuizController.ScoreError(ErrorKind.Network));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    // データ取得失敗
                    eventBus.postSticky(new QuickWordQuizController.ScoreError(ErrorKind.Unknown));
                }
            }
        });
    }

    /**
     * Only attemptCount goes back to 0, which makes the next playVoice attach the completion
     * listener again. The quiz index and the answers are left as they are.
     */
    @Override
    public void resetAttempts() {
        // 回数カウンタをリセット
        attemptCount = 0;
    }

    /**
     * An answer is correct only when String.equals matches it exactly, case included, with the
     * correct answer's body. A null answerText is simply wrong.
     */
    @Override
    public QuickWordQuizJudgement judgeAnswer(String answerText, long elapsedMilliseconds) {

        // 現在のインデックスに応じた問題データを読み込み
        QuickWordQuiz quiz = currentQuiz();
        // 正解か
        boolean isCorrect = quiz.getCorrectAnswer().getBody().equals(answerText);
        // 経過msを1000で割って秒にする(60002 -> 60)
        long duration = elapsedMilliseconds / 1000;
        // 回答結果を記録
        QuickWordQuizResult result = new QuickWordQuizResult(quiz.getId(), attemptCount, isCorrect, duration);
        resultRepository.addResult(result, duration);

        // 回答ごとの解説
        QuickWordQuizCommentary commentary = new QuickWordQuizCommentary(
                // 英単語
                quiz.getBody(),
                // 意味
                quiz.getCorrectAnswer().getBody(),
                // 品詞
                quiz.getPartOfSpeech(),
                // 音声ファイルパス
                quiz.getVoiceSoundPath(),
                // 発音記号
                quiz.getPhoneticSymbol()
        );
        // 回答一覧にクイズ情報を回答内容と合わせて追加
        answers.add(new QuickWordQuizAnswer(
                // 英単語
                quiz.getBody(),
                // 意味
                quiz.getCorrectAnswer().getBody(),
                // 発音記号
                quiz.getPhoneticSymbol(),
                // 品詞
                quiz.getPartOfSpeech(),
                // 音声ファイルパス
                quiz.getVoiceSoundPath(),
                // 正解か
                isCorrect
        ));

        // Worked example for the bonus inputs: 4000 ms gives a remaining ratio of (10000 - 4000) /
        // 10000 = 0.6 with the over-limit flag false. 12500 ms gives -0.25 with the flag true, so
        // the ratio turns negative once ten seconds have passed.
        if (isCorrect) {
            return new QuickWordQuizJudgement(
                    // 正解か
                    true,
                    // 時間ボーナス(10秒に対する残り時間の割合と、10秒を超えたかで判定)
                    TimeBonus.judgeForWordQuiz((10000L - elapsedMilliseconds) / 10000.0F,
                            elapsedMilliseconds > 10000L),
                    // 補足情報
                    commentary
            );
        } else {
            return new QuickWordQuizJudgement(
                    // 正解か
                    false,
                    // 時間ボーナス
                    TimeBonus.None,
                    // 解説
                    commentary
            );
        }
    }

    /**
     * The retry is counted before playing, so a result recorded afterwards carries the number of
     * retries; for example, two retries give attemptCount 2.
     */
    @Override
    public void retryVoice() throws IOException {
        // 回数をインクリメントします。
        attemptCount ++;
        // 音声を再生します。
        playVoice();
    }

    /**
     * True while another quiz follows the current one. With 3 quizzes, index 1 gives number 2, and
     * 2 < 3 is true; index 2 gives 3, and 3 < 3 is false.
     */
    @Override
    public boolean hasNext() {
        // 現在のクイズ番号が読み込み済みクイズの個数に達していればfalseにします。
        return currentNumber() < quizzes.size();
    }

    /**
     * A plain List.get on the shuffled list, so it throws IndexOutOfBoundsException once the index
     * has moved past the last quiz.
     */
    @Override
    public QuickWordQuiz currentQuiz() {
        return quizzes.get(quizIndex);
    }

    @Override
    public int currentNumber() {
        return quizIndex + 1;
    }

    @Override
    public int quizCount() {
        return quizzes.size();
    }

    /**
     * Advances first and reads afterwards, so calling it when hasNext is false throws from
     * currentQuiz.
     */
    @Override
    public QuickWordQuiz next() {
        // クイズインデックスを進めます
        quizIndex++;
        return currentQuiz();
    }

    /**
     * Stops the player only while it is playing, then releases it. It always clears the sticky
     * PlaybackCompleted event, even when no player exists, so a completion from an earlier quiz is
     * not delivered to subscribers that register later.
     */
    @Override
    public void release() {
        // プレイヤーを解放します。
        if (mediaPlayer != null) {
            // 再生中なら停止します。
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // リソースを解放します。
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // 再生完了イベントをクリアします。
        eventBus.removeStickyEvent(QuickWordQuizController.PlaybackCompleted.class);
    }
}
