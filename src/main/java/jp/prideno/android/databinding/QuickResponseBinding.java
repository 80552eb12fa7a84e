/*
 * Abstract data-binding contract for the quick-response screen. It holds the screen's views as
 * final fields, two of which are nested bindings for included layouts. It declares five setters
 * through which a concrete subclass receives the quiz session, playback state, quiz flags, review
 * presenter and teacher data. Four protected fields are there for a subclass to keep the variables
 * it is given.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragmentPresenter;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;

public abstract class QuickResponseBinding extends ViewDataBinding {
    public final ImageView icon;
    public final RelativeLayout container;
    /**
     * header and footer are child bindings rather than views, so the views inside those included
     * layouts are reached through the fields of these bindings.
     */
    public final ReviewListBinding header;
    public final ViewDailylessonQuickresponseReviewMonologueBinding footer;
    public final TextView title;
    public final FrameLayout frame;
    public final TextView subtitle;
    public final RelativeLayout answerContainer;
    public final RecognizerMicView micView;
    public final TextView status;
    public final RelativeLayout bottomBar;
    public final TimerView timerView;
    public final LessonToolbar toolbar;

    /**
     * Thirteen of the view arguments are assigned to fields below, and the three leading arguments
     * go to ViewDataBinding.
     */
    protected QuickResponseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, RelativeLayout container, ReviewListBinding header, LinearLayout startButtonContainer, RelativeLayout startButton, ViewDailylessonQuickresponseReviewMonologueBinding footer, TextView title, FrameLayout frame, TextView subtitle, RelativeLayout answerContainer, RelativeLayout titleContainer, TextView titleText, RecognizerMicView micView, LinearLayout errorContainer, TextView status, RelativeLayout bottomBar, TextView statusText, TimerView timerView, LessonToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.header = header;
        this.footer = footer;
        this.title = title;
        this.frame = frame;
        this.subtitle = subtitle;
        this.answerContainer = answerContainer;
        this.micView = micView;
        this.status = status;
        this.bottomBar = bottomBar;
        this.timerView = timerView;
        this.toolbar = toolbar;
    }

    /**
     * The parameter names do not follow their types: QuizFlags arrives as quickResponseResults and
     * QuizPlaybackState as quickResponseEvents.
     */
    public abstract void setQuizFlags(QuizFlags quickResponseResults);

    /**
     * The setters are abstract, so the concrete subclass decides how each variable reaches the
     * views.
     */
    public abstract void setReviewState(ReviewFragmentPresenter reviewState);

    public abstract void setQuickResponseState(QuizSession quickResponseState);

    public abstract void setQuickResponseEvents(QuizPlaybackState quickResponseEvents);

    /**
     * Takes TeacherData, the only bound type here that has no matching protected field.
     */
    public abstract void setLessonModel(TeacherData lessonModel);

    /**
     * The protected fields pair with the setters by type: QuizSession, QuizPlaybackState,
     * QuizFlags and ReviewFragmentPresenter.
     */
    protected QuizSession quickResponseState;

    protected QuizPlaybackState quickResponseEvents;

    protected QuizFlags quickResponseResults;

    protected ReviewFragmentPresenter reviewState;

}
