/*
 * Clicks login on the start screen, reads the title of the dialog it shows and picks the member
 * option. It then checks that the dialog has closed and the member entrance has started. Idling
 * the main looper after each click lets posted work run before the checks, first the dialog's
 * display and then its dismissal.
 */
package jp.prideno.android.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.prideno.android.R;

/** Job 2: the start screen's login asks how to log in; the member option opens the member login entrance. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void loginAsMemberOpensTheMemberEntrance() {
        // Gives media the screen sets a known 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.select_user_type__login__title),
                ((android.widget.TextView) dialog.findViewById(R.id.title_text_view)).getText().toString());
        // Scoped to the member container, so the select button of that row is clicked and not one
        // from another option.
        dialog.findViewById(R.id.member_container).findViewById(R.id.select_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(RidEntranceActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
