/*
 * Binds a HomeworkPagerViewModel to the homework pager layout and drives its two included layouts
 * as child bindings. setViewModel and the LiveData observer mark bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and then updates only what
 * they cover: the empty-state include's visibility from bottomVisibility, and the view model
 * handed to the progress-bar include. setLifecycleOwner, invalidateAll and hasPendingBindings are
 * forwarded to both includes.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.HomeworkPagerViewModel;
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkPageIndicatorTabLayout;

public class HomeworkPagerBindingImpl extends HomeworkPagerBinding {

    /**
     * Six binding slots: slot 0 is the root, its two includes land in slots 1 and 2, and
     * sViewsWithIds puts the id-only views in slots 3 to 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the bottomVisibility LiveData changed, 0x2 means the view model was replaced,
     * and 0x4 means full invalidation. The starting value of -1 is narrowed to 0x4 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final EmptyIconBinding mboundView11;
    private final LdBaseBinding mboundView2;

    static {
        sIncludes.setIncludes(0,
            new String[] {"view_homework_empty", "view_progressbar_mvvm"},
            new int[] {1, 2},
            new int[] {R.layout.view_homework_empty, R.layout.view_progressbar_mvvm});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homework_detail_note, 3);
        sViewsWithIds.put(R.id.homework_detail_view_pager, 4);
        sViewsWithIds.put(R.id.page_indicator_tab_layout, 5);
    }

    public HomeworkPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private boolean onBottomVisibilityChanged(LiveData<Integer> bottomVisibility, int fieldId) {
        // LiveData updates arrive with fieldId 0; any other id returns false, so no rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed: 0x4 lies inside both masks in executeBindings, so it alone
            // forces every value to be recomputed.
            mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBottomVisibilityChanged((LiveData<Integer>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(HomeworkPagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeworkPagerViewModel viewModel = mViewModel;
        Integer bottomVisibilityGet = null;
        // Example: after setViewModel only 0x2 is set. Because 0x2 & 0x7 is non-zero, the LiveData
        // is re-read, and because 0x2 & 0x6 is non-zero, the view model is pushed to the include.
        // A lone LiveData change (0x1) skips that second step.
        long bottomVisibilityFlags = 0x7L & dirtyFlags;
        if (bottomVisibilityFlags != 0L) {
            LiveData viewModelBottomVisibility;
            if (viewModel != null) {
                viewModelBottomVisibility = viewModel.getBottomVisibility();
            } else {
                viewModelBottomVisibility = null;
            }
            // Moves the observer in local slot 0 onto the current LiveData, or clears it when
            // there is none, so later values come back through onFieldChange as bit 0x1.
            updateLiveDataRegistration(0, viewModelBottomVisibility);
            if (viewModelBottomVisibility != null) {
                bottomVisibilityGet = (Integer) viewModelBottomVisibility.getValue();
            }
        }
        if (bottomVisibilityFlags != 0L) {
            // Receives null when there is no view model, no LiveData or no value yet.
            this.mboundView11.setVisibility(bottomVisibilityGet);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.mboundView2.setViewModel(viewModel);
        }
        // Children are bound after their inputs are set, so they use this pass's values.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private HomeworkPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the bottomVisibility LiveData is observed.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (ViewPager2) bindings[4]
            , (HomeworkPageIndicatorTabLayout) bindings[5]
            );
        this.pagerContainer.setTag(null);
        this.mboundView11 = (EmptyIconBinding) bindings[1];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LdBaseBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable by id; the view model can only be supplied through setViewModel.
        return false;
    }
}
