/*
 * Binds an ImportantExpressionItem to two texts: the sentence list goes through
 * ExpressionTextBinder.bindText into the inherited textView, and the Japanese body goes into a
 * second TextView. setItem sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock and rewrites both views when either bit is set. No fields are
 * observed, so changes inside the item appear only after setItem or invalidateAll is called again.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ExpressionTextBinder;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantExpressionItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantSentenceItem;

public class ViewDailylessonQuickresponseImportantExpressionItemBindingImpl extends SingleTextBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because none of the three views is looked up by id.
    sViewsWithIds = null;
  }

  @NonNull
  private final RelativeLayout root;

  @NonNull
  private final TextView textView2;

  /**
   * Bit 0x1 marks a new item and bit 0x2 a full rebind; any nonzero value means a rebind is
   * pending.
   */
  private long mDirtyFlags = -1L;

  public ViewDailylessonQuickresponseImportantExpressionItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with the full-rebind bit, which still passes the 0x3 test in
        // executeBindings.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public void setItem(@Nullable ImportantExpressionItem viewData) {
    this.viewData = viewData;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    List<ImportantSentenceItem> itemSentences = null;
    String itemBodyJapanese = null;
    // Reads viewData once, so both getters below see the same item even if setItem runs again
    // meanwhile.
    ImportantExpressionItem itemBodyEnglish = this.viewData;

    // After setItem the flags are 0x1 and 0x1 & 0x3 = 1; after invalidateAll they are 0x2 and 0x2
    // & 0x3 = 2; either way both views are rewritten.
    long dirtyFlagsAndLong4 = dirtyFlags & 0x3;
    if (dirtyFlagsAndLong4 != 0) {



        // A null item passes a null list to bindText and null text to textView2.
        if (itemBodyEnglish != null) {
            // read viewData.sentences
            itemSentences = itemBodyEnglish.getSentences();
            // read viewData.bodyJapanese
            itemBodyJapanese = itemBodyEnglish.getBodyJapanese();
        }
    }
    if (dirtyFlagsAndLong4 != 0) {
        ExpressionTextBinder.bindText(this.textView, itemSentences);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, itemBodyJapanese);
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

  private ViewDailylessonQuickresponseImportantExpressionItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Slot 1 becomes the inherited textView; slot 0 is the root and slot 2 the Japanese text.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.textView.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.textView2 = (TextView) bindings[2];
    this.textView2.setTag(null);
    // Here root is the View parameter, since the RelativeLayout field is reached only as
    // this.root.
    setRootTag(root);
    // Sets bit 0x2 and requests a rebind, so the first pass writes both texts.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change notification is ignored.
    switch (localFieldId) {
      default:
      return false;
    }
  }

    /**
     * Returns false for every id, so the item can be set only through setItem.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
