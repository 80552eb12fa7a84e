/*
 * Maps the root view and five id'd children into a six-slot array, then drives the root's
 * visibility from the Integer variable. The setter and invalidateAll set bits in a dirty mask
 * while holding the object lock, then request a rebind. executeBindings later copies and clears
 * that mask. It applies the visibility only when bit 1 (variable set) or bit 2 (full invalidate)
 * is present.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class EmptyIconBindingImpl extends EmptyIconBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the mask to 2.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.icon_top_space, 1);
        sViewsWithIds.put(R.id.empty_icon_image_view, 2);
        sViewsWithIds.put(R.id.title_top_space, 3);
        sViewsWithIds.put(R.id.title_text_view, 4);
        sViewsWithIds.put(R.id.bottom_space, 5);
    }

    public EmptyIconBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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
        return false;
    }

    @Override
    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int visibilityViewVisibility = 0;
        Integer visibility = this.visibility;
        // Mask 3 covers both bits. Example: after invalidateAll the mask is 2, and 2 & 3 = 2, so
        // the visibility is applied even if setVisibility was never called.
        long dirtyFlags2 = dirtyFlags & 3;
        if (dirtyFlags2 != 0) {
            // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so an unset variable
            // leaves the layout shown.
            visibilityViewVisibility = ViewDataBinding.safeUnbox(visibility);
        }
        if (dirtyFlags2 != 0) {
            this.rootLayout.setVisibility(visibilityViewVisibility);
        }
    }

    private EmptyIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Space) bindings[5], (ImageView) bindings[2], (Space) bindings[1], (TextView) bindings[4], (Space) bindings[3]);
        // Slot 0 is the root; the remaining slots go to the superclass constructor, which does not
        // keep them.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so generic setVariable calls always return false and the
        // value must come through setVisibility.
        return false;
    }
}
