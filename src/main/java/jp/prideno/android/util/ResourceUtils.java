package jp.prideno.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Resource look-ups shared by the views.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The drawable of resId, or null when resId is 0 (an attribute that was not set).
     */
    public static Drawable getDrawableCompat(Context context, @DrawableRes int resId) {
        if (resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, resId);
    }

    public static void setBackgroundCompat(View view, Context context, @DrawableRes int resId) {
        view.setBackground(getDrawableCompat(context, resId));
    }

    /**
     * The typeface for phonetic symbols. The app ships no font of its own, so this is the
     * platform's default.
     */
    public static Typeface getAppTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
