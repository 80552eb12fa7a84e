/*
 * Keeps the quick-response examination screen in step with four models: a QuizFlags, a
 * QuizSession, a QuizPlaybackState and an ExaminationPresenter. It also tracks the dialogue,
 * phrase and monologue the session currently returns, and two included child bindings. Setters and
 * observed property changes only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes those bits, reads only the values whose bits are set, records extra branch bits
 * above 0x8000 as it goes, and writes only the affected views. The bit 0x8000 appears in every
 * guard, so it forces a full pass; button and toolbar clicks come back through the listener
 * callbacks and reach the presenter when one is set.
 */
package jp.prideno.android.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.n.listener.LessonToolbarListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.teacher.TeacherData;

/**
 * Binds the quick-response examination screen: the toolbar, timer, mic, three answer buttons, the
 * background image and the commentary. Two included layouts are bound as examination and
 * quickResponse. Changes in the quiz flags, quiz session, playback state and the current dialogue,
 * phrase and monologue are tracked through bits in mDirtyFlags.
 */
public class FragmentDailylessonQuickresponseMannerModeExaminationBindingImpl extends FragmentDailylessonQuickresponseMannerModeExaminationBinding implements
        ItemClickListener.OnItemClickListener,
        LessonToolbarListener.OnItemSelectedListener {

    /**
     * Built once in the constructor. The numbers they carry (2, 3 and 4 for the buttons, 1 for the
     * toolbar) are the same numbers that onItemClick switches on.
     */
    private final View.OnClickListener leftClickListener;
    private final LessonToolbar.CloseListener closeClickListener;
    private final View.OnClickListener centerClickListener;
    private final View.OnClickListener rightClickListener;
    // view ids
    private final android.widget.Button leftButton;
    private final android.widget.Button centerButton;
    private final android.widget.Button rightButton;
    private final android.widget.TextView questionTitleText;
    /**
     * Holds bindings[0], the layout root. It shadows the inherited rootLayout, so code here writes
     * super.rootLayout when it means the parent's view.
     */
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Pending changes, read and written only under synchronized(this). 0x1 means the QuizFlags was
     * replaced and 0x400 means its property 23 changed. 0x4 means the QuizSession was replaced;
     * 0x2, 0x10 and 0x800 mark its properties 3, 4 and 5. 0x20 means the QuizPlaybackState was
     * replaced; 0x1000, 0x2000 and 0x4000 mark its properties 2, 22 and 19. 0x2 also marks the
     * dialogue, 0x40 the phrase and 0x10 the monologue. 0x8 and 0x80 mark the included bindings,
     * 0x100 the presenter and 0x8000 a full rebind.
     */
    private long mDirtyFlags = -1L;

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 8 (the FrameLayout) hosts two included layouts whose bindings land in slots 15 and
        // 16. 24 is the total number of slots that mapBindings fills.
        sIncludes = new IncludedLayouts(24);
        sIncludes.setIncludes(8,
                new String[]{"view_dailylesson_quickresponse_examination_monologue", "view_dailylesson_quickresponse_examination_dialogue"},
                new int[]{15, 16},
                new int[]{R.layout.view_dailylesson_quickresponse_examination_monologue, R.layout.view_dailylesson_quickresponse_examination_dialogue});
        // Views that have ids but no expressions get slots 17 to 23, so the constructor can hand
        // them to the parent class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 17);
        sViewsWithIds.put(R.id.question_position_container, 18);
        sViewsWithIds.put(R.id.question_title_text_view, 19);
        sViewsWithIds.put(R.id.scene_title_text_view, 20);
        sViewsWithIds.put(R.id.mic_footer, 21);
        sViewsWithIds.put(R.id.result_button_container, 22);
        sViewsWithIds.put(R.id.progressbar_container, 23);
    }

    public FragmentDailylessonQuickresponseMannerModeExaminationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Resolves the view tree into a 24-entry array, indexed as the static block sets up, and
        // passes that array to the private constructor.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentDailylessonQuickresponseMannerModeExaminationBindingImpl(DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        // The 8 is the number of observable local field ids, matching cases 0 to 7 of
        // onFieldChange. The casts map array slots to the parent's view fields in its parameter
        // order.
        super(bindingComponent, root, 8
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[10]
                , (jp.prideno.android.databinding.QuickResponseExaminationBinding) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[21]
                , (jp.prideno.android.databinding.DailyLessonExaminationBinding) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (jp.prideno.android.presentation.view.RecognizerMicView) bindings[9]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[20]
                , (jp.prideno.android.presentation.view.TimerView) bindings[5]
                , (jp.prideno.android.presentation.view.LessonToolbar) bindings[2]
        );
        this.micImage.setTag(null);
        super.rootLayout.setTag(null);
        // Attaches the included binding to this one, so its rebind requests go through this
        // binding.
        setContainedBinding(examination);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftButton = (android.widget.Button) bindings[12];
        this.leftButton.setTag(null);
        this.centerButton = (android.widget.Button) bindings[13];
        this.centerButton.setTag(null);
        this.rightButton = (android.widget.Button) bindings[14];
        this.rightButton.setTag(null);
        this.questionTitleText = (android.widget.TextView) bindings[7];
        this.questionTitleText.setTag(null);
        setContainedBinding(quickResponse);
        this.hintText.setTag(null);
        this.progressFrame.setTag(null);
        this.countText.setTag(null);
        this.micView.setTag(null);
        this.statusText.setTag(null);
        this.toolbarHolder.setTag(null);
        this.timerView.setTag(null);
        this.toolbar.setTag(null);
        // Tags the root view with this binding.
        setRootTag(root);
        // Listener numbers: 2 is left, 3 is center and 4 is right; 1 is the toolbar close action.
        leftClickListener = new ItemClickListener(this, 2);
        centerClickListener = new ItemClickListener(this, 3);
        rightClickListener = new ItemClickListener(this, 4);
        closeClickListener = new LessonToolbarListener(this, 1);
        // Marks everything dirty, so the first pass fills every view, including the one-off setup
        // guarded by 0x8000 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8000 is part of every mask in executeBindings and
            // so covers any older bits.
            mDirtyFlags = 0x8000L;
        }
        // Children are invalidated as well, since executeBindings ends by running their pending
        // bindings.
        quickResponse.invalidateAll();
        examination.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked under the lock first; the children are asked
            // only after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (quickResponse.hasPendingBindings()) {
            return true;
        }
        if (examination.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Handler for local field id 3. Only fieldId 0, meaning the whole observed object changed, is
     * recorded, as 0x8; any other id returns false.
     */
    private boolean setHeaderBinding(jp.prideno.android.databinding.QuickResponseExaminationBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handler for local field id 7. It works like the handler for id 3 but records 0x80.
     */
    private boolean setFooterBinding(jp.prideno.android.databinding.DailyLessonExaminationBinding FooterBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id passed to updateRegistration: 0 is the flags, 1 the
        // current dialogue, 2 the session, 4 the current monologue, 5 the playback state and 6 the
        // current phrase. Ids 3 and 7 go to the included-binding handlers, and unknown ids return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((QuizFlags) object, fieldId);
            case 1:
                return onChangeResponseViewModel((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem) object, fieldId);
            case 2:
                return onChangeQuizViewModel((QuizSession) object, fieldId);
            case 3:
                return setHeaderBinding((jp.prideno.android.databinding.QuickResponseExaminationBinding) object, fieldId);
            case 4:
                return onChangeMonologueItem((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem) object, fieldId);
            case 5:
                return onChangeResultViewModel((QuizPlaybackState) object, fieldId);
            case 6:
                return onChangeOptionViewModel((jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem) object, fieldId);
            case 7:
                return setFooterBinding((jp.prideno.android.databinding.DailyLessonExaminationBinding) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the whole QuizFlags changed (0x1). Property 23 (0x400) is the one that makes
     * executeBindings read isAnswered again for the three buttons.
     */
    private boolean onChangeViewModel(QuizFlags ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
     * Property 3 shares bit 0x2 with a dialogue change and property 4 shares 0x10 with a monologue
     * change, so each reruns the same checks. Property 5 (0x800) is only tested in the masks for
     * the question number.
     */
    private boolean onChangeQuizViewModel(QuizSession ViewModel, int fieldId) {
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
     * The dialogue observed here is whatever executeBindings last registered under id 1. Any
     * change to it sets 0x2, which reruns the monologue and dialogue checks, the image, the
     * commentary and the timer.
     */
    private boolean onChangeResponseViewModel(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The phrase registered under id 6. A change sets 0x40, which falls in the 0x8056 mask, so
     * isMonologue and the timer duration are recomputed.
     */
    private boolean onChangeOptionViewModel(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The monologue registered under id 4. A change sets 0x10, the same bit as session property 4.
     */
    private boolean onChangeMonologueItem(jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Properties 2 and 22 (0x1000 and 0x2000) feed only the mic state, and property 19 (0x4000)
     * feeds only the speaking-driven visibility. Replacing the object (0x20) covers all of them.
     */
    private boolean onChangeResultViewModel(QuizPlaybackState ViewModel, int fieldId) {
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
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCardA(QuizFlags ViewModel) {
        // Registers the new QuizFlags under local id 0, which stops observing the previous one, so
        // its property changes arrive in onFieldChange. It then marks 0x1 and notifies listeners
        // of this binding's property 12.
        updateRegistration(0, ViewModel);
        this.audioModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ExaminationPresenter Presenter) {
        // The presenter is not registered with updateRegistration, so only assigning a new one
        // (0x100) reaches the views. It is passed to both included bindings and read by the click
        // handlers.
        this.examinationModel = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setCardD(TeacherData Callback) {

    }

    @Override
    public void setCardB(QuizSession ViewModel) {
        // The session is observed under local id 2. The dialogue, phrase and monologue it exposes
        // are registered separately during executeBindings, under ids 1, 6 and 4.
        updateRegistration(2, ViewModel);
        this.expressionModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setCardC(QuizPlaybackState ViewModel) {
        // The playback state is observed under local id 5.
        updateRegistration(5, ViewModel);
        this.commentaryModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onItemSelected(int n) {
        // n is ignored, so the close listener made with id 1 always asks for help. The field is
        // copied to a local so that the null check and the call use the same presenter.
        final ExaminationPresenter examinationModel = this.examinationModel;
        boolean b = (examinationModel != null);
        if (b) {
            examinationModel.showHelp();
        }
    }

    @Override
    public final void onItemClick(int n, View view) {
        // Maps listener numbers as follows: 2 (left) calls submitAnswerNoScore, 3 (center) calls
        // submitAnswer and 4 (right) calls onRetry. With no presenter, a click does nothing, and
        // so does any other number.
        switch (n) {
            case 2: {
                final ExaminationPresenter examinationModel = this.examinationModel;
                boolean b = examinationModel != null;
                if (b) {
                    examinationModel.submitAnswerNoScore();
                    break;
                }
                break;
            }
            case 3: {
                final ExaminationPresenter examinationModel2 = this.examinationModel;
                boolean b2 = examinationModel2 != null;
                if (b2) {
                    examinationModel2.submitAnswer();
                    break;
                }
                break;
            }
            case 4: {
                final ExaminationPresenter examinationModel3 = this.examinationModel;
                boolean b3 = examinationModel3 != null;
                if (b3) {
                    examinationModel3.onRetry();
                    break;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Takes and clears the bits in one locked step. Changes that arrive during the pass
            // set fresh bits for the next pass instead of being lost.
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }

        QuizFlags audioModel = this.audioModel;
        ExaminationPresenter examinationModel = this.examinationModel;
        QuizSession expressionModel = this.expressionModel;
        QuizPlaybackState commentaryModel = this.commentaryModel;
        boolean commentaryModelPaused = false;
        boolean audioModelAnswered;
        // isAnswered is read only when the flags, their property 23 or a full rebind is pending.
        // Otherwise the value stays false and is never applied, because the buttons are updated
        // under the same 0x8401 mask.
        if ((dirty & 0x8401L) != 0 && audioModel != null) {
            audioModelAnswered = audioModel.isAnswered();
        } else {
            audioModelAnswered = false;
        }

        String quizCount;
        boolean resourceMonologue;
        String quizCount1;
        boolean resourceDialogue;
        // Values derived from the session. For example, if getPosition() returns 2, quizCount is 3
        // as text; with no session it is 1.
        if ((dirty & 0x8856L) != 0) {
            quizCount = (dirty & 0x8804L) != 0
                    ? String.valueOf((expressionModel != null ? expressionModel.getPosition() : 0) + 1)
                    : null;
            // isMonologue picks which source feeds the timer and the background image. Its result
            // is stored as one bit of each pair: 0x200000 or 0x100000 for the duration, and
            // 0x8000000 or 0x4000000 for the image.
            long monologueDirty = dirty & 0x8056L;
            if (monologueDirty != 0) {
                if (expressionModel != null) {
                    resourceMonologue = expressionModel.isMonologue();
                } else {
                    resourceMonologue = false;
                }
                // the bits above 0x8000 record which branch each dependent value has to take
                if (monologueDirty != 0) {
                    if (resourceMonologue) {
                        dirty |= 0x200000L;
                    } else {
                        dirty |= 0x100000L;
                    }
                }
                if ((dirty & 0x8016L) != 0) {
                    if (resourceMonologue) {
                        dirty |= 0x8000000L;
                    } else {
                        dirty |= 0x4000000L;
                    }
                }
            } else {
                resourceMonologue = false;
            }
            if ((dirty & 0x8004L) != 0) {
                int expressionModelCountQuizzes = expressionModel != null ? expressionModel.countQuizzes() : 0;
                // Formats a string resource with countQuizzes(). A null session counts as 0.
                quizCount1 = hintText.getResources().getString(R.string.dailylesson_quickresponse__num_of_quizzes, expressionModelCountQuizzes);
            } else {
                quizCount1 = null;
            }
            // isDialogue is tested separately from isMonologue. 0x800000 later allows the
            // commentary to be read, and 0x400000 marks the other case.
            long dialogueDirty = dirty & 0x8006L;
            if (dialogueDirty != 0) {
                if (expressionModel != null) {
                    resourceDialogue = expressionModel.isDialogue();
                } else {
                    resourceDialogue = false;
                }
                if (dialogueDirty != 0) {
                    if (resourceDialogue) {
                        dirty |= 0x800000L;
                    } else {
                        dirty |= 0x400000L;
                    }
                }
            } else {
                resourceDialogue = false;
            }
        } else {
            quizCount1 = null;
            quizCount = null;
            resourceDialogue = false;
            resourceMonologue = false;
        }

        int resultContainerVisibility;
        boolean commentaryModelLoading;
        // Values derived from playback, computed only when one of its bits or a full rebind is
        // pending.
        if ((dirty & 0xf020L) != 0) {
            long speakingDirty = dirty & 0xc020L;
            if (speakingDirty != 0) {
                boolean speaking;
                if (commentaryModel != null) {
                    speaking = commentaryModel.isSpeaking();
                } else {
                    speaking = false;
                }
                if (speakingDirty != 0) {
                    // Records the speaking branch as 0x20000 or 0x10000.
                    dirty |= speaking ? 0x20000L : 0x10000L;
                }
                // INVISIBLE rather than GONE, so the container keeps its space in the layout while
                // hidden.
                resultContainerVisibility = speaking ? View.VISIBLE : View.INVISIBLE;
            } else {
                resultContainerVisibility = 0;
            }
            // Paused and loading are read together because applyMicState takes both. If they are
            // not read, paused stays at its initial false.
            if ((dirty & 0xb020L) != 0 && commentaryModel != null) {
                commentaryModelPaused = commentaryModel.isPaused();
                commentaryModelLoading = commentaryModel.isLoading();
            } else {
                commentaryModelLoading = false;
            }
        } else {
            resultContainerVisibility = 0;
            commentaryModelLoading = false;
        }

        DialogueItem currentDialogue;
        String dialogueCommentary;
        String dialogueBgImagePath;
        boolean hasCommentary;
        int timerDuration;
        // Runs when any consumer of the current dialogue is needed: the commentary (0x800000), the
        // dialogue background (0x4000000) or the dialogue phrase duration (0x100000).
        if ((dirty & 0x4900000L) != 0) {
            if (expressionModel != null) {
                currentDialogue = expressionModel.getCurrentDialogue();
            } else {
                currentDialogue = null;
            }
            // Re-registering id 1 moves observation to whatever dialogue the session returns now,
            // including null, so later edits to that dialogue set 0x2.
            updateRegistration(1, currentDialogue);
            if ((dirty & 0x800000L) != 0) {
                if (currentDialogue != null) {
                    dialogueCommentary = currentDialogue.getCommentary();
                } else {
                    dialogueCommentary = null;
                }
                // Any non-null commentary counts, including an empty string.
                hasCommentary = dialogueCommentary != null;
            } else {
                dialogueCommentary = null;
                hasCommentary = false;
            }
            dialogueBgImagePath = (dirty & 0x4000000L) != 0 && currentDialogue != null
                    ? currentDialogue.getBgImagePath() : null;
            if ((dirty & 0x100000L) != 0) {
                PhraseItem currentPhrase;
                if (currentDialogue != null) {
                    currentPhrase = currentDialogue.getCurrentPhrase();
                } else {
                    currentPhrase = null;
                }
                // Re-registers id 6 on the current phrase, so changes to its duration set 0x40.
                updateRegistration(6, currentPhrase);
                if (currentPhrase != null) {
                    timerDuration = currentPhrase.getDuration();
                } else {
                    timerDuration = 0;
                }
            } else {
                timerDuration = 0;
            }
        } else {
            timerDuration = 0;
            currentDialogue = null;
            dialogueBgImagePath = null;
            dialogueCommentary = null;
            hasCommentary = false;
        }

        int monologueDuration;
        String monologueBgImagePath;
        // Runs for the monologue duration (0x200000) or the monologue background (0x8000000), and
        // re-registers id 4 on the current monologue.
        if ((dirty & 0x8200000L) != 0) {
            MonologueItem currentMonologue;
            if (expressionModel != null) {
                currentMonologue = expressionModel.getCurrentMonologue();
            } else {
                currentMonologue = null;
            }
            updateRegistration(4, currentMonologue);
            if ((dirty & 0x200000L) != 0) {
                MonologuePhrase resourcePhrase;
                if (currentMonologue != null) {
                    resourcePhrase = currentMonologue.getPhrase();
                } else {
                    resourcePhrase = null;
                }
                if (resourcePhrase != null) {
                    monologueDuration = resourcePhrase.getDuration();
                } else {
                    monologueDuration = 0;
                }
            } else {
                monologueDuration = 0;
            }
            monologueBgImagePath = (dirty & 0x8000000L) != 0 && currentMonologue != null
                    ? currentMonologue.getBgImagePath() : null;
        } else {
            monologueBgImagePath = null;
            monologueDuration = 0;
        }

        // Chooses the timer source. For a monologue, the monologue phrase duration replaces the
        // value computed above; otherwise the dialogue phrase duration stays. For example, a
        // monologue phrase of 30 gives 30, a dialogue phrase of 20 in a non-monologue session
        // gives 20, and missing items give 0.
        if ((dirty & 0x8056L) != 0) {
            if (resourceMonologue) {
                timerDuration = monologueDuration;
            }
        } else {
            timerDuration = 0;
        }

        long commentaryFlags = dirty & 0x8006L;
        int commentaryVisibility;
        if (commentaryFlags != 0) {
            // Commentary shows only for a dialogue session whose commentary is non-null. The bit
            // pairs recorded here gate the second lookup below.
            if (!resourceDialogue) {
                hasCommentary = false;
            }
            if (commentaryFlags != 0) {
                if (hasCommentary) {
                    dirty = dirty | 0x80000L | 0x2000000L;
                } else {
                    dirty = dirty | 0x40000L | 0x1000000L;
                }
            }
            commentaryVisibility = hasCommentary ? View.VISIBLE : View.GONE;
        } else {
            commentaryVisibility = 0;
            hasCommentary = false;
        }

        long imageDirty = dirty & 0x8016L;
        // The background comes from the monologue or the dialogue, using the same isMonologue
        // result as the timer.
        String bgImagePath = imageDirty != 0 ? (resourceMonologue ? monologueBgImagePath : dialogueBgImagePath) : null;
        // When commentary is shown, fetches the current dialogue and its commentary again and
        // re-registers id 1, so the text matches the dialogue the session holds now.
        if ((dirty & 0x2000000L) != 0) {
            if (expressionModel != null) {
                currentDialogue = expressionModel.getCurrentDialogue();
            }
            updateRegistration(1, currentDialogue);
            if (currentDialogue != null) {
                dialogueCommentary = currentDialogue.getCommentary();
            }
        }
        long commentaryTextDirty = dirty & 0x8006L;
        // Uses an empty string rather than null when there is no commentary, so the TextView is
        // cleared. The value is null only when it will not be applied.
        String commentaryText = commentaryTextDirty != 0 ? (!hasCommentary ? "" : dialogueCommentary) : null;

        if (imageDirty != 0) {
            QuickResponseBindings.loadImage(this.micImage, bgImagePath);
        }

        if ((dirty & 0xc020L) != 0) {
            // Writes to the inherited rootLayout, the view passed to the parent constructor, not
            // to this.rootLayout.
            super.rootLayout.setVisibility(resultContainerVisibility);
        }

        // Both included bindings receive the presenter; their own views update when
        // executeBindingsOn runs at the end.
        if ((dirty & 0x8100L) != 0) {
            examination.setExamination(examinationModel);
            quickResponse.setExamination(examinationModel);
        }

        if ((dirty & 0x8004L) != 0) {
            examination.setQuizItem(expressionModel);
            quickResponse.setMonologueItem(expressionModel);
            TextViewBindingAdapter.setText(this.hintText, quizCount1);
        }

        if ((dirty & 0x8020L) != 0) {
            examination.setQuizState(commentaryModel);
            quickResponse.setQuickResponse(commentaryModel);
        }

        // Each answer button gets its listener through setClickListenerUnlessDisabled, with
        // isAnswered as the disabling condition.
        if ((dirty & 0x8401L) != 0) {
            QuickResponseBindings.setClickListenerUnlessDisabled(
                    this.leftButton,
                    leftClickListener,
                    audioModelAnswered);
            QuickResponseBindings.setClickListenerUnlessDisabled(this.centerButton,
                    centerClickListener,
                    audioModelAnswered);
            QuickResponseBindings.setClickListenerUnlessDisabled(this.rightButton,
                    rightClickListener,
                    audioModelAnswered);
        }

        if (commentaryTextDirty != 0) {
            TextViewBindingAdapter.setText(this.questionTitleText, commentaryText);
            // The toolbar holder follows the commentary: VISIBLE when there is commentary, GONE
            // otherwise.
            this.toolbarHolder.setVisibility(commentaryVisibility);
        }

        if ((dirty & 0x8804L) != 0) {
            TextViewBindingAdapter.setText(this.countText, quizCount);
        }

        if ((dirty & 0xb020L) != 0) {
            QuickResponseBindings.applyMicState(this.micView, commentaryModelPaused, commentaryModelLoading);
        }

        // Setup that depends on no model. It runs only on a full rebind, that is on construction
        // or after invalidateAll, and this is where the close listener is attached.
        if ((dirty & 0x8000L) != 0) {
            // The result message resource is parsed as HTML before it is set.
            TextViewBindingAdapter.setText(this.statusText, Html.fromHtml(this.statusText.getResources().getString(R.string.dailylesson_quickresponse_examination__result_message)));
            this.timerView.setAlertColorEnabled(true);
            this.toolbar.setKindTitle(this.toolbar.getResources().getString(R.string.dailylesson_quickresponse_examination__examination));
            this.toolbar.setKindTitleBackgroundColor(getColorFromResource(this.toolbar, R.color.bg_brand));
            this.toolbar.setOnClickCloseListener(this.closeClickListener);
            this.toolbar.setSubtitle(this.toolbar.getResources().getString(R.string.dailylesson_quickresponse_examination__toolbar_subtitle));
            this.toolbar.setTitle(this.toolbar.getResources().getString(R.string.dailylesson_quickresponse__toolbar_title));
        }

        if ((dirty & 0x8056L) != 0) {
            // Applies the duration chosen above, or 0 when the items behind it are missing.
            QuickResponseBindings.setTimerDuration(this.timerView, timerDuration);
        }

        // The children bind last, so they pick up the values set on them earlier in this pass.
        ViewDataBinding.executeBindingsOn(quickResponse);
        ViewDataBinding.executeBindingsOn(examination);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set by id, so callers must use the typed setters.
        return false;
    }
}
