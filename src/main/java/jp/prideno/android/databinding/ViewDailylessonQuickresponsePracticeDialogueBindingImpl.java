/*
 * Binds the practice-dialogue list. The recycler view gets its adapter from PracticeRecyclerBinder
 * using the session's current dialogue, the playback state and the practice callbacks. It is
 * disabled while the playback state reports loading, and the container turns invisible for
 * monologue sessions. The playback state, session and current DialogueItem are observed in local
 * slots 0, 1 and 2. Their change callbacks and the three setters OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes and clears the mask under the lock, and redoes only the
 * view updates whose inputs changed.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ViewDailylessonQuickresponsePracticeDialogueBindingImpl extends PracticeListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout container;
    // Stale state flags for tracking pending dirty attributes
    private long mDirtyFlags = -1L;

    public ViewDailylessonQuickresponsePracticeDialogueBindingImpl(
        DataBindingComponent bindingComponent,
        View root
    ) {
        // 2 tagged views are mapped: the container at index 0 and the recycler view at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 2, sIncludes, sViewsWithIds
        ));
    }

    private ViewDailylessonQuickresponsePracticeDialogueBindingImpl(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        // Three local fields match slots 0, 1 and 2 used by updateRegistration below.
        super(
            bindingComponent,
            root,
            3,
            (RecyclerView) bindings[1]
        );
        this.recyclerView.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask executeBindings tests (0x31, 0x2f, 0x22), so a full
            // invalidation redoes all three view updates.
            mDirtyFlags = 0x20L;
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
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // localFieldId is the slot given to updateRegistration. Any slot other than 0, 1 or 2
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeResponseState((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState) object, fieldId);
            case 1:
                return onChangeResponseItem((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession) object, fieldId);
            case 2:
                return onChangeResponseSubItem((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeResponseState(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState object, int fieldId) {
        // fieldId 0 sets 0x1, which feeds both the loading check and the adapter. fieldId 2 sets
        // 0x10, which only mask 0x31 contains, so it recomputes the enabled state without
        // rebinding the adapter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeResponseItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession object, int fieldId) {
        // fieldId 0 sets 0x2, which is in 0x22 and 0x2f, so visibility and adapter are redone.
        // fieldId 3 sets 0x4, which only the adapter mask 0x2f holds, so the current dialogue is
        // re-read and rebound without touching visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeResponseSubItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem object, int fieldId) {
        // A change on the observed DialogueItem uses the same bit 0x4 as the session's fieldId 3,
        // so both lead to the same adapter rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPracticeModel(jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeItemCallbacks PracticeItem) {
        // The practice callbacks are not registered for observation, so only this setter marks bit
        // 0x8.
        this.mPracticeItem = PracticeItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setQuickResponseState(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession ResponseItem) {
        // Moves the slot-1 listener from the previous session to the new one before storing it, so
        // later changes on the new session reach onChangeResponseItem.
        updateRegistration(1, ResponseItem);
        this.mResponseItem = ResponseItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setQuickResponseEvents(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState HintItem) {
        // Moves the slot-0 listener to the new playback state in the same way before it is stored.
        updateRegistration(0, HintItem);
        this.mHintItem = HintItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean responseItemResponseStateLoading = false;
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState hintItem = mHintItem;
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession responseItem = mResponseItem;
        boolean oneCurrentDialogueInterpreterBoolean = false;
        int responseItemCurrentDialogueInterpreterBooleanViewINVISIBLEViewVISIBLE = 0;
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeItemCallbacks practiceItem = mPracticeItem;
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem responseItemCurrentDialogue = null;

        // 0x3f covers every input bit. The inner 0x31 test limits the isLoading read to changes of
        // the state or a full invalidation. A null state counts as not loading.
        if (((dirtyFlags & 0x3fL) != 0)) {
            if (((dirtyFlags & 0x31L) != 0)) {
                // read hintItem.isLoading()
                responseItemResponseStateLoading = ((hintItem != null) ? hintItem.isLoading() : false);
            }
        }
        if (((dirtyFlags & 0x2fL) != 0)) {
            if (((dirtyFlags & 0x22L) != 0)) {
                        // A null session counts as not a monologue, so the container gets VISIBLE.
                        if (responseItem != null) {
                            // read responseItem.oneCurrentDialogue
                            oneCurrentDialogueInterpreterBoolean = responseItem.isMonologue();
                        }
                if (((dirtyFlags & 0x22L) != 0)) {
                    if (oneCurrentDialogueInterpreterBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // For example, a monologue session gives INVISIBLE, which hides the container but
                // keeps its layout space.
                responseItemCurrentDialogueInterpreterBooleanViewINVISIBLEViewVISIBLE = ((oneCurrentDialogueInterpreterBoolean) ? (View.INVISIBLE) : (View.VISIBLE));
            }

                // The current dialogue is re-read on any bit in 0x2f. The registration below then
                // moves the slot-2 listener onto it, and a null session leaves null here, which
                // unregisters slot 2.
                if (responseItem != null) {
                    // read responseItem.currentDialogue
                    responseItemCurrentDialogue = responseItem.getCurrentDialogue();
                }
                updateRegistration(2, responseItemCurrentDialogue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // For example, isLoading() true disables the list, and a null state leaves it enabled.
            this.recyclerView.setEnabled(!responseItemResponseStateLoading);
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            // Runs when the state, session, dialogue or callbacks changed, or on invalidation. A
            // change that sets only 0x10 does not reach here.
            jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeRecyclerBinder.bindAdapter(this.recyclerView, responseItemCurrentDialogue, hintItem, practiceItem);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.container.setVisibility(responseItemCurrentDialogueInterpreterBooleanViewINVISIBLEViewVISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so values arrive only through the typed setters above.
        return false;
    }
}
