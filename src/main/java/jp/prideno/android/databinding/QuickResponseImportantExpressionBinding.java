/*
 * Binds the important-expression screen of a quick response. A QuizSession supplies the subtitle
 * and the expression list, teacher data supplies an icon URL, and a lesson explanation supplies
 * the title. An ImportantExpressionPresenter receives events from the submit button and the
 * toolbar close. Each setter stores its value, sets its own bit in a dirty mask, notifies its
 * property id and requests a rebind. executeBindings copies and clears the mask, then updates only
 * the views whose bit, or the full-invalidate bit 16, is set. Only the QuizSession is registered
 * for change notifications, so its changes also set bit 1.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.n.listener.LessonToolbarListener;
import jp.prideno.android.lesson.explanation.LessonExplanationItem;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ExpressionTextBinder;
import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantExpressionItem;
import jp.prideno.android.presentation.view.Button;
import jp.prideno.android.presentation.view.LessonToolbar;

/**
 * The listener objects built in the constructor receive this binding, which implements both
 * callback interfaces.
 */
public class QuickResponseImportantExpressionBinding extends QuickResponseBaseBinding implements ItemClickListener.OnItemClickListener, LessonToolbarListener.OnItemSelectedListener {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    /**
     * Bit layout: 1 is the QuizSession, 2 the presenter, 4 the teacher data, 8 the lesson
     * explanation and 16 a full rebind. The initial -1 keeps hasPendingBindings true until the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mListener;
    private final LessonToolbar.CloseListener mPresenterOnItemSelectedAndroidViewViewOnItemSelected;

    static {
        // Slots 7 to 13 hold views found by id; together with slots 0 to 6 they fill the 14-slot
        // array given to mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.important_expression_container, 7);
        sViewsWithIds.put(R.id.title_text_view, 8);
        sViewsWithIds.put(R.id.description_text_view, 9);
        sViewsWithIds.put(R.id.commentary_container, 10);
        sViewsWithIds.put(R.id.commentary_title_text_view, 11);
        sViewsWithIds.put(R.id.horizontal_line_view, 12);
        sViewsWithIds.put(R.id.one_button_container, 13);
    }

    public QuickResponseImportantExpressionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 from the registered QuizSession sets bit 1; any other field id returns false
     * and marks nothing.
     */
    private boolean onChangeViewModel(QuizSession viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with bit 16 alone, which matches every mask tested in
            // executeBindings (17, 20, 24 and 16), so all texts, the list, the icon and the
            // listeners are set again.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot that updateRegistration uses for the QuizSession, the only
        // observed object.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((QuizSession) object, fieldId);
    }

