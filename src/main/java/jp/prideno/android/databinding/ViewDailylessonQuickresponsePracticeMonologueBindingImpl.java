/*
 * Binds a practice monologue layout. The layout has a prompt with highlighted sentences, an answer
 * showing the phrase's getBodyJapanese value, and an included voice-button binding inside a
 * container. The session, playback state and practice view model arrive through setters that set
 * dirty bits, while changes inside the session or its current monologue arrive through
 * onFieldChange. executeBindings computes visibility and text from the session, pushes the model,
 * the playback state and an expanded flag into the voice buttons, then runs the voice buttons' own
 * pending bindings in the same pass. Invalidation and pending checks also cover the included
 * binding.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeView;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologueSentence;

public class ViewDailylessonQuickresponsePracticeMonologueBindingImpl extends PracticeBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside slot 1, the container, and its binding goes to slot 4 of the
        // five-slot bindings array.
        INCLUDES.setIncludes(1, new String[]{"view_dailylesson_quickresponse_voice_buttons"}, new int[]{4},
                new int[]{R.layout.view_dailylesson_quickresponse_voice_buttons});
        sViewsWithIds = null;
    }

    /**
     * Bits are 0x1 playback state, 0x2 session, 0x4 session field 4 or current monologue, 0x8
     * practice model, and 0x10 full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView scrollView;
    /**
     * Child binding for the voice buttons; it is registered as a contained binding and driven from
     * executeBindings.
     */
    private final DailyLessonQuickResponseVoiceButtonsBinding voiceButtons;

    public ViewDailylessonQuickresponsePracticeMonologueBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
    }
    private ViewDailylessonQuickresponsePracticeMonologueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 is the playback state, 1 the session, and 2 the current
        // monologue. Bindings slots 2, 3 and 1 become the prompt, the answer and the container.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[1]
        );
        this.promptText.setTag(null);
        this.answerText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.voiceButtons = (DailyLessonQuickResponseVoiceButtonsBinding) bindings[4];
        setContainedBinding(this.voiceButtons);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        // Invalidating the child here means a full rebind also refreshes the voice buttons, not
        // just this layout.
        voiceButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when only the included voice buttons need a rebind.
        if (voiceButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderState((QuizPlaybackState) object, fieldId);
            case 1 :
                return onChangeQuestionState((QuizSession) object, fieldId);
            case 2 :
                return onChangeAnswerState((MonologueItem) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPracticeModel(PracticeView model) {
        practiceModel = model;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setQuickResponseState(QuizSession state) {
        updateRegistration(1, state);
        this.practiceQuickResponseState = state;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setQuickResponseEvents(QuizPlaybackState events) {
        updateRegistration(0, events);
        this.practiceQuickResponseEvents = events;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuizPlaybackState quickResponseEvents = practiceQuickResponseEvents;
        QuizSession quickResponseState = practiceQuickResponseState;
        PracticeView practiceModel = this.practiceModel;
        List<MonologueSentence> quickResponseStateQuestionMSentences = null;
        int practiceQuickResponseStateVisibilityScrollView = 0;
        int practiceQuickResponseStateVisibilityVoiceButtons;
        String quickResponseStateQuestionJBody;

        // 0x16 covers the session, its field 4, the current monologue and full invalidation, but
        // not the playback state or the model. For example, setQuickResponseEvents alone gives
        // 0x1, so the texts are left as they are and only setQuickResponse runs below.
        if ((dirtyFlags & 0x16L) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                boolean questionShown = quickResponseState != null ? quickResponseState.isMonologue() : false;
                if ((dirtyFlags & 0x12L) != 0) {
                    // records which visibility branch was taken
                    dirtyFlags |= questionShown ? (0x40L | 0x100L) : (0x20L | 0x80L);
                }
                // When isMonologue is false or the session is null, the scroll view gets 8
                // (View.GONE) and the voice-button container gets 4 (View.INVISIBLE); when true,
                // both get 0 (VISIBLE).
                practiceQuickResponseStateVisibilityScrollView = questionShown ? 0 : 8;
                practiceQuickResponseStateVisibilityVoiceButtons = questionShown ? 0 : 4;
            } else {
                // This value is never applied, because visibilities are set only under 0x12, which
                // is clear on this path.
                practiceQuickResponseStateVisibilityVoiceButtons = 0;
            }

            MonologueItem quickResponseStateQuestion = null;
            if (quickResponseState != null) {
                quickResponseStateQuestion = quickResponseState.getCurrentMonologue();
            }
            // Re-registers slot 2 on the current monologue each pass, so a monologue change sets
            // 0x4 and a later pass reads the new phrase.
            updateRegistration(2, quickResponseStateQuestion);

            MonologuePhrase quickResponseStateQuestionMPhrase = null;
            if (quickResponseStateQuestion != null) {
                quickResponseStateQuestionMPhrase = quickResponseStateQuestion.getPhrase();
            }

            // A missing session, monologue or phrase leaves both the sentence list and the
            // getBodyJapanese value null.
            if (quickResponseStateQuestionMPhrase != null) {
                quickResponseStateQuestionMSentences = quickResponseStateQuestionMPhrase.getSentences();
                quickResponseStateQuestionJBody = quickResponseStateQuestionMPhrase.getBodyJapanese();
            } else {
                quickResponseStateQuestionJBody = null;
            }
        } else {
            quickResponseStateQuestionJBody = null;
            practiceQuickResponseStateVisibilityVoiceButtons = 0;
        }

        if ((dirtyFlags & 0x16L) != 0) {
            // The prompt is set through QuickResponseBindings.setHighlightedSentence with the
            // sentence list, which may be null.
            QuickResponseBindings.setHighlightedSentence(promptText, quickResponseStateQuestionMSentences);
            TextViewBindingAdapter.setText(answerText, quickResponseStateQuestionJBody);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.scrollView.setVisibility(practiceQuickResponseStateVisibilityScrollView);
            this.container.setVisibility(practiceQuickResponseStateVisibilityVoiceButtons);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on a full invalidation, such as the one during construction, so the voice
            // buttons start expanded.
            voiceButtons.setExpanded(true);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            voiceButtons.setOption(practiceModel);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            voiceButtons.setQuickResponse(quickResponseEvents);
        }
        // Runs after the child's setters above so its pending bindings use the values just passed,
        // within this same pass.
        executeBindingsOn(voiceButtons);
    }

    private boolean onChangeHeaderState(QuizPlaybackState object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQuestionState(QuizSession object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized (this) {
            mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAnswerState(MonologueItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
