/*
 * Binds a quiz session and a presenter to the examination opening layout. Each setter records its
 * value, sets a dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under the object lock and updates only the views those bits cover. The quiz count text follows
 * the session, while the HTML description and the start-button listener are set only on a full
 * invalidation. The presenter is read only on a start-button click, where it receives showLoading.
 */
package jp.prideno.android.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningForExaminationPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.view.Button;

/**
 * Implements ItemClickListener.OnItemClickListener so that start-button clicks arrive in onItemClick.
 */
public class ExaminationOpeningBindingImpl extends ExaminationOpeningBinding implements ItemClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 6 of the bindings array. Slots 0 to 3 hold the root,
     * description, count and start button, matching the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text_view, 4);
        sViewsWithIds.put(R.id.description_header_text_view, 5);
        sViewsWithIds.put(R.id.num_of_quizzes_container, 6);
    }
    /**
     * Bits are 0x1 for the quiz session, 0x2 for the presenter and 0x4 for a full invalidation.
     * Starting at -1 keeps hasPendingBindings true until the constructor's invalidateAll sets the
     * value to 4.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;
    private final View.OnClickListener mCallback;

    public ExaminationOpeningBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ExaminationOpeningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[2]
                , (Button) bindings[3]
                , (TextView) bindings[4]
        );
        this.descriptionTextView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.quizCountView.setTag(null);
        this.startButton.setTag(null);
        setRootTag(root);
        mCallback = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x4 alone. The 0x5 mask in executeBindings still includes
            // 0x4, so the count text is rebuilt as well.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuizItem((QuizSession) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(SubOpeningForExaminationPresenter examinationListener) {
        this.examinationListener = examinationListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setQuizItem(QuizSession quizItem) {
        // Registers the session as observed field 0, so its changes reach onFieldChange; passing a
        // new session moves the observation to it.
        updateRegistration(0, quizItem);
        this.quizItem = quizItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Copies the field once so the null check and the call see the same presenter; with no
        // presenter set, a click does nothing.
        SubOpeningForExaminationPresenter examinationListener = this.examinationListener;
        boolean examinationListenerJavaLangObjectNull = ((examinationListener) != (null));
        if (examinationListenerJavaLangObjectNull) {
            examinationListener.showLoading();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during the pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuizSession quizItem = this.quizItem;
        int quizItemNumOfQuizzes = 0;
        String quizCountViewResourcesGetStringDailylessonQuickresponseSubOpeningForExaminationNumOfQuizzesNumOfQuizzes = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null session shows 0. For example, countQuizzes returning 12 formats the count
            // string resource with the Integer 12.
            quizItemNumOfQuizzes = ((quizItem) != (null)) ? quizItem.countQuizzes() : 0;
            quizCountViewResourcesGetStringDailylessonQuickresponseSubOpeningForExaminationNumOfQuizzesNumOfQuizzes = quizCountView.getResources().getString(R.string.dailylesson_quickresponse_sub_opening_for_examination__num_of_quizzes, Integer.valueOf(quizItemNumOfQuizzes));
        }
        // After setQuizItem and setPresenter the bits are 0x3. Since 0x3 & 0x4 is 0 this block is
        // skipped, while 0x3 & 0x5 is 1, so the count text is still updated.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionTextView, Html.fromHtml(descriptionTextView.getResources().getString(R.string.dailylesson_quickresponse_sub_opening_for_examination__description)));
            this.startButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.quizCountView, quizCountViewResourcesGetStringDailylessonQuickresponseSubOpeningForExaminationNumOfQuizzesNumOfQuizzes);
        }
    }

    private boolean onChangeQuizItem(QuizSession object, int fieldId) {
        // Only field id 0 marks the session dirty; any other field id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
            mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns false, so variables can only be set through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