    @Override
    public void setLessonExplanation(LessonExplanationItem answerModel2) {
        this.answerModel = answerModel2;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setExaminationHandler(ImportantExpressionPresenter examinationHandler2) {
        // None of the masks in executeBindings tests bit 2; the event methods read this field when
        // an event fires, so a new presenter takes effect without a rebind.
        this.examinationHandler = examinationHandler2;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setQuickResponseItem(QuizSession quickResponseItem2) {
        // Moves the change registration to the new QuizSession before storing it, so later changes
        // to that object set bit 1 through onFieldChange.
        updateRegistration(0, quickResponseItem2);
        this.quickResponseItem = quickResponseItem2;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setQuizSummary(TeacherData quizSummary2) {
        this.quizPart = quizSummary2;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * viewId is unused; with no presenter set, the event is dropped.
     */
    @Override
    public final void onItemSelected(int viewId) {
        ImportantExpressionPresenter importantExpressionPresenter = this.examinationHandler;
        boolean importantExpressionPresenterJavaLangObjectNull = importantExpressionPresenter != null;
        if (importantExpressionPresenterJavaLangObjectNull) {
            importantExpressionPresenter.showContent();
        }
    }

    /**
     * position and view are unused; with no presenter set, the click does nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {
        ImportantExpressionPresenter importantExpressionPresenter = this.examinationHandler;
        boolean importantExpressionPresenterJavaLangObjectNull = importantExpressionPresenter != null;
        if (importantExpressionPresenterJavaLangObjectNull) {
            importantExpressionPresenter.onPlaybackStopped();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String iconImage;
        List<ImportantExpressionItem> expressions;
        String commentary;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        QuizSession quickResponseItem2 = this.quickResponseItem;
        TeacherData quizSummary2 = this.quizPart;
        LessonExplanationItem answerModel2 = this.answerModel;
        String commentary2 = null;
        // Example: after setQuickResponseItem the mask is 1, and 1 & 17 = 1, so the subtitle and
        // list are rebuilt; 1 & 20 and 1 & 24 are both 0, so the icon and title are left alone.
        long dirtyFlags2 = dirtyFlags & 17;
        // A null QuizSession leaves both values null, so the subtitle is cleared and bindAdapter
        // receives a null list.
        if (dirtyFlags2 == 0 || quickResponseItem2 == null) {
            commentary = null;
            expressions = null;
        } else {
            commentary = quickResponseItem2.getCommentary();
            expressions = quickResponseItem2.getImportantExpressions();
        }
        long dirtyFlags3 = dirtyFlags & 20;
        if (dirtyFlags3 == 0 || quizSummary2 == null) {
            iconImage = null;
        } else {
            iconImage = quizSummary2.getIconImageUrl();
        }
        long dirtyFlags4 = dirtyFlags & 24;
        // The title shows the explanation's cando text; a null explanation clears it.
        if (dirtyFlags4 != 0 && answerModel2 != null) {
            commentary2 = answerModel2.getCando();
        }
        String commentary3 = commentary2;
        if (dirtyFlags4 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, commentary3);
        }
        if (dirtyFlags2 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, commentary);
            ExpressionTextBinder.bindAdapter(this.quizList, expressions);
        }
        // Listeners and toolbar texts are only applied on a full rebind.
        if ((dirtyFlags & 16) != 0) {
            this.submitButton.setOnClickListener(this.mListener);
            this.toolbar.setOnClickCloseListener(this.mPresenterOnItemSelectedAndroidViewViewOnItemSelected);
            LessonToolbar lessonToolbar = this.toolbar;
            // Subtitle and title strings are read from the toolbar's own resources at bind time.
            lessonToolbar.setSubtitle(lessonToolbar.getResources().getString(R.string.dailylesson_quickresponse_important_expression__toolbar_subtitle));
            LessonToolbar lessonToolbar2 = this.toolbar;
            lessonToolbar2.setTitle(lessonToolbar2.getResources().getString(R.string.dailylesson_quickresponse_important_expression__toolbar_title));
        }
        if (dirtyFlags3 != 0) {
            // Runs whenever teacher data changes or on a full rebind; a null teacher data passes a
            // null URL.
            QuickResponseBindings.loadListeningIcon(this.iconView, iconImage);
        }
    }

    private QuickResponseImportantExpressionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices decide which view fills each superclass field and must agree with the
        // static id map and the layout's tags. The 1 is the number of observed local fields,
        // matching the single QuizSession registration.
        super(bindingComponent, root, 1, (TextView) bindings[4], (RelativeLayout) bindings[10], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[9], (View) bindings[12], (RelativeLayout) bindings[7], (RecyclerView) bindings[3], (Button) bindings[6], (LinearLayout) bindings[13], (ImageView) bindings[2], (TextView) bindings[8], (LessonToolbar) bindings[1]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.quizList.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        this.iconView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Each listener object is given this binding and a numeric id, and is created before
        // invalidateAll so the first pass can attach it.
        this.mListener = new ItemClickListener(this, 2);
        this.mPresenterOnItemSelectedAndroidViewViewOnItemSelected = new LessonToolbarListener(this, 1);
        // Sets bit 16, so the first pass applies every value and both listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so these values can only be set through the typed setters.
        return false;
    }
}
