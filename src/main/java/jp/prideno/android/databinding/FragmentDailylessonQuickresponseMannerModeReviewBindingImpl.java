/*
 * Binds a quick-response review screen's views to four inputs: QuizFlags, a ReviewPresenter, a
 * QuizSession and a QuizPlaybackState. Each setter registers its observable (except the
 * presenter), sets a dirty bit and requests a rebind. Observed objects report field changes
 * through onFieldChange, which sets narrower bits. executeBindings takes and clears the dirty mask
 * under the lock, derives texts, visibilities, the background image and the timer length, and
 * pushes only the values whose bits are set, then flushes the two contained bindings. Option
 * buttons and the toolbar close action hold numbered listeners built around this binding, and
 * onItemClick and onItemSelected forward those ids to the presenter.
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.prideno.android.R;
import jp.prideno.android.n.listener.ItemClickListener;
import jp.prideno.android.n.listener.LessonToolbarListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewPresenter;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.teacher.TeacherData;

public class FragmentDailylessonQuickresponseMannerModeReviewBindingImpl extends LessonQuickResponseBinding implements ItemClickListener.OnItemClickListener, LessonToolbarListener.OnItemSelectedListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LessonToolbar.CloseListener closeListener;
    /**
     * Bit set of pending updates. The low bits mark changed inputs (1 flags, 4 session, 32
     * playback state, 256 presenter, 32768 everything). The higher bits are set inside
     * executeBindings to choose which branch values to compute. Setters and callbacks update it
     * under synchronized(this).
     */
    private long dirtyFlags;
    private final Button option1Button;
    private final View.OnClickListener option1Listener;
    private final Button option2Button;
    private final View.OnClickListener option2Listener;
    private final Button option3Button;
    private final View.OnClickListener option3Listener;
    private final TextView messageText;
    private final RelativeLayout root;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeQuestionState((QuizFlags) object, fieldId);
            case 1:
                return onChangeResultState((DialogueItem) object, fieldId);
            case 2:
                return onChangeQuestionItem((QuizSession) object, fieldId);
            case 3:
                return onChangeHeaderBinding((ReviewListBinding) object, fieldId);
            case 4:
                return onChangeSceneState((MonologueItem) object, fieldId);
            case 5:
                return onChangeProgressState((QuizPlaybackState) object, fieldId);
            case 6:
                return onChangeResultMessage((PhraseItem) object, fieldId);
            case 7:
                return onChangeFooterBinding((ViewDailylessonQuickresponseReviewMonologueBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setQuizFlags(QuizFlags lessonData) {
        // Slot 0 makes later changes on lessonData arrive in onChangeQuestionState. Bit 1 on its
        // own recomputes the option buttons through mask 0x8401.
        updateRegistration(0, lessonData);
        this.mLessonData = lessonData;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setReviewData(ReviewPresenter reviewData) {
        // The presenter is not observed, so only bit 256 is set. Mask 0x8100 then hands it to
        // controlBar and toolbarContainer.
        this.mReviewData = reviewData;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setResponseItem(QuizSession item) {
        // Bit 4 reaches nearly every derived value, because most masks include it: position, quiz
        // count, the dialogue/monologue choice, the image and the timer.
        updateRegistration(2, item);
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setResponseState(QuizPlaybackState state) {
        // Bit 32 drives the mic container visibility, the mic state and the state passed to both
        // contained bindings.
        updateRegistration(5, state);
        this.mState = state;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onItemSelected(int position) {
        // The position argument is ignored. Any call pauses through the presenter, and nothing
        // happens until setReviewData has supplied one.
        ReviewPresenter data = this.mReviewData;
        boolean dataNotNull = data != null;
        if (dataNotNull) {
            data.onPausePressed();
        }
    }

    @Override
    public final void onItemClick(int item, View view) {
        boolean dataNotNull;
        // Ids match the ItemClickListener instances built in the constructor: 2, 3 and 4 for the
        // first, second and third option buttons. Unknown ids and a null presenter are ignored.
        switch (item) {
            case 2:
                ReviewPresenter data = this.mReviewData;
                dataNotNull = data != null;
                if (dataNotNull) {
                    data.onAnswerRecorded();
                    return;
                }
                return;
            case 3:
                ReviewPresenter data2 = this.mReviewData;
                dataNotNull = data2 != null;
                if (dataNotNull) {
                    data2.onAnswerSkipped();
                    return;
                }
                return;
            case 4:
                ReviewPresenter data3 = this.mReviewData;
                dataNotNull = data3 != null;
                if (dataNotNull) {
                    data3.onRetry();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Taking a snapshot and clearing under the lock means changes that arrive during binding
        // set fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QuizFlags lessonData = this.mLessonData;
        ReviewPresenter reviewData = this.mReviewData;
        QuizSession item = this.mItem;
        QuizPlaybackState state = this.mState;
        boolean listening = false;
        boolean buttonsEnabled;
        // Recomputed when the flags are replaced (bit 1) or when their field 23 changes (bit
        // 1024). Null flags count as not enabled.
        if ((dirty & 0x8401L) != 0 && lessonData != null) {
            buttonsEnabled = !lessonData.isAnswered();
        } else {
            buttonsEnabled = false;
        }
        String positionText;
        boolean monologue;
        String quizCountText;
        boolean messageVisible;
        if ((dirty & 0x8856L) != 0) {
            // The shown number is one-based: position 0 becomes "1", and a null session also shows
            // "1".
            positionText = (dirty & 0x8804L) != 0 ? String.valueOf((item != null ? item.getPosition() : 0) + 1) : null;
            if ((dirty & 0x8056L) != 0) {
                monologue = item != null && item.isMonologue();
                // Bits 0x200000 and 0x100000 record which of the later monologue or dialogue
                // lookups must run. Bits 0x8000000 and 0x4000000 do the same for the background
                // image.
                if (monologue) {
                    dirty |= 0x200000L;
                } else {
                    dirty |= 0x100000L;
                }
                if ((dirty & 0x8016L) != 0) {
                    if (monologue) {
                        dirty |= 0x8000000L;
                    } else {
                        dirty |= 0x4000000L;
                    }
                }
            } else {
                monologue = false;
            }
            if ((dirty & 0x8004L) != 0) {
                int quizCount = item != null ? item.countQuizzes() : 0;
                // Formatted with the hintText view's resources. A null session puts a count of 0
                // into the string.
                quizCountText = this.hintText.getResources().getString(R.string.dailylesson_quickresponse__num_of_quizzes, Integer.valueOf(quizCount));
            } else {
                quizCountText = null;
            }
            if ((dirty & 0x8006L) != 0) {
                // Commentary can only show for a dialogue session. Bit 0x800000 later requests the
                // commentary lookup.
                messageVisible = item != null && item.isDialogue();
                if (messageVisible) {
                    dirty |= 0x800000L;
                } else {
                    dirty |= 0x400000L;
                }
            } else {
                messageVisible = false;
            }
        } else {
            quizCountText = null;
            positionText = null;
            messageVisible = false;
            monologue = false;
        }
        int micContainerVisibility;
        boolean enabled;
        // Both sub-branches share bit 32 and bit 0x8000, so replacing the state recomputes the
        // container visibility and the mic values together.
        if ((dirty & 0xf020L) != 0) {
            if ((dirty & 0xc020L) != 0) {
                // A null state hides the answer container as INVISIBLE, so it keeps its space.
                boolean micVisible = state != null && state.isSpeaking();
                dirty |= micVisible ? 0x20000L : 0x10000L;
                micContainerVisibility = micVisible ? View.VISIBLE : View.INVISIBLE;
            } else {
                micContainerVisibility = 0;
            }
            if ((dirty & 0xb020L) != 0 && state != null) {
                listening = state.isPaused();
                // With a null state, listening and enabled both stay false.
                enabled = state.isLoading();
            } else {
                enabled = false;
            }
        } else {
            micContainerVisibility = 0;
            enabled = false;
        }
        DialogueItem dialogue;
        String message;
        String dialogueImageUrl;
        boolean hasMessage;
        int timeLimit;
        // Entered when any dialogue-derived value is needed. Registering slot 1 makes whole-object
        // changes on the current dialogue come back as bit 2.
        if ((dirty & 0x4900000L) != 0) {
            dialogue = item != null ? item.getCurrentDialogue() : null;
            updateRegistration(1, dialogue);
            if ((dirty & 0x800000L) != 0) {
                message = dialogue != null ? dialogue.getCommentary() : null;
                hasMessage = message != null;
            } else {
                message = null;
                hasMessage = false;
            }
            dialogueImageUrl = (dirty & 0x4000000L) != 0 && dialogue != null ? dialogue.getBgImagePath() : null;
            if ((dirty & 0x100000L) != 0) {
                PhraseItem phrase = dialogue != null ? dialogue.getCurrentPhrase() : null;
                // Slot 6 observes the phrase, so its changes set bit 64, which is in the timer
                // mask 0x8056.
                updateRegistration(6, phrase);
                timeLimit = phrase != null ? phrase.getDuration() : 0;
            } else {
                timeLimit = 0;
            }
        } else {
            timeLimit = 0;
            dialogue = null;
            dialogueImageUrl = null;
            message = null;
            hasMessage = false;
        }
        int monologueTimeLimit;
        String monologueImageUrl;
        if ((dirty & 0x8200000L) != 0) {
            MonologueItem monologueItem = item != null ? item.getCurrentMonologue() : null;
            // Slot 4 observes the monologue. Its changes set bit 16, which reaches the image and
            // timer masks.
            updateRegistration(4, monologueItem);
            if ((dirty & 0x200000L) != 0) {
                MonologuePhrase phrase = monologueItem != null ? monologueItem.getPhrase() : null;
                monologueTimeLimit = phrase != null ? phrase.getDuration() : 0;
            } else {
                monologueTimeLimit = 0;
            }
            monologueImageUrl = (dirty & 0x8000000L) != 0 && monologueItem != null ? monologueItem.getBgImagePath() : null;
        } else {
            monologueImageUrl = null;
            monologueTimeLimit = 0;
        }
        // Picks the timer length. Monologue sessions use the monologue phrase duration, and others
        // keep the dialogue phrase duration from above. Example: with a monologue phrase of 30, a
        // monologue session gets 30, because the dialogue branch was skipped and left 0.
        if ((dirty & 0x8056L) != 0) {
            if (monologue) {
                timeLimit = monologueTimeLimit;
            }
        } else {
            timeLimit = 0;
        }
        long messageDirty = dirty & 0x8006L;
        int messageVisibility;
        if (messageDirty != 0) {
            // Commentary shows only when the session is a dialogue and its commentary is non-null.
            // Otherwise the holder is GONE, so its space collapses, and the text becomes empty.
            if (!messageVisible) {
                hasMessage = false;
            }
            if (hasMessage) {
                dirty = dirty | 0x80000L | 0x2000000L;
            } else {
                dirty = dirty | 0x40000L | 0x1000000L;
            }
            messageVisibility = hasMessage ? View.VISIBLE : View.GONE;
        } else {
            messageVisibility = 0;
            hasMessage = false;
        }
        long imageDirty = dirty & 0x8016L;
        // Monologue sessions take the monologue background and others the dialogue background.
        // Either may be null when the item or its part is missing.
        String imageUrl = imageDirty != 0 ? (monologue ? monologueImageUrl : dialogueImageUrl) : null;
        // When the message will be shown, the commentary is read again from the session's current
        // dialogue and slot 1 is registered again. If that lookup yields null, the earlier
        // dialogue and message remain.
        if ((dirty & 0x2000000L) != 0) {
            if (item != null) {
                dialogue = item.getCurrentDialogue();
            }
            updateRegistration(1, dialogue);
            if (dialogue != null) {
                message = dialogue.getCommentary();
            }
        }
        String shownMessage = messageDirty != 0 ? (hasMessage ? message : "") : null;
        if (imageDirty != 0) {
            QuickResponseBindings.loadImage(this.micImage, imageUrl);
        }
        if ((dirty & 0xc020L) != 0) {
            this.rootLayout.setVisibility(micContainerVisibility);
        }
        // The presenter is handed to both contained bindings even when it is null.
        if ((dirty & 0x8100L) != 0) {
            this.controlBar.setReviewListener(reviewData);
            this.toolbarContainer.setReviewItem(reviewData);
        }
        if ((dirty & 0x8004L) != 0) {
            this.controlBar.setQuizItem(item);
            this.toolbarContainer.setQuickResponseItem(item);
            TextViewBindingAdapter.setText(this.hintText, quizCountText);
        }
        if ((dirty & 0x8020L) != 0) {
            this.controlBar.setQuizHeader(state);
            this.toolbarContainer.setVoiceState(state);
        }
        if ((dirty & 0x8401L) != 0) {
            // The third argument is a disabled flag, hence the negation: answered or missing flags
            // pass true.
            QuickResponseBindings.setClickListenerUnlessDisabled(this.option1Button, this.option1Listener, !buttonsEnabled);
            QuickResponseBindings.setClickListenerUnlessDisabled(this.option2Button, this.option2Listener, !buttonsEnabled);
            QuickResponseBindings.setClickListenerUnlessDisabled(this.option3Button, this.option3Listener, !buttonsEnabled);
        }
        if (messageDirty != 0) {
            TextViewBindingAdapter.setText(this.messageText, shownMessage);
            this.toolbarHolder.setVisibility(messageVisibility);
        }
        if ((dirty & 0x8804L) != 0) {
            TextViewBindingAdapter.setText(this.countText, positionText);
        }
        if ((dirty & 0xb020L) != 0) {
            QuickResponseBindings.applyMicState(this.micView, listening, enabled);
        }
        // Bit 0x8000 is set only by invalidateAll. This fixed setup therefore runs on the first
        // bind and on each full invalidation: the HTML result message, the timer alert color, the
        // toolbar titles, the toolbar color and the close listener.
        if ((dirty & 0x8000L) != 0) {
            TextView statusText = this.statusText;
            TextViewBindingAdapter.setText(statusText, Html.fromHtml(statusText.getResources().getString(R.string.dailylesson_quickresponse_review__result_message)));
            this.timerView.setAlertColorEnabled(true);
            LessonToolbar toolbar = this.toolbar;
            toolbar.setKindTitle(toolbar.getResources().getString(R.string.dailylesson_quickresponse_review__review));
            toolbar.setKindTitleBackgroundColor(ViewDataBinding.getColorFromResource(toolbar, R.color.status_no));
            toolbar.setOnClickCloseListener(this.closeListener);
            toolbar.setSubtitle(toolbar.getResources().getString(R.string.dailylesson_quickresponse_review__toolbar_subtitle));
            toolbar.setTitle(toolbar.getResources().getString(R.string.dailylesson_quickresponse__toolbar_title));
        }
        if ((dirty & 0x8056L) != 0) {
            QuickResponseBindings.setTimerDuration(this.timerView, timeLimit);
        }
        // The contained bindings run after this pass has pushed their new inputs, so they bind the
        // values set above in the same frame.
        ViewDataBinding.executeBindingsOn(this.toolbarContainer);
        ViewDataBinding.executeBindingsOn(this.controlBar);
    }

    private boolean onChangeQuestionState(QuizFlags lessonData, int fieldId) {
        // Field 0 means the whole object changed. Field 23 only refreshes the buttons, through bit
        // 1024. Any other field is reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 23) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
    }

    private boolean onChangeResultState(DialogueItem localFieldId, int fieldId) {
        // Only whole-object changes count. Bit 2 reruns the dialogue/monologue choice, the
        // background image and the commentary.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQuestionItem(QuizSession item, int fieldId) {
        // Field 0 replaces everything (bit 4). Field 4 maps to bit 16 (choice, image, timer),
        // field 3 to bit 2 (choice, image, commentary), and field 5 to bit 2048, which touches
        // only the position text.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 5) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
    }

    private boolean onChangeHeaderBinding(ReviewListBinding object, int fieldId) {
        // Bit 8 marks a change reported by the contained dialogue binding.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSceneState(MonologueItem monologueItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2 and field 22 feed the mic state and field 19 the answer container's visibility.
     * Other fields are ignored.
     */
    private boolean onChangeProgressState(QuizPlaybackState state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId != 19) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16384;
            }
            return true;
        }
    }

    private boolean onChangeResultMessage(PhraseItem phraseItem, int fieldId) {
        // Bit 64 reruns the timer mask 0x8056.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooterBinding(ViewDailylessonQuickresponseReviewMonologueBinding object, int fieldId) {
        // Bit 128 marks a change reported by the contained monologue binding.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    static {
        // There are 24 binding slots. The FrameLayout in slot 8 includes the monologue and
        // dialogue layouts, mapped to slots 15 and 16. Slots 17 to 23 are views found only through
        // sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(8, new String[]{"view_dailylesson_quickresponse_review_monologue", "view_dailylesson_quickresponse_review_dialogue"}, new int[]{15, 16}, new int[]{R.layout.view_dailylesson_quickresponse_review_monologue, R.layout.view_dailylesson_quickresponse_review_dialogue});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 17);
        sViewsWithIds.put(R.id.question_position_container, 18);
        sViewsWithIds.put(R.id.question_title_text_view, 19);
        sViewsWithIds.put(R.id.scene_title_text_view, 20);
        sViewsWithIds.put(R.id.mic_footer, 21);
        sViewsWithIds.put(R.id.result_button_container, 22);
        sViewsWithIds.put(R.id.progressbar_container, 23);
    }

    public FragmentDailylessonQuickresponseMannerModeReviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentDailylessonQuickresponseMannerModeReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots that onFieldChange handles. Each array index must
        // match the slot that mapBindings assigned from the layout tags and sViewsWithIds.
        super(bindingComponent, root, 8, (ImageView) bindings[1], (RelativeLayout) bindings[10], (ReviewListBinding) bindings[16], (LinearLayout) bindings[17], (RelativeLayout) bindings[21], (ViewDailylessonQuickresponseReviewMonologueBinding) bindings[15], (TextView) bindings[4], (FrameLayout) bindings[8], (TextView) bindings[3], (RelativeLayout) bindings[23], (RelativeLayout) bindings[18], (TextView) bindings[19], (RecognizerMicView) bindings[9], (LinearLayout) bindings[22], (TextView) bindings[11], (RelativeLayout) bindings[6], (TextView) bindings[20], (TimerView) bindings[5], (LessonToolbar) bindings[2]);
        // invalidateAll at the end of the constructor overwrites this and narrows it to bit
        // 0x8000.
        this.dirtyFlags = -1;
        this.micImage.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.controlBar);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.option1Button = (Button) bindings[12];
        this.option1Button.setTag(null);
        this.option2Button = (Button) bindings[13];
        this.option2Button.setTag(null);
        this.option3Button = (Button) bindings[14];
        this.option3Button.setTag(null);
        this.messageText = (TextView) bindings[7];
        this.messageText.setTag(null);
        setContainedBinding(this.toolbarContainer);
        this.hintText.setTag(null);
        this.progressFrame.setTag(null);
        this.countText.setTag(null);
        this.micView.setTag(null);
        this.statusText.setTag(null);
        this.toolbarHolder.setTag(null);
        this.timerView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Ids 2 to 4 are what onItemClick switches on. Id 1 belongs to the close listener.
        this.option1Listener = new ItemClickListener(this, 2);
        this.option2Listener = new ItemClickListener(this, 3);
        this.option3Listener = new ItemClickListener(this, 4);
        this.closeListener = new LessonToolbarListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x8000 appears in every input mask of executeBindings,
            // so the next pass recomputes everything, and the derived bits follow from that. The
            // contained bindings are invalidated as well.
            this.dirtyFlags = 32768;
        }
        this.toolbarContainer.invalidateAll();
        this.controlBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either contained binding also counts.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbarContainer.hasPendingBindings() || this.controlBar.hasPendingBindings();
    }

    @Override
    public void setSettingsData(TeacherData teacherData) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
