/*
 * Binds a monologue exercise screen to three inputs: the quiz playback state, the quiz session and
 * an examination contract. It forwards them to two included layouts, the voice buttons and the
 * monologue hints. Setters and observed-field callbacks each OR in a dirty bit and request a
 * rebind. executeBindings takes and clears the bits under the lock, derives visibilities and texts
 * only for the bits that are set, writes them to the views and then flushes the included bindings.
 * Three observable sources are registered: the playback state in slot 0, the session in slot 1 and
 * the session's current monologue in slot 2.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationContract;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologueSentence;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;

public class ViewDailylessonQuickresponseExaminationMonologueBindingImpl extends DailyLessonExaminationBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven binding slots in all; the LinearLayout in slot 1 includes the voice-button and hint
    // layouts, which take slots 5 and 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, 
        new String[] {"view_dailylesson_quickresponse_voice_buttons", "view_dailylesson_quickresponse_monologue_hints"},
        new int[] {5,6},
        new int[] {R.layout.view_dailylesson_quickresponse_voice_buttons, R.layout.view_dailylesson_quickresponse_monologue_hints});
    // No view is looked up by id; the slots come from the root, the includes and the bound views
    // alone.
    sViewsWithIds = null;
  }

  @NonNull
  private final ScrollView scrollRoot;

  @NonNull
  private final DailyLessonQuickResponseVoiceButtonsBinding voiceButtons;

  @NonNull
  private final QuickResponseChoiceBinding monologueHints;

  @NonNull
  private final TextView choicesText;

  @NonNull
  private final TextView titleText;

  @NonNull
  private final TextView subtitleText;

  /**
   * Bits: 0x1 playback state replaced or wholly changed, 0x2 session replaced or wholly changed,
   * 0x4 monologue contents changed, 0x8 examination set, 0x10 playback property 19 changed, 0x20
   * full rebind from invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ViewDailylessonQuickresponseExaminationMonologueBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 32 is 0x20, the full-rebind bit, and every mask in executeBindings includes it, so each
        // view is rewritten.
        mDirtyFlags = 32;
    }
    // The included bindings keep their own flags, so they must be invalidated separately for their
    // views to be fully rewritten too.
    voiceButtons.invalidateAll();
    monologueHints.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    QuizPlaybackState textQuestion = this.mQuickResponse;
    QuizSession monologueItem = this.mMonologueItem;
    List<MonologueWordItem> wordExpressionTitle = null;
    List<MonologueSentence> sentenceExpressionSentences = null;
    String titleSentence = null;
    int choiceSelectVoiceToSubtitleViewVisibility = 0;
    int textTitleOrSubtitleTextVisibility = 0;
    ExaminationContract examination = this.mExamination;
    int isMonologueViewVisible = 0;
    boolean textIsSpeaking = false;
    MonologueItem monologueItemGetMonologue = null;

    // 0x31 joins full rebind, playback replacement and property 19. For example, flags of 0x10
    // give 0x10 & 0x31 = 0x10, so the speaking state is read again but the monologue texts are
    // left alone.
    long dirtyFlagsAndLong4 = dirtyFlags & 0x31;
    if (dirtyFlagsAndLong4 != 0) {



      // A null playback state leaves textIsSpeaking false, which takes the not-speaking branch
      // below.
      if (textQuestion != null) {
        // read quickResponse.isSpeaking
        textIsSpeaking = textQuestion.isSpeaking();
      }
      if((dirtyFlagsAndLong4 & 0x31) != 0) {
        if(textIsSpeaking) {
            dirtyFlags |= 0x80;
            dirtyFlags |= 0x800;
        }
        else {
            dirtyFlags |= 0x40;
            dirtyFlags |= 0x400;
        }
      }
    // While speaking, choicesText and titleText are shown and subtitleText is hidden; otherwise it
    // is the reverse.
    if(textIsSpeaking) {
        choiceSelectVoiceToSubtitleViewVisibility = View.VISIBLE;
        textTitleOrSubtitleTextVisibility = View.GONE;
    } else {
        choiceSelectVoiceToSubtitleViewVisibility = View.GONE;
        textTitleOrSubtitleTextVisibility = View.VISIBLE;
    }
    }

    // 0x26 joins full rebind, session change and monologue change, so all texts derived from the
    // monologue are recomputed together.
    long dirtyFlagsAndLong2 = dirtyFlags & 0x26;
    if (dirtyFlagsAndLong2 != 0) {


        // isMonologue is read again only on a full rebind or a session change. With flags of 0x4
        // alone, 0x4 & 0x22 = 0, so this block is skipped and scrollRoot's visibility is not
        // written below.
        long dirtyFlagsAndLong1 = dirtyFlags & 0x22;
        if (dirtyFlagsAndLong1 != 0) {

            boolean monologueItemIsMonologue = false;
            if (monologueItem != null) {
                // read monologueItem.isMonologue
                monologueItemIsMonologue = monologueItem.isMonologue();
            }
            if((dirtyFlags & 0x22) != 0) {
                if(monologueItemIsMonologue) {
                    dirtyFlags |= 0x200;
                }
                else {
                    dirtyFlags |= 0x100;
                }
            }


            // read monologueItem.isMonologue ? View.VISIBLE : View.GONE
            isMonologueViewVisible = (monologueItemIsMonologue) ? View.VISIBLE : View.GONE;
        }

        // With a null session the monologue stays null, and every list and text derived from it
        // below stays null.
        if (monologueItem != null) {
            // read monologueItem.monologue
            monologueItemGetMonologue = monologueItem.getCurrentMonologue();
        }

        // Moves the slot-2 listener to the current monologue and drops the previous one, so
        // changes inside it reach onChangeHints and set bit 0x4; a null value just removes the
        // listener.
        updateRegistration(2, monologueItemGetMonologue);


        if (monologueItemGetMonologue != null) {
            // read monologueItem.monologue.words
            wordExpressionTitle = monologueItemGetMonologue.getWords();
            // read monologueItem.monologue.expressions
            MonologuePhrase monologueItemGetMonologueExpressions = monologueItemGetMonologue.getPhrase();


            // A null phrase leaves both the sentences and the title null.
            if (monologueItemGetMonologueExpressions != null) {
                // read monologueItem.monologue.expressions.sentences
                sentenceExpressionSentences = monologueItemGetMonologueExpressions.getSentences();
                // read monologueItem.monologue.expressions.title
                titleSentence = monologueItemGetMonologueExpressions.getBodyJapanese();
            }
        }
    }

    // The examination is forwarded to both includes on a full rebind or after setExamination has
    // set 0x8.
    long dirtyFlagsAndExamination = dirtyFlags & 0x28;
    if ((dirtyFlags & 0x22) != 0) {
        this.scrollRoot.setVisibility(isMonologueViewVisible);
    }
    if ((dirtyFlags & 0x31) != 0) {
        // The voice buttons are expanded exactly when the speaking state makes choicesText and
        // titleText visible.
        this.voiceButtons.setExpanded(textIsSpeaking);
        this.choicesText.setVisibility(choiceSelectVoiceToSubtitleViewVisibility);
        this.titleText.setVisibility(choiceSelectVoiceToSubtitleViewVisibility);
        this.subtitleText.setVisibility(textTitleOrSubtitleTextVisibility);
    }
    if (dirtyFlagsAndExamination != 0) {
        this.voiceButtons.setOption(examination);
        this.monologueHints.setHintCallback(examination);
    }
    // The playback state is passed on for 0x21, meaning a full rebind or a replacement; a
    // property-19 change (0x10) alone does not resend it.
    if ((dirtyFlags & 0x21) != 0) {
        this.voiceButtons.setQuickResponse(textQuestion);
        this.monologueHints.setHintItem(textQuestion);
    }
    if ((dirtyFlags & 0x26) != 0) {
        this.monologueHints.setHintItems(wordExpressionTitle);
        // The same title string goes to titleText and subtitleText, and the speaking state decides
        // which of the two is visible.
        QuickResponseBindings.setHighlightedSentence(this.choicesText, sentenceExpressionSentences);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleSentence);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, titleSentence);
    }

    // Flushes the included bindings in this same pass, so the values just set on them reach their
    // views now.
    ViewDataBinding.executeBindingsOn(voiceButtons);
    ViewDataBinding.executeBindingsOn(monologueHints);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
          return true;
      }
    }
    // A pending rebind in either included binding also counts, so a caller waiting for this
    // binding waits for them as well.
    if (voiceButtons.hasPendingBindings()) {
        return true;
    }
    if (monologueHints.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  private ViewDailylessonQuickresponseExaminationMonologueBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Reserves three local observable slots: 0 for the playback state, 1 for the session and 2 for
    // the current monologue.
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[1]
        );
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    this.voiceButtons = (DailyLessonQuickResponseVoiceButtonsBinding) bindings[5];
    setContainedBinding(this.voiceButtons);
    this.monologueHints = (QuickResponseChoiceBinding) bindings[6];
    setContainedBinding(this.monologueHints);
    this.choicesText = (TextView) bindings[2];
    this.choicesText.setTag(null);
    this.titleText = (TextView) bindings[3];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[4];
    this.subtitleText.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    // Sets 0x20 so that the first pass writes every view.
    invalidateAll();
  }

  /**
   * Field id 0 on the session sets the same bit as setMonologueItem, and field id 4 sets the
   * monologue-content bit 0x4; any other id returns false and schedules nothing.
   */
  private boolean onChangeResult(QuizSession Result, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 4) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * A whole-object change on the current monologue marks its contents dirty; other field ids
   * return false.
   */
  private boolean onChangeHints(MonologueItem HintsMonologue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Field id 0 marks the playback state as replaced; field id 19 sets 0x10, which only causes the
   * speaking state to be read again.
   */
  private boolean onChangeMain(QuizPlaybackState Main, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 19) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number used in updateRegistration, which selects the handler and
    // the type the object is cast to.
    switch (localFieldId) {
        case 0 :
            return onChangeMain((QuizPlaybackState) object, fieldId);
        case 1 :
            return onChangeResult((QuizSession) object, fieldId);
        case 2 :
            return onChangeHints((MonologueItem) object, fieldId);
        default:
        return false;
    }
  }
  @Override
  public void setExamination(@Nullable ExaminationContract examination) {
    this.mExamination = examination;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setMonologueItem(@Nullable QuizSession monologueItem) {
    // Moves the slot-1 listener to the new session, so later changes inside it reach
    // onChangeResult.
    updateRegistration(1, monologueItem);
    this.mMonologueItem = monologueItem;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setQuickResponse(@Nullable QuizPlaybackState quickResponse) {
    // Moves the slot-0 listener to the new playback state, so its field-0 and field-19 changes
    // reach onChangeMain.
    updateRegistration(0, quickResponse);
    this.mQuickResponse = quickResponse;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

    /**
     * Returns false for every id, so these values can be set only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
