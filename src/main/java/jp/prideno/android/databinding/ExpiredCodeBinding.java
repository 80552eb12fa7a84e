/*
 * Holds the views of a layout that declares no data variables: a root frame, three text views and
 * a progress container, all handed to FragmentOrganizationProfileBinding. The dirty flag only
 * records that a rebind was requested. executeBindings has nothing to copy and just clears it, so
 * hasPendingBindings turns false after one pass.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public class ExpiredCodeBinding extends FragmentOrganizationProfileBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 4 are filled by id and slot 0 holds the root frame layout, which is why the
    // constructor asks mapBindings for five slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_text_view, 1);
    sViewsWithIds.put(R.id.e_code_text_view, 2);
    sViewsWithIds.put(R.id.expired_at_text_view, 3);
    sViewsWithIds.put(R.id.progressbar_container, 4);
  }

  @NonNull
  private final FrameLayout container;

  private long mDirtyFlags = -1L;

  public ExpiredCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single pending bit; there are no variable bits to keep.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing is all that is needed, because no variables or observed fields exist whose values
      // could be copied into views.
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

  private ExpiredCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // The parent takes the views in the order e-code text, expired-at text, name text, progress
    // container, so this argument order, not the slot numbers, decides which parent field gets
    // which view.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (RelativeLayout) bindings[4]
        );
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return false;
  }
}
