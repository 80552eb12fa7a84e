/*
 * Drives the speech controller end to end under Robolectric. Each test makes the fake microphone
 * play synthesized PCM, gives the controller servers and a one-phrase grammar, sets it up and
 * resumes it, then waits on the recording listener for the outcome. The cases cover an accepted
 * phrase with its saved recording, the deprecated server setter, a paused silent session rejected
 * as not recorded, a cancel followed by release, a resume after doCancel without a new setup, a
 * new session after a server error, and setup with no server. Where the latch may already be open,
 * tests poll the listener, and the no-server case also runs the main looper.
 */
package com.peldato.dsr.mobiletoolkit;

import static com.peldato.Microphone.join;
import static com.peldato.Microphone.silence;
import static com.peldato.Microphone.speak;
import static com.peldato.Microphone.tone;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peldato.RecordingListener;
import com.peldato.dsr.client.IOperatorListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmiAgencyViewControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingListener listener = new RecordingListener();
    /**
     * JUnit builds the class anew for each test method, so every test gets a fresh controller and
     * listener.
     */
    private final AmiAgencyViewController controller = new AmiAgencyViewController(context, listener);

    /**
     * Gives the controller its servers and the single grammar before setting it up; tests call
     * resumePeldaTo afterwards.
     */
    private void setUp(String... dsrServers) {
        controller.setServers(dsrServers, null, 0);
        controller.setGrammars(new String[] {"I'm fine, thank you."});
        controller.setupPeldaTo("");
    }

    @Test
    public void spokenPhraseIsRecordedScoredAndSaved() throws Exception {
        File recording = new File(context.getCacheDir(), "phrase.adc");
        controller.setRecordFile(recording.getPath());
        // 300 ms of silence, a 1.2 s tone, then 1 s of silence; at 16 kHz and 16 bits that is 9600
        // + 38400 + 32000 bytes.
        byte[] speech = join(silence(300), tone(1200), silence(1000));
        speak(speech);
        setUp("dsr1.local:8100", "dsr2.local:8100");
        assertTrue(controller.resumePeldaTo());
        listener.await();

        assertEquals("I'm:1.00|fine:1.00|thank:1.00|you:1.00", listener.accepted[0]);
        assertTrue(listener.accepted[3].endsWith("|complete"));
        assertEquals("I'm fine, thank you.", listener.accepted[4]);
        assertTrue(listener.events.toString(), listener.events.containsAll(Arrays.asList(
                "setupFinished", "40 Connected to server [dsr1.local:8100]", "utteranceStarted", "utteranceEnded")));
        byte[] recorded = Files.readAllBytes(recording.toPath());
        // 1500 ms of samples is 48000 bytes, exactly the leading silence plus the tone; the saved
        // file must hold at least that much and match it byte for byte.
        assertTrue(recorded.length >= 2 * 16000 * 1500 / 1000);
        assertArrayEquals(Arrays.copyOf(speech, 2 * 16000 * 1500 / 1000), Arrays.copyOf(recorded, 2 * 16000 * 1500 / 1000));
    }

    @Test
    public void aServerSetByTheDeprecatedSetterIsConnectedTo() throws Exception {
        speak(join(silence(300), tone(1200), silence(1000)));
        controller.setDsrServerName("dsr1.local:8100");
        controller.setGrammars(new String[] {"I'm fine, thank you."});
        controller.setupPeldaTo("");
        assertTrue(controller.resumePeldaTo());
        listener.await();

        assertTrue(listener.events.toString(), listener.events.contains("40 Connected to server [dsr1.local:8100]"));
        assertEquals("I'm:1.00|fine:1.00|thank:1.00|you:1.00", listener.accepted[0]);
    }

    @Test
    public void silenceIsRejectedWhenRecordingIsPaused() throws Exception {
        speak(silence(100));
        setUp("127.0.0.1:8100");

        controller.resumePeldaTo();
        // Gives the session time to start recording before it is checked and paused; after the 100
        // ms of audio, the source returns zeros.
        Thread.sleep(300);
        assertTrue(controller.isResumed());
        controller.pausePeldaTo();
        listener.await();

        assertFalse(controller.isResumed());
        assertEquals(IOperatorListener.STATUS_NOT_RECORDED, listener.rejected);
    }

    @Test
    public void canceledSessionGivesNoResultAndReleaseDisconnects() throws Exception {
        // A minute of tone keeps the utterance going, so the cancel arrives mid-recording.
        speak(tone(60000));
        setUp("127.0.0.1:8100");

        controller.resumePeldaTo();
        Thread.sleep(300);
        controller.cancelPeldaTo();
        listener.await();
        controller.releasePeldaTo();
        // Lets the release run before isAlreadyCanceled is checked.
        Thread.sleep(300);

        assertEquals("canceled", listener.events.get(listener.events.size() - 1));
        assertNull(listener.accepted);
        assertTrue(controller.isAlreadyCanceled());
    }

    private void awaitAccepted() throws InterruptedException {
        // Polls up to 200 times at 100 ms, about 20 s, instead of using the latch, which an
        // earlier outcome in the same test may already have opened.
        for (int i = 0; i < 200 && listener.accepted == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(listener.events.toString(), listener.accepted != null);
        assertEquals("I'm:1.00|fine:1.00|thank:1.00|you:1.00", listener.accepted[0]);
    }

    @Test
    public void aSessionResumedAfterDoCancelWithoutSetupStillGetsItsResult() throws Exception {
        speak(tone(60000));
        setUp("127.0.0.1:8100");
        controller.resumePeldaTo();
        Thread.sleep(300);
        controller.doCancelPeldaTo();

        // The next resume reuses the setup done before doCancelPeldaTo, with a new audio source.
        speak(join(silence(300), tone(1200), silence(1000)));
        assertTrue(controller.resumePeldaTo());
        awaitAccepted();
    }

    @Test
    public void aSessionAfterAServerErrorRecordsAgain() throws Exception {
        speak(tone(1000));
        // No servers are given before this setup, so the first session ends with a callback that
        // opens the latch.
        controller.setupPeldaTo("");
        controller.resumePeldaTo();
        listener.await();

        speak(join(silence(300), tone(1200), silence(1000)));
        // The second session gets servers and a grammar but no second setupPeldaTo.
        controller.setServers(new String[] {"127.0.0.1:8100"}, null, 0);
        controller.setGrammars(new String[] {"I'm fine, thank you."});
        assertTrue(controller.resumePeldaTo());
        awaitAccepted();
    }

    @Test
    public void noServerIsAServerError() throws Exception {
        speak(tone(1000));
        controller.setupPeldaTo("");

        controller.resumePeldaTo();
        listener.await();
        // The refused recording may be told first; the connect thread posts the server error.
        for (int i = 0; i < 250 && !listener.events.contains("serverError"); i++) {
            Thread.sleep(20);
            // Runs the messages posted to the main looper; 250 rounds of 20 ms allow about 5 s.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(listener.events.toString(), listener.events.contains("serverError"));
    }
}
