/*
 * Runs a lesson's quiz sequence. begin loads the lesson, teacher and quizzes on a background
 * thread, prepares a phrase player, and reports readiness or failure through sticky events.
 * Playback methods return early while the player is null, that is, before begin has succeeded.
 * Quiz navigation reads the quiz list, which stays null until then. A cursor moves through the
 * quizzes while an attempt counter records replays. judgeAnswer records a QuizResult and returns a
 * judgement whose time bonus depends on answering within ten seconds.
 */
package jp.prideno.android.usecase;

import android.os.SystemClock;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Quiz;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.QuizCommentary;
import jp.prideno.android.domain.valueobject.QuizJudgement;
import jp.prideno.android.domain.valueobject.QuizResult;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.download.ErrorKind;

public class QuizSessionImpl implements QuizPlayer {

    private PhrasePlayer phrasePlayer;
    private LessonContentsSource lessonRepository;
    private SettingStore settingsRepository;
    private TeacherSource teacherRepository;
    private QuizResultStore quizResultRecorder;
    private PhrasePlayerFactory playerFactory;

    /**
     * Set only by a successful begin, so currentQuiz, hasNext and next need begin's ready event
     * before they are called.
     */
    private List<Quiz> quizzes;
    private Teacher teacher;
    private int quizIndex;
    /**
     * Counts replays of the current quiz. reloadQuiz increments it and skip resets it to zero.
     */
    private int attemptCount;

    private ExecutorService executor;

    private de.greenrobot.event.EventBus eventBus;

    public QuizSessionImpl(
            LessonContentsSource lessonRepository,
            SettingStore settingsRepository,
            TeacherSource teacherRepository,
            PhrasePlayerFactory playerFactory,
            QuizResultStore quizResultRecorder,
            de.greenrobot.event.EventBus eventBus) {

        // A single worker thread, so begin tasks run in the order they were submitted.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.quizIndex = 0;
        this.attemptCount = 0;

        this.lessonRepository = lessonRepository;
        this.settingsRepository = settingsRepository;
        this.teacherRepository = teacherRepository;
        this.playerFactory = playerFactory;
        this.quizResultRecorder = quizResultRecorder;
        this.eventBus = eventBus;
    }

    @Override
    public void begin() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LessonContents lesson = lessonRepository.getCurrent();
                    teacher = teacherRepository.getTeacher();
                    // All these checks must pass. If any fails, the failure is recorded under a
                    // fixed message and ErrorKind.Unknown is posted.
                    if (lesson != null
                            && lesson.getQuizzes() != null
                            && lesson.getQuizzes().size() > 0
                            && lesson.getPhrases() != null
                            && lesson.getPhrases().size() > 0
                            && lesson.getListening() != null
                            && teacher != null
                            && teacher.getIconImageUrl() != null) {
                        quizzes = lesson.getQuizzes();
                        Speed activeSpeed = settingsRepository.getSetting().getCurrentSpeed();
                        phrasePlayer = playerFactory.createPlayer(
                                lesson.getPhrases(),
                                lesson.getListening().getBgmSoundPath(),
                                activeSpeed,
                                null);
                        // The ready event is posted only after prepare returns, so a subscriber
                        // that sees it can start playback.
                        phrasePlayer.prepare();
                        eventBus.postSticky(new Placeholder());
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("lessonContents is null"));
                        eventBus.postSticky(new LoadError(ErrorKind.Unknown));
                    }
                } catch (IOException ex) {
                    // I/O failures are posted as ErrorKind.IO without being recorded to
                    // Crashlytics.
                    eventBus.postSticky(new LoadError(ErrorKind.IO));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    eventBus.postSticky(new LoadError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void finish() {
        if (phrasePlayer == null) {
            return;
        }

        if (phrasePlayer.isPlaying()) {
            phrasePlayer.pause();
            phrasePlayer.stop();
        }
    }

    @Override
    public void reloadQuiz() throws IOException {
        if (phrasePlayer == null) {
            return;
        }

        // Playback is stopped first so play starts the phrase afresh, and each reload counts as
        // one attempt.
        if (phrasePlayer.isPlaying()) {
            phrasePlayer.pause();
            phrasePlayer.stop();
        }
        phrasePlayer.play();

        attemptCount++;
    }

    @Override
    public boolean isAnswered() {
        // Returns whether the phrase player is currently playing, and false before begin.
        return phrasePlayer != null && phrasePlayer.isPlaying();
    }

    @Override
    public Quiz currentQuiz() {
        return quizzes.get(quizIndex);
    }

    @Override
    public void skip() {
        attemptCount = 0;
    }

    @Override
    public QuizJudgement judgeAnswer(String answerText, long elapsedMillis) {
        Quiz quiz = currentQuiz();
        String body = quiz.getCorrectAnswer().getBody();
        // The comparison is exact and case-sensitive, unlike the case-insensitive dictation check.
        boolean judgement = body.equals(answerText);

        // Integer division truncates. Example: 9999 ms gives 9 s.
        long elapsedSeconds = (long)(elapsedMillis / 1000);
        QuizResult quizResult = new QuizResult(
                quiz.getId(),
                attemptCount,
                judgement,
                elapsedSeconds);
        // The result is recorded whether the answer is right or wrong.
        quizResultRecorder.addQuizResult(quizResult, elapsedSeconds);
        QuizCommentary commentary = new QuizCommentary(
                teacher.getIconImageUrl(),
                quiz.getBody(),
                judgement,
                answerText,
                body,
                quiz.getCommentary());
        if (judgement) {
            // Example: 10000 ms limit and 4000 ms elapsed give remains 0.6. Past 10000 ms, remains
            // goes negative and timeOver is true.
            long limitMillis = 10 * 1000;
            long detlaMillis = limitMillis - elapsedMillis;
            float remains = detlaMillis / (float)limitMillis;
            boolean timeOver = elapsedMillis > limitMillis;
            TimeBonus bonus = TimeBonus.judgeForQuiz(remains, timeOver);
            return new QuizJudgement(true, bonus, commentary);
        } else {
            return new QuizJudgement(false, TimeBonus.None, commentary);
        }
    }

    @Override
    public void loadQuiz() throws IOException {
        if (phrasePlayer == null) {
            return;
        }

        phrasePlayer.play();
    }

    @Override
    public boolean hasNext() {
        // Example: with 5 quizzes, quizIndex 2 gives 3 < 5, so true, and quizIndex 4 gives 5 < 5,
        // so false.
        return getCorrectCount() < quizzes.size();
    }

    @Override
    public void retry() {
        if (phrasePlayer == null) {
            return;
        }

        if (phrasePlayer.isPlaying()) {
            phrasePlayer.pause();
        }
    }

    @Override
    public int getCorrectCount() {
        // Derived from the cursor position as quizIndex + 1, not from how many answers were judged
        // correct.
        return quizIndex + 1;
    }

    @Override
    public int getTotalCount() {
        // Returns 0 before begin has loaded the quizzes.
        return quizzes == null ? 0 : quizzes.size();
    }

    @Override
    public void pauseQuiz() {
        SystemClock.uptimeMillis();
    }

    @Override
    public Quiz next() {
        // Advances before reading, so call it only while hasNext is true, otherwise the list get
        // throws IndexOutOfBoundsException.
        quizIndex++;
        return currentQuiz();
    }

    @Override
    public void release() {
        if (phrasePlayer == null) {
            return;
        }

        phrasePlayer.release();
    }
}
