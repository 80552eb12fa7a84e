/*
 * Binds a PhraseItem to a row made of three TextViews, an ImageView and a RelativeLayout
 * container. setPhrase registers the item as observed slot 0 and marks it replaced, and property
 * changes on the item return through onFieldChange as separate dirty bits. executeBindings
 * snapshots and clears those bits, then writes only the views whose mask they hit. The bits are
 * 0x1 for the item being replaced or all its properties changing, 0x2 for field id 2, 0x4 for
 * field id 16 and 0x8 for a full invalidation.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDailylessonQuickresponsePracticeDialogueSpeechBindingImpl extends DialogueItemBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewDailylessonQuickresponsePracticeDialogueSpeechBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, which the private constructor casts, with slot 0 being the
        // root RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewDailylessonQuickresponsePracticeDialogueSpeechBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, slot 0, and it holds the PhraseItem.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.iconView.setTag(null);
        this.rowContainer.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 discards other pending bits, and every mask in executeBindings
                // includes 0x8, so all views get written.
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
    public void setPhrase(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem DialogueItem) {
        // Registering slot 0 makes later property changes on this item reach onFieldChange, and a
        // new item replaces the old registration.
        updateRegistration(0, DialogueItem);
        this.dialogueItem = DialogueItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleFieldChange((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem) object, fieldId);
        }
        return false;
    }
    private boolean handleFieldChange(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem object, int fieldId) {
        // Field id 0 is the data binding id for a change to all properties, so it sets the same
        // bit as replacing the item and refreshes every view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            // Field id 2 maps to 0x2, which only the 0xb mask tests, so it refreshes only the
            // container's enabled state.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    // Field id 16 maps to 0x4, which only the 0xd mask tests, so it refreshes only
                    // the icon's selected state.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the setters' lock, so bits raised during binding survive
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringBodyJapanese = null;
        java.lang.String speakerNameDialogueItemSpeakerNameJavaLangObjectNullSpeakerName = null;
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem dialogueItem = this.dialogueItem;
        java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseSentence> sentencesDialogueItemSentences = null;
        boolean playedDialogueItemPlayedJavaLangObjectNullPlayed = false;
        boolean visibleDialogueItemVisibleJavaLangObjectNullVisible = false;

        if ((dirtyFlags & 0xfL) != 0) {



            // 0xd is 0x1, 0x4 and 0x8 together. For example, a change with field id 16 alone gives
            // dirtyFlags 0x4, which passes this mask but fails 0x9 and 0xb.
            if (((dirtyFlags & 0xdL) != 0)) {
                    // With a null item the locals keep their defaults, so the texts are set to
                    // null, the icon is unselected and the container is disabled.
                    if (dialogueItem != null) {
                        // read dialogueItem.played
                        playedDialogueItemPlayedJavaLangObjectNullPlayed = dialogueItem.isPlayed();
                    }
            }
            // 0x9 is 0x1 and 0x8, so the three texts are re-read only when the item is replaced or
            // everything is invalidated, and not for field ids 2 or 16.
            if (((dirtyFlags & 0x9L) != 0)) {
                    if (dialogueItem != null) {
                        // read dialogueItem.speakerName
                        speakerNameDialogueItemSpeakerNameJavaLangObjectNullSpeakerName = dialogueItem.getSpeakerName();
                        // read dialogueItem.sentences
                        sentencesDialogueItemSentences = dialogueItem.getSentences();
                        // read dialogueItem.bodyJapanese
                        javaLangStringBodyJapanese = dialogueItem.getBodyJapanese();
                    }
            }
            // 0xb is 0x1, 0x2 and 0x8 together.
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (dialogueItem != null) {
                        // read dialogueItem.visible
                        visibleDialogueItemVisibleJavaLangObjectNullVisible = dialogueItem.isVisible();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // titleText shows bodyJapanese and captionText shows the speaker name, while the
            // sentence list goes through QuickResponseBindings.setSentence.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, javaLangStringBodyJapanese);
            jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings.setSentence(this.bodyText, sentencesDialogueItemSentences);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, speakerNameDialogueItemSpeakerNameJavaLangObjectNullSpeakerName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.iconView.setSelected(playedDialogueItemPlayedJavaLangObjectNullPlayed);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.rowContainer.setEnabled(visibleDialogueItemVisibleJavaLangObjectNullVisible);
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Sets no variable for any id and returns false, so the item is set through setPhrase.
        return false;
    }
}
