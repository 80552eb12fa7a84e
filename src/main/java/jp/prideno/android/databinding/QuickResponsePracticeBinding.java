/*
 * Connects the two buttons of the practice layout to click handling. Each button gets an
 * ItemClickListener carrying a fixed index, and onItemClick maps that index to a call on the
 * current ReChallengePresenter. The presenter is stored by setViewModel() and read only when a
 * click arrives, so the listeners are attached once, on the full rebind, and need no reattaching
 * when the presenter changes.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.ReChallengePresenter;
import jp.prideno.android.presentation.view.Button;

/**
 * Binds the two buttons of the practice layout to a ReChallengePresenter. Bit 1 is the practice
 * item and bit 2 the full rebind from invalidateAll().
 */
public class QuickResponsePracticeBinding extends PracticeProgressBinding implements ItemClickListener.OnItemClickListener {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final View.OnClickListener firstButtonClickListener;
    private final View.OnClickListener secondButtonClickListener;
    private long mDirtyFlags;
    private final Button firstButton;
    private final Button secondButton;
    private final FrameLayout rootLayout;

    public QuickResponsePracticeBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 is the number of bound views: index 0 is the root, 1 and 2 are the buttons, and 3
        // to 7 are the views listed in VIEWS_WITH_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private QuickResponsePracticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable is ever registered and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (TextView) bindings[6], (FrameLayout) bindings[3], (ProgressBar) bindings[7], (ImageView) bindings[5], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton = (Button) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag(null);
        setRootTag(root);
        // Indices 1 and 2 must match the cases in onItemClick. The listeners are created before
        // invalidateAll(), since executeBindings() attaches them under bit 2.
        this.secondButtonClickListener = new ItemClickListener(this, 2);
        this.firstButtonClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    static {
        INCLUDES = null;
        // Views that carry an id but no binding expression are found by id and stored at the given
        // index of the bindings array.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.header_container, 3);
        VIEWS_WITH_IDS.put(R.id.title_text_view, 4);
        VIEWS_WITH_IDS.put(R.id.teacher_image_view, 5);
        VIEWS_WITH_IDS.put(R.id.description_text_view, 6);
        VIEWS_WITH_IDS.put(R.id.progress_bar, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ReChallengePresenter reChallengePrecenter) {
        this.practiceItem = reChallengePrecenter;
        // No branch in executeBindings() tests bit 1, so setting the presenter rebinds no view; it
        // only takes effect on the next click.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        boolean itemNotNull = false;
        ReChallengePresenter item;
        // Index 1 is the first button and restarts the challenge, and index 2 is the second button
        // and closes the dialog. If no presenter is set, or the index is anything else, the click
        // does nothing.
        switch (index) {
            case 1:
                item = this.practiceItem;
                if (item != null) {
                    itemNotNull = true;
                }
                if (itemNotNull) {
                    item.restartChallenge();
                    return;
                }
                return;
            case 2:
                item = this.practiceItem;
                if (item != null) {
                    itemNotNull = true;
                }
                if (itemNotNull) {
                    item.closeDialog();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only invalidateAll() sets bit 2, so the listeners are attached on the first binding pass
        // and left in place afterwards.
        if ((2 & dirtyFlags) != 0) {
            this.firstButton.setOnClickListener(this.firstButtonClickListener);
            this.secondButton.setOnClickListener(this.secondButtonClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
