/*
 * Plays phrases for a speaking practice session one index at a time, and fetches a score in the
 * background. For each index it uses the user's own recording when one exists, and otherwise the
 * model voice at the speed from the settings. setRecognitionResults must have completed first,
 * since hasNext and playback read the phrases, results and speed that its background task stores
 * before posting Started. One MediaPlayer is kept between calls; completion, stop or a failed
 * prepare releases it and clears the field, so the next playCurrent builds a fresh one. The index
 * moves forward only through moveToNext and goes back to 0 through complete and stop.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.Setting;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.datasource.SettingStore;

public class SpeakingPractice implements NarikiriSpeakingController {

    private ExecutorService executor;
    private List<Phrase> phrases;
    private SparseArray<RecognizeSpeakingResult> recognizedResults;
    private Speed speed;
    private MediaPlayer mediaPlayer;
    /**
     * Zero-based position in phrases and key into recognizedResults. moveToNext increments it only
     * while hasNext holds, so with 3 phrases it stops at 2.
     */
    private int index = 0;
    private SettingStore settingRepository;
    private NarikiriSpeakingRecorder recordingRepository;
    private PlayerFactory audioFactory;
    private de.greenrobot.event.EventBus presenter;

    public SpeakingPractice(SettingStore settingRepository, NarikiriSpeakingRecorder recordingRepository, PlayerFactory audioFactory, de.greenrobot.event.EventBus presenter) {
        this.executor = Executors.newSingleThreadExecutor();
        this.settingRepository = settingRepository;
        this.recordingRepository = recordingRepository;
        this.audioFactory = audioFactory;
        this.presenter = presenter;
    }

    /**
     * Runs when playback ends: it releases the player, clears the field so the next playCurrent
     * creates a new one, and then posts Completed as a sticky event.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }

            mediaPlayer = null;
            presenter.postSticky(new Completed());
        }
    };

    // plays the user's recording if there is one, otherwise the model voice
    private void playRecordingOrModelVoice() throws IOException {
        String voiceFilePath;
        // SparseArray.get returns null when no result was stored for this index; that case, like a
        // result without a file path, takes the model-voice branch.
        RecognizeSpeakingResult result = recognizedResults.get(index);
        if (result != null && result.getRecordFilePath() != null) {
            if (mediaPlayer == null) {
                // A recording is played through a boosted player built with 0.6f, while the model
                // voice uses a plain player.
                mediaPlayer = audioFactory.createBoostedPlayer(0.6f);
                mediaPlayer.setOnCompletionListener(completionListener);
            }

            voiceFilePath = result.getRecordFilePath();
        } else {
            if (mediaPlayer == null) {
                mediaPlayer = audioFactory.createPlayer();
                mediaPlayer.setOnCompletionListener(completionListener);
            }

            Phrase phrase = phrases.get(index);
            voiceFilePath = phrase.getVoiceSoundPath(speed);
        }

        // If setting the source or preparing fails, the half-set-up player is released and the
        // field cleared before the exception is rethrown, so a later playCurrent starts over.
        try {
            mediaPlayer.setDataSource(voiceFilePath);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            throw e;
        }
        mediaPlayer.start();
    }

    // user actions

    @Override
    public void prepare() {
        // Only resumes an existing player, for example after pause; with no player it does nothing
        // and loads no audio.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void playCurrent() throws IOException {
        // A player, and with it the audio for the current index, is created only when none exists;
        // otherwise the existing player is resumed without reloading.
        if (mediaPlayer == null) {
            playRecordingOrModelVoice();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public int getCurrentNumber() {
        return index;
    }

    @Override
    public void complete() {
        // Rewinds to the first phrase without touching the player.
        index = 0;
    }

    @Override
    public void judge(final long duration) {
        // Integer division runs on the caller's thread before the score fetch is queued; for
        // example, 2999 adds 2.
        recordingRepository.addDuration(duration / 1000);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs after every task queued earlier on the same executor, so a pending
                    // setRecognitionResults finishes first.
                    NarikiriSpeakingScore score = recordingRepository.getScore();
                    presenter.postSticky(new ScoreReady(score));
                } catch (retrofit2.HttpException e) {
                    presenter.postSticky(new ScoreError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    presenter.postSticky(new ScoreError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void setRecognitionResults(final List<Phrase> phrases, final SparseArray<RecognizeSpeakingResult> recognizedResults) {
        if (phrases == null || recognizedResults == null) {
            // Invalid input is reported at once with a non-sticky post, unlike the sticky events
            // from the background task.
            presenter.post(new LoadError(ErrorKind.InvalidParameter));
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                Setting setting = settingRepository.getSetting();
                if (setting != null) {
                    // The speed is read once here; model-voice playback later uses this stored
                    // value.
                    speed = setting.getCurrentSpeed();
                    SpeakingPractice.this.phrases = phrases;
                    SpeakingPractice.this.recognizedResults = recognizedResults;
                    presenter.postSticky(new Started());
                } else {
                    // A null setting leaves the phrases, results and speed from any earlier call
                    // in place.
                    FirebaseCrashlytics.getInstance().recordException(new Exception("setting is null"));
                    presenter.postSticky(new LoadError(ErrorKind.Unknown));
                }
            }
        });
    }

    // player statuses

    @Override
    public boolean hasNext() {
        // True when another phrase follows the current one; for example, index 1 of 3 phrases
        // gives 2 < 3, so it is true.
        return index + 1 < phrases.size();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void moveToNext() {
        if (hasNext()) {
            index++;
        }
    }

    @Override
    public void pause() {
        // Pausing needs a player that is actually playing; otherwise the call does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        // Unlike complete, stop also releases the player, in addition to rewinding the index.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        mediaPlayer = null;
        index = 0;
    }
}
