/*
 * Binds an introduction panel. The root frame and the button each send a tap through onItemClick
 * to the listener's cancel or close method, and the icon image is loaded from the item's URL.
 * Setters store the value, set a dirty bit and request a rebind. executeBindings takes and clears
 * the bits, sets the listeners and the HTML description text once, and reloads the icon whenever
 * the item changes. No object is registered for change notifications, so only the setters and
 * invalidateAll cause rebinds.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;

public class MannerModeIntroductionBindingImpl extends ImportantExpressionBinding  implements jp.prideno.android.n.listener.ItemClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The header container and title view land in slots 4 and 5; slots 0 to 3 are read
        // directly in the private constructor.
        sViewsWithIds.put(R.id.header_container, 4);
        sViewsWithIds.put(R.id.title_text_view, 5);
    }
    // views
    @NonNull
    private final FrameLayout mBoundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MannerModeIntroductionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MannerModeIntroductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 agrees with the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (jp.prideno.android.presentation.view.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.button.setTag(null);
        this.titleView.setTag(null);
        this.mBoundView0 = (android.widget.FrameLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 also lies inside mask 0x6, so this bit both wires the listeners and text and
                // loads the icon.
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
    public void setPresenter(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionPresenter ExpressionListener) {
        this.expressionListener = ExpressionListener;
        synchronized(this) {
            // The listener bit 0x1 is tested by no block, since the listener is only read when a
            // tap arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setExpressionItem(@Nullable jp.prideno.android.teacher.TeacherData ExpressionItem) {
        this.expressionItem = ExpressionItem;
        synchronized(this) {
            // 0x2 is part of mask 0x6, so a new item triggers a fresh icon load.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is observed here, so every reported change returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        switch(position) {
            // The listener is read once into a local so that the check and the call use the same
            // object; a null listener makes the tap do nothing.
            case 1: {
                // localize variables for thread safety
                // expressionListener
                jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionPresenter expressionListener = this.expressionListener;
                // expressionListener != null
                boolean expressionListenerJavaLangObjectNull = false;



                expressionListenerJavaLangObjectNull = (expressionListener) != (null);
                if (expressionListenerJavaLangObjectNull) {


                    expressionListener.onCancelClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // expressionListener
                jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionPresenter expressionListener = this.expressionListener;
                // expressionListener != null
                boolean expressionListenerJavaLangObjectNull = false;



                expressionListenerJavaLangObjectNull = (expressionListener) != (null);
                if (expressionListenerJavaLangObjectNull) {


                    expressionListener.onCloseClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // expressionItem
        jp.prideno.android.teacher.TeacherData expressionItem = this.expressionItem;
        // expressionItem != null
        boolean expressionItemJavaLangObjectNull = false;
        // expressionItem.iconImageUrl
        java.lang.String expressionItemIconImageUrl = null;

        // A null item leaves the URL null, and loadListeningIcon is still called with that null.
        if ((dirtyFlags & 0x6L) != 0) {

            expressionItemJavaLangObjectNull = (expressionItem) != (null);
            if (expressionItemJavaLangObjectNull) {


                expressionItemIconImageUrl = expressionItem.getIconImageUrl();
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback2);
            // Html.fromHtml turns the string resource's markup into styled text. It runs only on
            // the invalidate-all pass, since the resource does not depend on any variable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, android.text.Html.fromHtml(titleView.getResources().getString(R.string.dailylesson_quickresponse_manner_mode_introduction__description)));
            this.mBoundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings.loadListeningIcon(this.iconView, expressionItemIconImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expressionListener
        flag 1 (0x2L): expressionItem
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
