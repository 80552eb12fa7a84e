package jp.prideno.android.presentation.activity.weeklyReport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import jp.prideno.android.R;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Weekly report: the signed-in user's week comes from the server and shows. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReportActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).startSession();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void theWeekIsLoadedAndShown() throws Exception {
        WeeklyReportActivity report = Robolectric.buildActivity(WeeklyReportActivity.class).setup().get();
        TextView period = report.findViewById(R.id.period_text_view);
        for (int i = 0; i < 300 && period.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the guest's last week: its report is there, with no lessons yet
        assertEquals(View.VISIBLE, report.findViewById(R.id.content_exists_view_container).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.content_not_exists_view_container).getVisibility());
        assertEquals("0", ((TextView) report.findViewById(R.id.lesson_count_value_text_view)).getText().toString());
    }
}
