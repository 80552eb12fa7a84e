/*
 * Declares the tutorial screen binding, with three exposed views and three protected variables: a
 * presenter, a page type and a TeacherData value, whose setters a subclass implements.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialType;
import jp.prideno.android.presentation.view.TutorialBackgroundView;

public abstract class TutorialBinding extends ViewDataBinding {
    public final TutorialBackgroundView backgroundView;
    public final ImageView iconImage;
    public final View overlayView;
    protected TutorialPresenter tutorial;
    protected TutorialType tutorialPage;
    protected TeacherData tutorialState;

    /**
     * Three of the views passed in are stored: the cover view as overlayView, the question image
     * as iconImage and the tutorial view as backgroundView. The layout and questionBackground are
     * not kept here.
     */
    protected TutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layout, View layoutCoverView, ImageView questionImage, TutorialBackgroundView tutorialView, View questionBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = layoutCoverView;
        this.iconImage = questionImage;
        this.backgroundView = tutorialView;
    }

    public abstract void setPresenter(TutorialPresenter Tutorial);

    public abstract void setTutorialPage(TutorialType TutorialPage);

    public abstract void setTutorialState(TeacherData TutorialState);
}
