/*
 * Binds the quick-response review screen: three observable models (quiz flags, quiz session,
 * playback state) and a review presenter are pushed into its views, its toolbar, its three buttons
 * and two included bindings, header and footer. Each setter stores its model, registers an
 * observer for the observable ones, sets a bit in mDirtyFlags and requests a rebind. Observer
 * callbacks arrive through onFieldChange and set bits as well. executeBindings then takes and
 * clears the flags, derives values only for the dirty bits, adds branch bits that choose between
 * monologue and dialogue data, writes the views and finally runs the nested bindings. Button and
 * toolbar clicks come back through onItemClick and onItemSelected, which forward to the presenter
 * when one is set.
 */
package jp.prideno.android.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.n.listener.LessonToolbarListener;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragmentPresenter;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;

/**
 * Acts as its own click target: the listener objects built in the constructor call back into
 * onItemSelected and onItemClick with fixed ids.
 */
public class QuickResponseReviewBinding extends QuickResponseBinding implements LessonToolbarListener.OnItemSelectedListener, ItemClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 8, the frame, hosts two included layouts whose bindings land in slots 15 and 16 of
        // the 24-slot array that mapBindings fills.
        sIncludes.setIncludes(8,
                new String[] {"view_dailylesson_quickresponse_review_monologue", "view_dailylesson_quickresponse_review_dialogue"},
                new int[] {15, 16},
                new int[] {R.layout.view_dailylesson_quickresponse_review_monologue, R.layout.view_dailylesson_quickresponse_review_dialogue});
        // Slots 17 to 23 are views found by their id rather than by a binding tag; they are only
        // handed to the superclass constructor.
        sViewsWithIds.put(R.id.header_container, 17);
        sViewsWithIds.put(R.id.question_position_container, 18);
        sViewsWithIds.put(R.id.question_title_text_view, 19);
        sViewsWithIds.put(R.id.scene_title_text_view, 20);
        sViewsWithIds.put(R.id.mic_footer, 21);
        sViewsWithIds.put(R.id.result_button_container, 22);
        sViewsWithIds.put(R.id.progressbar_container, 23);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final Button firstButton;

    @NonNull
    private final Button secondButton;

    @NonNull
    private final Button thirdButton;

    @NonNull
    private final TextView questionTextView;

    // listeners
    @NonNull
    private final LessonToolbar.CloseListener closeListener;

    @NonNull
    private final View.OnClickListener thirdButtonListener;

    @NonNull
    private final View.OnClickListener secondButtonListener;

    @NonNull
    private final View.OnClickListener firstButtonListener;

    /**
     * Bit set of pending work. It is -1 until the constructor's invalidateAll replaces it with
     * 0x8000. The low bits mark a replaced or changed model (see the onChange methods), 0x8000
     * forces a full write, and bits from 0x10000 up are only set on the local copy inside
     * executeBindings, to record which branch was taken.
     */
    private long mDirtyFlags = -1L;

    public QuickResponseReviewBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Pulls every view out of the slot array by fixed index; each cast must match the inflated
     * layout, or a ClassCastException is thrown here.
     */
    private QuickResponseReviewBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8,
                (ImageView) bindings[1], (RelativeLayout) bindings[10],
                (ReviewListBinding) bindings[16], (LinearLayout) bindings[17],
                (RelativeLayout) bindings[21], (ViewDailylessonQuickresponseReviewMonologueBinding) bindings[15],
                (TextView) bindings[4], (FrameLayout) bindings[8], (TextView) bindings[3],
                (RelativeLayout) bindings[23], (RelativeLayout) bindings[18], (TextView) bindings[19],
                (RecognizerMicView) bindings[9], (LinearLayout) bindings[22], (TextView) bindings[11],
                (RelativeLayout) bindings[6], (TextView) bindings[20], (TimerView) bindings[5],
                (LessonToolbar) bindings[2]);
        // Clearing the tags removes the markers that mapBindings used to find these views.
        icon.setTag(null);
        container.setTag(null);
        setContainedBinding(header);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        firstButton = (Button) bindings[12];
        firstButton.setTag(null);
        secondButton = (Button) bindings[13];
        secondButton.setTag(null);
        thirdButton = (Button) bindings[14];
        thirdButton.setTag(null);
        questionTextView = (TextView) bindings[7];
        questionTextView.setTag(null);
        setContainedBinding(footer);
        title.setTag(null);
        frame.setTag(null);
        subtitle.setTag(null);
        micView.setTag(null);
        status.setTag(null);
        bottomBar.setTag(null);
        timerView.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);
        // listeners
        closeListener = new LessonToolbarListener(this, 1);
        thirdButtonListener = new ItemClickListener(this, 4);
        secondButtonListener = new ItemClickListener(this, 3);
        firstButtonListener = new ItemClickListener(this, 2);
        // Schedules the first full bind once all views and listeners exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags. 0x8000 is part of every mask that is tested
            // against the stored flags, so this bit alone makes executeBindings write everything.
            mDirtyFlags = 0x8000L;
        }
        // Nested bindings are invalidated too, so a full rebind also reaches the header and
        // footer.
        footer.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding still has dirty state.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 means the whole object announced a change, and 23 is one specific property. A
     * known id sets its own bit and returns true so the library schedules a rebind; any other id
     * returns false and is ignored.
     */
    private boolean onChangeQuizViewModel(QuizFlags quizFlags, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property ids 3 and 4 reuse bits 0x2 and 0x10, which also mark the current dialogue and
     * monologue, so those changes re-run the same derivations. Id 5 sets 0x800, which only reaches
     * the position text.
     */
    private boolean onChangeSummaryViewModel(QuizSession quizSession, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedViewModel(ReviewListBinding dialogueBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Observes the session's current dialogue, which is registered at slot 1 during
     * executeBindings.
     */
    private boolean onChangeQuestionViewModel(DialogueItem dialogueItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each playback property has its own bit so that executeBindings can limit its work: 19
     * (0x4000) drives container visibility, while 2 and 22 (0x1000, 0x2000) drive the mic view
     * state.
     */
    private boolean onChangeProgressViewModel(QuizPlaybackState playbackState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The current dialogue phrase at slot 6 sets 0x40, which lies in the 0x8056 mask, so a phrase
     * change re-derives the timer duration.
     */
    private boolean onChangeAnswerViewModel(PhraseItem phraseItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The current monologue at slot 4 sets 0x10, which re-reads its duration and background path.
     */
    private boolean onChangeMicViewModel(MonologueItem monologueItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterViewModel(ViewDailylessonQuickresponseReviewMonologueBinding monologueBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQuizFlags(@Nullable QuizFlags quickResponseResults) {
        // updateRegistration moves the slot 0 observer from any previous object to the new one, or
        // drops it on null, before the field is replaced.
        updateRegistration(0, quickResponseResults);
        this.quickResponseResults = quickResponseResults;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is also the id that setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setQuickResponseState(@Nullable QuizSession quickResponseState) {
        // Slot 2 observes the session; its changes come back through onChangeSummaryViewModel.
        updateRegistration(2, quickResponseState);
        this.quickResponseState = quickResponseState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setQuickResponseEvents(@Nullable QuizPlaybackState quickResponseEvents) {
        // Slot 5 observes the playback state; its changes come back through
        // onChangeProgressViewModel.
        updateRegistration(5, quickResponseEvents);
        this.quickResponseEvents = quickResponseEvents;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Accepts a value but stores nothing and requests no rebind; no setVariable case routes here.
     */
    @Override
    public void setLessonModel(@Nullable TeacherData lessonModel) {
    }

    @Override
    public void setReviewState(@Nullable ReviewFragmentPresenter reviewState) {
        // No observer is registered here, so the presenter is passed to the header and footer
        // again (bit 0x100) only when this setter is called again.
        this.reviewState = reviewState;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 quiz flags, 1 current dialogue,
        // 2 session, 3 header, 4 current monologue, 5 playback, 6 current phrase, 7 footer. Each
        // cast relies on its slot holding that type.
        switch (localFieldId) {
            case 0 :
                return onChangeQuizViewModel((QuizFlags) object, fieldId);
            case 1 :
                return onChangeQuestionViewModel((DialogueItem) object, fieldId);
            case 2 :
                return onChangeSummaryViewModel((QuizSession) object, fieldId);
            case 3 :
                return onChangeIncludedViewModel((ReviewListBinding) object, fieldId);
            case 4 :
                return onChangeMicViewModel((MonologueItem) object, fieldId);
            case 5 :
                return onChangeProgressViewModel((QuizPlaybackState) object, fieldId);
            case 6 :
                return onChangeAnswerViewModel((PhraseItem) object, fieldId);
            case 7 :
                return onChangeFooterViewModel((ViewDailylessonQuickresponseReviewMonologueBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemSelected(int position) {
        // The toolbar close listener (id 1) asks the presenter to show completion; position is not
        // used, and a null presenter turns the click into a no-op.
        ReviewFragmentPresenter reviewState = this.reviewState;
        boolean reviewStateJavaLangObjectNull = false;


        reviewStateJavaLangObjectNull = (reviewState != null);
        if (reviewStateJavaLangObjectNull) {
            reviewState.showCompletion();
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // position is the id given in the constructor: 2 is the first button, 3 the second and 4
        // the third. Any other id does nothing, and so does a null presenter.
        switch(position) {
            case 2: {
                // reviewState != null
                ReviewFragmentPresenter reviewState = this.reviewState;
                boolean reviewStateJavaLangObjectNull = false;


                reviewStateJavaLangObjectNull = (reviewState != null);
                if (reviewStateJavaLangObjectNull) {
                    reviewState.onFinishedRecording();
                }
                break;
            }
            case 3: {
                // reviewState != null
                ReviewFragmentPresenter reviewState = this.reviewState;
                boolean reviewStateJavaLangObjectNull = false;


                reviewStateJavaLangObjectNull = (reviewState != null);
                if (reviewStateJavaLangObjectNull) {
                    reviewState.onNextWithReview();
                }
                break;
            }
            case 4: {
                // reviewState != null
                ReviewFragmentPresenter reviewState = this.reviewState;
                boolean reviewStateJavaLangObjectNull = false;


                reviewStateJavaLangObjectNull = (reviewState != null);
                if (reviewStateJavaLangObjectNull) {
                    reviewState.onRetry();
                }
                break;
            }
        }
    }
    /**
     * Works in three stages: derive values for the dirty bits, adding branch bits along the way;
     * write each view whose mask is dirty; then run the nested bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass, and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass uses one consistent set of
        // models.
        QuizFlags quickResponseResults = this.quickResponseResults;
        ReviewFragmentPresenter reviewState = this.reviewState;
        QuizSession quickResponseState = this.quickResponseState;
        QuizPlaybackState quickResponseEvents = this.quickResponseEvents;
        boolean quickResponseEventsPaused = false;
        boolean quickResponseResultsAnswered;
        // The answered state matters only when the flags object was replaced, its property 23
        // changed, or on a full rebind; with null flags it is false.
        if ((dirtyFlags & 0x8401L) != 0 && quickResponseResults != null) {
            quickResponseResultsAnswered = quickResponseResults.isAnswered();
        } else {
            quickResponseResultsAnswered = false;
        }
        String positionText;
        boolean isMonologue;
        String numOfQuizzesText;
        boolean isDialogue;
        // 0x8856 covers everything that depends on the session: a full rebind, the session
        // replaced, its properties 3, 4 and 5, and a change to the current phrase. For example, a
        // position of 0 gives the text "1", and a null session also gives "1".
        if ((dirtyFlags & 0x8856L) != 0) {
            // position is zero-based, shown one-based
            positionText = (dirtyFlags & 0x8804L) != 0
                    ? String.valueOf((quickResponseState != null ? quickResponseState.getPosition() : 0) + 1)
                    : null;
            long monologueFlags = dirtyFlags & 0x8056L;
            if (monologueFlags != 0) {
                if (quickResponseState != null) {
                    isMonologue = quickResponseState.isMonologue();
                } else {
                    isMonologue = false;
                }
                if (monologueFlags != 0) {
                    if (isMonologue) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x8016L) != 0) {
                    if (isMonologue) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                isMonologue = false;
            }
            if ((dirtyFlags & 0x8004L) != 0) {
                // With a null session the count is 0, and it is formatted into the string
                // resource.
                int numOfQuizzes = quickResponseState != null ? quickResponseState.countQuizzes() : 0;
                numOfQuizzesText = title.getResources()
                        .getString(R.string.dailylesson_quickresponse__num_of_quizzes, numOfQuizzes);
            } else {
                numOfQuizzesText = null;
            }
            // isDialogue sets 0x800000 so that the block below reads the dialogue's commentary, or
            // 0x400000 otherwise.
            long dialogueFlags = dirtyFlags & 0x8006L;
            if (dialogueFlags != 0) {
                if (quickResponseState != null) {
                    isDialogue = quickResponseState.isDialogue();
                } else {
                    isDialogue = false;
                }
                if (dialogueFlags != 0) {
                    if (isDialogue) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                isDialogue = false;
            }
        } else {
            numOfQuizzesText = null;
            positionText = null;
            isDialogue = false;
            isMonologue = false;
        }
        int containerVisibility;
        boolean quickResponseEventsLoading;
        // 0xf020 covers the playback model being replaced, its properties 2, 22 and 19, and a full
        // rebind.
        if ((dirtyFlags & 0xf020L) != 0) {
            long speakingFlags = dirtyFlags & 0xc020L;
            if (speakingFlags != 0) {
                boolean quickResponseEventsSpeaking;
                if (quickResponseEvents != null) {
                    quickResponseEventsSpeaking = quickResponseEvents.isSpeaking();
                } else {
                    quickResponseEventsSpeaking = false;
                }
                if (speakingFlags != 0) {
                    dirtyFlags |= quickResponseEventsSpeaking ? 0x20000L : 0x10000L;
                }
                // The container is shown only while speaking; INVISIBLE keeps its space in the
                // layout.
                if (!quickResponseEventsSpeaking) {
                    containerVisibility = View.INVISIBLE;
                } else {
                    containerVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only: the container is written under the same 0xc020 mask, so this
                // value is never applied.
                containerVisibility = 0;
            }
            // Paused and loading both stay false when the playback model is null.
            if ((dirtyFlags & 0xb020L) != 0 && quickResponseEvents != null) {
                quickResponseEventsPaused = quickResponseEvents.isPaused();
                quickResponseEventsLoading = quickResponseEvents.isLoading();
            } else {
                quickResponseEventsLoading = false;
            }
        } else {
            containerVisibility = 0;
            quickResponseEventsLoading = false;
        }
        DialogueItem currentDialogue;
        String commentary;
        String dialogueBgImagePath;
        boolean hasCommentary;
        int duration;
        // 0x4900000 is set when the dialogue is needed: for its commentary (a dialogue session),
        // or for its background or phrase duration (a session that is not a monologue).
        if ((dirtyFlags & 0x4900000L) != 0) {
            if (quickResponseState != null) {
                currentDialogue = quickResponseState.getCurrentDialogue();
            } else {
                currentDialogue = null;
            }
            // Points slot 1 at the current dialogue, so changes to it arrive through
            // onChangeQuestionViewModel; a null value drops the observer.
            updateRegistration(1, currentDialogue);
            if ((dirtyFlags & 0x800000L) != 0) {
                if (currentDialogue != null) {
                    commentary = currentDialogue.getCommentary();
                } else {
                    commentary = null;
                }
                // hasCommentary only checks that getCommentary returned non-null, so an empty
                // string still counts as commentary.
                hasCommentary = commentary != null;
            } else {
                commentary = null;
                hasCommentary = false;
            }
            dialogueBgImagePath = (dirtyFlags & 0x4000000L) != 0 && currentDialogue != null
                    ? currentDialogue.getBgImagePath() : null;
            if ((dirtyFlags & 0x100000L) != 0) {
                PhraseItem currentPhrase;
                if (currentDialogue != null) {
                    currentPhrase = currentDialogue.getCurrentPhrase();
                } else {
                    currentPhrase = null;
                }
                // Slot 6 follows the dialogue's current phrase, so its changes set 0x40 and re-run
                // the duration logic.
                updateRegistration(6, currentPhrase);
                if (currentPhrase != null) {
                    duration = currentPhrase.getDuration();
                } else {
                    duration = 0;
                }
            } else {
                duration = 0;
            }
        } else {
            duration = 0;
            currentDialogue = null;
            dialogueBgImagePath = null;
            commentary = null;
            hasCommentary = false;
        }
        int monologueDuration;
        String monologueBgImagePath;
        // 0x8200000 means the session is a monologue, so its current monologue supplies the
        // duration and the background.
        if ((dirtyFlags & 0x8200000L) != 0) {
            MonologueItem currentMonologue;
            if (quickResponseState != null) {
                currentMonologue = quickResponseState.getCurrentMonologue();
            } else {
                currentMonologue = null;
            }
            // Slot 4 follows the current monologue; a null value drops the observer.
            updateRegistration(4, currentMonologue);
            if ((dirtyFlags & 0x200000L) != 0) {
                MonologuePhrase phrase;
                if (currentMonologue != null) {
                    phrase = currentMonologue.getPhrase();
                } else {
                    phrase = null;
                }
                if (phrase != null) {
                    monologueDuration = phrase.getDuration();
                } else {
                    monologueDuration = 0;
                }
            } else {
                monologueDuration = 0;
            }
            monologueBgImagePath = (dirtyFlags & 0x8000000L) != 0 && currentMonologue != null
                    ? currentMonologue.getBgImagePath() : null;
        } else {
            monologueBgImagePath = null;
            monologueDuration = 0;
        }
        // Gives the final duration: for a monologue, its phrase duration replaces the dialogue
        // value from above. For example, a monologue phrase of 3000 sets the timer to 3000, while
        // a dialogue with no current phrase gives 0.
        if ((dirtyFlags & 0x8056L) != 0) {
            if (isMonologue) {
                duration = monologueDuration;
            }
        } else {
            duration = 0;
        }
        long commentaryFlags = dirtyFlags & 0x8006L;
        int bottomBarVisibility;
        if (commentaryFlags != 0) {
            // Commentary counts only for a dialogue session, so a monologue always hides the
            // bottom bar; GONE also frees the bar's space in the layout.
            if (!isDialogue) {
                hasCommentary = false;
            }
            if (commentaryFlags != 0) {
                if (hasCommentary) {
                    // 0x2000000 asks for the commentary to be read again below before it is shown.
                    dirtyFlags = dirtyFlags | 0x80000L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40000L | 0x1000000L;
                }
            }
            bottomBarVisibility = hasCommentary ? View.VISIBLE : View.GONE;
        } else {
            bottomBarVisibility = 0;
            hasCommentary = false;
        }
        long bgImageFlags = dirtyFlags & 0x8016L;
        // The background path follows the session kind: the monologue path for a monologue,
        // otherwise the dialogue path.
        String bgImagePath = bgImageFlags != 0 ? isMonologue ? monologueBgImagePath : dialogueBgImagePath : null;
        // Reads the commentary again when it is to be shown; if the session or the dialogue is
        // null, commentary keeps its earlier value.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (quickResponseState != null) {
                currentDialogue = quickResponseState.getCurrentDialogue();
            }
            updateRegistration(1, currentDialogue);
            if (currentDialogue != null) {
                commentary = currentDialogue.getCommentary();
            }
        }
        long commentaryTextFlags = dirtyFlags & 0x8006L;
        // The text is empty when there is no commentary and the commentary otherwise; the null
        // case is never written, because the same mask guards the setText call.
        String commentaryText = commentaryTextFlags != 0 ? !hasCommentary ? "" : commentary : null;
        if (bgImageFlags != 0) {
            QuickResponseBindings.loadImage(icon, bgImagePath);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            container.setVisibility(containerVisibility);
        }
        // 0x8100 hands the presenter to both included bindings; they apply it when
        // executeBindingsOn runs at the end of this method.
        if ((dirtyFlags & 0x8100L) != 0) {
            header.setReviewListener(reviewState);
            footer.setReviewItem(reviewState);
        }
        if ((dirtyFlags & 0x8004L) != 0) {
            header.setQuizItem(quickResponseState);
            footer.setQuickResponseItem(quickResponseState);
            TextViewBindingAdapter.setText(title, numOfQuizzesText);
        }
        if ((dirtyFlags & 0x8020L) != 0) {
            header.setQuizHeader(quickResponseEvents);
            footer.setVoiceState(quickResponseEvents);
        }
        if ((dirtyFlags & 0x8401L) != 0) {
            // All three buttons get their own listener through setClickListenerUnlessDisabled,
            // with the same answered flag.
            QuickResponseBindings.setClickListenerUnlessDisabled(firstButton, firstButtonListener, quickResponseResultsAnswered);
            QuickResponseBindings.setClickListenerUnlessDisabled(secondButton, secondButtonListener, quickResponseResultsAnswered);
            QuickResponseBindings.setClickListenerUnlessDisabled(thirdButton, thirdButtonListener, quickResponseResultsAnswered);
        }
        if (commentaryTextFlags != 0) {
            TextViewBindingAdapter.setText(questionTextView, commentaryText);
            bottomBar.setVisibility(bottomBarVisibility);
        }
        if ((dirtyFlags & 0x8804L) != 0) {
            TextViewBindingAdapter.setText(subtitle, positionText);
        }
        if ((dirtyFlags & 0xb020L) != 0) {
            QuickResponseBindings.applyMicState(micView, quickResponseEventsPaused, quickResponseEventsLoading);
        }
        // 0x8000 is only set by invalidateAll, so these fixed texts, the timer alert color and the
        // toolbar close listener are written once per full rebind.
        if ((dirtyFlags & 0x8000L) != 0) {
            // The result message resource is parsed as HTML, so its markup shows as styled text.
            TextViewBindingAdapter.setText(status,
                    Html.fromHtml(status.getResources()
                            .getString(R.string.dailylesson_quickresponse_review__result_message)));
            timerView.setAlertColorEnabled(true);
            toolbar.setKindTitle(toolbar.getResources()
                    .getString(R.string.dailylesson_quickresponse_review__review));
            toolbar.setKindTitleBackgroundColor(getColorFromResource(toolbar, R.color.status_no));
            toolbar.setOnClickCloseListener(closeListener);
            toolbar.setSubtitle(toolbar.getResources()
                    .getString(R.string.dailylesson_quickresponse_review__toolbar_subtitle));
            toolbar.setTitle(toolbar.getResources()
                    .getString(R.string.dailylesson_quickresponse__toolbar_title));
        }
        if ((dirtyFlags & 0x8056L) != 0) {
            QuickResponseBindings.setTimerDuration(timerView, duration);
        }
        // Nested bindings run last so they see the values set on them earlier in this same pass.
        executeBindingsOn(footer);
        executeBindingsOn(header);
    }

    @Override
    @SuppressWarnings("UnusedReturnValue")
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        switch (variableId) {
            case 18: {
                setReviewState((ReviewFragmentPresenter) value);
                break;
            }
            case 21: {
                setQuickResponseEvents((QuizPlaybackState) value);
                break;
            }
            case 20: {
                setQuickResponseState((QuizSession) value);
                break;
            }
            case 12: {
                setQuizFlags((QuizFlags) value);
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

}
