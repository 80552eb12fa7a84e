package jp.prideno.android.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs a global-layout listener once: it is removed before its first call, so code that needs a
 * view's measured size runs after the first layout pass only.
 */
public final class LayoutListenerUtils {

    private LayoutListenerUtils() {
    }

    public static void addOnceGlobalLayoutListener(final View view,
                                                   final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout();
            }
        });
    }
}
