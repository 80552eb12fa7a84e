/*
 * Shows how many quizzes a review session holds and routes the action button to the review
 * presenter. setQuizItem() observes the session under local id 0, so a whole-object change reruns
 * the count text, while setReview() only stores the presenter for onItemClick to read when the
 * button is pressed. executeBindings() reads and clears the dirty bits under the lock, updates the
 * text for bit 1 or 4, and attaches the listener only on the full rebind.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewPresenter;
import jp.prideno.android.presentation.view.Button;

/**
 * Binds the quiz count and the action button for the review opening. Bits: 1 is the quiz item, 2
 * the review presenter and 4 the full rebind from invalidateAll(). Mask 5 = 4|1.
 */
public class QuickResponseReviewItemBinding extends FragmentDailylessonQuickresponseSubOpeningForReviewBinding implements ItemClickListener.OnItemClickListener {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final View.OnClickListener countClickListener;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    public QuickResponseReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 is the number of bound views: 0 is the root, 1 the count text, 2 the button, and 3
        // to 6 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private QuickResponseReviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local id. onFieldChange routes id 0 to onQuizItemChanged, matching updateRegistration(0,
        // ...) in setQuizItem.
        super(bindingComponent, root, 1, (TextView) bindings[4], (TextView) bindings[5], (RelativeLayout) bindings[6], (TextView) bindings[1], (Button) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing the tags on the bound views removes the markers mapBindings used to locate
        // them.
        this.countText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll(), because the pass that follows attaches it
        // under bit 4.
        this.countClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.title_text_view, 3);
        VIEWS_WITH_IDS.put(R.id.description_header_text_view, 4);
        VIEWS_WITH_IDS.put(R.id.description_text_view, 5);
        VIEWS_WITH_IDS.put(R.id.num_of_quizzes_container, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
        switch (localFieldId) {
            case 0:
                return onQuizItemChanged((QuizSession) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onQuizItemChanged(QuizSession QuizItem, int fieldId) {
        // Only field id 0, a change to the whole session, marks the count dirty. Any other field
        // is ignored and schedules no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setReview(SubOpeningForReviewPresenter Review) {
        // The review presenter touches no view in executeBindings(). onItemClick reads it at click time, so bit
        // 2 needs no rebinding.
        this.review = Review;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setQuizItem(QuizSession QuizItem) {
        // Registering under local id 0 drops observation of any previous session, so that
        // session's later changes no longer mark bit 1.
        updateRegistration(0, QuizItem);
        this.quizItem = QuizItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    // Only one click callback is registered, so the index is not checked.
    @Override
    public final void onItemClick(int index, View view) {
        boolean reviewNotNull = false;
        SubOpeningForReviewPresenter subOpeningForReviewPresenter = this.review;
        if (subOpeningForReviewPresenter != null) {
            reviewNotNull = true;
        }
        // If no presenter is set, a click does nothing.
        if (reviewNotNull) {
            subOpeningForReviewPresenter.onFragmentStart();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = null;
        QuizSession item = this.quizItem;
        if ((dirtyFlags & 5) != 0) {
            // A null session counts as zero quizzes. Example: a session with 12 quizzes passes 12
            // as the format argument of the count string resource.
            int quizCount = item != null ? item.countQuizzes() : 0;
            str = this.countText.getResources().getString(R.string.dailylesson_quickresponse_sub_opening_for_review__num_of_quizzes, new Object[]{Integer.valueOf(quizCount)});
        }
        if ((dirtyFlags & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, str);
        }
        // Only invalidateAll() sets bit 4, so the click listener is attached on the first pass and
        // reused afterwards.
        if ((4 & dirtyFlags) != 0) {
            this.actionButton.setOnClickListener(this.countClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
