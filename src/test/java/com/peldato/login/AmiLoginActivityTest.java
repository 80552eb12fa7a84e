/*
 * Logs in against a local ToolkitServer whose URL is published through the ServerAddress system
 * property. It checks that a refused activation shows the err_cant_activate toast, enables the
 * login button again and keeps the activity open. The @After method clears the property so that
 * later tests do not reach this server.
 */
package com.peldato.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.peldato.dsr.mobiletoolkit.R;

import jp.prideno.android.network.ServerAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ToolkitServer;

@RunWith(RobolectricTestRunner.class)
public class AmiLoginActivityTest {

    private ToolkitServer server;

    @After
    public void stop() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void refusedActivationIsShownAndTheScreenStays() throws Exception {
        server = ToolkitServer.start();
        // Set before the activity is created.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        AmiLoginActivity activity = Robolectric.buildActivity(AmiLoginActivity.class).setup().get();
        Button login = activity.findViewById(R.id.login_button);
        // The button stays disabled until both the user and password fields have text.
        assertFalse(login.isEnabled());

        ((EditText) activity.findViewById(R.id.user_Text)).setText("user1");
        ((EditText) activity.findViewById(R.id.pass_Text)).setText("secret");
        assertTrue(login.isEnabled());
        login.performClick();
        // Polls up to 200 times at 50 ms, idling the main looper each pass, until a toast appears.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.err_cant_activate), ShadowToast.getTextOfLatestToast());
        // The activation request is multipart form data carrying the typed user id.
        assertTrue(server.activations.get(0).contains("name=\"userid\"\r\n\r\nuser1\r\n"));
        assertTrue(login.isEnabled());
        assertFalse(activity.isFinishing());
    }
}
