/*
 * Binds the homework summary list layout, whose root frame includes an empty-state layout and a
 * progress layout as child bindings. The view model supplies a LiveData from getVisibility that is
 * observed in local slot 0; its value goes to the empty-state child, and the view model itself
 * goes to the progress child. Dirty bits mark a LiveData update (0x1), a new view model (0x2) and
 * a full refresh (0x4). executeBindings snapshots them, re-reads and re-observes the LiveData,
 * pushes the values and then runs both children.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListViewModel;

public class HomeworkSummaryListBindingImpl extends FragmentHomeworkSummaryListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The includes hang off slot 0, the root frame itself, and land in slots 1 and 2; the
        // recycler view is id-only and takes slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"view_homework_empty", "view_progressbar_mvvm"},
            new int[] {1, 2},
            new int[] {R.layout.view_homework_empty,R.layout.view_progressbar_mvvm});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    
    private final EmptyIconBinding emptyBinding;
    private final LdBaseBinding progressBinding;
    private long mDirtyFlags = -1L;

    public HomeworkSummaryListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeworkSummaryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[3]
            );
        this.container.setTag(null);
        this.emptyBinding = (EmptyIconBinding) bindings[1];
        setContainedBinding(this.emptyBinding);
        this.progressBinding = (LdBaseBinding) bindings[2];
        setContainedBinding(this.progressBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks used by executeBindings, so a full refresh updates both
                // children.
                mDirtyFlags = 0x4L;
        }
        emptyBinding.invalidateAll();
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is forwarded to both included bindings, so their own LiveData
        // bindings observe with the same owner; LiveData bindings only observe once an owner has
        // been set.
        super.setLifecycleOwner(lifecycleOwner);
        emptyBinding.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is registered only with the LiveData from getVisibility, so the object here
            // is that LiveData.
            return onChangeCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(LiveData<Integer> count, int fieldId) {
        // A LiveData value change arrives as field id 0 and marks 0x1, which reaches the
        // empty-state push but not the progress push, whose mask is 0x6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HomeworkSummaryListViewModel ViewModel) {
        // The view model itself is not observed; replacing it sets 0x2 and rebinds the inputs of
        // both children.
        this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer countObserved = null;
        LiveData<Integer> count = null;
        HomeworkSummaryListViewModel viewModel = mViewModel;

        // For example, a LiveData update sets 0x1: 0x1 & 0x7 is nonzero, so the value is re-read,
        // while 0x1 & 0x6 is zero, so the progress child keeps its view model.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    count = viewModel.getVisibility();
                }

                // Registering again on every pass follows a new view model's LiveData, and passing
                // null stops observing the previous one.
                updateLiveDataRegistration(0, count);
            if (count != null) {
                // A null view model, a null LiveData or an unset value all pass null to the
                // empty-state child.
                countObserved = count.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
                this.emptyBinding.setVisibility(countObserved);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.progressBinding.setViewModel(viewModel);
        }
        // The children run after their inputs are set, within the same pass.
        executeBindingsOn(emptyBinding);
        executeBindingsOn(progressBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
