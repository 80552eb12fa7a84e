/*
 * Binds one phrase option row to a PhraseItem, with no included layouts. setItem registers the
 * item for observation and marks bit 0x1, property changes on the item mark 0x2 or 0x4, and
 * invalidateAll marks 0x8. executeBindings reads from the item only the groups of values whose
 * bits are set and pushes them to the views: text for the hint, title and subtitle views, the
 * icon's selected state, and the root's enabled state.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseSentence;

public class DailyLessonQuickResponseOptionBindingImpl extends DailyLessonQuickResponseOptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    private long mDirtyFlags = -1L;

    public DailyLessonQuickResponseOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots with no includes and no id-only views; all five views receive values in
        // executeBindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DailyLessonQuickResponseOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 4 is the hint view, 2 the title, 3
        // the icon, 0 the root and 1 the subtitle.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.hintsView.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask below, so a full refresh recomputes all three groups.
                mDirtyFlags = 0x8L;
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
        switch (localFieldId) {
        case 0 :
            return onChangeItem((PhraseItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(PhraseItem item, int fieldId) {
        // Field id 0, the whole item, sets 0x1, which every group reads. Field 2 sets 0x2, read
        // only by the enabled group; field 16 sets 0x4, read only by the selected group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(PhraseItem Item) {
        // Registering in slot 0 moves the listener to the new item, so its property changes then
        // arrive in onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means that changes arriving during this pass set bits for
            // the next one.
            mDirtyFlags = 0;
        }
        List<PhraseSentence> itemSentences = null;
        PhraseItem item = mItem;
        String itemHint = null;
        String itemSubtitle = null;
        boolean itemEnabled = false;
        boolean itemSelected = false;

        if ((dirtyFlags & 0xfL) != 0) {
                // Mask 0xd covers a new item, field 16 or a full refresh. A null item keeps the
                // defaults: the icon is unselected, the row disabled and the texts null.
                if ((dirtyFlags & 0xdL) != 0 && item != null) {
                    itemSelected = item.isHighlighted();
                }
                if ((dirtyFlags & 0x9L) != 0 && item != null) {
                    itemSubtitle = item.getSpeakerName();
                    itemSentences = item.getSentences();
                    itemHint = item.getBodyJapanese();
                }
                if ((dirtyFlags & 0xbL) != 0 && item != null) {
                    itemEnabled = item.isVisible();
                }
        }

        // Mask 0x9 covers only a new item or a full refresh, so the three texts and the sentence
        // list are read together.
        if ((dirtyFlags & 0x9L) != 0) {
                TextViewBindingAdapter.setText(this.hintsView, itemHint);
                QuickResponseBindings.setSentence(this.titleView, itemSentences);
                TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
        }
        // For example, a field-16 change sets only 0x4: 0x4 & 0xd is nonzero, while 0x4 & 0x9 and
        // 0x4 & 0xb are zero, so only the icon's selected state is rewritten.
        if ((dirtyFlags & 0xdL) != 0) {
                this.iconView.setSelected(itemSelected);
        }
        // Mask 0xb: field 2, a new item or a full refresh decides whether the row is enabled.
        if ((dirtyFlags & 0xbL) != 0) {
                this.rootLayout.setEnabled(itemEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
