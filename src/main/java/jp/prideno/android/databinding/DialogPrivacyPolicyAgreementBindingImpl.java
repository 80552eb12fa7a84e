/*
 * Binds a privacy policy agreement dialog layout that has no variables and no expressions, so the
 * binding only maps and exposes the views. The id table places the inner container, the text view
 * and the OK button in slots 1 to 3, which the private constructor hands to the superclass; slot
 * 0, the root FrameLayout, stays private here. executeBindings only clears the dirty flag, so a
 * rebind changes nothing on screen.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class DialogPrivacyPolicyAgreementBindingImpl extends DialogPrivacyPolicyAgreementBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids start at slot 1; the count of 4 passed to mapBindings
        // covers these three plus the root.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.privacy_policy_text_view, 2);
        sViewsWithIds.put(R.id.ok_button, 3);
    }
    
    private final FrameLayout container;
    private long mDirtyFlags = -1L;

    public DialogPrivacyPolicyAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyPolicyAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (Button) bindings[3]
            , (TextView) bindings[2]
            );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is recomputed; it only makes
                // hasPendingBindings report true until the next pass.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
