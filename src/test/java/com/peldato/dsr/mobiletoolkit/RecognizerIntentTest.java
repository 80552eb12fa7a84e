/*
 * Starts the RecognizerIntent activity the way another app would, with server and grammar extras
 * and a spoken tone. It checks that the activity finishes with RESULT_OK and puts "good morning"
 * first in EXTRA_RESULTS.
 */
package com.peldato.dsr.mobiletoolkit;

import static com.peldato.Microphone.join;
import static com.peldato.Microphone.silence;
import static com.peldato.Microphone.speak;
import static com.peldato.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RecognizerIntentTest {

    @Test
    public void spokenPhraseIsReturnedAsTheResult() throws Exception {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_DSRSERVERS, new String[] {"127.0.0.1:8100"})
                .putExtra(RecognizerIntent.EXTRA_GRAMMARS, new String[] {"good morning"});
        // Queued before setup() creates and resumes the activity.
        speak(join(silence(200), tone(800), silence(1000)));
        ActivityController<RecognizerIntent> controller = Robolectric.buildActivity(RecognizerIntent.class, intent).setup();
        RecognizerIntent activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // Sleeps and then runs the main looper's pending tasks, up to 200 passes of 50 ms, about
        // ten seconds, until the activity finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result holds plain words, without the word:score form.
        assertEquals("good morning", shadow.getResultIntent().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
        controller.pause().destroy();
    }
}
