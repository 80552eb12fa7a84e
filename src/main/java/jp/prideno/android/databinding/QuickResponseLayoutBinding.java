/*
 * Abstract binding base for the quick response screen. It keeps final references to nine views and
 * two nested bindings (hints and voice buttons), plus four bindable models: the quiz session,
 * playback state, flags and practice presenter. Subclasses implement five typed setters, and each
 * setter accepts null. The constructor receives every view in one call and runs ViewDataBinding's
 * setup before any field is assigned.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class QuickResponseLayoutBinding extends ViewDataBinding {
    @NonNull
    public final jp.prideno.android.presentation.view.RecognizerMicView micView;
    /**
     * Typed as a binding class rather than a View, so the hint layout's own views are reached
     * through this object.
     */
    @NonNull
    public final jp.prideno.android.databinding.PracticeBinding dialogueHints;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final jp.prideno.android.presentation.view.LessonToolbar toolbar;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final jp.prideno.android.databinding.PracticeListBinding voiceButtons;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.widget.FrameLayout cardContainer;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.RelativeLayout speechContainer;
    @Bindable
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession dialogueModel;
    @Bindable
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState questionModel;
    @Bindable
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags lessonModel;
    @Bindable
    protected jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticePresenter practiceModel;

    /**
     * The first three arguments go to ViewDataBinding, where _localFieldCount is the number of
     * observable fields the subclass tracks. The views follow and must be passed positionally in
     * the order listed.
     */
    protected QuickResponseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.ImageView iconView
        , android.widget.RelativeLayout contentLayout
        , jp.prideno.android.databinding.PracticeBinding dialogueHints
        , android.widget.LinearLayout headerLayout
        , View separator
        , android.widget.TextView titleText
        , android.widget.RelativeLayout titleContainer
        , jp.prideno.android.databinding.PracticeListBinding voiceButtons
        , android.widget.FrameLayout cardContainer
        , android.widget.TextView summaryText
        , android.widget.RelativeLayout summaryContainer
        , android.widget.TextView subtitleText
        , jp.prideno.android.presentation.view.RecognizerMicView micView
        , android.widget.LinearLayout micContainer
        , android.widget.TextView captionText
        , android.widget.RelativeLayout speechContainer
        , android.widget.TextView speechText
        , jp.prideno.android.presentation.view.LessonToolbar toolbar
    ) {
        // The super call must come first, so none of the view fields below are set while
        // ViewDataBinding's constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.micView = micView;
        this.dialogueHints = dialogueHints;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.voiceButtons = voiceButtons;
        this.summaryText = summaryText;
        this.cardContainer = cardContainer;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.speechContainer = speechContainer;
    }
    /**
     * Abstract so that the concrete binding decides how each value is stored and when views are
     * refreshed.
     */
    public abstract void setDialogue(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession DialogueModel);
    public abstract void setQuestion(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState QuestionModel);
    public abstract void setQuizFlags(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags LessonModel);
    public abstract void setPractice(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticePresenter PracticeModel);
    public abstract void setFooter(@Nullable jp.prideno.android.teacher.TeacherData TeacherData);
}
