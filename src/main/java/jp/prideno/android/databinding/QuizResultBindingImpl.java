/*
 * Shows a dialogue word item's getBody and getBodyJapanese values in the two text views of a quiz
 * result layout. setItem stores the item, sets dirty bit 0x1 and requests a rebind, and
 * executeBindings clears the bits under the lock and copies both strings into the views. The item
 * is not registered for observation. Changes made inside it therefore appear only after setItem is
 * called again or the binding is invalidated.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public class QuizResultBindingImpl extends QuizResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings fills three slots: the root and the two text views, which
        // the constructor reads by index.
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 is the item and 0x2 is a full invalidation. The initial -1 reports pending bindings
     * until invalidateAll sets 2.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout resultRoot;
    private final TextView resultTitleView;
    private final TextView resultDescriptionView;

    public QuizResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QuizResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0
        );
        this.resultRoot = (RelativeLayout) bindings[0];
        this.resultRoot.setTag(null);
        this.resultTitleView = (TextView) bindings[1];
        this.resultTitleView.setTag(null);
        this.resultDescriptionView = (TextView) bindings[2];
        this.resultDescriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
    public void setItem(DialogueWordItem resultItem) {
        this.resultItem = resultItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogueWordItem resultItem = this.resultItem;
        String resultItemBody = null;
        String resultItemBodyJapanese = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both strings null, which clears both text views.
                if (resultItem != null) {
                    resultItemBody = resultItem.getBody();
                    resultItemBodyJapanese = resultItem.getBodyJapanese();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are always written together, so either bit refreshes both the title and
            // the description.
            TextViewBindingAdapter.setText(this.resultTitleView, resultItemBody);
            TextViewBindingAdapter.setText(this.resultDescriptionView, resultItemBodyJapanese);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
