/*
 * Keeps short sound effects in one SoundPool shared by all constants, capped at five simultaneous
 * streams. init stores the Application, builds the pool with the API that fits the device's
 * Android version, and starts loading every effect on a single background thread. play skips,
 * without error, any effect whose load has not yet stored a sound ID, and it also skips playback
 * when the effect volume is near zero. Each constant remembers its last stream so that stop can
 * halt it.
 */
package jp.prideno.android.audio;

import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.R;
import jp.prideno.android.util.SoundVolumeUtils;

public enum SoundEffect {
    MenuSelect(R.raw.se_01_menu_select),
    ButtonTap(R.raw.se_02_button_tap),
    PauseTap(R.raw.se_03_pause_tap),
    QuizSet(R.raw.se_04_quiz_set),
    QuizCorrect(R.raw.se_05_quiz_correct),
    QuizIncorrect(R.raw.se_06_quiz_incorrect),
    ScoreCountUp(R.raw.se_07_score_countup),
    ScoreGuage(R.raw.se_08_score_gauge),
    Bronze(R.raw.se_09_bronze),
    Silver(R.raw.se_10_silver),
    Gold(R.raw.se_11_gold),
    KeyboardCorrect(R.raw.se_12_keyboard_correct),
    KeyboardIncorrect(R.raw.se_13_keyboard_incorrect),
    KeyboardHint(R.raw.se_14_keyboard_hint),
    ButtonShortTap(R.raw.se_15_button_short_tap),
    ScoreSet(R.raw.se_16_score_set),
    Ok(R.raw.se_17_ok),
    Good(R.raw.se_18_good),
    Great(R.raw.se_19_great),
    Excellent(R.raw.se_20_excellent),
    Fantastic(R.raw.se_21_fantastic),
    Marvelous(R.raw.se_22_marvelous),
    Sugoi(R.raw.se_23_sugoi),
    DictationResult1(R.raw.se_24_dictation_result1),
    DictationResult2(R.raw.se_25_dictation_result2),
    DictationResult3(R.raw.se_26_dictation_result3),
    SpeakingPerfect(R.raw.se_27_speaking_perfect),
    SpeakingExcellent(R.raw.se_28_speaking_excellent),
    SpeakingGreat(R.raw.se_29_speaking_great),
    SpeakingGood(R.raw.se_30_speaking_good),
    SpeakingOk(R.raw.se_31_speaking_ok),
    Stamp(R.raw.se_32_stamp),
    SpeakingBonus(R.raw.se_33_speaking_bonus);

    private static SoundPool soundPool;
    private static Application application;
    private int resId;
    /**
     * Volatile because the loader thread writes it and play reads it on the calling thread; 0
     * means not yet loaded.
     */
    private volatile int soundId = 0;
    /**
     * Last stream returned by play; 0 means never played or a failed play call.
     */
    private int streamId = 0;

    SoundEffect(int resId) {
        this.resId = resId;
    }

    private void load(Context context) {
        // SoundPool.load returns once decoding is queued, so the ID can be stored before the
        // sample is ready to play.
        soundId = soundPool.load(context, resId, 1);
    }

    private static void loadAll() {
        // A single-thread executor runs the loop off the caller's thread, and calling shutdown
        // right after submit lets the queued task finish before the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Runnable loader = new Runnable() {
            @Override
            public void run() {
                for (SoundEffect soundEffect : values()) {
                    soundEffect.load(application);
                }
            }
        };
        executorService.submit(loader);
        executorService.shutdown();
    }

    public static void init(Application application) {
        SoundEffect.application = application;
        // SoundPool.Builder and AudioAttributes exist only from Lollipop, so older devices use the
        // constructor with the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
            soundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes)
                        .setMaxStreams(5)
                        .build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        loadAll();
    }

    public void play() {
        if (soundId == 0) {
            return;
        }
        float seVolume = SoundVolumeUtils.getSeVolume(application);
        // Effects below a volume of 0.001 are skipped rather than played silently.
        if (seVolume < 0.001F) {
            return;
        }
        // Arguments are the same volume left and right, priority 1, no loop, and normal rate 1.
        streamId = soundPool.play(soundId, seVolume, seVolume, 1, 0, 1);
    }

    public void stop() {
        if (streamId == 0) {
            return;
        }
        soundPool.stop(streamId);
    }
}
