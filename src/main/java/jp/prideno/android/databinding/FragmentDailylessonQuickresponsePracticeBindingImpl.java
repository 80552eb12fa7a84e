/*
 * Binds the quick-response practice screen's views to four inputs: question flags, a practice
 * presenter, a quiz session and a playback state. Setters and observable callbacks only set bits
 * in a shared dirty mask under the object lock and request a rebind. executeBindings later takes
 * and clears that mask, derives texts, visibilities, image paths and click listeners, and writes
 * only the views whose bits were set. Derived bits added during that pass decide which dependent
 * reads happen, such as fetching the current dialogue or monologue. Two included bindings receive
 * the same presenter, session and state and are executed at the end of each pass, and clicks come
 * back through onItemClick and onItemSelected to the presenter.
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.n.listener.LessonToolbarListener;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticePresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;

public class FragmentDailylessonQuickresponsePracticeBindingImpl extends QuickResponseLayoutBinding implements ItemClickListener.OnItemClickListener, LessonToolbarListener.OnItemSelectedListener {

    /**
     * Describes slot 7 as hosting two included layouts whose bindings fill slots 16 and 17; it is
     * set up in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views without binding tags to slots 18 to 25, so mapBindings can place them
     * in the array.
     */
    private static final SparseIntArray sViewsWithIds;
    // one bit per observed value that still has to be bound
    private long dirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout2;
    private final Button firstButton;
    private final Button secondButton;
    private final Button thirdButton;
    private final TextView quizCountText;
    private final TextView resultMessageText;
    private final Button resultButton;
    // values
    private final View.OnClickListener mainButtonListener;
    private final View.OnClickListener secondButtonListener;
    private final View.OnClickListener thirdButtonListener;
    private final View.OnClickListener resultButtonListener;
    private final LessonToolbar.CloseListener closeListener;

    /**
     * Ignores the value and sets no dirty bit, so a call never changes any view.
     */
    @Override
    public void setFooter(TeacherData footer) {
        // not used by this layout
    }

    static {
        // 26 slots in total: 0 to 17 come from tagged views and included layouts, and 18 to 25
        // come from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Slot 7 is the FrameLayout later passed to the base class; its two included layouts land
        // in slots 16 and 17, which are cast to PracticeBinding and PracticeListBinding.
        sIncludes.setIncludes(7, new String[] {"view_dailylesson_quickresponse_practice_monologue", "view_dailylesson_quickresponse_practice_dialogue"},
                new int[]{16, 17}, new int[]{R.layout.view_dailylesson_quickresponse_practice_monologue, R.layout.view_dailylesson_quickresponse_practice_dialogue});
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
     * mapBindings walks the root once and returns the 26-slot array that the private constructor
     * unpacks.
     */
    public FragmentDailylessonQuickresponsePracticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentDailylessonQuickresponsePracticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable slots that onFieldChange handles (0 to 6). Each cast
        // must match the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 7
                , (RelativeLayout) bindings[10]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[12]
                , (PracticeBinding) bindings[16]
                , (LinearLayout) bindings[18]
                , (View) bindings[23]
                , (TextView) bindings[11]
                , (RelativeLayout) bindings[22]
                , (PracticeListBinding) bindings[17]
                , (FrameLayout) bindings[7]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[20]
                , (RecognizerMicView) bindings[8]
                , (LinearLayout) bindings[25]
                , (TextView) bindings[24]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[21]
                , (LessonToolbar) bindings[2]
        );
        // The tags that let mapBindings locate these views are cleared once each view's slot has
        // been read.
        rootLayout.setTag(null);
        iconView.setTag(null);
        speechContainer.setTag(null);
        // Marks the included binding as contained by this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(voiceButtons);
        summaryText.setTag(null);
        rootLayout2 = (RelativeLayout) bindings[0];
        rootLayout2.setTag(null);
        firstButton = (Button) bindings[13];
        firstButton.setTag(null);
        secondButton = (Button) bindings[14];
        secondButton.setTag(null);
        thirdButton = (Button) bindings[15];
        thirdButton.setTag(null);
        quizCountText = (TextView) bindings[4];
        quizCountText.setTag(null);
        resultMessageText = (TextView) bindings[6];
        resultMessageText.setTag(null);
        resultButton = (Button) bindings[9];
        resultButton.setTag(null);
        setContainedBinding(dialogueHints);
        cardContainer.setTag(null);
        titleText.setTag(null);
        micView.setTag(null);
        contentLayout.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);

        // The ids matter only to onItemClick: 2 reaches onPassPressed, 3 and 4 reach
        // onNextPressed, and 5 reaches onReset.
        mainButtonListener = new ItemClickListener(this, 2);
        secondButtonListener = new ItemClickListener(this, 4);
        thirdButtonListener = new ItemClickListener(this, 3);
        resultButtonListener = new ItemClickListener(this, 5);
        closeListener = new LessonToolbarListener(this, 1);

        // Must come after every field is assigned, because it sets the full-rebind bit that the
        // first executeBindings pass needs to write everything, the toolbar included.
        invalidateAll();
    }

    /**
     * Sets only 0x10000, the bit present in every mask in executeBindings, so the next pass
     * recomputes and writes every view. It replaces the -1 field default, and both included
     * bindings are invalidated so they rebind too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x00010000L;
        }
        dialogueHints.invalidateAll();
        voiceButtons.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or either included binding has unwritten changes; its own flags are
     * read under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (dialogueHints.hasPendingBindings()) {
            return true;
        }
        if (voiceButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 question flags, 1 current dialogue,
     * 2 session, 3 and 6 the included bindings, 4 current monologue, 5 playback state. Returning
     * true makes the base class schedule a rebind, while false leaves the change unbound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeQuestionModel((QuizFlags) object, fieldId);
            case 1:
                return onChangeSceneModel((DialogueItem) object, fieldId);
            case 2:
                return onChangeSessionModel((QuizSession) object, fieldId);
            case 3:
                return onChangeDialogueBinding((PracticeListBinding) object, fieldId);
            case 4:
                return onChangeHeaderModel((MonologueItem) object, fieldId);
            case 5:
                return onChangeStateModel((QuizPlaybackState) object, fieldId);
            case 6:
                return onChangeMonologueBinding((PracticeBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means the whole object changed. Ids 13 and 23 set narrower bits, so only the
     * hint-gated button or only the answer-gated buttons are redone.
     */
    private boolean onChangeQuestionModel(QuizFlags questionModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x01L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                dirtyFlags |= 0x0200L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                dirtyFlags |= 0x0400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any change on the current dialogue sets 0x02, which forces isMonologue and isDialogue to be
     * recomputed and so redoes the dialogue image and commentary.
     */
    private boolean onChangeSceneModel(DialogueItem sceneModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x02L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 4 shares bit 0x10 with the monologue and field 3 shares 0x02 with the dialogue, so
     * switching the current item redoes the image and commentary. Field 5 sets 0x800, which only
     * redoes the position title.
     */
    private boolean onChangeSessionModel(QuizSession sessionModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x04L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x02L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x0800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDialogueBinding(PracticeListBinding dialogueBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x08L;
            }
            return true;
        }
        return false;
    }

    /**
     * Shares 0x10 with session field 4 and drives the monologue background path.
     */
    private boolean onChangeHeaderModel(MonologueItem headerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 19 only redoes speech visibility, 22 is the only field that redoes the alert text, 30
     * redoes loading and the overlay, and 2 redoes paused, loading, the overlay and the mic; 0
     * covers all of these.
     */
    private boolean onChangeStateModel(QuizPlaybackState stateModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMonologueBinding(PracticeBinding monologueBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Re-points observation slot 0 at the new object before storing it, so later field changes on
     * it set bits; passing null drops the observation.
     */
    @Override
    public void setQuizFlags(QuizFlags questionModel) {
        updateRegistration(0, questionModel);
        this.lessonModel = questionModel;
        synchronized (this) {
            dirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * The presenter is not observed. Only replacing it sets 0x80, which pushes it into both
     * included bindings; changes inside it never trigger a rebind.
     */
    @Override
    public void setPractice(PracticePresenter pracitceModel) {
        this.practiceModel = pracitceModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Observed in slot 2; bit 0x04 feeds the count, the position, the image and the commentary
     * blocks.
     */
    @Override
    public void setDialogue(QuizSession sessionModel) {
        updateRegistration(2, sessionModel);
        this.dialogueModel = sessionModel;
        synchronized (this) {
            dirtyFlags |= 0x04L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Observed in slot 5; bit 0x20 is part of every state-derived mask.
     */
    @Override
    public void setQuestion(QuizPlaybackState stateModel) {
        updateRegistration(5, stateModel);
        this.questionModel = stateModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * The position is not used, and nothing happens until a presenter has been set.
     */
    @Override
    public final void onItemSelected(int position) {
        PracticePresenter pracitceModel = this.practiceModel;
        if (pracitceModel != null) {
            pracitceModel.openHint();
        }
    }

    /**
     * Reads the presenter at click time, so a later setPractice takes effect without rebinding
     * listeners. A null presenter or an unknown id makes the click a no-op.
     */
    @Override
    public final void onItemClick(int id, View view) {
        switch (id) {
            case 2: {
                PracticePresenter pracitceModel = this.practiceModel;
                if (pracitceModel != null) {
                    pracitceModel.onPassPressed();
                }
                break;
            }
            case 3: {
                PracticePresenter pracitceModel = this.practiceModel;
                if (pracitceModel != null) {
                    pracitceModel.onNextPressed();
                }
                break;
            }
            case 4: {
                PracticePresenter pracitceModel = this.practiceModel;
                if (pracitceModel != null) {
                    pracitceModel.onNextPressed();
                }
                break;
            }
            case 5: {
                PracticePresenter pracitceModel = this.practiceModel;
                if (pracitceModel != null) {
                    pracitceModel.onReset();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each block runs only if its mask overlaps the snapshot, and the 0x10000 full-rebind bit is
     * in every mask. Some blocks add derived bits above 0x10000 to the local copy, which later
     * blocks test to decide whether to fetch the dialogue, the monologue or the state text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the mask under the lock, so a change arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // data values
        QuizFlags questionModel = this.lessonModel;
        PracticePresenter pracitceModel = this.practiceModel;
        QuizSession sessionModel = this.dialogueModel;
        QuizPlaybackState stateModel = this.questionModel;

        // question states
        boolean hinted;
        boolean correct;
        // Both flags default to false when the question flags are null or their bit is absent.
        // Each flag is applied only under that same mask, so a default false is never written.
        if ((dirtyFlags & 0x10601L) != 0L) {
            hinted = (dirtyFlags & 0x10201L) != 0L && questionModel != null ? questionModel.isHinted() : false;
            if ((dirtyFlags & 0x10401L) != 0L && questionModel != null) {
                correct = questionModel.isAnswered();
            } else {
                correct = false;
            }
        } else {
            correct = false;
            hinted = false;
        }

        // session values
        boolean isMonologue;
        String quizCount;
        boolean isDialogue;
        String positionText;
        if ((dirtyFlags & 0x10816L) != 0L) {
            if ((dirtyFlags & 0x10804L) != 0L) {
                int position;
                if (sessionModel != null) {
                    position = sessionModel.getPosition();
                } else {
                    position = 0;
                }
                // Turns the position into a one-based number for display: position 0 shows "1",
                // and a null session also shows "1".
                position++;
                positionText = String.valueOf(position);
            } else {
                positionText = null;
            }
            if ((dirtyFlags & 0x10016L) != 0L) {
                if (sessionModel != null) {
                    isMonologue = sessionModel.isMonologue();
                } else {
                    isMonologue = false;
                }
                // The derived bit picks which image source is read later: 0x10000000 fetches the
                // monologue, while 0x8000000 fetches the dialogue's background path.
                if (isMonologue) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            } else {
                isMonologue = false;
            }
            if ((dirtyFlags & 0x10004L) != 0L) {
                int numOfQuizzes = sessionModel != null ? sessionModel.countQuizzes() : 0;
                // For example, 5 quizzes formats the count string with 5, and a null session
                // formats it with 0.
                quizCount = quizCountText.getResources()
                        .getString(R.string.dailylesson_quickresponse__num_of_quizzes, Integer.valueOf(numOfQuizzes));
            } else {
                quizCount = null;
            }
            if ((dirtyFlags & 0x10006L) != 0L) {
                if (sessionModel != null) {
                    isDialogue = sessionModel.isDialogue();
                } else {
                    isDialogue = false;
                }
                // 0x400000 makes the commentary be read; 0x200000 marks the non-dialogue case.
                if (isDialogue) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            } else {
                isDialogue = false;
            }
        } else {
            quizCount = null;
            positionText = null;
            isDialogue = false;
            isMonologue = false;
        }

        // state values
        String micAlertText;
        int speechVisibility;
        boolean paused;
        boolean loading;
        // With a null state every flag is false, so the speech area is INVISIBLE and the loading
        // overlay is GONE.
        if ((dirtyFlags & 0x1f020L) != 0L) {
            if ((dirtyFlags & 0x18020L) != 0L) {
                boolean speaking;
                if (stateModel != null) {
                    speaking = stateModel.isSpeaking();
                } else {
                    speaking = false;
                }
                // INVISIBLE keeps the speech area's space in the layout while it is hidden, unlike
                // GONE.
                dirtyFlags |= speaking ? 0x40000L : 0x20000L;
                speechVisibility = speaking ? View.VISIBLE : View.INVISIBLE;
            } else {
                speechVisibility = 0;
            }
            if ((dirtyFlags & 0x13020L) != 0L) {
                if (stateModel != null) {
                    paused = stateModel.isPaused();
                } else {
                    paused = false;
                }
                if ((dirtyFlags & 0x12020L) != 0L) {
                    dirtyFlags |= paused ? 0x1000000L : 0x800000L;
                }
                // Paused selects the recording alert, otherwise the before-recording alert is
                // used. The text stays null unless the field-22 bit or a full pass is present.
                micAlertText = (dirtyFlags & 0x12020L) != 0L
                        ? paused
                        ? summaryText.getResources().getString(R.string.dailylesson_quickresponse__alert_recording)
                        : summaryText.getResources().getString(R.string.dailylesson_quickresponse__alert_before_recording)
                        : null;
            } else {
                micAlertText = null;
                paused = false;
            }
            if ((dirtyFlags & 0x17020L) != 0L) {
                if (stateModel != null) {
                    loading = stateModel.isLoading();
                } else {
                    loading = false;
                }
                // 0x100000000 marks loading so the state's text is checked below; the bit is
                // beyond int range, which is why the masks are long.
                if ((dirtyFlags & 0x15020L) != 0L) {
                    if (loading) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            } else {
                loading = false;
            }
        } else {
            micAlertText = null;
            loading = false;
            speechVisibility = 0;
            paused = false;
        }

        // dialogue values
        boolean hasCommentary;
        String dialogueImagePath;
        DialogueItem dialogue;
        String commentary;
        if ((dirtyFlags & 0x8400000L) != 0L) {
            if (sessionModel != null) {
                dialogue = sessionModel.getCurrentDialogue();
            } else {
                dialogue = null;
            }
            // Re-points slot 1 at the session's current dialogue, or at null, so edits to that
            // item set 0x02.
            updateRegistration(1, dialogue);
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (dialogue != null) {
                    commentary = dialogue.getCommentary();
                } else {
                    commentary = null;
                }
                hasCommentary = commentary != null;
            } else {
                commentary = null;
                hasCommentary = false;
            }
            // The background path is read only when the session is not a monologue.
            dialogueImagePath = (dirtyFlags & 0x8000000L) != 0L && dialogue != null ? dialogue.getBgImagePath() : null;
        } else {
            dialogue = null;
            commentary = null;
            dialogueImagePath = null;
            hasCommentary = false;
        }
        // True only if loading was seen and the state has no text yet; the state is read again
        // here rather than cached.
        boolean noText = (dirtyFlags & 0x100000000L) != 0L && (stateModel != null ? stateModel.getText() : null) == null;

        // monologue values
        String monologueImagePath;
        if ((dirtyFlags & 0x10000000L) != 0L) {
            MonologueItem monologue;
            if (sessionModel != null) {
                monologue = sessionModel.getCurrentMonologue();
            } else {
                monologue = null;
            }
            // Re-points slot 4 at the current monologue, so its changes set 0x10.
            updateRegistration(4, monologue);
            if (monologue != null) {
                monologueImagePath = monologue.getBgImagePath();
            } else {
                monologueImagePath = null;
            }
        } else {
            monologueImagePath = null;
        }

        int contentVisibility;
        // Commentary counts only for dialogue sessions: a non-dialogue session forces it false, so
        // the message area becomes GONE.
        if ((dirtyFlags & 0x10006L) != 0L) {
            if (!isDialogue) {
                hasCommentary = false;
            }
            if (hasCommentary) {
                dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L;
            } else {
                dirtyFlags = dirtyFlags | 0x80000L | 0x2000000L;
            }
            contentVisibility = hasCommentary ? View.VISIBLE : View.GONE;
        } else {
            contentVisibility = 0;
            hasCommentary = false;
        }
        // For example, a monologue session shows the monologue's background and any other session
        // shows the dialogue's; a missing item gives the loader a null path.
        String imagePath = (dirtyFlags & 0x10016L) != 0L ? isMonologue ? monologueImagePath : dialogueImagePath : null;
        int rootVisibility;
        // The overlay is VISIBLE only while loading with no text yet. Loading with text, or not
        // loading at all, gives GONE.
        if ((dirtyFlags & 0x15020L) != 0L) {
            if (!loading) {
                noText = false;
            }
            dirtyFlags |= noText ? 0x40000000L : 0x20000000L;
            rootVisibility = noText ? View.VISIBLE : View.GONE;
        } else {
            rootVisibility = 0;
        }
        // 0x4000000 is set only when hasCommentary held, so the commentary is read again from the
        // session's current dialogue to fill the message.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (sessionModel != null) {
                dialogue = sessionModel.getCurrentDialogue();
            }
            updateRegistration(1, dialogue);
            if (dialogue != null) {
                commentary = dialogue.getCommentary();
            }
        }
        long resultMessageFlags = dirtyFlags & 0x10006L;
        // Without commentary the message becomes an empty string rather than null, which clears
        // any earlier text.
        String resultMessage = resultMessageFlags != 0L ? !hasCommentary ? "" : commentary : null;

        if ((dirtyFlags & 0x15020L) != 0L) {
            rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x10016L) != 0L) {
            QuickResponseBindings.loadImage(iconView, imagePath);
        }
        if ((dirtyFlags & 0x18020L) != 0L) {
            speechContainer.setVisibility(speechVisibility);
        }
        // Both included bindings share the presenter, session and state. Their inputs are pushed
        // here, and they are executed at the end of the pass.
        if ((dirtyFlags & 0x10080L) != 0L) {
            voiceButtons.setPracticeModel(pracitceModel);
            dialogueHints.setPracticeModel(pracitceModel);
        }
        if ((dirtyFlags & 0x10004L) != 0L) {
            voiceButtons.setQuickResponseState(sessionModel);
            TextViewBindingAdapter.setText(quizCountText, quizCount);
            dialogueHints.setQuickResponseState(sessionModel);
        }
        if ((dirtyFlags & 0x10020L) != 0L) {
            voiceButtons.setQuickResponseEvents(stateModel);
            dialogueHints.setQuickResponseEvents(stateModel);
        }
        if ((dirtyFlags & 0x12020L) != 0L) {
            TextViewBindingAdapter.setText(summaryText, micAlertText);
        }
        // The three answer buttons depend on the answered flag, which the helper receives
        // alongside each listener.
        if ((dirtyFlags & 0x10401L) != 0L) {
            QuickResponseBindings.setClickListenerUnlessDisabled(firstButton, thirdButtonListener, correct);
            QuickResponseBindings.setClickListenerUnlessDisabled(secondButton, secondButtonListener, correct);
            QuickResponseBindings.setClickListenerUnlessDisabled(thirdButton, resultButtonListener, correct);
        }
        if (resultMessageFlags != 0L) {
            TextViewBindingAdapter.setText(resultMessageText, resultMessage);
            contentLayout.setVisibility(contentVisibility);
        }
        // The result button depends on the hinted flag instead.
        if ((dirtyFlags & 0x10201L) != 0L) {
            QuickResponseBindings.setClickListenerUnlessDisabled(resultButton, mainButtonListener, hinted);
        }
        if ((dirtyFlags & 0x10804L) != 0L) {
            TextViewBindingAdapter.setText(titleText, positionText);
        }
        if ((dirtyFlags & 0x13020L) != 0L) {
            QuickResponseBindings.applyMicStateVariant(micView, paused, loading);
        }
        // Only a full invalidation sets this bit, so the titles, the label colour and the close
        // listener are applied after construction or invalidateAll and not on ordinary changes.
        if ((dirtyFlags & 0x10000L) != 0L) {
            String kindTitle = toolbar.getResources().getString(R.string.dailylesson_quickresponse__practice);
            toolbar.setKindTitle(kindTitle);
            toolbar.setKindTitleBackgroundColor(getColorFromResource(toolbar, R.color.bg_black_sub));
            toolbar.setOnClickCloseListener(closeListener);
            String toolbarSubtitle = toolbar.getResources().getString(R.string.dailylesson_quickresponse_practice__toolbar_subtitle);
            toolbar.setSubtitle(toolbarSubtitle);
            String toolbarTitle = toolbar.getResources().getString(R.string.dailylesson_quickresponse__toolbar_title);
            toolbar.setTitle(toolbarTitle);
        }

        // The included bindings run last, after this pass has set their inputs.
        executeBindingsOn(dialogueHints);
        executeBindingsOn(voiceButtons);
    }

    /**
     * No variable can be set by id here; callers use the typed setters instead.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
