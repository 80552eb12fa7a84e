/*
 * Checks the study target screen, which opens with a starting target passed through createIntent.
 * The test picks the second row of the times list, presses set, and waits for the activity to
 * finish. It then reads the user back to confirm the stored target. The list is filled after
 * setup, so the row is awaited before it is clicked.
 */
package jp.prideno.android.presentation.activity.studytarget;

import static jp.prideno.android.ReplacementServerRule.await;
import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.UserRepositoryImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the chosen weekly study target is saved on the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class StudyTargetSettingActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        session = guestSession();
    }

    @Test
    public void theChosenTargetIsSaved() throws Exception {
        StudyTargetSettingActivity setting = Robolectric.buildActivity(StudyTargetSettingActivity.class,
                StudyTargetSettingActivity.createIntent(RuntimeEnvironment.getApplication(), 900)).setup().get();
        RecyclerView times = setting.findViewById(R.id.recycler_view);
        // Position 1 has a view holder only once the list is bound and laid out; looking it up any
        // earlier would return null.
        await(() -> times.findViewHolderForAdapterPosition(1) != null);

        times.findViewHolderForAdapterPosition(1).itemView.performClick(); // 30 minutes
        setting.findViewById(R.id.set_button).performClick();
        // Finishing comes after the set button's work, so it marks the point where the user can be
        // read back.
        await(setting::isFinishing);

        assertTrue(setting.isFinishing());
        // Thirty minutes is 30 × 60 = 1800 seconds. The delta overload compares as doubles and
        // allows a difference of 0.001.
        assertEquals(1800, new UserRepositoryImpl(new ApiServiceFactory(), new AccountApiFactory(), session)
                .getUser(true).getStudyTargetTimeSec(), 0.001);
    }
}
