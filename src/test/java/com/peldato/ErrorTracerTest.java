package com.peldato;

import static com.peldato.Microphone.join;
import static com.peldato.Microphone.silence;
import static com.peldato.Microphone.speak;
import static com.peldato.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldato.dsr.mobiletoolkit.AmiAgencyViewController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorTracerTest {

    @Test
    public void weakWordOfARecognizedPhraseIsTracedToItsError() throws Exception {
        RecordingListener listener = new RecordingListener();
        AmiAgencyViewController controller = new AmiAgencyViewController(RuntimeEnvironment.getApplication(), listener);
        controller.setServers(new String[] {"127.0.0.1:8100"}, null, 0);
        controller.setGrammars(new String[] {"three red cats"});
        // "red" (0.8 s to 1.3 s from the start) is voiced for 200 of its 500 ms
        speak(join(silence(300), tone(600), silence(300), tone(600), silence(1000)));
        controller.setupPeldaTo("");
        controller.resumePeldaTo();
        listener.await();

        assertEquals("three:1.00|red:0.40|cats:1.00", listener.accepted[0]);
        List<ErrorTracer_Error> errors = ErrorTracer.getInstance().evaluate(listener.accepted[5].split("\u0004")[3]);
        assertEquals(1, errors.size());
        ErrorTracer_Error error = errors.get(0);
        assertEquals("r-Subst-l", error.getErrorId());
        assertEquals(1, error.getWordIndex());
        assertEquals(0, error.getPhonemeIndex());
        assertEquals(0.6f, error.getEvaluation(), 0.001f);
        assertEquals(800, error.getStartTime());
        assertEquals(1300, error.getEndTime());
    }

    @Test
    public void evaluationScalesBetweenTheTypesLimitsAndSkipsUnknownTypes() {
        List<ErrorTracer_Error> errors = ErrorTracer.getInstance().evaluate(
                "ErrorTracer.Errors.Type,r-Subst-l|x-Unknown|th-Subst-s|f-Subst-hh\n"
                        + "ErrorTracer.Errors.Score,0.55|0.9|0.2|1.5\n"
                        + "ErrorTracer.Errors.TimeTag,0-100|100-200|200-300|300-400\n"
                        + "ErrorTracer.Errors.WordIndex,0|1|2|3\n"
                        + "ErrorTracer.Errors.PhonemeIndex,2|0|1|0\n");

        assertEquals(3, errors.size());
        assertEquals(0.5f, errors.get(0).getEvaluation(), 0.001f);
        assertEquals("th-Subst-s", errors.get(1).getErrorId());
        assertEquals(0f, errors.get(1).getEvaluation(), 0f);
        assertEquals(1f, errors.get(2).getEvaluation(), 0f);
        assertEquals(300, errors.get(2).getStartTime());
        assertNull(ErrorTracer.getInstance().evaluate("ErrorTracer.Errors.Type,r-Subst-l\n"));
    }
}
