/*
 * Binds a homework summary section header by writing its title string resource into titleText. A
 * dirty-bit mask records what changed. Bit 0x1 means a new SectionHeader was set and bit 0x2 means
 * a full invalidation. Either one schedules a rebind. executeBindings takes and clears the mask
 * under the lock, then rewrites the title if either bit is set.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SummaryItemBindingImpl extends HomeworkSummarySectionHeaderBinding {

    /**
     * With no include or id tables, mapBindings finds both views through their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Stale state flags for tracking pending dirty attributes
    private long mDirtyFlags = -1L;

    public SummaryItemBindingImpl(
        DataBindingComponent bindingComponent,
        View root
    ) {
        // 2 is the number of tagged views mapBindings returns: the FrameLayout at index 0 and the
        // TextView at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 2, sIncludes, sViewsWithIds
        ));
    }

    private SummaryItemBindingImpl(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        // Zero observed fields: the section item is not watched for changes, so onFieldChange has
        // nothing to handle.
        super(
            bindingComponent,
            root,
            0
            ,(FrameLayout) bindings[0]
            ,(TextView) bindings[1]
        );
        // Clears the binding tags left on the views by mapBindings, then ties the root view to
        // this binding.
        this.sectionContainer.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by the full-invalidate
            // bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        return false;
    }

    @Override
    public void setSectionItem(jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder.SectionHeader SectionItem) {
        this.mSectionItem = SectionItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the variable changed before a rebind is
        // scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setter running meanwhile sets its
            // bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder.SectionHeader sectionItem = mSectionItem;
        int sectionItemTitleRes = 0;

        // Mask 0x3 is the item bit or the invalidate bit. Right after construction the mask is
        // 0x2, and 0x2 & 0x3 = 2, so the title is written even before any item is set. In that
        // case the id stays 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (sectionItem != null) {
                    // read sectionItem.titleRes
                    sectionItemTitleRes = sectionItem.getTitleRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setText(sectionItemTitleRes);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the section item can be set only through setSectionItem.
        return false;
    }
}
