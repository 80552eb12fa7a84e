/*
 * Binds a six-text-view summary layout. Its views are found by id and passed to the superclass
 * constructor, and it declares no variables and observes nothing. After construction its only
 * state is the dirty flag, which executeBindings clears without writing any view.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class StudyTimeSummaryBinding extends ScoreSummaryBinding 
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.num_studied_lessons_text_view, 1);
        sViewsWithIds.put(R.id.total_num_selected_lessons_text_view, 2);
        sViewsWithIds.put(R.id.total_study_time_text_view, 3);
        sViewsWithIds.put(R.id.daily_lesson_elapsed_time_text_view, 4);
        sViewsWithIds.put(R.id.listening_plus_elapsed_time_text_view, 5);
        sViewsWithIds.put(R.id.auto_listening_elapsed_time_text_view, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Stays -1 until the constructor's invalidateAll sets 0x1; any non-zero value makes
     * hasPendingBindings report true.
     */
    private long mDirtyFlags = -1L;

    public StudyTimeSummaryBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // Seven slots: the root at 0 and the six id-mapped text views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StudyTimeSummaryBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field gets the view its id names: slots 1, 5, 4, 6, 2, 3 in the superclass order.
        super(bindingComponent, root, 0,
                (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[3]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the flag and requesting a rebind only re-enters executeBindings, which writes
        // nothing.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever reported as handled.
        return false;
    }
    @Override
    protected void executeBindings() {
        // There is nothing to bind; clearing the flag only ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
