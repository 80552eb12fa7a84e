/*
 * Declares the examination screen binding, with one exposed RecyclerView and three protected
 * variables: a listener, a quiz session and a playback state. A subclass implements their setters
 * and reads the fields together when it binds the list adapter.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;

public abstract class QuickResponseExaminationBinding extends ViewDataBinding {
    protected ExaminationListener examination;
    protected QuizSession quizItem;
    protected QuizPlaybackState quizState;

    public final RecyclerView recyclerView;

    /**
     * Only the RecyclerView is kept, and the local field count tells the base binding how many
     * observables a subclass may register.
     */
    protected QuickResponseExaminationBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setExamination(ExaminationListener Examination);

    public abstract void setQuizItem(QuizSession QuizItem);

    public abstract void setQuizState(QuizPlaybackState QuizState);
}
