/*
 * Abstract data-binding contract for a practice screen. It exposes a prompt TextView, an answer
 * TextView and their RelativeLayout container as final fields. It declares three setters that a
 * concrete subclass implements to bind a PracticeView model, a quiz session and a playback state.
 * The protected fields give that subclass a place to keep the variables it receives.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeView;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;

/**
 * Uses the same QuizSession and QuizPlaybackState types as QuickResponseBinding, under the same
 * setter names.
 */
public abstract class PracticeBinding extends ViewDataBinding {
    public final TextView promptText;
    public final TextView answerText;
    public final RelativeLayout container;

    /**
     * The three leading arguments go to ViewDataBinding, and each view argument is then stored as
     * is in its field.
     */
    protected PracticeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView promptText, TextView answerText, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.promptText = promptText;
        this.answerText = answerText;
        this.container = container;
    }

    public abstract void setPracticeModel(PracticeView practiceModel);

    public abstract void setQuickResponseState(QuizSession practiceQuickResponseState);

    public abstract void setQuickResponseEvents(QuizPlaybackState practiceQuickResponseEvents);

    protected PracticeView practiceModel;

    protected QuizSession practiceQuickResponseState;

    protected QuizPlaybackState practiceQuickResponseEvents;

}
