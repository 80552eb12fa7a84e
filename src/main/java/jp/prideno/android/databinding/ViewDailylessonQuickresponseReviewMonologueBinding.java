/*
 * Declares the typed contract for the review monologue layout. It exposes the root container and
 * holds a playback state, a review view and a quiz session, which subclasses store through the
 * abstract setters and read while binding.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewView;

public abstract class ViewDailylessonQuickresponseReviewMonologueBinding extends ViewDataBinding {
    /**
     * Each stays null until its setter runs.
     */
    protected QuizPlaybackState voiceState;
    protected ReviewView reviewItem;
    protected QuizSession quickResponseItem;
    public final LinearLayout container;

    protected ViewDailylessonQuickresponseReviewMonologueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setReviewItem(ReviewView ReviewItem);

    public abstract void setQuickResponseItem(QuizSession QuickResponseItem);

    public abstract void setVoiceState(QuizPlaybackState VoiceState);
}
