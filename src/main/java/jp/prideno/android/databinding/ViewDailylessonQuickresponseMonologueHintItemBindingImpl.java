/*
 * Shows one MonologueWordItem as two texts: the body in the first TextView and the Japanese body
 * in the second. setItem stores the item, sets bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings copies and clears the mask, then rewrites both texts when either bit
 * is set.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;

public class ViewDailylessonQuickresponseMonologueHintItemBindingImpl extends QuickResponseItemBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no views are looked up by id; all three come from tag slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows the mask to 2.
     */
    private long mDirtyFlags = -1;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final RelativeLayout mboundView3;

    public ViewDailylessonQuickresponseMonologueHintItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
    public void setItem(MonologueWordItem item2) {
        this.item = item2;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String bodyJp;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MonologueWordItem item2 = this.item;
        String body = null;
        long dirtyFlags2 = dirtyFlags & 3;
        // A null item leaves both strings null, which clears both texts. Example: invalidateAll
        // gives mask 2, and 2 & 3 = 2, so the texts are set even if no item was ever supplied.
        if (dirtyFlags2 == 0 || item2 == null) {
            bodyJp = null;
        } else {
            body = item2.getBody();
            bodyJp = item2.getBodyJapanese();
        }
        if (dirtyFlags2 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, body);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bodyJp);
        }
    }

    private ViewDailylessonQuickresponseMonologueHintItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root RelativeLayout; slots 1 and 2 are the two text views.
        this.mboundView3 = (RelativeLayout) bindings[0];
        this.mboundView3.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so the item can only be set through setItem.
        return false;
    }
}
