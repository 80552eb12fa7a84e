/*
 * Binds one HomeworkItem into a homework card. setHomeworkItem stores the item and sets a dirty
 * bit. executeBindings later reads the item's getters and writes them into the root, title,
 * progress, score, time, count and button bar views. One long of dirty bits, read and written
 * under the object lock, decides whether a pass has work to do. No observable fields are
 * registered, so only setter calls or invalidateAll schedule a rebind.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class HomeworkCardBinding extends ViewPrimaryHomeworkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndices;
    static {
        includes = null;
        viewIndices = new SparseIntArray();
        viewIndices.put(R.id.title_text_view, 7);
        viewIndices.put(R.id.card_container, 8);
    }
    // 0x1: homeworkItem, 0x2: invalidate all
    private long dirtyFlags = -1;
    /**
     * Collects the nine views of the inflated root into an array indexed 0 to 8 and passes it to
     * the private constructor.
     */
    public HomeworkCardBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIndices));
    }
    /**
     * Casts each slot to the type the base class expects; slot 0 is the root ConstraintLayout, and
     * slots 7 and 8 come from the id map above.
     */
    private HomeworkCardBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[6]
                , (jp.prideno.android.presentation.view.homework.HomeworkProgressView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[7]
                );
        // Clears the tags on the bound views once mapBindings has located them; setRootTag then
        // records this binding on the root.
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.progressView.setTag(null);
        this.scoreText.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        this.buttonBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns the bits rather than ORing them, so a pending item bit is replaced; the all
        // bit 0x2 still passes the 0x3 mask in executeBindings.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void setHomeworkItem(@Nullable jp.prideno.android.presentation.view.homework.HomeworkItem HomeworkItem) {
        this.mHomeworkItem = HomeworkItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter that runs during this pass sets
        // fresh bits and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String homeworkItemTitle = null;
        int homeworkItemRootVisibility = 0;
        java.lang.String homeworkItemCount = null;
        jp.prideno.android.presentation.view.homework.HomeworkItem HomeworkItem = this.mHomeworkItem;
        int homeworkItemScoreVisibility = 0;
        int homeworkItemTitleVisibility = 0;
        jp.prideno.android.presentation.view.homework.HomeworkProgressView.Item homeworkItemProgressItem = null;
        int homeworkItemButtonBarVisibility = 0;
        int homeworkItemScore = 0;

        // Either the item bit or the all bit triggers a full refresh; for example, after
        // invalidateAll, 0x2 & 0x3 = 0x2, which is nonzero.
        long FLAG_0 = dirtyFlags & ((long) 0x3L);
        java.lang.String homeworkItemScoreJavaLangString = null;
        if (FLAG_0 != 0) {
            // With a null item every local keeps its default: visibility 0 (View.VISIBLE), null
            // title and count, and a score of 0.
            if (HomeworkItem != null) {
                // getType, getStatus and getLessonVisibility return ints that are passed straight
                // to setVisibility.
                homeworkItemRootVisibility = HomeworkItem.getType();
                homeworkItemTitle = HomeworkItem.getName();
                homeworkItemScore = HomeworkItem.getTotalLessonCount();
                homeworkItemButtonBarVisibility = HomeworkItem.getStatus();
                homeworkItemTitleVisibility = HomeworkItem.getType();
                homeworkItemCount = HomeworkItem.getDeadlineDays();
                homeworkItemProgressItem = HomeworkItem.getProgressItem();
                homeworkItemScoreVisibility = HomeworkItem.getLessonVisibility();
            }
                // Runs even for a null item, so the score view shows "0" instead of being cleared.
                homeworkItemScoreJavaLangString = java.lang.Integer.toString(homeworkItemScore);
        }
        if (FLAG_0 != 0) {
            this.root.setVisibility(homeworkItemRootVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText,  homeworkItemTitle);
            this.titleText.setVisibility(homeworkItemTitleVisibility);
            this.progressView.setItem(homeworkItemProgressItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, homeworkItemScoreJavaLangString);
            this.scoreText.setVisibility(homeworkItemScoreVisibility);
            // The time view reuses the score's visibility, so both show or hide together.
            this.timeText.setVisibility(homeworkItemScoreVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, homeworkItemCount);
            this.buttonBar.setVisibility(homeworkItemButtonBarVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the item can only be set through setHomeworkItem.
        return false;
    }
}
