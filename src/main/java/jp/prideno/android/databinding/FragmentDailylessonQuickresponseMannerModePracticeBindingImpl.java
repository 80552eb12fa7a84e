/*
 * Binds the quick-response manner-mode practice screen to a QuizFlags, a
 * MannerModePracticePresenter, a QuizSession and a QuizPlaybackState, plus the session's current
 * DialogueItem or MonologueItem and two included bindings. Setters and change callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads values only for the groups whose bits are set, and writes only the affected views. Button
 * and toolbar clicks come back through onItemClick and onItemSelected, which forward to the
 * presenter if one is set. The included bindings are invalidated, checked and executed together
 * with this one.
 */
package jp.prideno.android.databinding;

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
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticePresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;

public class FragmentDailylessonQuickresponseMannerModePracticeBindingImpl extends LessonViewBinding implements ItemClickListener.OnItemClickListener, LessonToolbarListener.OnItemSelectedListener {

    /**
     * Puts the two included practice layouts inside view slot 7, at object slots 16 and 17;
     * mapBindings uses it to create their bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the layout's view ids to object slots 18 to 25, so mapBindings can place id-only views
     * that have no binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final RelativeLayout mBoundRoot;

    /**
     * Wired to callback id 3, which calls onNextQuestion, and gated by QuizFlags.isAnswered.
     */
    @NonNull
    private final Button mNextButton;

    /**
     * Wired to callback id 4, which also calls onNextQuestion, and gated by QuizFlags.isAnswered.
     */
    @NonNull
    private final Button mSecondButton;

    /**
     * Wired to callback id 5, which calls onReplay, and gated by QuizFlags.isAnswered.
     */
    @NonNull
    private final Button mThirdButton;

    /**
     * Shows the formatted quiz count; its resources also supply that format string.
     */
    @NonNull
    private final TextView mSceneTitleText;

    /**
     * Shows the current dialogue's commentary, or an empty string when there is none.
     */
    @NonNull
    private final TextView mQuestionTitleText;

    /**
     * Wired to callback id 2, which calls onPass, and gated by QuizFlags.isHinted rather than
     * isAnswered.
     */
    @NonNull
    private final Button mCloseButton;

    // Callbacks
    private final View.OnClickListener mCallback1;
    /**
     * Each ItemClickListener carries the id passed to onItemClick, so one handler serves all four
     * buttons.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    /**
     * Sends toolbar close taps to onItemSelected.
     */
    private final LessonToolbar.CloseListener mCallback5;

    // values
    private long mDirtyFlags = -1;

