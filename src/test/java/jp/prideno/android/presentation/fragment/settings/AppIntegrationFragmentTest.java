/*
 * Drives the Studyplus link switch of AppIntegrationFragment, hosted in a bare AppCompat activity.
 * Each request the switch sends out is answered with a result intent. A refused answer must
 * uncheck the switch and store no access token. An authenticated answer must store the token and
 * call the host's transition method, which the host records in a flag.
 */
package jp.prideno.android.presentation.fragment.settings;

import static jp.prideno.android.ReplacementServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.StudyPlusPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 3: linking Studyplus goes through the Studyplus app; only its authenticated answer links. */
@RunWith(RobolectricTestRunner.class)
public class AppIntegrationFragmentTest {

    /**
     * The fragment's transition interface is implemented here; linked becomes true only when
     * onTransitionRequested runs.
     */
    public static class Host extends AppCompatActivity implements AppIntegrationFragment.AppIntegrationScreenTransition {
        boolean linked;

        public void onTransitionRequested(AppIntegrationFragment fragment) {
            linked = true;
        }
    }

    /**
     * Builds the result extras the fragment reads. Only the result code varies; the token value is
     * the same in both answers.
     */
    private static Intent answer(String resultCode) {
        return new Intent().putExtra("sp_auth_result_code", resultCode).putExtra("sp_auth_access_token", "token-1");
    }

    @Test
    public void onlyAnAuthenticatedAnswerLinks() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup because AppCompat activities fail to start without an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Host host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AppIntegrationFragment.newInstance()).commitNow();
        SwitchCompat link = host.findViewById(R.id.activation_switch_compat);
        ShadowActivity shadow = shadowOf(host);

        link.setChecked(true);
        // Checking the switch must start an activity for result whose data is exactly this string.
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        assertEquals("prideno-studyplus", sent.intent.getData().toString());
        // RESULT_OK with code REFUSED must not link; the switch is expected to turn back off.
        shadow.receiveResult(sent.intent, Activity.RESULT_OK, answer("REFUSED"));
        // await is used because the result may be handled after receiveResult returns.
        await(() -> !link.isChecked());
        assertFalse(new StudyPlusPreferences(host).hasAccessToken());

        link.setChecked(true);
        // The second check starts a new request, which getNextStartedActivityForResult returns.
        sent = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(sent.intent, Activity.RESULT_OK, answer("AUTHENTICATED"));
        await(() -> host.linked);
        assertTrue(host.linked);
        assertTrue(new StudyPlusPreferences(host).hasAccessToken());
    }
}
