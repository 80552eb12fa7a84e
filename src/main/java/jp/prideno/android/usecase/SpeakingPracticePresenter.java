/*
 * Runs a speaking practice session over the current lesson's phrases: it plays the model voice,
 * runs speech recognition per phrase, grades each result and records history. scheduleRecognition
 * loads contents, settings, teacher and user on a background thread and posts a sticky
 * RecognizedText or SessionError. Until that load succeeds, phrases and speed are unset. After it,
 * recognizeNext creates a fresh recognizer whose listener stores results by phrase index and posts
 * graded events. moveToNext records the current phrase and resets the per-phrase state. Playback
 * and recognition outcomes reach the UI only as EventBus events.
 */
package jp.prideno.android.usecase;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.datasource.SpeakingSettingRepository;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.Setting;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResultSummary;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingWordResult;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.ScoreOfWord;
import jp.prideno.android.domain.valueobject.Speed;

public class SpeakingPracticePresenter implements
        NarikiriSpeakingContract {

    /**
     * Holds the presenter only through a WeakReference, so a delayed message still in the queue
     * does not keep the presenter reachable.
     */
    protected static class PlaybackHandler extends Handler {

        private WeakReference<SpeakingPracticePresenter> target;

        /**
         * Clears the old reference before a new target replaces it.
         */
        private void clearTarget() {

            if (target != null) {

                target.clear();

            }

        }

        protected void setTarget(SpeakingPracticePresenter target) {

            clearTarget();

            this.target = new WeakReference<>(target);

        }

        @Override
        public void handleMessage(Message msg) {

            // delayed end of playback, sent in fast mode
            if (msg.what == 10) {

                // The presenter may already have been collected; in that case the message is
                // dropped.
                SpeakingPracticePresenter target = this.target.get();

                if (target != null) {

                    target.emitPlaybackFinished();

                }

            }

        }
    }

    /**
     * One worker thread, so overlapping scheduleRecognition loads run in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Context context;

    private LessonContentsSource contentsRepository;

    private SettingStore settingRepository;

    private TeacherSource teacherRepository;

    private UserStore userRepository;

    private SpeakingSettingRepository speakingSettingRepository;

    private RecognizerFactory recognizerFactory;

    private NarikiriSpeakingRecorder historyStore;

    private de.greenrobot.event.EventBus resultEvents;

    private PlayerFactory audioPlayerFactory;

    /**
     * Null until a scheduleRecognition load succeeds; getCurrentPhrase, hasNext and the step
     * methods all read it.
     */
    private ArrayList<Phrase> phrases;

    /**
     * The latest recognition result per phrase, keyed by phrase index; a new attempt on the same
     * phrase overwrites the old one.
     */
    private SparseArray<RecognizeSpeakingResult> results;

    private SpeakingContract recognizer;

    private Speed speed;

    private List<Integer> selectedIds = new ArrayList<>();

    private boolean isReview = false;

    private MediaPlayer player;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the presenter
     * must be built on a thread that has one, such as the main thread.
     */
    private PlaybackHandler handler = new PlaybackHandler();

    private int phraseIndex = 0;

    /**
     * Counts results for the current phrase that asked for a retry; moveToNext resets it to zero.
     */
    private int retryCount = 0;

    /**
     * Starts at the 30-second cap; getTimeoutMillis recomputes it from the phrase audio, and
     * moveToNext restores the cap.
     */
    private int timeoutMillis = 30 * 1000;

    private User user;

    private NarikiriSpeakingSetting recognitionSetting = null;

    /**
     * The converted form of the latest recognition result for the current phrase;
     * recordCurrentResult stores it in history.
     */
    private NarikiriSpeakingResult lastResult = null;

    public SpeakingPracticePresenter(Context context,
                                     LessonContentsSource contentsRepository,
                                     SettingStore settingRepository,
                                     TeacherSource teacherRepository,
                                     UserStore userRepository,
                                     SpeakingSettingRepository speakingSettingRepository,
                                     RecognizerFactory recognizerFactory,
                                     NarikiriSpeakingRecorder historyStore,
                                     de.greenrobot.event.EventBus resultEvents,
                                     PlayerFactory audioPlayerFactory) {

        this.results = new SparseArray<>();

        this.context = context;

        this.contentsRepository = contentsRepository;
        this.settingRepository = settingRepository;
        this.teacherRepository = teacherRepository;
        this.userRepository = userRepository;
        this.speakingSettingRepository = speakingSettingRepository;
        this.recognizerFactory = recognizerFactory;
        this.historyStore = historyStore;

        this.resultEvents = resultEvents;
        this.audioPlayerFactory = audioPlayerFactory;
    }

    // 1.2 times the phrase duration plus 5 seconds, at most 30 seconds
    private int calcTimeout(int duration) {

        // Duration is in milliseconds. For example, 8000 gives 9600 + 5000 = 14600, while 25000
        // gives 35000 and is capped to 30000.
        return Math.min((int) (duration * 1.2f) + 5 * 1000, 30 * 1000);

    }

    // attempts that needed a retry, minus one, never negative
    private int getRetryCount() {
        // For example, retryCount 0 or 1 gives 0, and 3 gives 2.
        return Math.max(retryCount - 1, 0);
    }

    /**
     * The SparseArray is iterated by position, which is ascending key order, so word results keep
     * the word-index order the recognizer assigned.
     */
    private NarikiriSpeakingResult toSpeakingResult(RecognizeSpeakingResult result) {

        List<NarikiriSpeakingWordResult> wordResults = new ArrayList<>();
        SparseArray<ScoreOfWord> scores = result.getScoreOfWords();

        for (int i = 0, num = scores.size(); i < num; i++) {

            ScoreOfWord score = scores.valueAt(i);

            wordResults.add(new NarikiriSpeakingWordResult(
                    score.getWord(),
                    score.getScore()));

        }

        Phrase phrase = getCurrentPhrase();

        return new NarikiriSpeakingResult(
                phrase.getId(),
                result.getConfidence(),
                wordResults,
                isReview,
                (double) result.getStartTime() / (double) 1000,
                (double) timeoutMillis / (double) 1000,
                getRetryCount(),
                "");

    }

    private void emitPlaybackFinished() {

        resultEvents.postSticky(new WaitingState());

    }

    /**
     * Releases any previous player and removes pending delayed messages first, so a finish signal
     * left over from an earlier clip cannot fire during the new one.
     */
    private void playAudio(String path, Boolean enhance) throws IOException {

        if (player != null) {

            if (player.isPlaying()) {

                player.stop();

            }

            player.release();

            handler.removeCallbacksAndMessages(null);

        }

        if (enhance) {

            player = audioPlayerFactory.createBoostedPlayer(0.6f);

        } else {

            player = audioPlayerFactory.createPlayer();

        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // At Fast speed, the end of playback is posted 100 ms later as message 10 through
                // the handler; at other speeds it is posted immediately.
                if (speed == Speed.Fast) {

                    handler.sendEmptyMessageDelayed(10, 100);

                } else {

                    emitPlaybackFinished();

                }

            }
        });

        // prepare is synchronous; if it throws IOException, the exception reaches the caller and
        // the new player stays assigned.
        player.setDataSource(path);
        player.prepare();
        player.start();

    }

    /**
     * Only phrases whose character id is in selectedIds go to history. If no recognition result
     * exists, a zero-score entry carrying the current retry count is stored instead. Each call
     * adds one entry.
     */
    private void recordCurrentResult() {

        Phrase phrase = getCurrentPhrase();

        boolean selected = selectedIds.contains(phrase.getCharacter().getId());

        if (selected) {

            NarikiriSpeakingResult lastResult = this.lastResult;

            if (lastResult != null) {

                historyStore.addResult(lastResult);

            } else {

                lastResult = new NarikiriSpeakingResult(
                        phrase.getId(),
                        0.0,
                        new ArrayList<>(),
                        this.isReview,
                        0.0,
                        0.0,
                        getRetryCount(),
                        ""
                );

                historyStore.addResult(lastResult);

            }

        }

    }

    @Override
    public int getCurrentIndex() {
        return phraseIndex;
    }

    @Override
    public boolean isCompleted() {
        // True while a player exists and is playing.
        return player != null && player.isPlaying();
    }

    @Override
    public Phrase getCurrentPhrase() {
        // Requires phrases to be loaded; ArrayList.get throws if phraseIndex is out of range.
        return phrases.get(phraseIndex);
    }

    @Override
    public void prepare() throws IOException {

        // Replays the user's own recording for the current phrase when recognition saved one;
        // otherwise it does nothing.
        RecognizeSpeakingResult lastResult = results.get(getCurrentIndex());

        if (lastResult != null && lastResult.getRecordFilePath() != null) {

            playAudio(lastResult.getRecordFilePath(), true);

        }

    }

    @Override
    public void startRecognition() {

        // Only cancels an existing recognizer; a new recognizer is created and started by
        // recognizeNext.
        if (recognizer != null) {

            recognizer.cancel();

        }

    }

    @Override
    public void stopRecognition() {

        recordCurrentResult();

    }

    @Override
    public boolean hasNext() {
        // For example, with 3 phrases, index 1 gives 2 < 3, which is true, and index 2 gives
        // false.
        return phraseIndex + 1 < phrases.size();
    }

    @Override
    public int getTimeoutMillis() {

        // A throwaway player used only to read the duration. It is released in finally, and on
        // IOException the previous timeoutMillis is returned unchanged.
        MediaPlayer player = audioPlayerFactory.createPlayer();

        try {

            player.setDataSource(getCurrentPhrase().getVoiceSoundPath(speed));
            player.prepare();

            timeoutMillis = calcTimeout(player.getDuration());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }

        return timeoutMillis;
    }

    @Override
    public void clearResults() {

        // Pauses a running recognizer and leaves stored results untouched.
        if (recognizer != null && recognizer.isRunning()) {

            recognizer.pause();

        }

    }

    @Override
    public boolean hasResult() {
        // True from the second phrase onward, which is exactly when getPreviousPhrase can step
        // back.
        return phraseIndex - 1 >= 0;
    }

    @Override
    public void recognizeNext() {

        // Each attempt gets a fresh recognizer; the old one is cancelled if running and always
        // released first.
        if (recognizer != null) {

            if (recognizer.isRunning()) {

                recognizer.cancel();

            }

            recognizer.release();

        }

        // Falls back to the non-organization mode while the user has not been loaded.
        recognizer = recognizerFactory.createRecognizer(
                user != null && user.isOrganization(),
                recognitionSetting);

        // The timestamp in the file name gives each attempt its own recording file in the cache
        // directory.
        String catchPath = context.getCacheDir().getAbsolutePath()
                + File.separator + System.currentTimeMillis()
                + ".wav";

        recognizer.recognize(getCurrentPhrase(), catchPath);
        // The listener is attached before start, so every callback triggered by starting reaches
        // it.
        recognizer.setListener(new SpeakingContract.SpeakingListener() {
            @Override
            public void onCanceled() {

                resultEvents.postSticky(new RecognitionError(RecognizeSpeakingError.Cancel));

            }

            @Override
            public void onUtteranceEnded() {

                // Not sticky, so only subscribers registered at that moment see it; the same holds
                // for the event posted in onUtteranceStarted.
                resultEvents.post(new CompletedState());

            }

            @Override
            public void onError(RecognizeSpeakingError error) {

                resultEvents.postSticky(new RecognitionError(error));

            }

            @Override
            public void onResult(RecognizeSpeakingResult result) {

                // The count rises before grading. For example, the first failing result makes
                // retryCount 1, and getRetryCount still gives 0.
                if (result.shouldRetry()) {

                    retryCount++;

                }

                results.put(getCurrentIndex(), result);

                lastResult = toSpeakingResult(result);

                NarikiriSpeakingResultSummary resultSummary;

                // In RetryUntilOk, the first two failing results give Ng and the third gives
                // NgSoMuch. In the default mode, the third failing result is accepted as Ok. In
                // NoRecognition, every result is Ok. The setting must have been loaded by
                // scheduleRecognition.
                switch (recognitionSetting.getRecognitionMode()) {

                    case RetryUntilOk:
                        if (!result.shouldRetry()) {

                            resultSummary = NarikiriSpeakingResultSummary.Ok;

                        } else {

                            if (getRetryCount() >= 2) {

                                resultSummary = NarikiriSpeakingResultSummary.NgSoMuch;

                            } else {

                                resultSummary = NarikiriSpeakingResultSummary.Ng;

                            }

                        }
                        break;

                    case NoRecognition:
                        resultSummary = NarikiriSpeakingResultSummary.Ok;
                        break;

                    default:
                        if (!result.shouldRetry() || getRetryCount() >= 2) {

                            resultSummary = NarikiriSpeakingResultSummary.Ok;

                        } else {

                            resultSummary = NarikiriSpeakingResultSummary.Ng;

                        }
                        break;

                }

                resultEvents.postSticky(new RecognitionResult(result, resultSummary));

            }

            @Override
            public void onUtteranceStarted() {

                resultEvents.post(new CancelledState());

            }

        });

        recognizer.start();

    }

    @Override
    public ArrayList<Phrase> getPhrases() {
        return phrases;
    }

    @Override
    public Phrase moveToNext() {

        // Records before incrementing, so the entry belongs to the phrase being left. hasNext must
        // be true first, because getCurrentPhrase throws past the end.
        recordCurrentResult();

        phraseIndex++;
        retryCount = 0;
        lastResult = null;
        timeoutMillis = 30 * 1000;

        return getCurrentPhrase();

    }

    @Override
    public Future<?> scheduleRecognition(List<Integer> selectedIds, boolean isReview) {

        // Stored on the calling thread before the background load starts.
        this.selectedIds = selectedIds;
        this.isReview = isReview;

        handler.setTarget(this);

        return executor.submit(new Runnable() {
            @Override
            public void run() {

                try {

                    LessonContents lessonContents
                            = contentsRepository.getCurrent();

                    Setting setting = settingRepository.getSetting();

                    recognitionSetting = speakingSettingRepository.getSpeakingSetting();

                    // HTTP failures for teacher or user are ignored. The teacher stays null,
                    // giving RecognizedText(null), and user keeps its previous value. Any other
                    // exception aborts the whole load as SessionError.
                    Teacher teacher = null;

                    try {
                        teacher = teacherRepository.getTeacher();
                    } catch (retrofit2.HttpException ignored) {
                    }

                    try {
                        user = userRepository.getUser(true);
                    } catch (retrofit2.HttpException ignored) {
                    }

                    // All five conditions must hold. The same Crashlytics message is recorded
                    // whichever one failed.
                    if (lessonContents != null
                            && lessonContents.getPhrases() != null
                            && lessonContents.getPhrases().size() > 0
                            && setting != null
                            && setting.getCurrentSpeed() != null) {

                        // History is cleared and tied to the new lesson id before the phrases are
                        // replaced.
                        historyStore.clear();
                        historyStore.setSubsectionId(lessonContents.getId());

                        // Copies the list, so phrases is a separate ArrayList from the one
                        // returned by getPhrases of the lesson contents.
                        phrases = new ArrayList<>(lessonContents.getPhrases());
                        speed = setting.getCurrentSpeed();

                        if (teacher != null) {

                            resultEvents.postSticky(
                                    new RecognizedText(teacher.getIconImageUrl())
                            );

                        } else {

                            resultEvents.postSticky(
                                    new RecognizedText(null)
                            );

                        }

                    } else {

                        FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));

                        resultEvents.postSticky(new SessionError(ErrorKind.Unknown));

                    }

                } catch (Exception e) {

                    FirebaseCrashlytics.getInstance().recordException(e);

                    resultEvents.postSticky(new SessionError(ErrorKind.Unknown));

                }

            }
        });

    }

    @Override
    public void finishSession() {

        // Nulls the player and recognizer after releasing them, so a second call does nothing.
        if (player != null) {

            player.stop();

            player.release();

            player = null;

        }

        if (recognizer != null) {

            if (recognizer.isRunning()) {

                recognizer.cancel();

            }

            recognizer.release();

            recognizer = null;

        }

    }

    @Override
    public Phrase getPreviousPhrase() {

        // Decrements without a check; at index 0, get(-1) throws, so hasResult must be true first.
        phraseIndex--;

        return getCurrentPhrase();

    }

    @Override
    public SparseArray<RecognizeSpeakingResult> getResults() {
        return results;
    }

    @Override
    public boolean isFinished() {
        // True while a recognizer exists and is running.
        return recognizer != null && recognizer.isRunning();
    }

    @Override
    public void saveSession() throws IOException {

        // Plays the model voice of the current phrase at the session speed through the normal
        // player.
        playAudio(getCurrentPhrase().getVoiceSoundPath(speed), false);

    }

    @Override
    public boolean shouldRetry() {

        // True when the current phrase has a saved recording, which is the same condition prepare
        // uses to replay it.
        RecognizeSpeakingResult cachedResult = results.get(getCurrentIndex());

        return cachedResult != null && cachedResult.getRecordFilePath() != null;
    }
}
