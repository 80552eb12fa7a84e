/*
 * Binds one dialogue line of a quick-response exam question. A PhraseItem fills the speaker,
 * sentence and Japanese body texts. A QuizPlaybackState switches between the translated texts and
 * the romaji text and expands the voice buttons. The examination listener and word list are passed
 * on to the voice-button and hint includes. The playback state and phrase are observed in local
 * slots 0 and 1, so their notices, like the setters, only set bits in mDirtyFlags and request a
 * rebind. executeBindings then rewrites only the views each bit feeds.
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

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationItemListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseSentence;

public class QuickResponseBindingImpl extends ViewDailylessonQuickresponseExaminationDialogueQuestionSpeechBinding {

    /**
     * Nine slots: 0 is the root container, 1 to 5 are views of this layout, 6 and 7 hold the
     * included bindings, and 8 holds the speech container.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the playback state was replaced or wholly changed, 0x2 the phrase, 0x4 the
     * examination listener and 0x8 the word list. Bit 0x10 means playback-state property 19
     * changed, and 0x20 means full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final DailyLessonQuickResponseVoiceButtonsBinding mboundView6;
    private final HintBinding mboundView7;
    private final ImageView mboundView5;

    static {
        sIncludes.setIncludes(0,
            new String[] {"view_dailylesson_quickresponse_voice_buttons", "view_dailylesson_quickresponse_dialogue_hints"},
            new int[] {6, 7},
            new int[] {R.layout.view_dailylesson_quickresponse_voice_buttons,
                    R.layout.view_dailylesson_quickresponse_dialogue_hints});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speech_container, 8);
    }

    public QuickResponseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private boolean onItemChanged(PhraseItem Item, int fieldId) {
        // Only a whole-object notice (fieldId 0) dirties the phrase; single-property changes
        // return false and leave the texts as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onVoiceStateChanged(QuizPlaybackState VoiceState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        // Property 19 gets its own bit, so it refreshes the speaking-dependent views (mask 0x31)
        // without handing the state object to the includes again (mask 0x21).
        if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Reset to just 0x20, which every mask in executeBindings includes.
            mDirtyFlags = 0x20L;
        }
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVoiceStateChanged((QuizPlaybackState) object, fieldId);
            case 1:
                return onItemChanged((PhraseItem) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(PhraseItem Item) {
        // Re-targets observer slot 1 from the previous phrase to this one before storing it.
        updateRegistration(1, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setExamination(ExaminationItemListener Examination) {
        // Neither the examination listener nor the word list is registered for observation, so
        // only calling their setters again refreshes the includes.
        this.examination = Examination;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setVoiceState(QuizPlaybackState VoiceState) {
        updateRegistration(0, VoiceState);
        this.voiceState = VoiceState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setItems(List<DialogueWordItem> Items) {
        this.items = Items;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        QuizPlaybackState voiceState = this.voiceState;
        ExaminationItemListener examination = this.examination;
        List<DialogueWordItem> items = this.items;
        PhraseItem item = this.item;
        // Mask 0x31 covers a state replacement, a property-19 change and full invalidation.
        long speakingFlags = dirtyFlags & 0x31L;
        boolean voiceStateIsSpeaking;
        // visibility of the translation and sentence texts
        int textVisibility;
        // visibility of the romaji text, the opposite of textVisibility
        int romajiVisibility;
        if (speakingFlags != 0L) {
            // A null playback state counts as not speaking.
            if (voiceState != null) {
                voiceStateIsSpeaking = voiceState.isSpeaking();
            } else {
                voiceStateIsSpeaking = false;
            }
            if (speakingFlags != 0L) {
                if (voiceStateIsSpeaking) {
                    dirtyFlags |= 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            // Example: while speaking, the translation and sentence texts are VISIBLE and the
            // romaji text is GONE; when not speaking, or with no state, it is the other way round.
            textVisibility = voiceStateIsSpeaking ? View.VISIBLE : View.GONE;
            romajiVisibility = voiceStateIsSpeaking ? View.GONE : View.VISIBLE;
        } else {
            voiceStateIsSpeaking = false;
            // These zeros are never applied, because the block that sets visibilities runs under
            // the same 0x31 mask.
            textVisibility = 0;
            romajiVisibility = 0;
        }
        long examinationFlags = 0x24L & dirtyFlags;
        long itemsFlags = 0x28L & dirtyFlags;
        long itemFlags = 0x22L & dirtyFlags;
        List<PhraseSentence> itemSentences;
        String itemBodyJapanese;
        String itemSpeakerName;
        // A null phrase clears all three strings, so the views are emptied rather than left
        // showing the previous line.
        if (itemFlags != 0L && item != null) {
            itemSpeakerName = item.getSpeakerName();
            itemSentences = item.getSentences();
            itemBodyJapanese = item.getBodyJapanese();
        } else {
            itemSpeakerName = null;
            itemSentences = null;
            itemBodyJapanese = null;
        }
        if (itemFlags != 0L) {
            TextViewBindingAdapter.setText(this.translationText, itemSpeakerName);
            // The sentence style reads the container's selected state at this moment; a later
            // selection change is not reflected until the phrase is rebound.
            QuickResponseBindings.setSentenceWithStyle(this.sentenceText, itemSentences, this.dialogueContainer.isSelected());
            TextViewBindingAdapter.setText(this.romajiText, itemSpeakerName);
            TextViewBindingAdapter.setText(this.speechText, itemBodyJapanese);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            this.translationText.setVisibility(textVisibility);
            this.sentenceText.setVisibility(textVisibility);
            this.mboundView6.setExpanded(voiceStateIsSpeaking);
            this.romajiText.setVisibility(romajiVisibility);
        }
        // The four views copy the container's selected state only on full invalidation, so later
        // selection changes need invalidateAll to show.
        if ((0x20L & dirtyFlags) != 0L) {
            this.translationText.setSelected(this.dialogueContainer.isSelected());
            this.mboundView5.setSelected(this.dialogueContainer.isSelected());
            this.romajiText.setSelected(this.dialogueContainer.isSelected());
            this.speechText.setSelected(this.dialogueContainer.isSelected());
        }
        if (examinationFlags != 0L) {
            this.mboundView6.setOption(examination);
            this.mboundView7.setPresenter(examination);
        }
        if ((dirtyFlags & 0x21L) != 0L) {
            // Example: a property-19 notice sets only 0x10, and 0x10 & 0x21 is zero, so the
            // includes keep the state object they already hold.
            this.mboundView6.setQuickResponse(voiceState);
            this.mboundView7.setHintItem(voiceState);
        }
        if (itemsFlags != 0L) {
            this.mboundView7.setItems(items);
        }
        // Includes are bound last, after this pass has set their inputs.
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private QuickResponseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two observed slots: playback state in 0 and phrase in 1.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[8]
            );
        // Clears the tags on each mapped view now that the bindings array is built.
        this.translationText.setTag(null);
        this.sentenceText.setTag(null);
        this.mboundView6 = (DailyLessonQuickResponseVoiceButtonsBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (HintBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.romajiText.setTag(null);
        this.dialogueContainer.setTag(null);
        this.speechText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with a full-invalidation bind request.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id; only the typed setters feed this binding.
        return false;
    }
}
