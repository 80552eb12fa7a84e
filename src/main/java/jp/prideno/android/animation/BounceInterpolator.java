/*
 * Maps animation progress to a curve that rises from 0.28 at input 0 to 1 at 0.6, holds at 1 until
 * 0.8, then falls to 0 at input 1.
 */
package jp.prideno.android.animation;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.6) {
            return (float) (-2 * Math.pow((input - 0.6), 2) + 1);
        } else if (input < 0.8) {
            return 1;
        }

        return (float) (-25 * Math.pow((input - 0.8), 2) + 1);
    }
}
