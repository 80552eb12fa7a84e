/*
 * Abstract binding for a layout with a single LinearLayout container and three bindable values: an
 * examination contract, a quiz session and a playback state. Subclasses implement the three
 * abstract setters, and the protected fields give them a place to keep each value between binds.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationContract;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;

public abstract class DailyLessonExaminationBinding extends ViewDataBinding {

    public final LinearLayout container;
    protected ExaminationContract mExamination;
    protected QuizSession mMonologueItem;
    protected QuizPlaybackState mQuickResponse;

    protected DailyLessonExaminationBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
    public abstract void setExamination(ExaminationContract examination);

    public abstract void setMonologueItem(QuizSession monologueItem);

    public abstract void setQuickResponse(QuizPlaybackState quickResponse);
}
