package jp.prideno.android.presentation.activity.withdrwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.util.function.BooleanSupplier;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presentation.activity.RidEntranceActivity;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 10: withdrawing asks first, leaves the account on the server, wipes the app and opens the login entrance alone. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalMemberActivityTest {

    private ReplacementServer server;
    private TokenPreferences tokens;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        tokens = new TokenPreferences(RuntimeEnvironment.getApplication());
        new AuthSessionImpl(tokens, new PublicAccountApiFactory(), new OrganizationApiFactory()).startSession();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withdrawingLeavesWipesAndOpensTheEntrance() throws Exception {
        WithdrawalMemberActivity withdrawal = Robolectric.buildActivity(WithdrawalMemberActivity.class,
                WithdrawalMemberActivity.createIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        withdrawal.findViewById(R.id.withdrawal_button).performClick();
        AlertDialog confirm = shown();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown() != confirm);
        shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(withdrawal::isFinishing);

        Intent next = shadowOf(withdrawal).getNextStartedActivity();
        assertEquals(RidEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(null, tokens.getAuthorization());
    }
}
