/*
 * Exercises the speech segmenter in two ways. The first runs it end to end through
 * AmiAgencyViewController on synthesized microphone audio and checks the result a
 * RecordingListener receives. The second works on AmiSegmenter directly: it writes a
 * segmenter.json under the app's files directory, registers a raw resource as the 16 kHz model,
 * copies it out, loads it into an IOperator, and reads back the properties string and type the
 * operator was given.
 */
package com.peldato.dsr.mobiletoolkit;

import static com.peldato.Microphone.join;
import static com.peldato.Microphone.silence;
import static com.peldato.Microphone.speak;
import static com.peldato.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peldato.RecordingListener;
import com.peldato.dsr.client.IOperator;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import jp.prideno.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmiSegmenterTest {

    /**
     * Comes from Robolectric's application, so getFilesDir() points inside the test sandbox.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shorterPostTimeEndsTheUtteranceAtAPause() throws Exception {
        RecordingListener listener = new RecordingListener();
        AmiAgencyViewController controller = new AmiAgencyViewController(context, listener);
        controller.setServers(new String[] {"127.0.0.1:8100"}, null, 0);
        controller.setGrammars(new String[] {"three red cats"});
        // A 300 ms post time is shorter than the 500 ms pause between the two tones, so the first
        // tone alone ends the utterance.
        controller.setSegmenterParameter(AmiAgencyViewController.SEGMENTER_PARAMETER_POSTTIME, 300);
        // Audio timeline: silence 0–300 ms, tone 300–900 ms, silence, a second tone, then one
        // second of silence. The audio is queued before setup and resume start listening.
        speak(join(silence(300), tone(600), silence(500), tone(600), silence(1000)));
        controller.setupPeldaTo("");
        controller.resumePeldaTo();
        listener.await();

        // The three word spans 300-500, 500-700 and 700-900 cover exactly the first tone, 300–900
        // ms, so nothing from the second tone is in this result.
        assertEquals("three:1.00|red:1.00|cats:1.00", listener.accepted[0]);
        assertEquals("300-500|500-700|700-900", listener.accepted[2]);
    }

    @Test
    public void modelsAreCopiedAndDeviceSettingsOverrideTheDefaults() throws Exception {
        AmiSegmenter segmenter = new AmiSegmenter(context, "robo");
        File dir = new File(context.getFilesDir(), "segmenter");
        dir.mkdirs();
        // The device list holds "robo", the name passed to the constructor, so this entry's
        // property string is the one expected in the checks below.
        try (FileWriter json = new FileWriter(new File(dir, "segmenter.json"))) {
            json.write("{\"segmenterType\":\"G4\",\"segmenterProperties\":[{\"segmenterProperties\":\"threshold=2000 maxTime=9000\",\"devices\":[\"other\",\"robo\"]}]}");
        }
        android.util.SparseArray<String> models = new android.util.SparseArray<>();
        // Maps sample rate 16000 to "file name:raw resource id".
        models.put(16000, "model16k.pcm:" + R.raw.pico_start);
        segmenter.setSegmenterModels(models);
        segmenter.setSegmenterParameter("postTime", 500);
        segmenter.copySegmenterResources();
        IOperator operator = IOperator.createOperator();
        // The 16000 rate selects the model entry registered under that key.
        segmenter.LoadGmm(operator, 16000);

        File model = new File(dir, "model16k.pcm");
        assertTrue(model.length() > 0);
        String properties = operator.getSegmenterProperties();
        // Each check ends its value with a space, so "threshold=2000 " cannot match a longer value
        // such as 20000. postTime comes from the setter, threshold and maxTime from the JSON, and
        // modelPath is last with the copied file's absolute path.
        assertTrue(properties, properties.contains("threshold=2000 "));
        assertTrue(properties, properties.contains("postTime=500 "));
        assertTrue(properties, properties.contains("maxTime=9000 "));
        assertTrue(properties, properties.endsWith("modelPath=" + model.getAbsolutePath()));
        assertEquals("G4", operator.getProperty("Segmenter.Type"));
        operator.release();
    }
}
