package jp.prideno.android;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.di3.ScreenInjector;

/** Fails when the manifest's application or its component breaks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void androidCreatesPrideNoWithItsComponent() {
        PrideNo application = (PrideNo) RuntimeEnvironment.getApplication();
        assertTrue(application.getAppComponent() instanceof ScreenInjector);
    }
}
