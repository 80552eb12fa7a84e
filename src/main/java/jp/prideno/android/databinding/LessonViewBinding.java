/*
 * Abstract binding for a quick response lesson screen that holds a toolbar, a recognizer mic view,
 * text, feedback and layout containers, and two nested bindings for included layouts. Four
 * protected fields keep bound lesson, practice, response and hint objects. Five abstract setters
 * are the only way to supply variables, so any behaviour beyond storing view references lives in a
 * concrete subclass.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LessonViewBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView iconImage;
    public final android.widget.RelativeLayout hintLayout;
    /**
     * This is a nested binding rather than a view, so its own RecyclerView and variables are
     * reached through this reference.
     */
    public final jp.prideno.android.databinding.PracticeListBinding includedHeader;
    public final android.widget.RelativeLayout answerLayout;
    public final android.widget.TextView titleText;
    public final jp.prideno.android.databinding.PracticeBinding includedToolbarSection;
    public final android.widget.FrameLayout feedbackContainer;
    public final android.widget.TextView feedbackText;
    public final android.widget.RelativeLayout controlLayout;
    public final android.widget.RelativeLayout contentLayout;
    public final jp.prideno.android.presentation.view.RecognizerMicView micView;
    public final jp.prideno.android.presentation.view.LessonToolbar toolbar;
    // variables
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags mLessonItem;
    protected jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticePresenter mPracticeItem;
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession mResponseItem;
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState mHintItem;

    /**
     * Views arrive in a fixed order from the subclass, and several parameters share a type such as
     * RelativeLayout or TextView, so swapping two of them would still compile but wire the wrong
     * view into a field.
     */
    protected LessonViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconImage
        , android.widget.RelativeLayout hintLayout
        , jp.prideno.android.databinding.PracticeListBinding includedHeader
        , android.widget.LinearLayout includedLayoutRoot
        , android.view.View includedTextContent
        , android.widget.RelativeLayout answerLayout
        , android.widget.TextView titleText
        , android.widget.RelativeLayout footerLayout
        , jp.prideno.android.databinding.PracticeBinding includedToolbarSection
        , android.widget.FrameLayout feedbackContainer
        , android.widget.TextView feedbackText
        , android.widget.RelativeLayout contentLayout
        , android.widget.TextView subtitleText
        , jp.prideno.android.presentation.view.RecognizerMicView micView
        , android.widget.LinearLayout bottomLayout
        , android.widget.TextView hintText
        , android.widget.RelativeLayout controlLayout
        , android.widget.TextView statusText
        , jp.prideno.android.presentation.view.LessonToolbar toolbar
    ) {
        // _localFieldCount is the number of observable objects the subclass may register for
        // change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.hintLayout = hintLayout;
        this.includedHeader = includedHeader;
        this.answerLayout = answerLayout;
        this.titleText = titleText;
        this.includedToolbarSection = includedToolbarSection;
        this.feedbackContainer = feedbackContainer;
        this.feedbackText = feedbackText;
        this.micView = micView;
        this.controlLayout = controlLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }
    /**
     * Every setter is abstract, so a caller holding only this type must rely on the subclass to
     * store the value and refresh the views.
     */
    public abstract void setQuizFlags(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags LessonItem);
    public abstract void setPracticeItem(jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticePresenter PracticeItem);
    public abstract void setResponseItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession ResponseItem);
    public abstract void setHintItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState HintItem);
    public abstract void setMicState(jp.prideno.android.teacher.TeacherData MicState);
}
