/*
 * Binds a PhraseItem to one dialogue row: speaker name, sentences and Japanese body fill three
 * texts, the played flag selects the speech image, and the visible flag enables the container. The
 * phrase is observed in local slot 0. onItemChanged turns a whole-object notice, or a change of
 * property 2 or 16, into a separate dirty bit, so executeBindings refreshes just the views tied to
 * that bit. There are no includes or id-only views, so all five views come from tagged slots.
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

public class QuickResponseItemBindingImpl extends QuickResponseDialogueBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means the phrase was replaced or wholly changed, 0x2 that property 2 changed, 0x4
     * that property 16 changed, and 0x8 full invalidation. The value stays -1 until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public QuickResponseItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onItemChanged(PhraseItem DialogueItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((PhraseItem) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPhrase(PhraseItem DialogueItem) {
        updateRegistration(0, DialogueItem);
        this.dialogueItem = DialogueItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PhraseItem dialogueItem = this.dialogueItem;
        // True when the phrase is non-null; every getter call below is guarded by it.
        boolean dialogueItemJavaLangObjectNull = dialogueItem != null;
        String dialogueItemBodyJapanese = null;
        boolean dialogueItemVisible = false;
        List<PhraseSentence> dialogueItemSentences = null;
        boolean dialogueItemIsPlayed = false;
        String dialogueItemSpeakerName = null;

        // 0xf is the union of the three masks below.
        if ((dirtyFlags & 0xfL) != 0L) {
            // Example: a property-16 notice leaves only 0x4 set. 0x4 & 0xd is non-zero, but 0x4 &
            // 0x9 and 0x4 & 0xb are zero, so only the speech image's selected state is refreshed.
            if ((dirtyFlags & 0xdL) != 0L) {
                if (dialogueItemJavaLangObjectNull) {
                    dialogueItemIsPlayed = dialogueItem.isPlayed();
                }
            }
            // Only a replacement or invalidation re-reads the texts; property notices never touch
            // them.
            if ((dirtyFlags & 0x9L) != 0L) {
                if (dialogueItemJavaLangObjectNull) {
                    dialogueItemBodyJapanese = dialogueItem.getBodyJapanese();
                    dialogueItemSentences = dialogueItem.getSentences();
                    dialogueItemSpeakerName = dialogueItem.getSpeakerName();
                }
            }
            // Property 2 (bit 0x2) feeds only this read of the visible flag, which drives the
            // container's enabled state.
            if ((dirtyFlags & 0xbL) != 0L) {
                if (dialogueItemJavaLangObjectNull) {
                    dialogueItemVisible = dialogueItem.isVisible();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, dialogueItemSpeakerName);
            QuickResponseBindings.setSentence(this.descriptionText, dialogueItemSentences);
            TextViewBindingAdapter.setText(this.hintText, dialogueItemBodyJapanese);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.speechImage.setSelected(dialogueItemIsPlayed);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            // With a null phrase the row is disabled, the image unselected and the texts cleared,
            // because the defaults above are false and null.
            this.container.setEnabled(dialogueItemVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            // There are no included bindings, so only this binding's own bits matter.
            return false;
        }
    }

    private QuickResponseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container, and slots 1 to 4 are the hint, description, speech image and
        // title views.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.speechImage.setTag(null);
        this.container.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
