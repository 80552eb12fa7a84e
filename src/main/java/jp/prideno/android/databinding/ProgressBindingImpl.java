/*
 * Binds a view model's progress LiveData to the visibility of the root FrameLayout. setViewModel
 * stores the model and raises a dirty bit, a LiveData change comes back through onFieldChange and
 * raises another, and executeBindings takes and clears the bits under the object lock, then
 * re-reads the value and applies it. The bits are 0x1 for the progress LiveData changing, 0x2 for
 * the view model being replaced and 0x4 for a full invalidation.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressBindingImpl extends LdBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null because the layout maps only its root view and includes no other layouts.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array with the layout's one bound view, and slot 0 holds the root
        // FrameLayout that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and only slot 0, the progress LiveData, is
        // used.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the visibility even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces pending bits with 0x4, which the 0x7 mask
                // in executeBindings still catches.
                mDirtyFlags = 0x4L;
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
    public void setViewModel(@Nullable jp.prideno.android.common.mvvm.BaseLdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Uses the same lock as executeBindings, which reads and clears the flags in one step,
            // so a bit set after that step waits for the next rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleFieldChange((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean handleFieldChange(androidx.lifecycle.LiveData<java.lang.Integer> object, int fieldId) {
        // Returning true for field id 0 lets the base class schedule a rebind, and other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it together under the lock lets setters that run
            // during binding raise fresh bits instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> progressViewModelGet = null;
        int progressViewModelGetVisibility = 0;
        java.lang.Integer progressViewModelGetValue = null;
        jp.prideno.android.common.mvvm.BaseLdViewModel viewModel = mViewModel;

        // Any of the three bits leads to a full re-read, since the single output depends on every
        // input. With a null view model the value stays null, safeUnbox yields 0, and 0 equals
        // View.VISIBLE, so the container shows.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.progress
                    progressViewModelGet = viewModel.getProgress();
                }
            // Registers the current LiveData in slot 0 so its changes reach onFieldChange, and
            // passing null drops any earlier registration.
            updateLiveDataRegistration(0, progressViewModelGet);


                if (progressViewModelGet != null) {
                    // read viewModel.progress.getValue()
                    progressViewModelGetValue = progressViewModelGet.getValue();
                }


                // the progress value is used directly as the view's visibility
                progressViewModelGetVisibility = androidx.databinding.ViewDataBinding.safeUnbox(progressViewModelGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.rootContainer.setVisibility(progressViewModelGetVisibility);
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Sets no variable for any id and returns false, so the view model is set through
        // setViewModel.
        return false;
    }
}
