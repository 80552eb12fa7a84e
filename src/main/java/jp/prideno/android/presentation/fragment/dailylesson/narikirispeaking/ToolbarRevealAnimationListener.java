/*
 * Makes the toolbar visible as soon as its slide-in from the top begins. The toolbar is reached
 * through the layout listener that started the animation. It stays INVISIBLE until that moment, so
 * it never appears before sliding in.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.view.View;
import android.view.animation.Animation;

class ToolbarRevealAnimationListener implements Animation.AnimationListener {

    final ToolbarLayoutListener layoutListener;

    ToolbarRevealAnimationListener(ToolbarLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.layoutListener.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