    static {
        // binding objects
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Slot 7 is the FrameLayout passed to the superclass; the names and layout ids must stay
        // in step with the slots 16 and 17 cast below.
        sIncludes.setIncludes(
                7, new String[]{"view_dailylesson_quickresponse_practice_monologue", "view_dailylesson_quickresponse_practice_dialogue"}, new int[]{16,17},
                new int[] {
                        R.layout.view_dailylesson_quickresponse_practice_monologue,
                        R.layout.view_dailylesson_quickresponse_practice_dialogue
                });

        // view ids
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 18);
        sViewsWithIds.put(R.id.question_position_container, 19);
        sViewsWithIds.put(R.id.question_title_text_view, 20);
        sViewsWithIds.put(R.id.scene_title_text_view, 21);
        sViewsWithIds.put(R.id.mic_footer, 22);
        sViewsWithIds.put(R.id.manner_mode_alert_arrow, 23);
        sViewsWithIds.put(R.id.result_message_text_view, 24);
        sViewsWithIds.put(R.id.result_button_container, 25);
    }

    /**
     * Instantiate view data binding.
     *
     * @param bindingComponent Binding adapter component.
     * @param root             Root view instance.
     */
    public FragmentDailylessonQuickresponseMannerModePracticeBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // mapBindings fills a 26-entry array: tagged views at slots 0 to 15, includes at 16 and
        // 17, id-only views at 18 to 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Create holder for view data binding.
     *
     * @param bindingComponent Binding adapter component.
     * @param root             Root view instance.
     * @param os               Bind objects.
     */
    private FragmentDailylessonQuickresponseMannerModePracticeBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View root,
                                          @NonNull Object[] os) {
        // Every index cast here must match the slot the layout gives that view. A mismatch fails
        // with a ClassCastException while the binding is created. The 7 is the count of observable
        // slots, 0 to 6, used by updateRegistration and onFieldChange.
        super(
                bindingComponent, root, 7,
                (ImageView) os[1],
                (RelativeLayout) os[12],
                (PracticeListBinding) os[17],
                (LinearLayout) os[18],
                (View) os[23],
                (RelativeLayout) os[10],
                (TextView) os[11],
                (RelativeLayout) os[22],
                (PracticeBinding) os[16],
                (FrameLayout) os[7],
                (TextView) os[3],
                (RelativeLayout) os[19],
                (TextView) os[20],
                (RecognizerMicView) os[8],
                (LinearLayout) os[25],
                (TextView) os[24],
                (RelativeLayout) os[5],
                (TextView) os[21],
                (LessonToolbar) os[2]);

        // Clearing the binding tags stops these views from being mistaken for unbound tagged
        // views; the root view gets its own tag from setRootTag below.
        iconImage.setTag(null);
        hintLayout.setTag(null);
        // Registers the included binding as a child of this binding, so it follows this binding's
        // lifecycle.
        setContainedBinding(includedHeader);
        controlLayout.setTag(null);
        titleText.setTag(null);

        mBoundRoot = (RelativeLayout) os[0];
        mBoundRoot.setTag(null);

        mNextButton = (Button) os[13];
        mNextButton.setTag(null);

        mSecondButton = (Button) os[14];
        mSecondButton.setTag(null);

        mThirdButton = (Button) os[15];
        mThirdButton.setTag(null);

        mSceneTitleText = (TextView) os[4];
        mSceneTitleText.setTag(null);

        mQuestionTitleText = (TextView) os[6];
        mQuestionTitleText.setTag(null);

        mCloseButton = (Button) os[9];
        mCloseButton.setTag(null);

        setContainedBinding(includedToolbarSection);
        answerLayout.setTag(null);
        feedbackText.setTag(null);
        micView.setTag(null);
        feedbackContainer.setTag(null);
        toolbar.setTag(null);

        // Tags the root with this binding so the binding can be found again from the inflated
        // view.
        setRootTag(root);

        // Click listeners
        mCallback1 = new ItemClickListener(this, 2);
        mCallback2 = new ItemClickListener(this, 3);
        mCallback3 = new ItemClickListener(this, 4);
        mCallback4 = new ItemClickListener(this, 5);
        mCallback5 = new LessonToolbarListener(this, 1);

        // Replaces the initial all-ones flags with 0x10000, which every group mask below includes,
        // so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000L;
        }

        includedToolbarSection.invalidateAll();
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 QuizFlags, 1 DialogueItem, 2
        // QuizSession, 3 PracticeListBinding, 4 MonologueItem, 5 QuizPlaybackState, 6
        // PracticeBinding. Unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeQuestionViewModel((QuizFlags) object, fieldId);
            case 1:
                return onChangeAnswerItem((DialogueItem) object, fieldId);
            case 2:
                return onChangeQuizViewModel((QuizSession) object, fieldId);
            case 3:
                return onChangeInputState((PracticeListBinding) object, fieldId);
            case 4:
                return onChangeResultItem((MonologueItem) object, fieldId);
            case 5:
                return onChangeMicViewModel((QuizPlaybackState) object, fieldId);
            case 6:
                return onChangeRecorder((PracticeBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 is the whole-object notice and sets 0x1, which every QuizFlags group uses. Field
     * 13 sets 0x200, which refreshes only isHinted and the close button. Field 23 sets 0x400,
     * which refreshes only isAnswered and the three answer buttons. Any other field is ignored and
     * returns false.
     */
    private boolean onChangeQuestionViewModel(QuizFlags object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x4 is the whole-session bit. Field 3 sets 0x2, which triggers the dialogue and monologue
     * checks. Field 4 sets 0x10, which triggers only the monologue and background image path.
     * Field 5 sets 0x800, which refreshes only the position text.
     */
    private boolean onChangeQuizViewModel(QuizSession object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Shares bit 0x2 with QuizSession field 3, so a change in the current dialogue reruns the
     * dialogue, commentary and background image groups.
     */
    private boolean onChangeAnswerItem(DialogueItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Shares bit 0x10 with QuizSession field 4, so a change in the current monologue reruns the
     * monologue background image group.
     */
    private boolean onChangeResultItem(MonologueItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x20 refreshes all playback-driven views. Fields 2, 22, 24 and 19 set 0x1000, 0x2000, 0x4000
     * and 0x8000. Field 19 reaches only the speaking group, field 22 the paused group and alert
     * text, and field 24 only the loading and mute group.
     */
    private boolean onChangeMicViewModel(QuizPlaybackState object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x40, which no group mask in executeBindings tests. It still returns true, so the
     * change is reported as handled.
     */
    private boolean onChangeRecorder(PracticeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8, which no group mask in executeBindings tests. It still returns true, so the
     * change is reported as handled.
     */
    private boolean onChangeInputState(PracticeListBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQuizFlags(@Nullable QuizFlags quizFlags) {
        // Moves the observer from the old QuizFlags, if any, to this one, so later changes arrive
        // in onFieldChange as slot 0.
        updateRegistration(0, quizFlags);
        this.mLessonItem = quizFlags;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself; the actual view update waits for the rebind
        // requested next.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPracticeItem(@Nullable MannerModePracticePresenter MannerModePracticePresenter) {
        // The presenter is not registered for observation, so only this setter causes the included
        // bindings to receive a new presenter, through bit 0x80.
        this.mPracticeItem = MannerModePracticePresenter;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setResponseItem(@Nullable QuizSession quizSession) {
        // Registers the session as slot 2; bit 0x4 reruns the session groups: position, quiz
        // count, dialogue and monologue choice.
        updateRegistration(2, quizSession);
        this.mResponseItem = quizSession;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setHintItem(@Nullable QuizPlaybackState mHintItem) {
        // Registers the playback state as slot 5; bit 0x20 reruns every playback group.
        updateRegistration(5, mHintItem);
        this.mHintItem = mHintItem;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setMicState(@Nullable TeacherData micState) {

    }

    @Override
    public final void onItemSelected(int listener) {
        MannerModePracticePresenter MannerModePracticePresenter = this.mPracticeItem;
        if (MannerModePracticePresenter != null) {
            MannerModePracticePresenter.onInfoClicked();
        }
    }

    @Override
    public final void onItemClick(int listener, @NonNull View children) {
        switch (listener) {
            case 2: {
                MannerModePracticePresenter MannerModePracticePresenter = this.mPracticeItem;
                boolean isItemSet = MannerModePracticePresenter != null;
                if (isItemSet) {
                    MannerModePracticePresenter.onPass();
                }
            }
            break;
            case 3: {
                MannerModePracticePresenter MannerModePracticePresenter = this.mPracticeItem;
                boolean isItemSet = MannerModePracticePresenter != null;
                if (isItemSet) {
                    MannerModePracticePresenter.onNextQuestion();
                }
            }
            break;
            case 4: {
                MannerModePracticePresenter MannerModePracticePresenter = this.mPracticeItem;
                boolean isItemSet = MannerModePracticePresenter != null;
                if (isItemSet) {
                    MannerModePracticePresenter.onNextQuestion();
                }
            }
            break;
            case 5: {
                MannerModePracticePresenter MannerModePracticePresenter = this.mPracticeItem;
                boolean isItemSet = MannerModePracticePresenter != null;
                if (isItemSet) {
                    MannerModePracticePresenter.onReplay();
                }
            }
            break;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during binding
        // sets fresh bits, so it is rebound on a later pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Each variable is read once into a local, so one pass uses a single consistent set of
        // objects even if a setter runs meanwhile.
        final QuizFlags questionState = mLessonItem;
        final MannerModePracticePresenter itemState = mPracticeItem;
        final QuizSession quizState = mResponseItem;
        final QuizPlaybackState recognizerState = mHintItem;

        boolean isHinted = false;
        boolean isAnswered = false;

        // Each mask is the union of the bits that can change a value. 0x10201 means whole flags,
        // field 13, or a full rebind. When a mask misses, the value keeps its default, and its
        // views are skipped because the write masks below match.
        if ((dirtyFlags & 0x10601L) != 0) {

            if ((dirtyFlags & 0x10201L) != 0) {

                    if (questionState != null) {
                        // read QuizFlags.isHinted
                        isHinted = questionState.isHinted();
                    }
            }

            if ((dirtyFlags & 0x10401L) != 0) {

                    if (questionState != null) {
                        // read QuizFlags.isAnswered
                        isAnswered = questionState.isAnswered();
                    }
            }
        }

        // Defaults apply when the session is null: position text "1", quiz count 0, and neither a
        // monologue nor a dialogue.
        String positionText = null;
        boolean isMonologue = false;
        String numOfQuizzesText = null;
        boolean isDialogue = false;

        if ((dirtyFlags & 0x10816L) != 0) {

            if ((dirtyFlags & 0x10804L) != 0) {
                int quizPosition = 0;

                    if (quizState != null) {
                        // read QuizSession.position
                        quizPosition = quizState.getPosition();
                    }

                // the position is shown starting from 1
                quizPosition = (quizPosition) + (1);
                // Example: getPosition returning 0 yields "1", which is later set on feedbackText.
                positionText = String.valueOf(quizPosition);
            }

            if ((dirtyFlags & 0x10016L) != 0) {

                    if (quizState != null) {
                        // read QuizSession.isMonologue
                        isMonologue = quizState.isMonologue();
                    }

                // Bits above 0x10000 exist only in the local copy and select which follow-up reads
                // run in this pass. 0x40000000 reads the current monologue, and 0x20000000 reads
                // the dialogue's background image path.
                if ((dirtyFlags & 0x10016L) != 0) {
                    if (isMonologue) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x10004L) != 0) {
                int quizCount = 0;

                    if (quizState != null) {
                        // read QuizSession.countQuizzes()
                        quizCount = quizState.countQuizzes();
                    }
                // Formats the count into the quiz-count string resource; a null session yields the
                // string for 0.
                numOfQuizzesText = mSceneTitleText.getResources().getString(R.string.dailylesson_quickresponse__num_of_quizzes, Integer.valueOf(quizCount));
            }

            if ((dirtyFlags & 0x10006L) != 0) {

                    if (quizState != null) {
                        // read QuizSession.isDialogue
                        isDialogue = quizState.isDialogue();
                    }

                // 0x4000000 asks for the current dialogue's commentary; 0x2000000 is recorded but
                // not tested later.
                if ((dirtyFlags & 0x10006L) != 0) {
                    if (isDialogue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
        }

        // INVISIBLE rather than GONE keeps the hint layout's space reserved while the recognizer
        // is not speaking.
        int hintLayoutVisibility = 0;
        boolean isPaused = false;
        String mannerModeAlertText = null;
        boolean isLoading = false;

        if ((dirtyFlags & 0x1f020L) != 0) {

            if ((dirtyFlags & 0x18020L) != 0) {
                boolean isSpeaking = false;

                    if (recognizerState != null) {
                        // read QuizPlaybackState.isSpeaking
                        isSpeaking = recognizerState.isSpeaking();
                    }

                if ((dirtyFlags & 0x18020L) != 0) {
                    if (isSpeaking) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read QuizPlaybackState.isSpeaking ? View.VISIBLE : View.INVISIBLE
                    hintLayoutVisibility = (isSpeaking) ? (View.VISIBLE) : (View.INVISIBLE);
            }

            if ((dirtyFlags & 0x13020L) != 0) {

                    if (recognizerState != null) {
                        // read QuizPlaybackState.isPaused
                        isPaused = recognizerState.isPaused();
                    }

                // The alert text is chosen only when the paused or field-22 bits are set. A
                // field-2 change (0x1000) rereads isPaused for the mic view but keeps the text.
                if ((dirtyFlags & 0x12020L) != 0) {
                    if (isPaused) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                    mannerModeAlertText = (isPaused) ? (titleText.getResources().getString(R.string.dailylesson_quickresponse__manner_mode_alert_recording)) : (titleText.getResources().getString(R.string.dailylesson_quickresponse__manner_mode_alert_before_recording));
                }
            }

            if ((dirtyFlags & 0x17020L) != 0) {

                    if (recognizerState != null) {
                        // read QuizPlaybackState.isLoading
                        isLoading = recognizerState.isLoading();
                    }

                // Only when loading is the mute state read, through bit 0x100000000. Otherwise
                // isNotMuted stays false and the controls are hidden.
                if ((dirtyFlags & 0x15020L) != 0) {
                    if (isLoading) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
            }
        }

        DialogueItem answerItem = null;
        String commentary = null;
        boolean hasCommentary = false;
        String dialogueBgImagePath = null;

        // Matches either a dialogue session or any non-monologue session. Registering slot 1 moves
        // observation to the current dialogue, or to null, which drops the old dialogue's
        // observer.
        if ((dirtyFlags & 0x24000000L) != 0) {

                if (quizState != null) {
                    // read QuizSession.currentDialogue
                    answerItem = quizState.getCurrentDialogue();
                }
            updateRegistration(1, answerItem);

            if ((dirtyFlags & 0x4000000L) != 0) {

                    if (answerItem != null) {
                        // read DialogueItem.commentary
                        commentary = answerItem.getCommentary();
                    }

                // Any non-null commentary counts, including an empty one.
                if ((commentary) != (null)) {
                    hasCommentary = true;
                }
            }

            if ((dirtyFlags & 0x20000000L) != 0) {

                if (answerItem != null) {
                    // read DialogueItem.bgImagePath
                    dialogueBgImagePath = answerItem.getBgImagePath();
                }
            }
        }

        String monologueBgImagePath = null;

        // Only taken when isMonologue was true; registering slot 4 here follows the session's
        // current monologue.
        if ((dirtyFlags & 0x40000000L) != 0) {
            MonologueItem itemCurrentMonologue = null;

                if (quizState != null) {
                    // read QuizSession.currentMonologue
                    itemCurrentMonologue = quizState.getCurrentMonologue();
                }
            updateRegistration(4, itemCurrentMonologue);

            if (itemCurrentMonologue != null) {
                // read MonologueItem.bgImagePath
                monologueBgImagePath = itemCurrentMonologue.getBgImagePath();
            }
        }

        boolean isNotMuted = false;

        if ((dirtyFlags & 0x100000000L) != 0) {
            boolean isMuted = false;

                if (recognizerState != null) {
                    // read QuizPlaybackState.isMuted
                    isMuted = recognizerState.isMuted();
                }
            // Remains false unless loading was true, as isMuted is read only under bit
            // 0x100000000.
            isNotMuted = !(isMuted);
        }

        int structuredFeedbackVisibility = 0;

        if ((dirtyFlags & 0x10006L) != 0) {

            // the commentary is only shown for dialogues
            if (!isDialogue) {
                hasCommentary = false;
            }

            if ((dirtyFlags & 0x10006L) != 0) {
                if (hasCommentary) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000L;
                }
            }

            // GONE removes answerLayout from the layout entirely when there is no commentary to
            // show.
            structuredFeedbackVisibility = (hasCommentary) ? (View.VISIBLE) : (View.GONE);
        }

        String bgImagePath = null;

        // Example: for a non-monologue session, isMonologue is false, so bit 0x20000000 was set
        // above and the dialogue's image path is used; a null dialogue gives a null path.
        if ((dirtyFlags & 0x10016L) != 0) {

                // read IsMonologue ? monologue image : dialogue image
                bgImagePath = (isMonologue) ? (monologueBgImagePath) : (dialogueBgImagePath);
        }

        int practiceControlVisibility = 0;

        // Example: isLoading true and isMuted false leaves isNotMuted true, so the controls become
        // VISIBLE. With loading false, the controls are GONE whatever the mute state.
        if ((dirtyFlags & 0x15020L) != 0) {

            if (!isLoading) {
                isNotMuted = false;
            }

            if ((dirtyFlags & 0x15020L) != 0) {
                if (isNotMuted) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // visible only while loading and not muted
                practiceControlVisibility = (isNotMuted) ? (View.VISIBLE) : (View.GONE);
        }

        // Taken only when hasCommentary was true. It reads currentDialogue again, renews the
        // slot-1 registration and rereads the commentary used for questionTitle just below.
        if ((dirtyFlags & 0x10000000L) != 0) {

                if (quizState != null) {
                    // read QuizSession.currentDialogue
                    answerItem = quizState.getCurrentDialogue();
                }
            updateRegistration(1, answerItem);

                if (answerItem != null) {
                    // read DialogueItem.commentary
                    commentary = answerItem.getCommentary();
                }
        }

        String questionTitle = null;

        if ((dirtyFlags & 0x10006L) != 0) {

                // An empty string, not null, is set when there is no commentary.
                questionTitle = (hasCommentary) ? (commentary) : ("");
        }

        if ((dirtyFlags & 0x10016L) != 0) {
            // The mask covers the session, dialogue and monologue bits, so the image reloads
            // whenever the chosen item or its type may have changed.
            QuickResponseBindings.loadImage(iconImage, bgImagePath);
        }

        if ((dirtyFlags & 0x18020L) != 0) {
            this.hintLayout.setVisibility(hintLayoutVisibility);
        }

        // Bit 0x80 is set only by setPracticeItem, or by a full rebind, because the presenter is
        // not observed.
        if ((dirtyFlags & 0x10080L) != 0) {
            includedHeader.setPracticeModel(itemState);
            includedToolbarSection.setPracticeModel(itemState);
        }

        if ((dirtyFlags & 0x10004L) != 0) {
            includedHeader.setQuickResponseState(quizState);
            TextViewBindingAdapter.setText(this.mSceneTitleText, numOfQuizzesText);
            includedToolbarSection.setQuickResponseState(quizState);
        }

        if ((dirtyFlags & 0x10020L) != 0) {
            includedHeader.setQuickResponseEvents(recognizerState);
            includedToolbarSection.setQuickResponseEvents(recognizerState);
        }

        if ((dirtyFlags & 0x15020L) != 0) {
            this.controlLayout.setVisibility(practiceControlVisibility);
        }

        if ((dirtyFlags & 0x12020L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mannerModeAlertText);
        }

        // All three answer buttons share isAnswered, so a field-23 change updates them together
        // without touching other views.
        if ((dirtyFlags & 0x10401L) != 0) {
            QuickResponseBindings.setClickListenerUnlessDisabled(this.mNextButton, this.mCallback2, isAnswered);
            QuickResponseBindings.setClickListenerUnlessDisabled(this.mSecondButton, this.mCallback3, isAnswered);
            QuickResponseBindings.setClickListenerUnlessDisabled(this.mThirdButton, this.mCallback4, isAnswered);
        }

        if ((dirtyFlags & 0x10006L) != 0) {
            TextViewBindingAdapter.setText(this.mQuestionTitleText, questionTitle);
            this.answerLayout.setVisibility(structuredFeedbackVisibility);
        }

        // The close button depends only on isHinted, so field 13 alone refreshes it.
        if ((dirtyFlags & 0x10201L) != 0) {
            QuickResponseBindings.setClickListenerUnlessDisabled(this.mCloseButton, this.mCallback1, isHinted);
        }

        if ((dirtyFlags & 0x10804L) != 0) {
            TextViewBindingAdapter.setText(this.feedbackText, positionText);
        }

        if ((dirtyFlags & 0x13020L) != 0) {
            // Receives both isPaused and isLoading; this mask takes in the field-2, field-22 and
            // whole-object bits.
            QuickResponseBindings.applyMicState(this.micView, isPaused, isLoading);
        }

        // Toolbar texts, colour and close listener do not depend on any variable, so they are set
        // only on a full rebind.
        if ((dirtyFlags & 0x10000L) != 0) {
            toolbar.setKindTitle(toolbar.getResources().getString(R.string.dailylesson_quickresponse__practice));
            toolbar.setKindTitleBackgroundColor(ViewDataBinding.getColorFromResource(toolbar, R.color.bg_black_sub));
            toolbar.setOnClickCloseListener(mCallback5);
            toolbar.setSubtitle(toolbar.getResources().getString(R.string.dailylesson_quickresponse_practice__toolbar_subtitle));
            toolbar.setTitle(toolbar.getResources().getString(R.string.dailylesson_quickresponse__toolbar_title));
        }
        // Runs every pass, not only when bits were set, so the included bindings flush their own
        // pending changes whenever this binding executes.
        ViewDataBinding.executeBindingsOn(this.includedToolbarSection);
        ViewDataBinding.executeBindingsOn(this.includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedToolbarSection.hasPendingBindings()) {
            return true;
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
