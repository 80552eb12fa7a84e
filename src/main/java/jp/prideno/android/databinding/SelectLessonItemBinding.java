/*
 * Fills one lesson row in a selection list from a LessonViewHolder.Item: its title, an icon
 * resource and the visibility of a background view. The item is not observed, so a changed item
 * shows only after setSelectLessonItem() is called again or invalidateAll() runs. Either call
 * marks the row dirty and schedules executeBindings(), which reads and clears the bits under the
 * lock.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.LessonViewHolder.Item;

/**
 * Binds one selectable lesson row. Bit 1 is the lesson item and bit 2 the full rebind set by invalidateAll().
 * Mask 3 covers either.
 */
public class SelectLessonItemBinding extends SelectLessonsItemBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public SelectLessonItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of bound views: 0 is the root, 1 the check image, 2 the name text
        // and 3 the background view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private SelectLessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.checkImageView.setTag(null);
        this.checkedBackground.setTag(null);
        this.lessonNameTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
        // No observable is registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void setSelectLessonItem(Item SelectLessonItem) {
        this.selectLessonItem = SelectLessonItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = null;
        int incorrectIcon = 0;
        int correctVisibility = 0;
        Item item = this.selectLessonItem;
        // With no item, the defaults are applied: resource id 0, visibility 0 (View.VISIBLE) and
        // null text. Example: an item whose getBottomLineVisibility() returns 8 hides the
        // background view as View.GONE.
        if ((3 & dirtyFlags) != 0 && item != null) {
            str = item.getTitle();
            incorrectIcon = item.getIconResId();
            correctVisibility = item.getBottomLineVisibility();
        }
        if ((3 & dirtyFlags) != 0) {
            this.checkImageView.setImageResource(incorrectIcon);
            this.checkedBackground.setVisibility(correctVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonNameTextView, str);
        }
    }

    /**
     * Returns false for any id, so the item is set only through setSelectLessonItem().
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
