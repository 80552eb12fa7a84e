/*
 * Builds the five star TextViews once, and colours them again on every setRating call.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; tapping a star rates 1 to 5 (0 until one is tapped). Chosen stars show in
 * the accent colour, the others in grey.
 */
public class RatingBar extends LinearLayout {

    private static final int STARS = 5;
    private static final int ON_COLOR = 0xFFFF8F00;
    private static final int OFF_COLOR = 0xFFBDBDBD;

    private int rating;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STARS; i++) {
            // Each listener keeps its own value, so the first star rates 1 and the fifth rates 5.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            // setTextSize with no unit is in scaled pixels; the padding of 8 is raw pixels.
            star.setTextSize(32);
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                }
            });
            addView(star);
        }
        // Starts unrated, with every star grey.
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    /**
     * Stars with an index below rating are coloured: rating 3 colours stars 0 to 2 and leaves 3
     * and 4 grey. The value is not clamped, so 6 colours all stars and 0 or less colours none,
     * while getRating returns the stored value.
     */
    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? ON_COLOR : OFF_COLOR);
        }
    }
}
