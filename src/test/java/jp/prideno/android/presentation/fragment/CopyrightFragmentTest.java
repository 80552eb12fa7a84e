package jp.prideno.android.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import jp.prideno.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The copyright screen shows the text of the app's copyright asset. */
@RunWith(RobolectricTestRunner.class)
public class CopyrightFragmentTest {

    @Test
    public void showsTheCopyrightAsset() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompat widgets need an AppCompat theme, and it has to be set before setup() creates
        // the activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CopyrightFragment.newInstance()).commitNow();
        TextView text = activity.findViewById(R.id.copyright_text_view);

        // Up to 100 rounds of 20 ms, about two seconds. Sleeping gives the loading work time to
        // finish, and idling runs the main-looper tasks that put the text in place. The loop stops
        // early once the text is non-empty.
        for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(text.getText().toString().startsWith("Copyright notices"));
        // The progress container is hidden only after the text has been shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_container).getVisibility());
    }
}
