/*
 * Feeds a phrase, a playback state, a practice listener and a sentence list into the practice
 * dialogue row. The phrase fills the title, subtitle and speaker texts here. The other values are
 * passed to two nested bindings, indicator and dialogueHints. Each setter ORs a bit into a shared
 * dirty mask under the object lock and requests a rebind. executeBindings snapshots and clears
 * that mask, writes only the parts whose bits are set, and then runs both nested bindings. The
 * state and the phrase are registered as observables, so changes they report through onFieldChange
 * also mark the mask.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

/**
 * Binds a QuizPlaybackState, a PhraseItem, a PracticeActionListener and a sentence list into the
 * quick response layout, and forwards the values into two included layouts.
 */
public class ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBindingImpl extends ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndices;
    static {
        // For the root at index 0, declares two included layouts that land in binding slots 5 and
        // 6; the size 8 matches the slot count passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(
                8);
        includedLayouts.setIncludes(
                0,
                new String[] {"view_dailylesson_quickresponse_voice_buttons", "view_dailylesson_quickresponse_dialogue_hints"},
                new int[] {5, 6},
                new int[] {R.layout.view_dailylesson_quickresponse_voice_buttons, R.layout.view_dailylesson_quickresponse_dialogue_hints});
        // The speech container is found by id and stored in slot 7.
        viewIndices = new SparseIntArray();
        viewIndices.put(R.id.speech_container, 7);
    }
    /**
     * The hints layout from slot 6 receives the presenter, state and sentence list, and it is
     * executed after this binding's own views.
     */
    @Nullable
    private final jp.prideno.android.databinding.HintBinding dialogueHints;
    /**
     * The image from slot 4 mirrors the container's selected state on a full rebind.
     */
    @NonNull
    private final android.widget.ImageView icon;
    // 0x1: state, 0x2: indicator, 0x4: reviewItem, 0x8: practiceSession, 0x10: sentences, 0x20: invalidate all
    private long dirtyFlags = -1;
    public ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIndices));
    }
    private ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local slots: 0 for the state, 1 for the voice buttons
        // binding and 2 for the phrase, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[7]
                , (jp.prideno.android.databinding.DailyLessonQuickResponseVoiceButtonsBinding) bindings[5]
                );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // setContainedBinding ties each nested binding to this one, so rebinds the nested binding
        // requests are scheduled through this parent.
        this.dialogueHints = (jp.prideno.android.databinding.HintBinding) bindings[6];
        setContainedBinding(this.dialogueHints);
        this.icon = (android.widget.ImageView) bindings[4];
        this.icon.setTag(null);
        this.container.setTag(null);
        this.countText.setTag(null);
        setContainedBinding(this.indicator);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 replaces any pending bits; 0x20 is part of every mask tested in
                // executeBindings, so every section runs.
                dirtyFlags = 0x20L;
        }
        // The nested bindings are invalidated too, so executeBindingsOn fully rewrites their views
        // on the next pass.
        indicator.invalidateAll();
        dialogueHints.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work pending in either nested binding also counts, because executeBindings runs both of
        // them.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (indicator.hasPendingBindings()) {
            return true;
        }
        if (dialogueHints.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Only fieldId 0, meaning the whole
        // object changed, sets the slot's bit; any other property change returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeQuestion((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState) object, fieldId);
            case 1 :
                return onChangeVoiceButtons((jp.prideno.android.databinding.DailyLessonQuickResponseVoiceButtonsBinding) object, fieldId);
            case 2 :
                return onChangeDialogue((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuestion(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState Question, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoiceButtons(jp.prideno.android.databinding.DailyLessonQuickResponseVoiceButtonsBinding VoiceButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogue(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem Dialogue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setResponseState(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState Question) {
        updateRegistration(0, Question);
        this.mState = Question;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setPracticeSession(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeActionListener practiceSession) {
        this.mPracticeSession = practiceSession;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setSentences(@Nullable java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem> sentences) {
        this.mSentences = sentences;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPhrase(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem Dialogue) {
        updateRegistration(2, Dialogue);
        this.mReviewItem = Dialogue;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock; a setter running during this pass sets new bits and
        // causes another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dialogueBodyJapanese = null;
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState Question = this.mState;
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeActionListener practiceSession = this.mPracticeSession;
        java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem> sentences = this.mSentences;
        java.util.List<jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseSentence> dialogueSentences = null;
        jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem Dialogue = this.mReviewItem;

        // Each mask pairs one variable bit with the all bit 0x20. For example, after only
        // setSentences the mask is 0x10, and only 0x10 & 0x30 is nonzero, so setItems is the only
        // call that runs.
        long FLAG_0 = dirtyFlags & ((long) 0x21L);
        long FLAG_1 = dirtyFlags & ((long) 0x28L);
        long FLAG_2 = dirtyFlags & ((long) 0x30L);
        java.lang.String dialogueSpeakerName = null;
        long FLAG_3 = dirtyFlags & ((long) 0x24L);
        if (FLAG_3 != 0) {
            // With a null phrase the title and speaker are set to null, and the subtitle receives
            // a null sentence list.
            if (Dialogue != null) {
                dialogueBodyJapanese = Dialogue.getBodyJapanese();
                dialogueSentences = Dialogue.getSentences();
                dialogueSpeakerName = Dialogue.getSpeakerName();
            }
        }
        if (FLAG_3 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dialogueBodyJapanese);
            // The container's selected state is read at bind time, so the subtitle style follows a
            // selection change only when the phrase is bound again.
            jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings.setSentenceWithStyle(this.subtitleText, dialogueSentences, container.isSelected());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, dialogueSpeakerName);
        }
        // Copying the container's selection and expanding the indicator happen only on a full
        // invalidation, not when a single variable changes.
        if ((dirtyFlags & 0x20) != 0) {
            this.titleText.setSelected((container.isSelected()));
            this.icon.setSelected((container.isSelected()));
            this.countText.setSelected((container.isSelected()));
            this.indicator.setExpanded((true));
        }
        if (FLAG_1 != 0) {
            this.dialogueHints.setPresenter(practiceSession);
            this.indicator.setOption(practiceSession);
        }
        // The state goes to both nested bindings: the hints binding gets it as its hint item and
        // the indicator as its quick response state.
        if (FLAG_0 != 0) {
            this.dialogueHints.setHintItem(Question);
            this.indicator.setQuickResponse(Question);
        }
        if (FLAG_2 != 0) {
            this.dialogueHints.setItems(sentences);
        }
        // The nested bindings run last, after their variables were set above, so they pick up this
        // pass's values.
        executeBindingsOn(this.indicator);
        executeBindingsOn(this.dialogueHints);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set by id; callers use the typed setters.
        return false;
    }
}
