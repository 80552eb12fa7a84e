/*
 * Binds a scrolling quick-response view from three inputs: a playback state, a quiz session and a
 * review item, plus the current monologue reached through the session. Setters and field-change
 * callbacks set bits in mDirtyFlags. executeBindings snapshots and clears those bits, recomputes
 * only the values whose bits are set, pushes them into its own text views and into the two
 * included child bindings, and then runs the children's bindings. Whether playback is speaking
 * decides which text views show, and whether the session is a monologue decides whether the scroll
 * view is visible.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologueSentence;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewView;

public class DailyLessonQuickResponseBinding extends ViewDailylessonQuickresponseReviewMonologueBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the scroll view root, 1 the container hosting both includes at slots 5
        // and 6, and 2 to 4 the three text views; no id-only views are mapped.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"view_dailylesson_quickresponse_voice_buttons", "view_dailylesson_quickresponse_monologue_hints"},
            new int[] {5, 6},
            new int[] {R.layout.view_dailylesson_quickresponse_voice_buttons,R.layout.view_dailylesson_quickresponse_monologue_hints});
        sViewsWithIds = null;
    }
    
    private final ScrollView scrollView;
    private final DailyLessonQuickResponseVoiceButtonsBinding voiceButtonsBinding;
    private final QuickResponseChoiceBinding monologueHintsBinding;
    private final TextView listText;
    private final TextView primaryText;
    private final TextView alternateText;
    /**
     * Bit 0x20, set by invalidateAll, is part of every mask in executeBindings, so a full refresh
     * recomputes and pushes every value.
     */
    private long mDirtyFlags = -1L;

    public DailyLessonQuickResponseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DailyLessonQuickResponseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: slot 0 holds the playback state, slot 1 the quiz
        // session and slot 2 the monologue taken from it.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[1]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.voiceButtonsBinding = (DailyLessonQuickResponseVoiceButtonsBinding) bindings[5];
        setContainedBinding(this.voiceButtonsBinding);
        this.monologueHintsBinding = (QuickResponseChoiceBinding) bindings[6];
        setContainedBinding(this.monologueHintsBinding);
        this.listText = (TextView) bindings[2];
        this.listText.setTag(null);
        this.primaryText = (TextView) bindings[3];
        this.primaryText.setTag(null);
        this.alternateText = (TextView) bindings[4];
        this.alternateText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The included bindings are reset as well, so a full refresh covers them.
                mDirtyFlags = 0x20L;
        }
        voiceButtonsBinding.invalidateAll();
        monologueHintsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (voiceButtonsBinding.hasPendingBindings()) {
            return true;
        }
        if (monologueHintsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateRegistration: setVoiceState uses 0,
        // setQuickResponseItem uses 1, and executeBindings uses 2 for the current monologue.
        switch (localFieldId) {
        case 0 :
            return onChangeQuickResponse((QuizPlaybackState) object, fieldId);
        case 1 :
            return onChangeMonologue((QuizSession) object, fieldId);
        case 2 :
            return onChangeHints((MonologueItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuickResponse(QuizPlaybackState voiceState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonologue(QuizSession quickResponseItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHints(MonologueItem monologueItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setReviewItem(ReviewView ReviewItem) {
        this.reviewItem = ReviewItem;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setQuickResponseItem(QuizSession QuickResponseItem) {
        // Registering in slot 1 moves the property-change listener from any previous session to
        // this one.
        updateRegistration(1, QuickResponseItem);
        this.quickResponseItem = QuickResponseItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setVoiceState(QuizPlaybackState VoiceState) {
        // Registering in slot 0 makes later property changes on this state arrive as onFieldChange
        // calls with localFieldId 0.
        updateRegistration(0, VoiceState);
        this.voiceState = VoiceState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x20 is set by invalidateAll(); 0x1 and 0x10 follow the voice state,
        // 0x2 and 0x4 the quick response item and its monologue, 0x8 the review item.
        QuizPlaybackState voiceState = this.voiceState;
        List<MonologueWordItem> hintsWords = null;
        List<MonologueSentence> phraseSentences = null;
        QuizSession quickResponseItem = this.quickResponseItem;
        boolean voiceStateListening = false;
        boolean quickResponseItemChoice = false;
        ReviewView reviewItem = this.reviewItem;
        int listeningVisibility = 0;
        int notListeningVisibility = 0;
        int scrollVisibility = 0;
        String hintsBrief = null;

        if ((dirtyFlags & 0x31L) != 0) {
                if (voiceState != null) {
                    // A null state leaves voiceStateListening false, so the listening views end up
                    // GONE and alternateText VISIBLE.
                    voiceStateListening = voiceState.isSpeaking();
                }
            if((dirtyFlags & 0x31L) != 0) {
                if(voiceStateListening) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
                // The two visibilities are complementary. While speaking, listText and primaryText
                // show and alternateText is gone; otherwise the reverse.
                if(voiceStateListening) {
                    listeningVisibility = View.VISIBLE;
                } else {
                    listeningVisibility = View.GONE;
                }
                if(voiceStateListening) {
                    notListeningVisibility = View.GONE;
                } else {
                    notListeningVisibility = View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // Scroll visibility depends only on a new session (0x2) or a full refresh, not on a
            // monologue change (0x4).
            if ((dirtyFlags & 0x22L) != 0) {
                if (quickResponseItem != null) {
                    // A null session counts as not a monologue, which hides the scroll view.
                    quickResponseItemChoice = quickResponseItem.isMonologue();
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(quickResponseItemChoice) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if(quickResponseItemChoice) {
                    scrollVisibility = View.VISIBLE;
                } else {
                    scrollVisibility = View.GONE;
                }
            }
                // This runs for any bit in 0x26, so the current monologue is re-read whenever the
                // session is replaced, its field 4 changes or the monologue itself reports a
                // change.
                MonologueItem monologueItem = null;
                if (quickResponseItem != null) {
                    monologueItem = quickResponseItem.getCurrentMonologue();
                }
                // Registering slot 2 again on every pass moves observation to the monologue that
                // is now current; a null argument drops the old registration.
                updateRegistration(2, monologueItem);

                MonologuePhrase monologuePhrase = null;
                // A missing monologue or phrase leaves the related hint values null, and they are
                // still pushed below as null.
                if(monologueItem != null) {
                    hintsWords = monologueItem.getWords();
                    monologuePhrase = monologueItem.getPhrase();
                }

                if(monologuePhrase != null) {
                    phraseSentences = monologuePhrase.getSentences();
                    hintsBrief = monologuePhrase.getBodyJapanese();
                }
        }

        if ((dirtyFlags & 0x22L) != 0) {
                this.scrollView.setVisibility(scrollVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // The voice buttons expand exactly when the state reports that it is speaking.
                this.voiceButtonsBinding.setExpanded(voiceStateListening);
                this.listText.setVisibility(listeningVisibility);
                this.primaryText.setVisibility(listeningVisibility);
                this.alternateText.setVisibility(notListeningVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                this.voiceButtonsBinding.setOption(reviewItem);
                this.monologueHintsBinding.setHintCallback(reviewItem);
        }
        // Only a new state object or a full refresh passes the state to the children. For example,
        // a field-19 change sets only 0x10, and 0x10 & 0x21 is zero, so this step is skipped.
        if ((dirtyFlags & 0x21L) != 0) {
                this.voiceButtonsBinding.setQuickResponse(voiceState);
                this.monologueHintsBinding.setHintItem(voiceState);
        }
        if ((dirtyFlags & 0x26L) != 0) {
                // The same hintsBrief text goes to both primaryText and alternateText; the
                // speaking state above decides which of the two is visible.
                this.monologueHintsBinding.setHintItems(hintsWords);
                QuickResponseBindings.setHighlightedSentence(this.listText, phraseSentences);
                TextViewBindingAdapter.setText(this.primaryText, hintsBrief);
                TextViewBindingAdapter.setText(this.alternateText, hintsBrief);
        }
        // The children run last, so the values just set on them are bound in this same pass.
        executeBindingsOn(voiceButtonsBinding);
        executeBindingsOn(monologueHintsBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
