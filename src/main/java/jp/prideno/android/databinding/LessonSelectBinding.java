/*
 * Binds the lesson selection rows without any data: it locates eleven views by id, hands them to
 * the base class, and keeps a single dirty bit that only records whether the first binding pass
 * has run.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class LessonSelectBinding extends RowsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout rootLayout;

    /**
     * Nothing is observed, since the base class is given 0 local fields, so no change ever
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        // Slots 1 to 11 are found by view id, while slot 0 is the tagged root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_start_date_view, 1);
        sViewsWithIds.put(R.id.select_start_date_detail_text_view, 2);
        sViewsWithIds.put(R.id.select_end_date_view, 3);
        sViewsWithIds.put(R.id.select_end_date_detail_text_view, 4);
        sViewsWithIds.put(R.id.select_course_view, 5);
        sViewsWithIds.put(R.id.select_course_detail_text_view, 6);
        sViewsWithIds.put(R.id.select_course_right_arrow, 7);
        sViewsWithIds.put(R.id.select_lessons_view, 8);
        sViewsWithIds.put(R.id.select_lessons_title_text_view, 9);
        sViewsWithIds.put(R.id.select_lessons_detail_text_view, 10);
        sViewsWithIds.put(R.id.select_start_lesson_right_arrow, 11);
    }

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;

    public LessonSelectBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private LessonSelectBinding(@NonNull DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[6], (TextView) bindings[7], (RelativeLayout) bindings[5]
                , (TextView) bindings[4], (RelativeLayout) bindings[3], (TextView) bindings[10], (TextView) bindings[9]
                , (RelativeLayout) bindings[8], (TextView) bindings[2], (RelativeLayout) bindings[1]
                , (TextView) bindings[11]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * One bit is enough because there is nothing to compute; it only makes hasPendingBindings
     * report true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes no views, so clearing the flag is the whole pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Returns false for every id, because this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
