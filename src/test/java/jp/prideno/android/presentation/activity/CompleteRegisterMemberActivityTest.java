package jp.prideno.android.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.prideno.android.R;

/** Job 6: registration complete; the premium offer opens the web purchase page. */
@RunWith(RobolectricTestRunner.class)
public class CompleteRegisterMemberActivityTest {

    @Test
    public void premiumButtonOpensThePurchasePage() {
        // Not resumed: its music (BGMActivity) is not this job's.
        CompleteRegisterMemberActivity activity =
                Robolectric.buildActivity(CompleteRegisterMemberActivity.class).create().start().get();
        activity.findViewById(R.id.premium_button).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("/account-api/v1/oidc/web/login", intent.getData().getPath());
    }
}
