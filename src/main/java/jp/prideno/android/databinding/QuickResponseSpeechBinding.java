/*
 * Binds a spoken dialogue phrase, the playback state and the review listener onto the speech
 * layout, and hands the same values to two included child bindings: the voice buttons and the
 * dialogue hints. Each setter ORs in a dirty bit. executeBindings() clears the bits under the
 * lock, updates the views each bit affects, passes values down, then runs the children's pending
 * bindings in the same pass. The state and the phrase are observed under local ids 0 and 1. Bits:
 * 1 state, 2 phrase, 4 review listener, 8 word items, 16 one state field, 32 full rebind.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseSentence;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewItemListener;

public class QuickResponseSpeechBinding extends ReviewQuickResponseBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final HintBinding dialogueHints;
    private long mDirtyFlags;
    private final ImageView speechIcon;
    private final DailyLessonQuickResponseVoiceButtonsBinding voiceButtons;

    public QuickResponseSpeechBinding(DataBindingComponent bindingComponent, View root) {
        // The 9 is the number of bound entries, indices 0 to 8, where indices 6 and 7 hold the
        // included child bindings rather than views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private QuickResponseSpeechBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local ids. onFieldChange handles ids 0 and 1, matching updateRegistration(0, ...) in
        // setHintItem and updateRegistration(1, ...) in setDialogueItem.
        super(bindingComponent, root, 2, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (LinearLayout) bindings[0], (TextView) bindings[1], (RelativeLayout) bindings[8]);
        this.mDirtyFlags = -1;
        this.titleTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.voiceButtons = (DailyLessonQuickResponseVoiceButtonsBinding) bindings[6];
        // Each included binding is registered as contained in this one, whose executeBindings()
        // ends by running the children's pending bindings.
        setContainedBinding(this.voiceButtons);
        this.dialogueHints = (HintBinding) bindings[7];
        setContainedBinding(this.dialogueHints);
        this.speechIcon = (ImageView) bindings[5];
        this.speechIcon.setTag(null);
        this.numOfQuizzesTextView.setTag(null);
        this.practiceContainer.setTag(null);
        this.descriptionTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        INCLUDES = new IncludedLayouts(9);
        // Layouts included under the root at index 0 are inflated into bindings stored at indices
        // 6 and 7, in the order of the names given.
        INCLUDES.setIncludes(0, new String[]{"view_dailylesson_quickresponse_voice_buttons", "view_dailylesson_quickresponse_dialogue_hints"}, new int[]{6, 7}, new int[]{R.layout.view_dailylesson_quickresponse_voice_buttons, R.layout.view_dailylesson_quickresponse_dialogue_hints});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.speech_container, 8);
    }

    /**
     * This replaces whatever the constructor stored with the full-rebind bit alone, so every
     * branch of executeBindings() guarded by 32 runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        // The children are invalidated too, so a full rebind here refreshes them even when this
        // binding passes them unchanged values.
        this.voiceButtons.invalidateAll();
        this.dialogueHints.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, so callers see the whole tree as pending.
        if (this.voiceButtons.hasPendingBindings()) {
            return true;
        }
        if (this.dialogueHints.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onQuizStateChanged((QuizPlaybackState) object, fieldId);
            case 1:
                return onDialogueChanged((PhraseItem) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onQuizStateChanged(QuizPlaybackState QuizState, int fieldId) {
        // Field id 0, the whole state, marks bit 1, and field id 19 marks bit 16. Other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 19) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    private boolean onDialogueChanged(PhraseItem DialogueItem, int fieldId) {
        // Only a whole-object change of the phrase, field id 0, marks bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSpeechItem(PhraseItem DialogueItem) {
        updateRegistration(1, DialogueItem);
        // The dialogue item is kept in the inherited presenter field, which executeBindings() reads back as the
        // dialogue.
        this.presenter = DialogueItem;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setReviewItem(ReviewItemListener ReviewItem) {
        this.reviewItem = ReviewItem;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setHintItem(QuizPlaybackState HintItem) {
        // Local id 0 moves observation from any earlier state object to this one.
        updateRegistration(0, HintItem);
        this.hintItem = HintItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setItems(List<DialogueWordItem> Items) {
        // The word items are not observed, so a changed list reaches the hints child only through
        // another setItems() call.
        this.items = Items;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        QuizPlaybackState item = this.hintItem;
        ReviewItemListener subTitle = this.reviewItem;
        List<DialogueWordItem> items = this.items;
        PhraseItem dialogue = this.presenter;
        int titleVisibility = 0;
        int numOfQuizzesVisibility = 0;
        // isSpeaking is read only when bit 1, 16 or 32 is dirty and the state is non-null;
        // otherwise it is false.
        boolean isSpeaking = ((49 & dirtyFlags) == 0 || item == null) ? false : item.isSpeaking();
        if ((49 & dirtyFlags) != 0) {
            if ((dirtyFlags & 49) != 0) {
                dirtyFlags |= isSpeaking ? 128 : 64;
                dirtyFlags |= isSpeaking ? 512 : 256;
            }
            // Example: while speaking, the title and subtitle get 0, View.VISIBLE, and the quiz
            // count view gets 8, View.GONE. When not speaking the values swap, so only one group
            // shows.
            titleVisibility = isSpeaking ? 0 : 8;
            numOfQuizzesVisibility = isSpeaking ? 8 : 0;
        }
        List<PhraseSentence> sentences = null;
        String str = null;
        String str2 = null;
        // A null phrase leaves the three texts and the sentence list null, and those nulls are
        // still applied below under bit 2 or 32.
        if ((34 & dirtyFlags) != 0 && dialogue != null) {
            str = dialogue.getBodyJapanese();
            sentences = dialogue.getSentences();
            str2 = dialogue.getSpeakerName();
        }
        if ((34 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, str);
            // The subtitle style follows practiceContainer's selected state as it stands during
            // this pass.
            QuickResponseBindings.setSentenceWithStyle(this.subtitleTextView, sentences, this.practiceContainer.isSelected());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfQuizzesTextView, str);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, str2);
        }
        if ((49 & dirtyFlags) != 0) {
            this.titleTextView.setVisibility(titleVisibility);
            this.subtitleTextView.setVisibility(titleVisibility);
            this.voiceButtons.setExpanded(isSpeaking);
            this.numOfQuizzesTextView.setVisibility(numOfQuizzesVisibility);
        }
        // Selected state is copied from practiceContainer only under bit 32, which only invalidateAll() sets.
        // Later selection changes are not mirrored until invalidateAll() runs again.
        if ((dirtyFlags & 32) != 0) {
            this.titleTextView.setSelected(this.practiceContainer.isSelected());
            this.speechIcon.setSelected(this.practiceContainer.isSelected());
            this.numOfQuizzesTextView.setSelected(this.practiceContainer.isSelected());
            this.descriptionTextView.setSelected(this.practiceContainer.isSelected());
        }
        // Bit 4 or a full rebind hands the review listener to both children. The state goes to
        // both under bit 1 or 32, and the word items go to the hints under bit 8 or 32. Bit 16
        // alone passes nothing down.
        if ((36 & dirtyFlags) != 0) {
            this.voiceButtons.setOption(subTitle);
            this.dialogueHints.setPresenter(subTitle);
        }
        if ((33 & dirtyFlags) != 0) {
            this.voiceButtons.setQuickResponse(item);
            this.dialogueHints.setHintItem(item);
        }
        if ((40 & dirtyFlags) != 0) {
            this.dialogueHints.setItems(items);
        }
        // Running the children last lets them bind the values just passed to them within this same
        // pass.
        executeBindingsOn(this.voiceButtons);
        executeBindingsOn(this.dialogueHints);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
