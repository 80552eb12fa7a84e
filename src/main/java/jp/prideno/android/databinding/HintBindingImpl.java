/*
 * Binds a hint panel to its state. Each setter stores its value, raises a dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock, then sets
 * visibilities, the word list and click listeners. The playback state decides whether the word
 * list and one frame show while the other frame hides, and a non-empty or null list keeps the
 * whole panel visible. Two ItemClickListener instances route taps through onItemClick, by id, to
 * the presenter's stop or play method. Change notifications from the registered playback state set
 * the same bits as its setter.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;

/**
 * Implementing OnItemClickListener lets the two listeners built in the constructor call back into
 * onItemClick with their own ids.
 */
public class HintBindingImpl extends HintBinding  implements jp.prideno.android.n.listener.ItemClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id go into slots 4 to 7 of the array mapBindings fills; the constructor
        // reads slots 0 to 3 directly as the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_hint_icon_image_view, 4);
        sViewsWithIds.put(R.id.show_hint_title_text_view, 5);
        sViewsWithIds.put(R.id.hide_hint_icon_image_view, 6);
        sViewsWithIds.put(R.id.hide_hint_title_text_view, 7);
    }
    // views
    @NonNull
    private final LinearLayout mBoundView0;
    @NonNull
    private final RecyclerView mBoundView1;
    @NonNull
    private final FrameLayout mBoundView2;
    @NonNull
    private final FrameLayout mBoundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are requested, covering indexes 0 to 7 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two localFieldId cases, 0 and 1, handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mBoundView0 = (android.widget.LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mBoundView1.setTag(null);
        this.mBoundView2 = (android.widget.FrameLayout) bindings[2];
        this.mBoundView2.setTag(null);
        this.mBoundView3 = (android.widget.FrameLayout) bindings[3];
        this.mBoundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        // Queues a first pass with the invalidate-all bit, so every branch of executeBindings
        // runs, including the one-time listener wiring.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in both masks 0x31 and 0x28 and is tested alone for the
                // listeners, so this single bit makes every block of executeBindings run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or change notification until executeBindings resets
            // mDirtyFlags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.DialogueHintCallback presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // The presenter bit 0x4 is in none of the masks executeBindings tests, because the
            // presenter is only read at tap time in onItemClick.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setHintItem(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState hintItem) {
        // Registering in slot 0 subscribes to change notifications from the new playback state,
        // which then reach onFieldChange as localFieldId 0.
        updateRegistration(0, hintItem);
        this.hintItem = hintItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setItems(@Nullable java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem> items) {
        this.items = items;
        synchronized(this) {
            // Bit 0x8 falls in mask 0x28, so the next pass recomputes panel visibility and hands
            // the list to the RecyclerView again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells
        // ViewDataBinding the change needs a rebind, and false ignores it.
        switch (localFieldId) {
            case 0 :
                return onChangeHintItem((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState) object, fieldId);
            case 1 :
                return onChangeItems((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHintItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState object, int fieldId) {
        // A whole-object change (field id 0) sets 0x1, and field id 6 sets 0x10, the bit the flag
        // mapping names hintItem.isPlaying. Both fall in mask 0x31; any other id returns false and
        // causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItems(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem object, int fieldId) {
        // Only a whole-object change, field id 0, is counted; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // position is the id given to each ItemClickListener. The presenter is read once into a
        // local, so the null check and the call see the same object; with no presenter set, the
        // tap does nothing.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // presenter
                jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.DialogueHintCallback presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onStopClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.DialogueHintCallback presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onPlayClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits inside the lock means a setter that runs during this pass
        // marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // hintItem
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState hintItem = this.hintItem;
        // items
        java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem> items = this.items;
        // hintItem.isPlaying
        boolean hintItemIsPlaying = false;
        // !(items != null ? items.isEmpty() : false)
        boolean itemsJavaLangObjectNullItemsIsEmpty = false;
        // hintItem.isPlaying ? View.VISIBLE : View.GONE
        int hintItemIsPlayingViewVISIBLEViewGONE = 0;
        // !hintItem.isPlaying
        boolean hintItemIsPlaying1 = false;
        // !(items != null ? items.isEmpty() : false) ? View.VISIBLE : View.GONE
        int itemsJavaLangObjectNullItemsIsEmptyViewVISIBLEViewGONE = 0;
        // !hintItem.isPlaying ? View.VISIBLE : View.GONE
        int hintItemIsPlaying1ViewVISIBLEViewGONE = 0;

        // Mask 0x31 covers hintItem, hintItem.isPlaying and invalidate-all. A null hintItem leaves
        // isPlaying false, giving list GONE, mBoundView2 VISIBLE and mBoundView3 GONE. With
        // isPlaying true, the list and mBoundView3 become VISIBLE and mBoundView2 GONE.
        if ((dirtyFlags & 0x31L) != 0) {



                if (hintItem != null) {
                    // read hintItem.isPlaying
                    hintItemIsPlaying = hintItem.isPlaying();
                }
            if((dirtyFlags & 0x31L) != 0) {
                if(hintItemIsPlaying) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x31L) != 0) {
                if(hintItemIsPlaying) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read hintItem.isPlaying ? View.VISIBLE : View.GONE
                hintItemIsPlayingViewVISIBLEViewGONE = ((hintItemIsPlaying) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !hintItem.isPlaying
                hintItemIsPlaying1 = !hintItemIsPlaying;
                // read !hintItem.isPlaying ? View.VISIBLE : View.GONE
                hintItemIsPlaying1ViewVISIBLEViewGONE = ((hintItemIsPlaying1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {



                // read !(items != null ? items.isEmpty() : false)
                itemsJavaLangObjectNullItemsIsEmpty = !((items != null) ? items.isEmpty() : false);
            if((dirtyFlags & 0x28L) != 0) {
                if(itemsJavaLangObjectNullItemsIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read !(items != null ? items.isEmpty() : false) ? View.VISIBLE : View.GONE
                itemsJavaLangObjectNullItemsIsEmptyViewVISIBLEViewGONE = ((itemsJavaLangObjectNullItemsIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // mBoundView1 and mBoundView3 share one value and mBoundView2 always gets the opposite
            // one, so exactly one of the two frames is visible.
            this.mBoundView1.setVisibility(hintItemIsPlayingViewVISIBLEViewGONE);
            this.mBoundView2.setVisibility(hintItemIsPlaying1ViewVISIBLEViewGONE);
            this.mBoundView3.setVisibility(hintItemIsPlayingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.mBoundView0.setVisibility(itemsJavaLangObjectNullItemsIsEmptyViewVISIBLEViewGONE);
            // The list is passed on as is, including when it is null.
            jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.RecyclerBinder.setDialogueHints(this.mBoundView1, items);
        }
        // Only the invalidate-all bit wires the listeners, because the two callback objects are
        // final and never change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mBoundView2.setOnClickListener(mCallback1);
            this.mBoundView3.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hintItem
        flag 1 (0x2L): local field 1
        flag 2 (0x4L): presenter
        flag 3 (0x8L): items
        flag 4 (0x10L): hintItem.isPlaying
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): hintItem.isPlaying is false
        flag 7 (0x80L): hintItem.isPlaying is true
        flag 8 (0x100L): items visibility is GONE
        flag 9 (0x200L): items visibility is VISIBLE
        flag 10 (0x400L): !hintItem.isPlaying is false
        flag 11 (0x800L): !hintItem.isPlaying is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
