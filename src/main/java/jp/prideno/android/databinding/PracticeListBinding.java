/*
 * Abstract binding for a layout whose only referenced view is a RecyclerView, plus three protected
 * variables for practice callbacks, a quiz session and a playback state. The three abstract
 * setters are how callers supply those objects. Their method names differ from the field names, so
 * the parameter names show which field each one relates to.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PracticeListBinding extends ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // variables
    protected jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeItemCallbacks mPracticeItem;
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession mResponseItem;
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState mHintItem;

    protected PracticeListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    /**
     * No getters exist, so values passed here can only be read back through the protected fields.
     */
    public abstract void setPracticeModel(jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeItemCallbacks PracticeItem);
    public abstract void setQuickResponseState(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession ResponseItem);
    public abstract void setQuickResponseEvents(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState HintItem);
}
