/*
 * Runs an adaptive level check: quizzes are loaded per level and shuffled, and after each answered
 * quiz next() moves the level up one after a correct answer or down one after a wrong one, within
 * levels 1 to 7. Loading and saving run on a single-thread executor and report through sticky
 * EventBus events, while judging, navigation and voice playback run on the caller's thread and
 * share the level, tally and player fields. loadQuizzes must complete before any quiz method is
 * used, and release ends the session.
 */
package jp.prideno.android.usecase;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.LevelCheckQuizSource;
import jp.prideno.android.datasource.ProgressRecorder;
import jp.prideno.android.domain.entity.LevelCheckQuiz;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.LevelCheckQuizJudgement;
import jp.prideno.android.domain.valueobject.LevelCheckScore;
import jp.prideno.android.download.ErrorKind;

public class LevelCheckSessionImpl implements LevelCheckSession {

    private LevelCheckQuizSource quizRepository;
    private CourseStore progressRepository;
    private PlayerFactory mediaPlayerFactory;
    private ProgressRecorder scoreRepository;
    private de.greenrobot.event.EventBus callback;

    private ExecutorService executor;
    /**
     * Quiz lists keyed by level, filled and shuffled by loadQuizzes; null until then.
     */
    private SparseArray<List<LevelCheckQuiz>> quizzesByLevel;
    /**
     * Starts at 1 and is kept within 1 to 7 by advanceLevel; saveResults uses it as the course
     * sequence id.
     */
    private int currentLevel = 1;
    /**
     * For each level, how many of its quizzes have been used; this count is also the index of that
     * level's current quiz.
     */
    private SparseArray<Integer> attemptsByLevel = new SparseArray<>();
    /**
     * Tallies for the question being answered; advanceLevel resets both to zero on every next().
     */
    private int correctCount = 0;
    private int wrongCount = 0;
    private Context context;
    /**
     * Only one player is kept; playVoice releases the previous one before creating another.
     */
    private MediaPlayer mediaPlayer;

    public LevelCheckSessionImpl(Context context,
                                 LevelCheckQuizSource quizRepository,
                                 CourseStore progressRepository,
                                 PlayerFactory mediaPlayerFactory,
                                 ProgressRecorder scoreRepository,
                                 de.greenrobot.event.EventBus callback) {
        executor = Executors.newSingleThreadScheduledExecutor();

        this.context = context;
        this.quizRepository = quizRepository;
        this.progressRepository = progressRepository;
        this.mediaPlayerFactory = mediaPlayerFactory;
        this.scoreRepository = scoreRepository;
        this.callback = callback;
    }

    /**
     * Both judgeAnswer and currentJudgement go through here, so each call adds one to a tally for
     * the current question.
     */
    private LevelCheckQuizJudgement recordJudgement(boolean isCorrect) {
        // 正解/不正解に加えてカウントする
        if (isCorrect) {
            correctCount += 1;
        } else {
            wrongCount += 1;
        }
        return new LevelCheckQuizJudgement(isCorrect);
    }

    /**
     * Predicts, without changing state, the level advanceLevel will choose; both use the same
     * rule, which hasNext depends on to check the right list.
     */
    private int nextLevel() {
        // 今のステータスは何レベルでそれは次は何レベルか

        if (correctCount >= 1 && currentLevel < 7) {
            // Correct wins over wrong: at level 3 with correctCount 1 this gives 4; at level 7 it
            // cannot rise, so a wrong tally of 1 gives 6, and with no wrong tally it stays 7.
            return currentLevel + 1;
        } else if (wrongCount >= 1 && currentLevel > 1) {
            return currentLevel - 1;
        }
        return currentLevel;
    }

