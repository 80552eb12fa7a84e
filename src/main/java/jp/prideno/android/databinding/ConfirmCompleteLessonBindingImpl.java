/*
 * Concrete binding that maps the inflated view tree into a six-slot array and wires the two
 * included layouts in as child bindings. The static tables tell mapBindings where each included
 * layout and each view with an id lands in that array, and the private constructor casts those
 * slots back into fields. mDirtyFlags records pending work: invalidateAll sets it, and the
 * field-change callbacks for the two children OR bits into it. executeBindings clears it and then
 * runs the children, because this layout binds no values of its own.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class ConfirmCompleteLessonBindingImpl extends ConfirmCompleteLessonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the progressContainer view, hosts both includes, which land in slots 2 and 3;
        // the size of 6 matches the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_confirm_complete_lesson_refine_conditions", "view_confirm_complete_lesson_refine_result"},
            new int[] {2, 3},
            new int[] {R.layout.view_confirm_complete_lesson_refine_conditions,R.layout.view_confirm_complete_lesson_refine_result});
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions take slots 4 and 5; slot 0 is always the root.
        sViewsWithIds.put(R.id.refine_display_button, 4);
        sViewsWithIds.put(R.id.progressbar_container, 5);
    }
    
    private final RelativeLayout rootLayout;
    private final LinearLayout progressContainer;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ConfirmCompleteLessonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConfirmCompleteLessonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two ids handled in onFieldChange; slot 5, mapped
        // from progressbar_container, becomes the public container field.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[5]
            , (RowsBaseBinding) bindings[2]
            , (Button) bindings[4]
            , (ScoreSummaryBinding) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tags left by inflation now that the views are held in fields.
        this.rootLayout.setTag(null);
        this.progressContainer = (LinearLayout) bindings[1];
        this.progressContainer.setTag(null);
        // Registering the includes as contained bindings makes this binding their parent for
        // rebinding.
        setContainedBinding(this.conditionsView);
        setContainedBinding(this.resultView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh reaches the included layouts.
        conditionsView.invalidateAll();
        resultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, so the answer covers the whole tree.
        if (conditionsView.hasPendingBindings()) {
            return true;
        }
        if (resultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 for the conditions binding and 1 for the result binding;
        // any other id returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeConditionsView((RowsBaseBinding) object, fieldId);
        case 1 :
            return onChangeResult((ScoreSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConditionsView(RowsBaseBinding conditions, int fieldId) {
        // Only field id 0, a change of the whole object, marks bit 0x1; any other field id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResult(ScoreSummaryBinding result, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags without reading them, since the children are rebound
            // unconditionally below.
            mDirtyFlags = 0;
        }
        executeBindingsOn(conditionsView);
        executeBindingsOn(resultView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
