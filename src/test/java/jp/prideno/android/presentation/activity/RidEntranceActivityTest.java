/*
 * Builds the member login entrance with the New login context and checks the login button's label
 * and the screen each button starts. The first intent is taken off the queue before the second
 * click, so each assertion reads the intent from its own click.
 */
package jp.prideno.android.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.LoginContext;

/** Job 7: the member login entrance opens the web login, or the web registration. */
@RunWith(RobolectricTestRunner.class)
public class RidEntranceActivityTest {

    @Test
    public void loginOpensTheWebLoginAndSignUpTheRegistration() {
        // Gives any media source the screen sets a known duration of 1000 ms and no preparation
        // delay, so Robolectric's media player can handle it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RidEntranceActivity entrance = Robolectric.buildActivity(RidEntranceActivity.class,
                RidEntranceActivity.createPrideNoIntent(RuntimeEnvironment.getApplication(), LoginContext.New)).setup().get();
        TextView login = entrance.findViewById(R.id.login_button);
        assertEquals(entrance.getString(R.string.login__login), login.getText().toString());

        login.performClick();
        assertEquals(RidLoginActivity.class.getName(),
                shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        entrance.findViewById(R.id.sign_up_button).performClick();
        assertEquals(RikponActivity.class.getName(),
                shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
    }
}
