package jp.prideno.android.listeningplus;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusIntroActivity;

/** The Listening Plus hub for a guest: the intro the first time, no menus but the premium notice, which leads to premium. */
@RunWith(RobolectricTestRunner.class)
public class ListeningPlusHubTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        guestSession();
    }

    @Test
    public void aGuestSeesTheIntroThenThePremiumNotice() throws Exception {
        ListeningPlusActivity hub = Robolectric.buildActivity(ListeningPlusActivity.class).setup().get();
        View notice = hub.findViewById(R.id.premium_attention_container);
        for (int i = 0; i < 300 && notice.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ListeningPlusIntroActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, notice.getVisibility());

        notice.performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(PremiumIntroductionActivity.class.getName(), next.getComponent().getClassName());
    }
}
