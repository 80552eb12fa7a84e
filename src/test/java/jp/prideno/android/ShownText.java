package jp.prideno.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static jp.prideno.android.ReplacementServerRule.awaitTicking;

/** For the screen tests: the view the user sees showing a text, in the showing dialogs first (the newest on top). */
public final class ShownText {

    private ShownText() {
    }

    /** Taps what shows the text once it shows (the clock moves on meanwhile): its clickable view, or its row of a list. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        awaitTicking(() -> find(activity, text) != null);
        View view = find(activity, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    /** Whether the view is drawn whole within the window, not cut off by its edge: in a user's reach. */
    public static boolean whole(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    public static View find(Activity activity, String text) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View found = within(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view under this one that shows the text. */
    public static View within(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = within(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
