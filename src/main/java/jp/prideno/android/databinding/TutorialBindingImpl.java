/*
 * Binds a tutorial overlay. A TutorialType supplies the formatted message and the overlay view's
 * visibility, and TeacherData supplies the icon URL. A click on the root goes through an
 * ItemClickListener, and onItemClick asks the TutorialPresenter to dismiss the dialog. None of the
 * inputs is observed, so only the setters mark dirty bits, and executeBindings updates the views
 * tied to those bits. The click listener is attached only on full invalidation, which the
 * constructor triggers.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialType;
import jp.prideno.android.presentation.view.TutorialBackgroundView;

public class TutorialBindingImpl extends TutorialBinding implements ItemClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three id-only views to slots 4 to 6; slots 0 to 3 hold the tagged root, overlay,
     * icon and message views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means the presenter changed, 0x2 the tutorial state, 0x4 the tutorial page, and 0x8
     * means full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    private final TextView mboundView3;
    private final View.OnClickListener mCallback2;

    static {
        sViewsWithIds.put(R.id.tutorial_background_view, 4);
        sViewsWithIds.put(R.id.introduction_container, 5);
        sViewsWithIds.put(R.id.tutorial_container_arrow, 6);
    }

    public TutorialBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x8 lies inside both the state mask 0xa and the page
            // mask 0xc, and on its own it attaches the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(TutorialPresenter Tutorial) {
        this.tutorial = Tutorial;
        synchronized (this) {
            // No mask in executeBindings reads this bit alone. onItemClick reads tutorial at
            // click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setTutorialState(TeacherData TutorialState) {
        this.tutorialState = TutorialState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setTutorialPage(TutorialType TutorialPage) {
        this.tutorialPage = TutorialPage;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Both arguments are ignored; with no presenter set, the click does nothing.
        TutorialPresenter tutorial = this.tutorial;
        if (tutorial != null) {
            tutorial.dismissDialog();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Stays 0, which equals View.VISIBLE, when the page is null; the overlay is then shown and
        // the message set to null.
        int tutorialPageVisibility = 0;
        TeacherData tutorialState = this.tutorialState;
        TutorialType tutorialPage = this.tutorialPage;
        CharSequence tutorialPageFormattedText = null;
        // Example: setTutorialState sets 0x2. Because 0x2 & 0xa is non-zero, the icon URL is read
        // and loaded; because 0x2 & 0xc is zero, the message is left alone.
        long stateFlags = 0xaL & dirtyFlags;
        String tutorialStateIconImageUrl = stateFlags != 0L && tutorialState != null
                ? tutorialState.getIconImageUrl() : null;
        long pageFlags = 0xcL & dirtyFlags;
        if (pageFlags != 0L && tutorialPage != null) {
            // The formatted text is built with the root view's context.
            tutorialPageFormattedText = tutorialPage.getFormattedText(getRoot().getContext());
            tutorialPageVisibility = tutorialPage.getVisibility();
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // The listener depends on no variable, so it is attached only on full invalidation and
            // then stays on the root.
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if (pageFlags != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, tutorialPageFormattedText);
            this.overlayView.setVisibility(tutorialPageVisibility);
        }
        if (stateFlags != 0L) {
            // Runs with a null URL when the state is null.
            QuickResponseBindings.loadListeningIcon(this.iconImage, tutorialStateIconImageUrl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private TutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (TutorialBackgroundView) bindings[4]
            , (View) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.overlayView.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so no bind can run without a listener to attach.
        mCallback2 = new ItemClickListener(this, 1);
        invalidateAll();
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
