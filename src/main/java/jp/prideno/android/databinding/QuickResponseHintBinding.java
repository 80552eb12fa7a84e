/*
 * Concrete binding for the quick response hint panel, which shows monologue words in a
 * RecyclerView and switches between a show-hint and a hide-hint control depending on whether the
 * hint is playing. Setters and observed-field callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views whose bits are set. Clicks on the two hint layouts come back through onItemClick with ids
 * 1 and 2 and are forwarded to the hint callback.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import jp.prideno.android.R;

public class QuickResponseHintBinding extends QuickResponseChoiceBinding implements jp.prideno.android.n.listener.ItemClickListener.OnItemClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four layout ids to slots 4 to 7 of the bindings array, while mapBindings fills
        // slots 0 to 3 from views found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_hint_icon_image_view, 4);
        sViewsWithIds.put(R.id.show_hint_title_text_view, 5);
        sViewsWithIds.put(R.id.hide_hint_icon_image_view, 6);
        sViewsWithIds.put(R.id.hide_hint_title_text_view, 7);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final androidx.recyclerview.widget.RecyclerView recyclerView;
    private final android.widget.FrameLayout showHintLayout;
    private final android.widget.FrameLayout hideHintLayout;
    // listeners
    private final android.view.View.OnClickListener showHintListener;
    private final android.view.View.OnClickListener hideHintListener;

    public QuickResponseHintBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private QuickResponseHintBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observed objects handled in onFieldChange.
        // The hint icons and titles go to the superclass in the order hide icon, hide title, show
        // icon, show title.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.showHintLayout = (android.widget.FrameLayout) bindings[2];
        this.showHintLayout.setTag(null);
        this.hideHintLayout = (android.widget.FrameLayout) bindings[3];
        this.hideHintLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.showHintListener = new jp.prideno.android.n.listener.ItemClickListener(this, 1);
        this.hideHintListener = new jp.prideno.android.n.listener.ItemClickListener(this, 2);
        // Marks everything dirty with 0x20 so the first executeBindings sets the visibilities, the
        // word list and the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the playback state registered by setHintItem, and local field 1 is a
        // MonologueItem. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHintItem((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState) object, fieldId);
            case 1 :
                return onChangeHintState((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHintItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState HintItem, int fieldId) {
        // Field id 0 is the whole-object change. It and field id 6 both set a bit inside the 0x31
        // mask, so either one makes the playing flag be read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintState(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem HintState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during binding
        // sets fresh bits that stay pending for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState hintItem = mHintItem;
        java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem> words = mWords;
        int wordsVisible = 0;
        int hintItemPlayingVisible;
        int hintItemNotPlayingVisible;

        // dirty flag calculation
        if ((dirtyFlags & 0x31L) != 0) {
            // read hintItem.playing
            boolean hintItemPlaying = (hintItem!=null)?hintItem.isPlaying():false;
            // Mask 0x31 covers setHintItem (0x1), a field 6 change (0x10) and invalidateAll
            // (0x20). A null hintItem counts as not playing, so the recycler and the hide control
            // become GONE and the show control becomes VISIBLE.
            if (hintItemPlaying) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            // read hintItem.playing ? visible : gone
            hintItemPlayingVisible = ((hintItemPlaying) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !hintItem.playing
            boolean hintItemPlayingNot = !hintItemPlaying;
            if (hintItemPlayingNot) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            // read !hintItem.playing ? visible : gone
            hintItemNotPlayingVisible = ((hintItemPlayingNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            hintItemNotPlayingVisible = 0;
            hintItemPlayingVisible = 0;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // read !words.empty
            boolean wordsNotEmpty = !(words!=null?words.isEmpty():false);
            // Mask 0x28 covers setHintItems (0x8) and invalidateAll. A null list is treated as not
            // empty, so the root layout stays VISIBLE, and only an empty list gives GONE.
            if (wordsNotEmpty) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            // read !words.empty ? visible : gone
            wordsVisible = ((wordsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x28L) != 0) {
            this.rootLayout.setVisibility(wordsVisible);
            // The list is passed unchanged, null included, to RecyclerBinder.setMonologueHints
            // along with the RecyclerView.
            jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.RecyclerBinder.setMonologueHints(this.recyclerView, words);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The recycler and the hide control share one value and the show control takes the
            // opposite, so exactly one of the two hint layouts is visible.
            this.recyclerView.setVisibility(hintItemPlayingVisible);
            this.showHintLayout.setVisibility(hintItemNotPlayingVisible);
            this.hideHintLayout.setVisibility(hintItemPlayingVisible);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.showHintLayout.setOnClickListener(showHintListener);
            this.hideHintLayout.setOnClickListener(hideHintListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int id, View view) {
        // Id 1 comes from the show-hint layout's listener and id 2 from the hide-hint layout's
        // listener. With no callback set, a click does nothing.
        switch(id) {
            case 1: {
                final jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.MonologueHintCallback callback = mHintCallback;
                final boolean androidDatabindingViewDataBindingSafeUnboxCallbackNotNull = (callback != null);
                if (androidDatabindingViewDataBindingSafeUnboxCallbackNotNull) {
                    callback.onStopClick();
                }
                break;
            }
            case 2: {
                final jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.MonologueHintCallback callback = mHintCallback;
                final boolean androidDatabindingViewDataBindingSafeUnboxCallbackNotNull = (callback != null);
                if (androidDatabindingViewDataBindingSafeUnboxCallbackNotNull) {
                    callback.onPlayClick();
                }
                break;
            }
        }
    }

    @Override
    public void setHintCallback(jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.MonologueHintCallback HintCallback) {
        // The click handlers read mHintCallback when a click happens, so a new callback is used
        // from the next click on.
        this.mHintCallback = HintCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setHintItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState HintItem) {
        // updateRegistration moves the change listener from any previous state to this one, so
        // later property changes on it arrive at onChangeHintItem under local field 0.
        updateRegistration(0, HintItem);
        this.mHintItem = HintItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setHintItems(java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem> Words) {
        this.mWords = Words;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so variables can be set only through the typed setters.
        return false;
    }
}
