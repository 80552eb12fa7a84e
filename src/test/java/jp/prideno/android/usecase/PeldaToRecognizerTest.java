/*
 * Runs the speech recognizer built by SpeechRecognizerFactory on audio queued through the
 * Microphone helpers and checks what it reports. say queues the audio and starts recognition of
 * one line with a recording path. It then spins the main looper until the listener gets a result
 * or an error, optionally pausing the recognizer partway. The tests cover word scores, bonus and
 * recording for a clear line, a phoneme error for a weak word, and an error for silence.
 */
package jp.prideno.android.usecase;

import static com.peldato.Microphone.join;
import static com.peldato.Microphone.silence;
import static com.peldato.Microphone.speak;
import static com.peldato.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingRecognitionMode;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingBonus;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.ScoreOfWord;

/** Role-play speaking: one line heard by the toolkit (stand-in engine), scored per word, with bonus and phoneme errors. */
@RunWith(RobolectricTestRunner.class)
public class PeldaToRecognizerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts down once on either a result or an error, so say stops waiting on whichever comes
     * first; the other field stays null.
     */
    private static class Listener implements SpeakingContract.SpeakingListener {
        final CountDownLatch done = new CountDownLatch(1);
        RecognizeSpeakingResult result;
        RecognizeSpeakingError error;

        public void onCanceled() { }
        public void onUtteranceEnded() { }
        public void onUtteranceStarted() { }
        public void onResult(RecognizeSpeakingResult r) { result = r; done.countDown(); }
        public void onError(RecognizeSpeakingError e) { error = e; done.countDown(); }
    }

    /** pauseAfterMs: when the countdown runs out and the line is cut short (0: never) */
    private Listener say(String line, byte[] audio, String wavPath, int pauseAfterMs) throws InterruptedException {
        speak(audio);
        // A new factory and engine provider are built for every line, with false and the Default
        // recognition mode.
        SpeakingContract recognizer = new SpeechRecognizerFactory(context, new RecognizerEngineProvider(context))
                .createRecognizer(false, new NarikiriSpeakingSetting(false, NarikiriSpeakingRecognitionMode.Default));
        Listener listener = new Listener();
        // The line is passed both as the phrase body and as the single entry of the list argument.
        Phrase phrase = new Phrase(1, line, null, null, null, null, null, null, null, null,
                Collections.singletonList(line), null);
        recognizer.recognize(phrase, wavPath);
        // The listener is set after recognize and before start, so it is in place before any
        // callback can come.
        recognizer.setListener(listener);
        recognizer.start();
        // Each round waits up to 10 ms and then idles the main looper, so callbacks posted there
        // run; 2000 rounds cap the wait at about 20 seconds.
        for (int i = 0; i < 2000 && listener.done.getCount() > 0; i++) {
            listener.done.await(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // The round number times 10 approximates elapsed ms: a pauseAfterMs of 500 pauses on
            // round 50.
            if (pauseAfterMs > 0 && i == pauseAfterMs / 10) {
                recognizer.pause();
            }
        }
        // Fails if neither a result nor an error arrived within the rounds.
        assertEquals(0, listener.done.getCount());
        recognizer.release();
        return listener;
    }

    @Test
    public void spokenLineGivesWordScoresBonusAndRecording() throws Exception {
        File wav = new File(context.getCacheDir(), "line.wav");
        // Audio of 300 ms silence, 1200 ms tone and 1000 ms silence.
        Listener heard = say("I'm fine, thank you.", join(silence(300), tone(1200), silence(1000)), wav.getPath(), 0);

        SparseArray<ScoreOfWord> scores = heard.result.getScoreOfWords();
        assertEquals(4, scores.size());
        assertEquals("thank", scores.get(2).getWord());
        assertEquals(1.0f, scores.get(2).getScore(), 0.001f);
        assertTrue(heard.result.isComplete());
        assertEquals(RecognizeSpeakingBonus.Great, heard.result.getBonus());
        assertEquals(wav.getPath(), heard.result.getRecordFilePath());
        // 44 + 2 * 16000 = 32044 bytes; the recorded file must be larger than that.
        assertTrue(wav.length() > 44 + 2 * 16000);
    }

    @Test
    public void weakWordGetsItsPhonemeErrorWithTheAppsMessage() throws Exception {
        // The second word gets only a 100 ms tone, against 500 ms for the first.
        Listener heard = say("Three rivers", join(silence(300), tone(500), silence(500), tone(100), silence(1200)), new File(context.getCacheDir(), "rivers.wav").getPath(), 0);

        ScoreOfWord rivers = heard.result.getScoreOfWords().get(1);
        // The actual score is used as the failure message.
        assertTrue(String.valueOf(rivers.getScore()), rivers.getScore() < 0.2f);
        PhonemeError error = heard.result.getPhonemeErrors().get(1);
        assertEquals("r-Subst-l", error.getErrorId());
        // The commentary must equal entry 13 of the app's phoneme_error_messages array.
        assertEquals(context.getResources().getStringArray(jp.prideno.android.R.array.phoneme_error_messages)[13],
                error.getCommentary());
    }

    @Test
    public void silenceIsARecognizeErrorThatAsksForPardon() throws Exception {
        // Only 100 ms of silence is queued, and the recognizer is paused on round 50, so no speech
        // is heard before it stops.
        Listener heard = say("I'm fine.", silence(100), new File(context.getCacheDir(), "fine.wav").getPath(), 500);

        assertEquals(RecognizeSpeakingError.RecognizeError, heard.error);
    }
}
