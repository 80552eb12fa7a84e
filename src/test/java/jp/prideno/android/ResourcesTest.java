/*
 * Checks under Robolectric that string resources of both the app and the appcompat library resolve
 * through the application context, and that a material library widget can be built inside a
 * material theme.
 */
package jp.prideno.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fails when the build's R or resource package is broken. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appAndLibraryResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("PrideNo", context.getString(R.string.app_name));
        // This string belongs to a library and is read through that library's own R class, so the
        // library resources must have been merged into the build.
        assertEquals("Navigate up", context.getString(androidx.appcompat.R.string.abc_action_bar_up_description));
    }

    @Test
    public void tintedLibraryWidgetsInflate() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        assertEquals(0, new TabLayout(context).getTabCount());
    }
}
