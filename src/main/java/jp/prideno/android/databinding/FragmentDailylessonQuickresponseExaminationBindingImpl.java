/*
 * Binds the quick-response examination screen's views to a QuizFlags, an ExaminationController, a
 * QuizSession and a QuizPlaybackState, and forwards button and toolbar clicks to the controller.
 * The setters and the onChange handlers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits, adds branch bits of its own, and updates
 * only the views whose inputs changed. Dialogue, phrase and monologue objects reached through the
 * session are re-registered for observation on each pass, so their changes set the same bits. Two
 * included layouts receive the controller, session and playback state, and they are executed after
 * this binding's own views.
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
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.QuickResponseBindings;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationController;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;

public class FragmentDailylessonQuickresponseExaminationBindingImpl
  extends QuickResponseActivityBinding
  implements LessonToolbarListener.OnItemSelectedListener, ItemClickListener.OnItemClickListener
{
  /**
   * Sized for the 24 view slots that mapBindings fills; every slot number used in this class
   * indexes that array.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
  private static final SparseIntArray sViewsWithIds;
  /**
   * Created with id 1; its callback, onItemSelected, ignores the id and always calls the
   * controller's onPauseClicked.
   */
  private final LessonToolbar.CloseListener closeListener;
  // One bit per observed object or property; 0x8000 marks a full rebind.
  private long mDirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  private final Button firstButton;
  private final Button secondButton;
  private final Button thirdButton;
  private final TextView questionTextView;
  private final View.OnClickListener thirdButtonListener;
  private final View.OnClickListener firstButtonListener;
  private final View.OnClickListener secondButtonListener;
  
  static
  {
    // The view in slot 8 holds the two included layouts, and their bindings land in slots 15 and
    // 16 of the mapped array.
    sIncludes.setIncludes(8, new String[] { "view_dailylesson_quickresponse_examination_monologue", "view_dailylesson_quickresponse_examination_dialogue" }, new int[] { 15, 16 }, new int[] { R.layout.view_dailylesson_quickresponse_examination_monologue, R.layout.view_dailylesson_quickresponse_examination_dialogue });
    // Views that have ids but no binding expressions take slots 17 to 23, so the base class can
    // still expose them as fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_container, 17);
    sViewsWithIds.put(R.id.question_position_container, 18);
    sViewsWithIds.put(R.id.question_title_text_view, 19);
    sViewsWithIds.put(R.id.scene_title_text_view, 20);
    sViewsWithIds.put(R.id.mic_footer, 21);
    sViewsWithIds.put(R.id.result_button_container, 22);
    sViewsWithIds.put(R.id.progressbar_container, 23);
  }
  
  public FragmentDailylessonQuickresponseExaminationBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // mapBindings walks the inflated view tree and returns a 24-entry array indexed by the slot
    // numbers above, which the private constructor unpacks.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 24, sIncludes, sViewsWithIds));
  }
  
  private FragmentDailylessonQuickresponseExaminationBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange; each array
    // entry is cast to the view type the base class expects for that position.
    super(paramDataBindingComponent, paramView, 8, (ImageView)paramArrayOfObject[1], (RelativeLayout)paramArrayOfObject[10], (QuickResponseExaminationBinding)paramArrayOfObject[16], (LinearLayout)paramArrayOfObject[17], (RelativeLayout)paramArrayOfObject[21], (DailyLessonExaminationBinding)paramArrayOfObject[15], (TextView)paramArrayOfObject[4], (FrameLayout)paramArrayOfObject[8], (TextView)paramArrayOfObject[3], (RelativeLayout)paramArrayOfObject[23], (RelativeLayout)paramArrayOfObject[18], (TextView)paramArrayOfObject[19], (RecognizerMicView)paramArrayOfObject[9], (LinearLayout)paramArrayOfObject[22], (TextView)paramArrayOfObject[11], (RelativeLayout)paramArrayOfObject[6], (TextView)paramArrayOfObject[20], (TimerView)paramArrayOfObject[5], (LessonToolbar)paramArrayOfObject[2]);
    // Clearing tags removes the markers mapBindings used to locate the views.
    this.imageView.setTag(null);
    this.navRoot.setTag(null);
    // Makes this binding the container of the included binding, so rebinds of that binding are
    // driven through this one.
    setContainedBinding(this.headerLayout);
    this.rootLayout = ((RelativeLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    this.firstButton = ((Button)paramArrayOfObject[12]);
    this.firstButton.setTag(null);
    this.secondButton = ((Button)paramArrayOfObject[13]);
    this.secondButton.setTag(null);
    this.thirdButton = ((Button)paramArrayOfObject[14]);
    this.thirdButton.setTag(null);
    this.questionTextView = ((TextView)paramArrayOfObject[7]);
    this.questionTextView.setTag(null);
    setContainedBinding(this.mainLayout);
    this.statusText.setTag(null);
    this.progressFrame.setTag(null);
    this.countText.setTag(null);
    this.recognizerMic.setTag(null);
    this.hintText.setTag(null);
    this.toolbarHolder.setTag(null);
    this.timerView.setTag(null);
    this.toolbar.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(paramView);
    this.closeListener = new LessonToolbarListener(this, 1);
    // onItemClick maps id 2 to onIncorrect, id 3 to onCorrect and id 4 to retry, so the first
    // button reports incorrect, the second reports correct and the third retries.
    this.thirdButtonListener = new ItemClickListener(this, 4);
    this.firstButtonListener = new ItemClickListener(this, 2);
    this.secondButtonListener = new ItemClickListener(this, 3);
    // Sets the full-rebind bit, so the first executeBindings computes every view.
    invalidateAll();
  }
  
  /**
   * Property id 0 means the whole object changed; the change is recorded as bit 0x8, and returning
   * true makes the base class schedule a rebind.
   */
  private boolean onChangeTimerState(QuickResponseExaminationBinding paramQuickResponseExaminationBinding, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x8;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeResultState(DailyLessonExaminationBinding paramDailyLessonExaminationBinding, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x80;
        return true;
      }
    }
    return false;
  }
  
  /**
   * A whole-object change sets 0x1 and property 23 sets 0x400; both bits fall inside 0x8401, the
   * only mask that recomputes the answered state that enables the three buttons.
   */
  private boolean onChangeQuizPart(QuizFlags paramQuizFlags, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1;
        return true;
      }
    }
    if (paramInt == 23) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x400;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Id 0 sets 0x4, which covers everything derived from the session; id 4 shares 0x10 with a
   * monologue change (image and timer); id 3 shares 0x2 with a dialogue change (question, image,
   * timer); id 5 sets 0x800, which only the position text (0x8804) reads. Other ids are ignored.
   */
  private boolean onChangeQuickResponse(QuizSession paramQuizSession, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x4;
        return true;
      }
    }
    if (paramInt == 4) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x10;
        return true;
      }
    }
    if (paramInt == 3) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x2;
        return true;
      }
    }
    if (paramInt == 5) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x800;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Any change of the observed current dialogue sets 0x2, the same bit as session property 3, so
   * the question text, background image and timer duration are recomputed.
   */
  private boolean onChangeAnswerState(DialogueItem paramDialogueItem, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x2;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Bit 0x40 appears only in masks 0x8856 and 0x8056, so a phrase change only re-evaluates the
   * timer duration.
   */
  private boolean onChangeQuizAudio(PhraseItem paramPhraseItem, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x40;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Bit 0x10 is in masks 0x8016 and 0x8056, so a monologue change reloads the background image and
   * the timer duration.
   */
  private boolean onChangeAnswerPart(MonologueItem paramMonologueItem, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x10;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Id 19 sets 0x4000, which mask 0xC020 turns into the nav visibility. Ids 2 and 22 set 0x1000
   * and 0x2000, which mask 0xB020 turns into the mic state. A whole-object change (0x20) drives
   * both, and it also drives the included bindings' playback state.
   */
  private boolean onChangeResultItem(QuizPlaybackState paramQuizPlaybackState, int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x20;
        return true;
      }
    }
    if (paramInt == 2) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1000;
        return true;
      }
    }
    if (paramInt == 22) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x2000;
        return true;
      }
    }
    if (paramInt == 19) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x4000;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigned rather than ORed because 0x8000 is part of every mask that executeBindings tests
      // against the stored flags, so it already covers every other bit.
      this.mDirtyFlags = 32768L;
    }
    // The included bindings are invalidated too, so a full rebind reaches their views as well.
    this.mainLayout.invalidateAll();
    this.headerLayout.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // The first argument is the slot given to updateRegistration: 0 flags, 1 current dialogue, 2
    // session, 4 current monologue, 5 playback state, 6 current phrase. Slots 3 and 7 take the
    // included bindings' types.
    switch (paramInt1)
    {
    case 0: 
      return onChangeQuizPart((QuizFlags)paramObject, paramInt2);
    case 1: 
      return onChangeAnswerState((DialogueItem)paramObject, paramInt2);
    case 2: 
      return onChangeQuickResponse((QuizSession)paramObject, paramInt2);
    case 3: 
      return onChangeTimerState((QuickResponseExaminationBinding)paramObject, paramInt2);
    case 4: 
      return onChangeAnswerPart((MonologueItem)paramObject, paramInt2);
    case 5: 
      return onChangeResultItem((QuizPlaybackState)paramObject, paramInt2);
    case 6: 
      return onChangeQuizAudio((PhraseItem)paramObject, paramInt2);
    case 7: 
      return onChangeResultState((DailyLessonExaminationBinding)paramObject, paramInt2);
    default: 
      return false;
    }
  }
  
  @Override
  public void setFlags(QuizFlags paramQuizFlags)
  {
    // Registering before storing means later property changes on the new flags object arrive
    // through slot 0, and passing a new object moves the slot away from the old one.
    updateRegistration(0, paramQuizFlags);
    this.handlerData = paramQuizFlags;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  
  @Override
  public void setExamination(ExaminationController paramExaminationPresenter)
  {
    // The controller is not registered because it is not observed; bit 0x100 only hands it to the
    // included bindings, and the click callbacks read this field at click time.
    this.examinationHandler = paramExaminationPresenter;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x100;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  
  @Override
  public void setResult(QuizSession paramQuizSession)
  {
    // Slot 2 observes the session; bit 0x4 recomputes the count, position, question, image and
    // duration, and passes the session to the included bindings.
    updateRegistration(2, paramQuizSession);
    this.viewData = paramQuizSession;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x4;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  
  @Override
  public void setQuestion(QuizPlaybackState paramQuizPlaybackState)
  {
    // Slot 5 observes the playback state; bit 0x20 drives the nav visibility, the mic state and
    // the included bindings' playback state.
    updateRegistration(5, paramQuizPlaybackState);
    this.question = paramQuizPlaybackState;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x20;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  
  @Override
  public final void onItemClick(int paramInt, View paramView)
  {
    // A click arriving before setExamination finds a null controller and is dropped in each
    // branch; any id other than 2, 3 or 4 does nothing.
    if (paramInt != 2)
    {
      if (paramInt != 3)
      {
        if (paramInt == 4)
        {
          ExaminationController localExaminationPresenter = this.examinationHandler;
          if (localExaminationPresenter != null) {
            localExaminationPresenter.retry();
          }
        }
      }
      else
      {
        ExaminationController localExaminationPresenter = this.examinationHandler;
        if (localExaminationPresenter != null) {
          localExaminationPresenter.onCorrect();
        }
      }
    }
    else
    {
      ExaminationController localExaminationPresenter = this.examinationHandler;
      if (localExaminationPresenter != null) {
        localExaminationPresenter.onIncorrect();
      }
    }
  }
  
  @Override
  public final void onItemSelected(int paramInt)
  {
    ExaminationController localExaminationPresenter = this.examinationHandler;
    if (localExaminationPresenter != null) {
      localExaminationPresenter.onPauseClicked();
    }
  }
  
  @Override
  protected void executeBindings()
  {
    long l1;
    // Taking a snapshot and clearing under the lock means changes that arrive while views are
    // updated set fresh bits and request another pass instead of being lost.
    synchronized (this)
    {
      l1 = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    QuizFlags localQuizFlags = this.handlerData;
    ExaminationController localExaminationPresenter = this.examinationHandler;
    QuizSession localQuizSession = this.viewData;
    QuizPlaybackState localQuizPlaybackState = this.question;
    boolean recording = false;
    boolean buttonEnabled;
    // The buttons are enabled only when flags are set and isAnswered returns true; with null flags
    // they stay disabled.
    if (((l1 & 0x8401L) != 0L) && (localQuizSession != null || localQuizFlags != null) && (localQuizFlags != null)) {
      buttonEnabled = localQuizFlags.isAnswered();
    } else {
      buttonEnabled = false;
    }
    String questionPosition;
    boolean monologue;
    String quizCount;
    boolean questionVisible;
    // 0x8856 is the union of every mask below that reads the session or the dialogue, phrase or
    // monologue reached through it.
    if ((l1 & 0x8856L) != 0L)
    {
      // The position is shown 1-based: getPosition() returning 2 gives "3", and a null session
      // gives "1".
      questionPosition = (l1 & 0x8804L) != 0L ? String.valueOf((localQuizSession != null ? localQuizSession.getPosition() : 0) + 1) : null;
      // The bits above 0xFFFF exist only in this local copy and never reach mDirtyFlags. They pick
      // the paths read below: 0x200000 reads the monologue phrase duration, 0x100000 the dialogue
      // phrase duration, 0x8000000 the monologue image and 0x4000000 the dialogue image.
      long l2 = l1 & 0x8056L;
      if (l2 != 0L)
      {
        if (localQuizSession != null) {
          monologue = localQuizSession.isMonologue();
        } else {
          monologue = false;
        }
        if (l2 != 0L) {
          if (monologue) {
            l1 |= 0x200000L;
          } else {
            l1 |= 0x100000L;
          }
        }
        if ((l1 & 0x8016L) != 0L) {
          if (monologue) {
            l1 |= 0x8000000L;
          } else {
            l1 |= 0x4000000L;
          }
        }
      }
      else
      {
        monologue = false;
      }
      if ((l1 & 0x8004L) != 0L)
      {
        // A null session gives a count of 0, which is still formatted into the quiz-count string.
        int count = localQuizSession != null ? localQuizSession.countQuizzes() : 0;
        quizCount = this.statusText.getResources().getString(R.string.dailylesson_quickresponse__num_of_quizzes, Integer.valueOf(count));
      }
      else
      {
        quizCount = null;
      }
      // The local questionVisible holds isDialogue; a dialogue sets 0x800000, which enables
      // reading the question phrase below.
      long l3 = l1 & 0x8006L;
      if (l3 != 0L)
      {
        if (localQuizSession != null) {
          questionVisible = localQuizSession.isDialogue();
        } else {
          questionVisible = false;
        }
        if (l3 != 0L) {
          if (questionVisible) {
            l1 |= 0x800000L;
          } else {
            l1 |= 0x400000L;
          }
        }
      }
      else
      {
        questionVisible = false;
      }
    }
    else
    {
      quizCount = null;
      questionPosition = null;
      questionVisible = false;
      monologue = false;
    }
    int navVisibility;
    boolean micEnabled;
    // 0xF020 covers a whole playback-state change plus any of its three watched properties.
    if ((l1 & 0xF020L) != 0L)
    {
      long l4 = l1 & 0xC020L;
      if (l4 != 0L)
      {
        boolean navVisible;
        if (localQuizPlaybackState != null) {
          navVisible = localQuizPlaybackState.isSpeaking();
        } else {
          navVisible = false;
        }
        if (l4 != 0L) {
          l1 |= navVisible ? 0x20000L : 0x10000L;
        }
        // Not speaking gives 4 (View.INVISIBLE), so the nav area keeps its space; speaking gives 0
        // (VISIBLE).
        if (!navVisible) {
          navVisibility = 4;
        } else {
          navVisibility = 0;
        }
      }
      else
      {
        navVisibility = 0;
      }
      // isPaused goes into recording and isLoading into micEnabled; both stay false for a null
      // state, and applyMicState later receives them as (micEnabled, recording).
      if (((l1 & 0xB020L) != 0L) && (localQuizPlaybackState != null))
      {
        recording = localQuizPlaybackState.isPaused();
        micEnabled = localQuizPlaybackState.isLoading();
      }
      else
      {
        micEnabled = false;
      }
    }
    else
    {
      navVisibility = 0;
      micEnabled = false;
    }
    DialogueItem localDialogueItem;
    String questionText;
    String dialogueImage;
    boolean hasQuestion;
    int duration;
    // 0x4900000 is 0x4000000 | 0x800000 | 0x100000, meaning a dialogue image, the question text or
    // a dialogue phrase duration is needed. Registering the fetched dialogue in slot 1 makes
    // observation follow whichever dialogue is current.
    if ((l1 & 0x4900000L) != 0L)
    {
      if (localQuizSession != null) {
        localDialogueItem = localQuizSession.getCurrentDialogue();
      } else {
        localDialogueItem = null;
      }
      updateRegistration(1, localDialogueItem);
      if ((l1 & 0x800000L) != 0L)
      {
        if (localDialogueItem != null) {
          questionText = localDialogueItem.getQuestionPhrase().getBodyJapanese();
        } else {
          questionText = null;
        }
        // Any non-null text counts as a question, including an empty string.
        hasQuestion = questionText != null;
      }
      else
      {
        questionText = null;
        hasQuestion = false;
      }
      dialogueImage = ((l1 & 0x4000000L) != 0L) && (localDialogueItem != null) ? localDialogueItem.getBgImagePath() : null;
      if ((l1 & 0x100000L) != 0L)
      {
        PhraseItem localPhraseItem;
        if (localDialogueItem != null) {
          localPhraseItem = localDialogueItem.getCurrentPhrase();
        } else {
          localPhraseItem = null;
        }
        // Slot 6 now observes the current phrase; with no dialogue or no phrase the duration is 0.
        updateRegistration(6, localPhraseItem);
        if (localPhraseItem != null) {
          duration = localPhraseItem.getDuration();
        } else {
          duration = 0;
        }
      }
      else
      {
        duration = 0;
      }
    }
    else
    {
      duration = 0;
      localDialogueItem = null;
      dialogueImage = null;
      questionText = null;
      hasQuestion = false;
    }
    int monologueDuration;
    String monologueImage;
    // 0x8200000 is 0x8000000 | 0x200000; the current monologue is registered in slot 4 whenever
    // either its image or its duration is needed.
    if ((l1 & 0x8200000L) != 0L)
    {
      MonologueItem localMonologueItem;
      if (localQuizSession != null) {
        localMonologueItem = localQuizSession.getCurrentMonologue();
      } else {
        localMonologueItem = null;
      }
      updateRegistration(4, localMonologueItem);
      if ((l1 & 0x200000L) != 0L)
      {
        MonologuePhrase localMonologuePhrase;
        if (localMonologueItem != null) {
          localMonologuePhrase = localMonologueItem.getPhrase();
        } else {
          localMonologuePhrase = null;
        }
        if (localMonologuePhrase != null) {
          monologueDuration = localMonologuePhrase.getDuration();
        } else {
          monologueDuration = 0;
        }
      }
      else
      {
        monologueDuration = 0;
      }
      monologueImage = ((l1 & 0x8000000L) != 0L) && (localMonologueItem != null) ? localMonologueItem.getBgImagePath() : null;
    }
    else
    {
      monologueImage = null;
      monologueDuration = 0;
    }
    // A monologue replaces the dialogue phrase duration with the monologue phrase duration, for
    // example 5000 when its phrase reports 5000. A dialogue keeps the value read from its current
    // phrase, or 0 if it has none.
    if ((l1 & 0x8056L) != 0L)
    {
      if (monologue) {
        duration = monologueDuration;
      }
    }
    else
    {
      duration = 0;
    }
    long l5 = l1 & 0x8006L;
    int questionVisibility;
    if (l5 != 0L)
    {
      // A question is shown only for a dialogue session whose question text is non-null. A
      // monologue session therefore gets visibility 8 (GONE) and an empty question text; otherwise
      // it is 0 (VISIBLE).
      if (!questionVisible) {
        hasQuestion = false;
      }
      if (l5 != 0L) {
        if (hasQuestion) {
          // 0x2000000 is set only when a question is shown, and it triggers the re-read of the
          // question text below.
          l1 = l1 | 0x80000L | 0x2000000L;
        } else {
          l1 = l1 | 0x40000L | 0x1000000L;
        }
      }
      questionVisibility = hasQuestion ? 0 : 8;
    }
    else
    {
      questionVisibility = 0;
      hasQuestion = false;
    }
    long l6 = l1 & 0x8016L;
    String imageUrl = l6 != 0L ? (monologue ? monologueImage : dialogueImage) : null;
    // When the question is shown, the current dialogue is fetched again, re-registered in slot 1,
    // and its question text is read again from it.
    if ((l1 & 0x2000000L) != 0L)
    {
      if (localQuizSession != null) {
        localDialogueItem = localQuizSession.getCurrentDialogue();
      }
      updateRegistration(1, localDialogueItem);
      if (localDialogueItem != null) {
        questionText = localDialogueItem.getQuestionPhrase().getBodyJapanese();
      }
    }
    long l7 = l1 & 0x8006L;
    // "" clears any earlier question when none is shown; null appears only when this branch is
    // skipped, and then the text view is left untouched.
    String displayedQuestion = l7 != 0L ? (!hasQuestion ? "" : questionText) : null;
    // From here on, each view is updated only under the mask that computed its value, so views
    // whose inputs did not change keep their state.
    if (l6 != 0L) {
      QuickResponseBindings.loadImage(this.imageView, imageUrl);
    }
    if ((l1 & 0xC020L) != 0L) {
      this.navRoot.setVisibility(navVisibility);
    }
    if ((l1 & 0x8100L) != 0L)
    {
      // Both included bindings get the same controller.
      this.headerLayout.setExamination(localExaminationPresenter);
      this.mainLayout.setExamination(localExaminationPresenter);
    }
    if ((l1 & 0x8004L) != 0L)
    {
      // The session goes to the header binding as its quiz item and to the main binding as its
      // monologue item, alongside the quiz-count text.
      this.headerLayout.setQuizItem(localQuizSession);
      this.mainLayout.setMonologueItem(localQuizSession);
      TextViewBindingAdapter.setText(this.statusText, quizCount);
    }
    if ((l1 & 0x8020L) != 0L)
    {
      this.headerLayout.setQuizState(localQuizPlaybackState);
      this.mainLayout.setQuickResponse(localQuizPlaybackState);
    }
    if ((l1 & 0x8401L) != 0L)
    {
      // All three buttons share the single answered state computed from the flags.
      QuickResponseBindings.setClickListenerUnlessDisabled(this.firstButton, this.firstButtonListener, buttonEnabled);
      QuickResponseBindings.setClickListenerUnlessDisabled(this.secondButton, this.secondButtonListener, buttonEnabled);
      QuickResponseBindings.setClickListenerUnlessDisabled(this.thirdButton, this.thirdButtonListener, buttonEnabled);
    }
    if (l7 != 0L)
    {
      TextViewBindingAdapter.setText(this.questionTextView, displayedQuestion);
      // The toolbar holder shares the question's visibility, so both appear or hide together.
      this.toolbarHolder.setVisibility(questionVisibility);
    }
    if ((l1 & 0x8804L) != 0L) {
      TextViewBindingAdapter.setText(this.countText, questionPosition);
    }
    if ((l1 & 0xB020L) != 0L) {
      // Runs when the whole playback state or either of its properties 2 or 22 changed.
      QuickResponseBindings.applyMicState(this.recognizerMic, micEnabled, recording);
    }
    // These values do not depend on any variable, so they are applied only on a full rebind;
    // Html.fromHtml renders the markup in the result-message resource before it is set.
    if ((l1 & 0x8000L) != 0L)
    {
      TextView localTextView = this.hintText;
      TextViewBindingAdapter.setText(localTextView, Html.fromHtml(localTextView.getResources().getString(R.string.dailylesson_quickresponse_examination__result_message)));
      this.timerView.setAlertColorEnabled(true);
      this.toolbar.setKindTitle(this.toolbar.getResources().getString(R.string.dailylesson_quickresponse_examination__examination));
      this.toolbar.setKindTitleBackgroundColor(ViewDataBinding.getColorFromResource(this.toolbar, R.color.bg_brand));
      this.toolbar.setOnClickCloseListener(this.closeListener);
      this.toolbar.setSubtitle(this.toolbar.getResources().getString(R.string.dailylesson_quickresponse_examination__toolbar_subtitle));
      this.toolbar.setTitle(this.toolbar.getResources().getString(R.string.dailylesson_quickresponse__toolbar_title));
    }
    if ((l1 & 0x8056L) != 0L) {
      QuickResponseBindings.setTimerDuration(this.timerView, duration);
    }
    // The included bindings run after their variables were pushed above, so they apply the new
    // values in this same pass.
    ViewDataBinding.executeBindingsOn(this.mainLayout);
    ViewDataBinding.executeBindingsOn(this.headerLayout);
  }
  
  @Override
  public void setTimerData(TeacherData paramTeacherData) {}
  
  @Override
  public boolean hasPendingBindings()
  {
    // Bindings are pending while this binding's own bits are set or either included binding still
    // has pending work.
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if (this.mainLayout.hasPendingBindings()) {
      return true;
    }
    if (this.headerLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is rejected, so values reach this binding only through the typed setters.
    return false;
  }
}
