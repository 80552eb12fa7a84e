package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.view.ViewTreeObserver;

import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.util.ViewAnimations;

/**
 * Starts the toolbar slide-in on the first global layout only. The listener then removes itself,
 * and the flag stops a later layout pass from starting it again.
 */
class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LessonToolbar toolbar;

    private boolean firstLayout;

    ToolbarLayoutListener(NarikiriSpeakingFragment fragment, LessonToolbar toolbar) {
        this.toolbar = toolbar;
        this.firstLayout= true;
    }

    @Override
    public void onGlobalLayout() {
        if(this.firstLayout) {
        	this.firstLayout = false;
            this.toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ViewAnimations.slideInFromTop(this.toolbar, new ToolbarRevealAnimationListener(this));
        }
    }
}
