/*
 * Binds a LessonViewHolder.Item to a layout with a title text and an icon image, filling the views
 * declared by HomeworkCurriculumBinding. setCurriculum and invalidateAll each set a dirty bit and
 * request a rebind. executeBindings later takes a snapshot of the bits and clears them under the
 * lock. When bit 0x1 or 0x2 is set, it copies the item's name and master image visibility into the
 * views. The constructor maps four views, clears their tags and ends with invalidateAll, so the
 * first pass always binds.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.detail.LessonViewHolder;

public class ArrayImageBinding extends HomeworkCurriculumBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Puts the view with this id into binding slot 3, which the constructor hands to the parent as
    // its icon background.
    sViewsWithIds.put(R.id.array_image_view, 3);
  }

  @NonNull
  private final ConstraintLayout container;

  /**
   * Bit 0x1 marks a new curriculum item and bit 0x2 a full rebind from invalidateAll; any nonzero
   * value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public ArrayImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced by the full-rebind bit alone,
        // which still passes the 0x3 test in executeBindings.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public void setCurriculum(@Nullable LessonViewHolder.Item curriculum) {
    this.curriculum = curriculum;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String curriculumGetLessonName = null;
    int curriculumGetMasterImageVisibility = 0;
    LessonViewHolder.Item curriculum = this.curriculum;

    // 0x3 covers both bits: after setCurriculum the flags are 0x1 and 0x1 & 0x3 = 1, after
    // invalidateAll they are 0x2 and 0x2 & 0x3 = 2, so either path rewrites both views.
    long dirtyFlagsAndLong4 = dirtyFlags & 0x3;
    if (dirtyFlagsAndLong4 != 0) {



        // With a null item the name stays null and the visibility stays 0, which is View.VISIBLE,
        // so the title is emptied and the icon shown.
        if (curriculum != null) {
            // read curriculum.lessonName
            curriculumGetLessonName = curriculum.getName();
            // read curriculum.masterImageVisibility
            curriculumGetMasterImageVisibility = curriculum.getMasterImageVisibility();
        }
    }
    if (dirtyFlagsAndLong4 != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, curriculumGetLessonName);
        this.iconImage.setVisibility(curriculumGetMasterImageVisibility);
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

  private ArrayImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Views go to the parent by position: slot 3 as icon background, slot 1 as title text, slot 2
    // as icon image.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        );
    this.titleText.setTag(null);
    this.iconImage.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
