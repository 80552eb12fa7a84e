/*
 * Static helpers that start one-off animations on a view and pass along the caller's listener. The
 * pop-in methods chain two animations: a fade at a fixed reduced scale, then a grow to full size.
 * They report start from the first animation and end from the second. The other helpers run a
 * single fade, zoom or vertical slide, with shorthand overloads that supply a default duration.
 * None sets fill-after, so each view returns to its unanimated state once its animation ends.
 */
package jp.prideno.android.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Basic view animations.
 */
public class ViewAnimations {

    /**
     * Phase one waits 200 ms, then fades in over 200 ms while holding the view at scale around its
     * center. Phase two grows it from scale to full size over duration minus 200 ms. Example:
     * duration 600 takes 200 + 200 + 400 = 800 ms in all. A duration below 200 makes the second
     * setDuration negative, which Animation rejects with an exception. listener must be non-null,
     * and its onAnimationRepeat is never called.
     */
    public static void popInFromCenter(final View view, final float scale, final Animation.AnimationListener listener, final int duration) {
        final ScaleAnimation anim1 = new ScaleAnimation(scale, scale, scale, scale, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        final AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        final AnimationSet set = new AnimationSet(false);
        set.addAnimation(anim1);
        set.addAnimation(alpha);
        set.setDuration(200);
        set.setStartOffset(200);
        set.setInterpolator(new OvershootInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts only after phase one ends, which is why the caller's end callback is
                // forwarded from here and not from the set.
                final ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1, scale, 1, ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(duration-200);
                scaleAnimation.setInterpolator(new AccelerateInterpolator());
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        listener.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view.startAnimation(scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(set);
    }

    /**
     * Same two phases as popInFromCenter, but scaled about the view's top-left corner (pivot 0,0)
     * instead of its center.
     */
    public static void popInFromCorner(final View view, final float scale, final Animation.AnimationListener listener, final int duration) {
        final ScaleAnimation anim1 = new ScaleAnimation(scale, scale, scale, scale, ScaleAnimation.RELATIVE_TO_SELF,
                0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
        final AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        final AnimationSet set = new AnimationSet(false);
        set.addAnimation(anim1);
        set.addAnimation(alpha);
        set.setDuration(200);
        set.setStartOffset(200);
        set.setInterpolator(new OvershootInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1, scale, 1, ScaleAnimation.RELATIVE_TO_SELF,
                        0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
                scaleAnimation.setDuration(duration-200);
                scaleAnimation.setInterpolator(new AccelerateInterpolator());
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        listener.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view.startAnimation(scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(set);
    }

    public static void fadeIn(final View view, final Animation.AnimationListener listener) {
        fadeInDuration(view, listener, 300);
    }

    /**
     * Fades from transparent to opaque; fadeIn passes 300 ms.
     */
    public static void fadeInDuration(final View view, final Animation.AnimationListener listener, final int duration) {
        final AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(duration);
        alpha.setAnimationListener(listener);

        view.startAnimation(alpha);
    }

    public static void zoomIn(final View view, final Animation.AnimationListener listener) {
        zoomInDuration(view, listener, 200);
    }

    /**
     * Grows from half size to full size around the center while fading in; zoomIn passes 200 ms.
     */
    public static void zoomInDuration(final View view, final Animation.AnimationListener listener, final int duration) {
        final ScaleAnimation anim1 = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        final AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        final AnimationSet set = new AnimationSet(false);
        set.addAnimation(anim1);
        set.addAnimation(alpha);
        set.setDuration(duration);
        set.setInterpolator(new OvershootInterpolator());
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    public static void fadeOut(final View view, final Animation.AnimationListener listener) {
        fadeOutDuration(view, listener, 300);
    }

    /**
     * Without fill-after, the view is drawn opaque again when the fade ends, so hiding it is left
     * to the listener.
     */
    public static void fadeOutDuration(final View view, final Animation.AnimationListener listener, final int duration) {
        final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(duration);
        alpha.setAnimationListener(listener);

        view.startAnimation(alpha);
    }

    public static void slideInFromTop(View view, Animation.AnimationListener listener) {
        slideInFromTopDuration(view, listener, 300);
    }

    /**
     * Starts the view one measured height above its place and moves it down to rest; a height of
     * 120 starts it at -120 px. The height is read at call time, so an unmeasured view reports 0
     * and does not move.
     */
    public static void slideInFromTopDuration(View view, Animation.AnimationListener listener, int duration) {
        final TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, -view.getMeasuredHeight(),
                Animation.ABSOLUTE, 0.0f
        );
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void slideInFromBottom(View view, Animation.AnimationListener listener) {
        slideInFromBottomDuration(view, listener, 300);
    }

    /**
     * Mirror of the top slide: starts one measured height below, for example 120 px, and rises to
     * its place.
     */
    public static void slideInFromBottomDuration(View view, Animation.AnimationListener listener, int duration) {
        final TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, view.getMeasuredHeight(),
                Animation.ABSOLUTE, 0.0f
        );
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void slideOutToBottom(View view, Animation.AnimationListener listener) {
        slideOutToBottomDuration(view, listener, 300);
    }

    /**
     * Moves the view down by its measured height; the view jumps back to its place when done
     * unless the listener hides it.
     */
    public static void slideOutToBottomDuration(View view, Animation.AnimationListener listener, int duration) {
        final TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, view.getMeasuredHeight()
        );
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }
}
