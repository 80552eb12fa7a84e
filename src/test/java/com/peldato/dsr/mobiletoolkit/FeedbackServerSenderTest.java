/*
 * Checks that a recognized utterance is posted to the feedback URL of a local ToolkitServer only
 * when sending is turned on. Each test starts the server and the @After method stops it. Both feed
 * 200 ms of silence, an 800 ms tone and a second of silence to a controller with a one-phrase
 * grammar, then set it up and resume it.
 */
package com.peldato.dsr.mobiletoolkit;

import static com.peldato.Microphone.join;
import static com.peldato.Microphone.silence;
import static com.peldato.Microphone.speak;
import static com.peldato.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldato.RecordingListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ToolkitServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackServerSenderTest {

    private ToolkitServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void acceptedUtteranceIsSentAsSpeexWithItsResult() throws Exception {
        server = ToolkitServer.start();
        RecordingListener listener = new RecordingListener();
        AmiAgencyViewController controller = new AmiAgencyViewController(RuntimeEnvironment.getApplication(), listener);
        controller.setServers(new String[] {"127.0.0.1:8100"}, null, 0);
        controller.setGrammars(new String[] {"good morning"});
        controller.setSendFeedback(true);
        controller.setFeedback(server.url() + ToolkitServer.FEEDBACK);
        speak(join(silence(200), tone(800), silence(1000)));
        controller.setupPeldaTo("");
        controller.resumePeldaTo();
        listener.await();
        // The post can arrive after the listener returns, so this polls up to 100 times at 50 ms,
        // about five seconds.
        for (int i = 0; i < 100 && server.feedbacks.isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertEquals(1, server.feedbacks.size());
        String body = server.feedbacks.get(0);
        // The body is multipart form data: each part has its name, a blank line (two CRLFs), the
        // value and a CRLF.
        assertTrue(body, body.contains("name=\"result_status\"\r\n\r\nACCEPT\r\n"));
        assertTrue(body, body.contains("name=\"result_text\"\r\n\r\ngood:1.00|morning:1.00\r\n"));
        // (?s) lets .* cross line breaks. The file name is eight digits, an underscore, fourteen
        // digits and the .spx extension.
        assertTrue(body, body.matches("(?s).*name=\"file\"; filename=\"00000001_\\d{14}\\.spx\".*"));
        assertTrue(body, body.contains("name=\"segmenter_type\"\r\n\r\nG4\r\n"));
    }

    @Test
    public void feedbackIsOffByDefault() throws Exception {
        server = ToolkitServer.start();
        RecordingListener listener = new RecordingListener();
        AmiAgencyViewController controller = new AmiAgencyViewController(RuntimeEnvironment.getApplication(), listener);
        controller.setServers(new String[] {"127.0.0.1:8100"}, null, 0);
        controller.setGrammars(new String[] {"good morning"});
        controller.setFeedback(server.url() + ToolkitServer.FEEDBACK);
        // Even with synchronous sending and a URL set, no post is expected, because
        // setSendFeedback(true) is never called. The 500 ms sleep gives any stray post time to
        // arrive.
        controller.setFeedbackSynchronous(true);
        speak(join(silence(200), tone(800), silence(1000)));
        controller.setupPeldaTo("");
        controller.resumePeldaTo();
        listener.await();
        Thread.sleep(500);

        assertTrue(server.feedbacks.isEmpty());
    }
}