    private void releasePlayer() {
        // 所持しているMediaPlayerのリソースを完全に解放する

        if (mediaPlayer != null) {
            // stop runs only while playing, then release frees the player's resources; clearing
            // the field makes isVoicePlaying false and lets playVoice start fresh.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void incrementAttempt() {
        // 挑戦済み問題数を増やす

        int attempts = attemptsByLevel.get(currentLevel) + 1;
        // Relies on loadQuizzes having stored a starting 0 for each loaded level.
        attemptsByLevel.put(currentLevel, attempts);
    }

    private void advanceLevel() {
        // 次のレベルを計算してセットする

        if (correctCount >= 1 && currentLevel < 7) {
            currentLevel += 1;
        } else if (wrongCount >= 1 && currentLevel > 1) {
            currentLevel -= 1;
        }

        // Resetting both tallies judges each question on its own; without it one early correct
        // answer would keep raising the level on every next().
        correctCount = 0;
        wrongCount = 0;
    }

    @Override
    public Future<?> loadQuizzes() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Replaces any earlier quiz map; the attempt counts for its levels are reset
                    // to zero in the loop below.
                    quizzesByLevel = quizRepository.getQuizzes();

                    if (quizzesByLevel != null && quizzesByLevel.size() > 0) {
                        for (int i = 0; i < quizzesByLevel.size(); i++) {
                            int level = quizzesByLevel.keyAt(i);
                            attemptsByLevel.put(level, 0);
                            // Shuffles each level's list in place, so quiz order differs per
                            // session and currentQuiz takes from this shuffled order.
                            Collections.shuffle(quizzesByLevel.get(level));
                        }

                        callback.postSticky(new Completed());
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("quizzes is null"));
                        callback.postSticky(new LevelCheckLoadError(ErrorKind.Unknown));
                    }
                } catch (IOException e) {
                    // IO failures are reported as ErrorKind.IO without a Crashlytics log; other
                    // exceptions are logged and reported as Unknown.
                    callback.postSticky(new LevelCheckLoadError(ErrorKind.IO));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new LevelCheckLoadError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public Future<?> saveResults() {
        // 今のレベルを選択中のコースとして設定し、レベルチェックスコアを記録する

        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The final level doubles as the course sequence id: the course store is
                    // cleared, that course is selected, and its teacher's body image goes into the
                    // score.
                    int courseIndex = getCurrentLevel();
                    progressRepository.clear();
                    progressRepository.setSelectedCourseBySequenceId(courseIndex);

                    Teacher teacher = progressRepository.findCourse(courseIndex).getTeacher();
                    LevelCheckScore score = new LevelCheckScore(courseIndex, teacher.getBodyImageUrl());

                    // The result event is posted only after the score is recorded; an HTTP failure
                    // anywhere in this block becomes a Network error.
                    scoreRepository.recordProgress(courseIndex);

                    callback.postSticky(new LevelCheckResult(score));
                } catch (retrofit2.HttpException e) {
                    callback.postSticky(new LevelCheckError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new LevelCheckError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public boolean isVoicePlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public LevelCheckQuizJudgement judgeAnswer(String answer) {
        // 回答に対しての正解/不正解を返す

        LevelCheckQuiz quiz = currentQuiz();
        // Exact, case-sensitive comparison with the correct answer's body; a null answer counts as
        // wrong.
        return recordJudgement(quiz.getCorrectAnswer().getBody().equals(answer));
    }

    @Override
    public void resumeVoice() throws IOException {
        // Continues the player created by the last playVoice, for example after pauseVoice.
        mediaPlayer.start();
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    @Override
    public boolean hasNext() {
        // 次の問題がある場合はtrue

        int nextLevel = nextLevel();
        if (nextLevel != currentLevel) {
            // When the level will change, the next quiz sits at that level's attempt count, so one
            // unused quiz there is enough; moving to level 4 with 0 attempts and 5 quizzes gives
            // true.
            return attemptsByLevel.get(nextLevel) < quizzesByLevel.get(nextLevel).size();
        } else {
            // When the level stays, next() first increments this level's count, so index
            // attempts+1 must exist; 4 attempts on a list of 5 gives false. Call this before
            // next(), which resets the tallies it reads.
            return (attemptsByLevel.get(currentLevel) + 1) < quizzesByLevel.get(currentLevel).size();
        }
    }

    @Override
    public void pauseVoice() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public LevelCheckQuizJudgement currentJudgement() {
        // Records the current question as wrong without an answer, adding to wrongCount.
        return recordJudgement(false);
    }

    @Override
    public LevelCheckQuiz currentQuiz() {
        // 今の問題を返す

        return quizzesByLevel.get(currentLevel).get(attemptsByLevel.get(currentLevel));
    }

    @Override
    public void playVoice(boolean postIdleOnCompletion) throws IOException {
        releasePlayer();

        // The voice file is opened from the app's assets for the quiz currently shown.
        AssetFileDescriptor afd = context.getAssets().openFd(currentQuiz().getVoiceSoundFileAssetPath());
        mediaPlayer = mediaPlayerFactory.createPlayer();

        if (postIdleOnCompletion) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Clears itself so Idle is posted once per playback; the sticky Idle is
                    // removed again in release.
                    mediaPlayer.setOnCompletionListener(null);

                    callback.postSticky(new Idle());
                }
            });
        }

        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare runs synchronously, so start below gets a ready player; the finally closes
            // the descriptor even when setDataSource or prepare throws.
            mediaPlayer.prepare();
        } finally {
            afd.close();
        }

        mediaPlayer.start();
    }

    @Override
    public LevelCheckQuiz next() {
        // 次の問題を返す

        incrementAttempt();
        // Order matters: the attempt is counted on the level just answered before the level moves;
        // a correct answer at level 1 with 0 attempts sets level 1's count to 1, moves to level 2
        // and returns level 2's quiz at its own count.
        advanceLevel();
        return quizzesByLevel.get(currentLevel).get(attemptsByLevel.get(currentLevel));
    }

    @Override
    public void release() {
        releasePlayer();
        quizRepository.release();
        // Removing the sticky Idle keeps a later subscriber from receiving this session's Idle.
        callback.removeStickyEvent(Idle.class);
    }

}
