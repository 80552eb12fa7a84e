/*
 * Runs a word quiz over the current lesson's quizzes. start() loads them, loadQuiz() and submit()
 * play the current quiz's voice clip, and judge() and judgeAnswer() record results to the score
 * store and build commentary. next() advances to the following quiz. start() and stop() run on a
 * single background thread and report through sticky events. The other methods run on the caller's
 * thread and share wordQuizzes, quizIndex, attemptCount and player with those tasks.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.WordQuiz;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.domain.valueobject.WordQuizCommentary;
import jp.prideno.android.domain.valueobject.WordQuizJudgement;
import jp.prideno.android.domain.valueobject.WordQuizResult;
import jp.prideno.android.download.ErrorKind;

public class WordQuizSession implements WordQuizController {
    private ExecutorService executor;
    private LessonContentsSource contentsRepository;
    private QuizResultStore scoreRecorder;
    private PlayerFactory playerFactory;
    private de.greenrobot.event.EventBus eventBus;

    /**
     * Written by the start() task on the executor thread and read directly by the caller-thread
     * methods; it stays null until that task succeeds, so current(), hasNext() and next() need
     * start() to have finished.
     */
    private List<WordQuiz> wordQuizzes;
    private MediaPlayer player;
    /**
     * Zero-based; getPosition() reports it one-based.
     */
    private int quizIndex = 0;
    /**
     * Counts replays of the current quiz through submit(); it is stored in each WordQuizResult and
     * is cleared only by reset().
     */
    private int attemptCount = 0;


    public WordQuizSession(LessonContentsSource contentsRepository, QuizResultStore scoreRecorder, PlayerFactory playerFactory, de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.contentsRepository = contentsRepository;
        this.scoreRecorder = scoreRecorder;
        this.playerFactory = playerFactory;
        this.eventBus = eventBus;
    }

    @Override
    public void start() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                LessonContents lessonContents = contentsRepository.getCurrent();
                // A missing or empty quiz list is reported as QuizError(Unknown) and leaves
                // wordQuizzes unchanged.
                if (lessonContents == null || lessonContents.getWordQuizzes() == null || lessonContents.getWordQuizzes().size() <= 0) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
                    eventBus.postSticky(new QuizError(ErrorKind.Unknown));
                    return;
                }
                wordQuizzes = lessonContents.getWordQuizzes();
                eventBus.postSticky(new QuizNone());
            }
        });
    }

    @Override
    public void stop() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs after start() and any earlier stop() tasks, since the single-thread
                    // executor takes tasks in submission order.
                    QuizScore result = scoreRecorder.calculateScore();
                    eventBus.postSticky(new QuizScored(result));
                } catch (retrofit2.HttpException ne) {
                    eventBus.postSticky(new QuizFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new QuizFailure(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void loadQuiz() throws IOException {
        // Any previous player is stopped and freed, and eventBus.removeStickyEvent(QuizEmpty.class) is called,
        // before a new player is made.
        release();

        player = playerFactory.createPlayer();
        // Only the first play of a quiz gets the completion listener, so QuizEmpty is posted after
        // the initial clip but not after replays triggered by submit().
        if (attemptCount == 0) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The listener removes itself so it fires once even if this player completes
                    // again.
                    player.setOnCompletionListener(null);
                    eventBus.postSticky(new QuizEmpty());
                }
            });
        }
        // setDataSource and prepare can throw IOException, which propagates to the caller;
        // prepare() blocks the calling thread until the clip is ready.
        player.setDataSource(current().getVoiceSoundPath());
        player.prepare();
        player.start();
    }

    @Override
    public WordQuizJudgement judge(long clearTime) {
        WordQuiz wordQuiz = current();
        // judge() always records an incorrect result and returns no time bonus; clearTime is in ms
        // and uses integer division, so 4500 ms is stored as 4.
        scoreRecorder.addWordQuizResult(
                new WordQuizResult(wordQuiz.getId(), attemptCount, false, (clearTime / 1000)),
                (clearTime / 1000));

        WordQuizCommentary commentary = new WordQuizCommentary(
                wordQuiz.getBody(),
                wordQuiz.getCorrectAnswer().getBody(),
                wordQuiz.getPartOfSpeech(),
                wordQuiz.getVoiceSoundPath(),
                wordQuiz.getPhoneticSymbol());
        return new WordQuizJudgement(false, TimeBonus.None, commentary);
    }

    @Override
    public int getPosition() {
        return quizIndex + 1;
    }

    @Override
    public void reset() {
        this.attemptCount = 0;
    }

    @Override
    public WordQuizJudgement judgeAnswer(String answer, long clearTime) {
        WordQuiz wordQuiz = current();
        // An exact, case-sensitive match against the correct answer body; a null answer gives
        // false.
        boolean isCorrect = wordQuiz.getCorrectAnswer().getBody().equals(answer);
        scoreRecorder.addWordQuizResult(
                new WordQuizResult(wordQuiz.getId(), attemptCount, isCorrect, (clearTime / 1000)),
                (clearTime / 1000));

        WordQuizCommentary commentary = new WordQuizCommentary(
                wordQuiz.getBody(),
                wordQuiz.getCorrectAnswer().getBody(),
                wordQuiz.getPartOfSpeech(),
                wordQuiz.getVoiceSoundPath(),
                wordQuiz.getPhoneticSymbol()
        );
        if (isCorrect) {
            // The rate is the share of a 10-second window left over: 2500 ms gives 0.75, 10000 ms
            // gives 0, and 12000 ms gives -0.2 with the over-limit flag true.
            float challengeRate = (1000 * 10f - clearTime) / (1000 * 10f);
            return new WordQuizJudgement(true, TimeBonus.judgeForWordQuiz(challengeRate, clearTime > 10000), commentary);
        }
        return new WordQuizJudgement(false, TimeBonus.None, commentary);
    }

    @Override
    public void submit() throws IOException {
        // The increment happens before loadQuiz(), so replays never attach the completion
        // listener.
        attemptCount = attemptCount + 1;
        loadQuiz();
    }

    @Override
    public boolean hasNext() {
        // True while another quiz follows the current one: with 3 quizzes, quizIndex 1 gives 2 <
        // 3, which is true, and quizIndex 2 gives 3 < 3, which is false.
        return getPosition() < wordQuizzes.size();
    }

    @Override
    public WordQuiz current() {
        return wordQuizzes.get(quizIndex);
    }

    @Override
    public int getCount() {
        return wordQuizzes == null ? 0 : wordQuizzes.size();
    }

    @Override
    public WordQuiz next() {
        // There is no bounds check, so call next() only when hasNext() is true, otherwise List.get
        // throws IndexOutOfBoundsException; attemptCount is not cleared here.
        quizIndex++;
        return current();
    }

    @Override
    public void release() {
        // player is nulled after release, so a second call only repeats eventBus.removeStickyEvent.
        if (player != null) {
            // stop() is called only while the player is playing; release() runs either way to free
            // the player.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        eventBus.removeStickyEvent(QuizEmpty.class);
    }
}
