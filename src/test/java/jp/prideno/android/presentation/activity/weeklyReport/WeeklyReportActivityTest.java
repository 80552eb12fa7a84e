/*
 * Checks that the weekly report screen loads the signed-in guest's week from the server and shows
 * its content section with a lesson count. The period label is filled along with the rest of the
 * report, so the test waits on it before checking visibility and the count.
 */
package jp.prideno.android.presentation.activity.weeklyReport;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Weekly report: the signed-in user's week comes from the server and shows. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReportActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        // Only the sign-in matters here; the returned session is not kept.
        guestSession();
    }

    @Test
    public void theWeekIsLoadedAndShown() throws Exception {
        WeeklyReportActivity report = Robolectric.buildActivity(WeeklyReportActivity.class).setup().get();
        TextView period = report.findViewById(R.id.period_text_view);
        // A non-empty period marks the report as loaded.
        await(() -> period.getText().length() > 0);

        // the guest's last week: its report is there, with no lessons yet
        assertEquals(View.VISIBLE, report.findViewById(R.id.content_exists_view_container).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.content_not_exists_view_container).getVisibility());
        assertEquals("0", ((TextView) report.findViewById(R.id.lesson_count_value_text_view)).getText().toString());
    }
}
