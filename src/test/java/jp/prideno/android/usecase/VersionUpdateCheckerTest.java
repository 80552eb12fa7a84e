/*
 * Runs the version check against fixed versions and reads the status it posts as a sticky event on
 * a private EventBus. Each check supplies the latest and required versions plus the version
 * compared, 1.9.0, and blocks until the check finishes.
 */
package jp.prideno.android.usecase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import jp.prideno.android.domain.entity.Version;
import jp.prideno.android.domain.valueobject.VersionUpdateStatus;

/** The launch's version check: below the required version must update, below the latest should, by number. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateCheckerTest {

    private static VersionUpdateStatus check(String latest, String required) throws Exception {
        EventBus bus = new EventBus();
        // get() blocks until the check completes, so the sticky event is already posted when it is
        // read.
        new VersionUpdateChecker(() -> new Version(latest, required, "1.9.0"), bus).checkForUpdate().get();
        return bus.getStickyEvent(UpdateChecker.UpdateStatusResult.class).status;
    }

    @Test
    public void theInstalledVersionIsComparedByNumber() throws Exception {
        // 1.9.0 is below 1.10.0 because 9 < 10; compared as text, "1.9.0" would sort after
        // "1.10.0".
        assertEquals(VersionUpdateStatus.MustUpdate, check("1.10.0", "1.10.0"));
        assertEquals(VersionUpdateStatus.ShouldUpdate, check("1.10.0", "1.2.0"));
        assertEquals(VersionUpdateStatus.NoNeedToUpdate, check("1.9.0", "1.0.0"));
    }

    @Test
    public void aRequiredUpdateIsStillRequiredOnTheNextCheckWithinThreeHours() throws Exception {
        EventBus bus = new EventBus();
        VersionUpdateChecker checker = new VersionUpdateChecker(() -> new Version("1.10.0", "1.10.0", "1.9.0"), bus);
        checker.checkForUpdate().get();
        // Clearing the sticky events means the status read below can only come from the second
        // check.
        bus.removeAllStickyEvents();

        checker.checkForUpdate().get();

        assertEquals(VersionUpdateStatus.MustUpdate, bus.getStickyEvent(UpdateChecker.UpdateStatusResult.class).status);
    }
}
