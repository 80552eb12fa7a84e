/*
 * Binds a practice sub-opening screen. The quiz session's count fills a formatted count label, the
 * description gets HTML-styled text once, and a tap on the practice button goes through
 * onItemClick to the presenter's showLoading. Setters store values, set dirty bits and request a
 * rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * whose bits are set. The session is also registered for change notifications, which mark it dirty
 * the same way its setter does.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;

public class PracticeSubOpeningBindingImpl extends PracticeSubOpeningBinding  implements jp.prideno.android.n.listener.ItemClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title, description header and count container land in slots 4 to 6; slots 0 to 3 are
        // read directly in the private constructor.
        sViewsWithIds.put(R.id.title_text_view, 4);
        sViewsWithIds.put(R.id.description_header_text_view, 5);
        sViewsWithIds.put(R.id.num_of_quizzes_container, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mBoundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PracticeSubOpeningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PracticeSubOpeningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 provides the single observed slot, 0, used for the quiz
        // session.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (jp.prideno.android.presentation.view.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.descriptionTextView.setTag(null);
        this.mBoundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.numOfQuizzesTextView.setTag(null);
        this.practiceButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession presenter) {
        // Subscribes slot 0 to change notifications from the new session, so they arrive in
        // onFieldChange.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningPracticePresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is tested by no block, because this presenter is only used when a tap
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession object, int fieldId) {
        // Only a whole-object change, field id 0, sets 0x1 and asks for a rebind; other ids return
        // false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningPracticePresenter viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showLoading();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter.countQuizzes()
        int presenterCountQuizzes = 0;

        java.lang.String presenterCountQuizzesJavaLangObjectNullJa = null;

        // Mask 0x5 covers the session and invalidate-all. A null session leaves the count at 0,
        // and the label is still formatted, with 0; a session whose countQuizzes returns 12
        // formats the resource with 12.
        if ((dirtyFlags & 0x5L) != 0) {

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterCountQuizzes = presenter.countQuizzes();
            }

            presenterCountQuizzesJavaLangObjectNullJa = this.numOfQuizzesTextView.getResources().getString(R.string.dailylesson_quickresponse_sub_opening_for_practice__num_of_quizzes, presenterCountQuizzes
);
        }
        // Runs only on the invalidate-all pass, since the description resource and the listener
        // depend on no variable.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, android.text.Html.fromHtml(descriptionTextView.getResources().getString(R.string.dailylesson_quickresponse_sub_opening_for_practice__description)));
            this.practiceButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfQuizzesTextView, presenterCountQuizzesJavaLangObjectNullJa);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
