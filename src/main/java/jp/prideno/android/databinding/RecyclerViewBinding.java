/*
 * Concrete RecyclerBinding for a layout made of a root RelativeLayout and one RecyclerView found
 * by id. The layout has no variables, so the dirty flag only records a pending rebind and
 * executeBindings just clears it. The constructor maps two views, clears the root's tag and calls
 * invalidateAll.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;

public class RecyclerViewBinding extends RecyclerBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView goes into slot 1; slot 0 is the root.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  @NonNull
  private final RelativeLayout root;

  private long mDirtyFlags = -1L;

  public RecyclerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one pending bit exists, since there are no variables to track.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
          return true;
      }
    }
    return false;
  }

  private RecyclerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    // Inside this constructor root is the View parameter, so the field is reached as this.root;
    // the field takes the RelativeLayout in slot 0, while setRootTag below receives the parameter.
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      return false;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
