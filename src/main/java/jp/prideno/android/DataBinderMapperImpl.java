/*
 * Maps an Android layout resource id to the data binding class that wraps an inflated view of that
 * layout. A static table turns each known R.layout id into a dense local index from 1 to 55.
 * getDataBinder looks that index up, insists the root view carries a tag, and picks one of two
 * factory methods by dividing the index into bands of 50. The factory checks the tag against the
 * exact string for that layout before it constructs the binding. The table is filled once in a
 * static initializer and only read afterwards, so the lookup methods share no changing state.
 */
package jp.prideno.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.databinding.ArrayImageBinding;
import jp.prideno.android.databinding.ConfirmCompleteLessonBindingImpl;
import jp.prideno.android.databinding.DailyLessonQuickResponseBinding;
import jp.prideno.android.databinding.DailyLessonQuickResponseOptionBindingImpl;
import jp.prideno.android.databinding.EmptyIconBindingImpl;
import jp.prideno.android.databinding.ExaminationOpeningBindingImpl;
import jp.prideno.android.databinding.ExpiredCodeBinding;
import jp.prideno.android.databinding.HintBindingImpl;
import jp.prideno.android.databinding.HomeworkCardBinding;
import jp.prideno.android.databinding.ViewHomeworkDetailBindingImpl;
import jp.prideno.android.databinding.HomeworkPagerBindingImpl;
import jp.prideno.android.databinding.ViewHomeworkSummaryBindingImpl;
import jp.prideno.android.databinding.HomeworkSummaryListBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponseImportantExpressionItemBindingImpl;
import jp.prideno.android.databinding.LessonSelectBinding;
import jp.prideno.android.databinding.OidcFlowBinding;
import jp.prideno.android.databinding.OidcFlowWebViewBinding;
import jp.prideno.android.databinding.PracticeSubOpeningBindingImpl;
import jp.prideno.android.databinding.DialogPrivacyPolicyAgreementBindingImpl;
import jp.prideno.android.databinding.ProgressBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponsePracticeMonologueBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponseExaminationMonologueBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBindingImpl;
import jp.prideno.android.databinding.QuickResponseBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponsePracticeDialogueBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponsePracticeDialogueSpeechBindingImpl;
import jp.prideno.android.databinding.FragmentDailylessonQuickresponseExaminationBindingImpl;
import jp.prideno.android.databinding.FragmentDailylessonQuickresponseMannerModeExaminationBindingImpl;
import jp.prideno.android.databinding.QuickResponseExaminationItemBinding;
import jp.prideno.android.databinding.QuickResponseHintBinding;
import jp.prideno.android.databinding.QuickResponseImportantExpressionBinding;
import jp.prideno.android.databinding.QuickResponseItemBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponseMonologueHintItemBindingImpl;
import jp.prideno.android.databinding.FragmentDailylessonQuickresponseMannerModePracticeBindingImpl;
import jp.prideno.android.databinding.FragmentDailylessonQuickresponsePracticeBindingImpl;
import jp.prideno.android.databinding.QuickResponseReviewBinding;
import jp.prideno.android.databinding.FragmentDailylessonQuickresponseMannerModeReviewBindingImpl;
import jp.prideno.android.databinding.QuickResponseReviewItemBinding;
import jp.prideno.android.databinding.QuickResponseSpeechBinding;
import jp.prideno.android.databinding.QuizResultBindingImpl;
import jp.prideno.android.databinding.RecyclerViewBinding;
import jp.prideno.android.databinding.RefineListItemBinding;
import jp.prideno.android.databinding.RefineSelectListSectionBindingImpl;
import jp.prideno.android.databinding.RelativeLayoutContentBinding;
import jp.prideno.android.databinding.ReviewListBindingImpl;
import jp.prideno.android.databinding.RidEntranceBindingImpl;
import jp.prideno.android.databinding.SelectionListBinding;
import jp.prideno.android.databinding.SelectLessonItemBinding;
import jp.prideno.android.databinding.StudyTimeSummaryBinding;
import jp.prideno.android.databinding.SummaryItemBindingImpl;
import jp.prideno.android.databinding.ViewDailylessonQuickresponseVoiceButtonsBinding;

/**
 * Implements the data binding runtime's mapper contract for this app's layouts. Its lookups depend
 * on the static layoutIds table and on the LAYOUT_ constants agreeing one for one: a layout
 * present in one but not the other either falls through to null or never reaches its case.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {



  /**
   * Keys are R.layout resource ids and values are the local indexes defined below. The initial
   * capacity of 55 equals the number of put calls in the static block, so filling it needs no
   * regrowth; adding layouts only costs a resize, not correctness.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(55);



  /**
   * Local indexes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats 0 as "not one of ours", so an index of 0 could never be told apart from
   * an unmapped layout. The values must stay contiguous from 1 upward, because the band arithmetic
   * in getDataBinder assumes index 1 to 50 lives in the first factory and 51 to 100 in the second.
   */
  private static final int LAYOUT_BINDINGPROGRESSBAR = 1;
  private static final int LAYOUT_DIALOGDAILYLESSONQUICKRESPONSEMANNERMODEINTRODUCTION = 2;
  private static final int LAYOUT_DIALOGDAILYLESSONQUICKRESPONSERECHALLENGE = 3;
  private static final int LAYOUT_DIALOGDAILYLESSONQUICKRESPONSETUTORIAL = 4;
  private static final int LAYOUT_DIALOGPRIVACYPOLICYAGREEMENT = 5;
  private static final int LAYOUT_FRAGMENTCONFIRMCOMPLETELESSON = 6;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEDOWNLOADREVIEW = 7;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEEXAMINATION = 8;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEIMPORTANTEXPRESSION = 9;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEEXAMINATION = 10;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEPRACTICE = 11;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEREVIEW = 12;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEPRACTICE = 13;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEREVIEW = 14;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFOREXAMINATION = 15;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFORPRACTICE = 16;
  private static final int LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFORREVIEW = 17;
  private static final int LAYOUT_FRAGMENTHOMEWORKPAGER = 18;
  private static final int LAYOUT_FRAGMENTHOMEWORKSUMMARYLIST = 19;
  private static final int LAYOUT_FRAGMENTORGANIZATIONPROFILE = 20;
  private static final int LAYOUT_FRAGMENTREFINESELECTLIST = 21;
  private static final int LAYOUT_FRAGMENTRIDENTRANCE = 22;
  private static final int LAYOUT_FRAGMENTRIDLOGIN = 23;
  private static final int LAYOUT_FRAGMENTRIKPON = 24;
  private static final int LAYOUT_FRAGMENTSELECTLESSONS = 25;
  /**
   * Indexes 26 onward are still in the first band, since (26 - 1) / 50 is 0; the split between
   * factories is purely numeric and has nothing to do with the dialog, fragment or view prefix of
   * the name.
   */
  private static final int LAYOUT_VIEWCONFIRMCOMPLETELESSONREFINECONDITIONS = 26;
  private static final int LAYOUT_VIEWCONFIRMCOMPLETELESSONREFINERESULT = 27;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEDIALOGUEHINTITEM = 28;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEDIALOGUEHINTS = 29;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUE = 30;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUEQUESTIONSPEECH = 31;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUESPEECH = 32;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONMONOLOGUE = 33;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEIMPORTANTEXPRESSIONITEM = 34;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEMONOLOGUEHINTITEM = 35;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEMONOLOGUEHINTS = 36;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUE = 37;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUEQUESTIONSPEECH = 38;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUESPEECH = 39;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEMONOLOGUE = 40;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUE = 41;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUEQUESTIONSPEECH = 42;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUESPEECH = 43;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWMONOLOGUE = 44;
  private static final int LAYOUT_VIEWDAILYLESSONQUICKRESPONSEVOICEBUTTONS = 45;
  private static final int LAYOUT_VIEWHOMEWORKCURRICULUM = 46;
  private static final int LAYOUT_VIEWHOMEWORKDETAIL = 47;
  private static final int LAYOUT_VIEWHOMEWORKEMPTY = 48;
  private static final int LAYOUT_VIEWHOMEWORKSUMMARY = 49;
  private static final int LAYOUT_VIEWHOMEWORKSUMMARYSECTIONHEADER = 50;
  /**
   * First index of the second band: (51 - 1) / 50 is 1, so this layout and the four after it are
   * built by createSecondGroupBinding rather than createFirstGroupBinding.
   */
  private static final int LAYOUT_VIEWPRIMARYHOMEWORK = 51;
  private static final int LAYOUT_VIEWPROGRESSBARMVVM = 52;
  private static final int LAYOUT_VIEWREFINESELECTLISTITEM = 53;
  private static final int LAYOUT_VIEWREFINESELECTLISTSECTION = 54;
  /**
   * Highest index in use. A new layout would take 56 and get its case in createSecondGroupBinding;
   * once indexes pass 100, (101 - 1) / 50 is 2, which getDataBinder has no branch for, so a third
   * factory and switch case would be required.
   */
  private static final int LAYOUT_VIEWSELECTLESSONSITEM = 55;

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Every LAYOUT_ constant appears here exactly once, so each local index is reachable from
    // exactly one resource id.
    layoutIds.put(jp.prideno.android.R.layout.binding_progressbar, LAYOUT_BINDINGPROGRESSBAR);
    layoutIds.put(jp.prideno.android.R.layout.dialog_dailylesson_quickresponse_manner_mode_introduction, LAYOUT_DIALOGDAILYLESSONQUICKRESPONSEMANNERMODEINTRODUCTION);
    layoutIds.put(jp.prideno.android.R.layout.dialog_dailylesson_quickresponse_re_challenge, LAYOUT_DIALOGDAILYLESSONQUICKRESPONSERECHALLENGE);
    layoutIds.put(jp.prideno.android.R.layout.dialog_dailylesson_quickresponse_tutorial, LAYOUT_DIALOGDAILYLESSONQUICKRESPONSETUTORIAL);
    layoutIds.put(jp.prideno.android.R.layout.dialog_privacy_policy_agreement, LAYOUT_DIALOGPRIVACYPOLICYAGREEMENT);
    layoutIds.put(jp.prideno.android.R.layout.fragment_confirm_complete_lesson, LAYOUT_FRAGMENTCONFIRMCOMPLETELESSON);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_download_review, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEDOWNLOADREVIEW);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_examination, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEEXAMINATION);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_important_expression, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEIMPORTANTEXPRESSION);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_manner_mode_examination, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEEXAMINATION);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_manner_mode_practice, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEPRACTICE);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_manner_mode_review, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEREVIEW);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_practice, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEPRACTICE);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_review, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEREVIEW);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_sub_opening_for_examination, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFOREXAMINATION);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_sub_opening_for_practice, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFORPRACTICE);
    layoutIds.put(jp.prideno.android.R.layout.fragment_dailylesson_quickresponse_sub_opening_for_review, LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFORREVIEW);
    layoutIds.put(jp.prideno.android.R.layout.fragment_homework_pager, LAYOUT_FRAGMENTHOMEWORKPAGER);
    layoutIds.put(jp.prideno.android.R.layout.fragment_homework_summary_list, LAYOUT_FRAGMENTHOMEWORKSUMMARYLIST);
    layoutIds.put(jp.prideno.android.R.layout.fragment_organization_profile, LAYOUT_FRAGMENTORGANIZATIONPROFILE);
    layoutIds.put(jp.prideno.android.R.layout.fragment_refine_select_list, LAYOUT_FRAGMENTREFINESELECTLIST);
    layoutIds.put(jp.prideno.android.R.layout.fragment_rid_entrance, LAYOUT_FRAGMENTRIDENTRANCE);
    layoutIds.put(jp.prideno.android.R.layout.fragment_rid_login, LAYOUT_FRAGMENTRIDLOGIN);
    layoutIds.put(jp.prideno.android.R.layout.fragment_rikpon, LAYOUT_FRAGMENTRIKPON);
    layoutIds.put(jp.prideno.android.R.layout.fragment_select_lessons, LAYOUT_FRAGMENTSELECTLESSONS);
    layoutIds.put(jp.prideno.android.R.layout.view_confirm_complete_lesson_refine_conditions, LAYOUT_VIEWCONFIRMCOMPLETELESSONREFINECONDITIONS);
    layoutIds.put(jp.prideno.android.R.layout.view_confirm_complete_lesson_refine_result, LAYOUT_VIEWCONFIRMCOMPLETELESSONREFINERESULT);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_dialogue_hint_item, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEDIALOGUEHINTITEM);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_dialogue_hints, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEDIALOGUEHINTS);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_examination_dialogue, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUE);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_examination_dialogue_question_speech, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUEQUESTIONSPEECH);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_examination_dialogue_speech, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUESPEECH);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_examination_monologue, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONMONOLOGUE);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_important_expression_item, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEIMPORTANTEXPRESSIONITEM);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_monologue_hint_item, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEMONOLOGUEHINTITEM);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_monologue_hints, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEMONOLOGUEHINTS);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_practice_dialogue, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUE);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_practice_dialogue_question_speech, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUEQUESTIONSPEECH);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_practice_dialogue_speech, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUESPEECH);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_practice_monologue, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEMONOLOGUE);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_review_dialogue, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUE);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_review_dialogue_question_speech, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUEQUESTIONSPEECH);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_review_dialogue_speech, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUESPEECH);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_review_monologue, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWMONOLOGUE);
    layoutIds.put(jp.prideno.android.R.layout.view_dailylesson_quickresponse_voice_buttons, LAYOUT_VIEWDAILYLESSONQUICKRESPONSEVOICEBUTTONS);
    layoutIds.put(jp.prideno.android.R.layout.view_homework_curriculum, LAYOUT_VIEWHOMEWORKCURRICULUM);
    layoutIds.put(jp.prideno.android.R.layout.view_homework_detail, LAYOUT_VIEWHOMEWORKDETAIL);
    layoutIds.put(jp.prideno.android.R.layout.view_homework_empty, LAYOUT_VIEWHOMEWORKEMPTY);
    layoutIds.put(jp.prideno.android.R.layout.view_homework_summary, LAYOUT_VIEWHOMEWORKSUMMARY);
    layoutIds.put(jp.prideno.android.R.layout.view_homework_summary_section_header, LAYOUT_VIEWHOMEWORKSUMMARYSECTIONHEADER);
    layoutIds.put(jp.prideno.android.R.layout.view_primary_homework, LAYOUT_VIEWPRIMARYHOMEWORK);
    layoutIds.put(jp.prideno.android.R.layout.view_progressbar_mvvm, LAYOUT_VIEWPROGRESSBARMVVM);
    layoutIds.put(jp.prideno.android.R.layout.view_refine_select_list_item, LAYOUT_VIEWREFINESELECTLISTITEM);
    layoutIds.put(jp.prideno.android.R.layout.view_refine_select_list_section, LAYOUT_VIEWREFINESELECTLISTSECTION);
    // Last of the 55 entries. A resource id registered here without a matching case in a factory
    // would make getDataBinder return null for it instead of throwing.
    layoutIds.put(jp.prideno.android.R.layout.view_select_lessons_item, LAYOUT_VIEWSELECTLESSONSITEM);
  }

  /**
   * Returns the other mappers this one relies on; here that is the single mapper from the data
   * binding base adapters library, so layouts resolved there are not this class's concern.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below. The list is built fresh on every call, so
    // callers may modify it without touching any shared state.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    // A new instance is created per call rather than cached; the mapper itself holds no state of
    // its own in the code shown here, so repeated calls give equivalent results.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for local indexes 1 to 50. The switch is on the local index, not the
   * resource id, so it only works when called with the value already translated through layoutIds.
   * A matching case either returns a freshly constructed binding wrapping the given view or throws
   * IllegalArgumentException when the tag differs; it never returns a cached object.
   */
  private final ViewDataBinding createFirstGroupBinding(androidx.databinding.DataBindingComponent component, View view, int layoutId, Object tag) {
    switch(layoutId) {
      case LAYOUT_BINDINGPROGRESSBAR: {
        // The root view's tag must equal this exact string for the binding to be created. The same
        // check against the layout's own name repeats in every case. The constant is on the left
        // of equals, so a null tag would reach the throw instead of raising a
        // NullPointerException. In practice getDataBinder has already rejected a null tag before this point.
        if ("layout/binding_progressbar_0".equals(tag)) {
          // The class built is fixed by this case alone and is not derived from the layout name;
          // here binding_progressbar yields SimpleLayoutBinding. To find which binding class a
          // layout gets, read its case rather than inferring from names.
          return new jp.prideno.android.databinding.SimpleLayoutBinding(component, view);
        }
        // The received tag is concatenated into the message via its toString, so a non-String tag
        // such as an Integer is reported as its printed value; equals on the string constant
        // returns false for any non-String object.
        throw new IllegalArgumentException("The tag for binding_progressbar is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDAILYLESSONQUICKRESPONSEMANNERMODEINTRODUCTION: {
        if ("layout/dialog_dailylesson_quickresponse_manner_mode_introduction_0".equals(tag)) {
          // Written fully qualified because this binding class is not in the import list at the
          // top of the file; the imported and qualified forms name classes in the same databinding
          // package.
          return new jp.prideno.android.databinding.MannerModeIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailylesson_quickresponse_manner_mode_introduction is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDAILYLESSONQUICKRESPONSERECHALLENGE: {
        if ("layout/dialog_dailylesson_quickresponse_re_challenge_0".equals(tag)) {
          // The re_challenge dialog layout is wrapped by QuickResponsePracticeBinding; the class
          // name and the layout name differ, so search by layout name in this switch, not by class
          // name, when tracing a screen.
          return new jp.prideno.android.databinding.QuickResponsePracticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailylesson_quickresponse_re_challenge is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDAILYLESSONQUICKRESPONSETUTORIAL: {
        if ("layout/dialog_dailylesson_quickresponse_tutorial_0".equals(tag)) {
          return new jp.prideno.android.databinding.TutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailylesson_quickresponse_tutorial is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPRIVACYPOLICYAGREEMENT: {
        if ("layout/dialog_privacy_policy_agreement_0".equals(tag)) {
          // Uses the imported simple name, unlike the qualified names in the cases above; both
          // styles resolve to jp.prideno.android.databinding.
          return new DialogPrivacyPolicyAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_privacy_policy_agreement is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCONFIRMCOMPLETELESSON: {
        if ("layout/fragment_confirm_complete_lesson_0".equals(tag)) {
          return new ConfirmCompleteLessonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_complete_lesson is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEDOWNLOADREVIEW: {
        if ("layout/fragment_dailylesson_quickresponse_download_review_0".equals(tag)) {
          // A layout in the download review fragment is wrapped by RelativeLayoutContentBinding.
          // The binding's constructor receives only the component and the root view; any child
          // lookups happen inside that class.
          return new RelativeLayoutContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_download_review is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEEXAMINATION: {
        if ("layout/fragment_dailylesson_quickresponse_examination_0".equals(tag)) {
          return new FragmentDailylessonQuickresponseExaminationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_examination is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEIMPORTANTEXPRESSION: {
        if ("layout/fragment_dailylesson_quickresponse_important_expression_0".equals(tag)) {
          return new QuickResponseImportantExpressionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_important_expression is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEEXAMINATION: {
        if ("layout/fragment_dailylesson_quickresponse_manner_mode_examination_0".equals(tag)) {
          return new FragmentDailylessonQuickresponseMannerModeExaminationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_manner_mode_examination is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEPRACTICE: {
        if ("layout/fragment_dailylesson_quickresponse_manner_mode_practice_0".equals(tag)) {
          return new FragmentDailylessonQuickresponseMannerModePracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_manner_mode_practice is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEMANNERMODEREVIEW: {
        if ("layout/fragment_dailylesson_quickresponse_manner_mode_review_0".equals(tag)) {
          return new FragmentDailylessonQuickresponseMannerModeReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_manner_mode_review is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEPRACTICE: {
        if ("layout/fragment_dailylesson_quickresponse_practice_0".equals(tag)) {
          return new FragmentDailylessonQuickresponsePracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_practice is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSEREVIEW: {
        if ("layout/fragment_dailylesson_quickresponse_review_0".equals(tag)) {
          return new QuickResponseReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_review is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFOREXAMINATION: {
        if ("layout/fragment_dailylesson_quickresponse_sub_opening_for_examination_0".equals(tag)) {
          return new ExaminationOpeningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_sub_opening_for_examination is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFORPRACTICE: {
        if ("layout/fragment_dailylesson_quickresponse_sub_opening_for_practice_0".equals(tag)) {
          return new PracticeSubOpeningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_sub_opening_for_practice is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYLESSONQUICKRESPONSESUBOPENINGFORREVIEW: {
        if ("layout/fragment_dailylesson_quickresponse_sub_opening_for_review_0".equals(tag)) {
          // The sub opening for review layout maps to QuickResponseReviewItemBinding, which
          // differs from the class the review fragment itself gets in the case for index 14 above;
          // the two layouts therefore need separate handling by callers.
          return new QuickResponseReviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dailylesson_quickresponse_sub_opening_for_review is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOMEWORKPAGER: {
        if ("layout/fragment_homework_pager_0".equals(tag)) {
          return new HomeworkPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_homework_pager is invalid. Received: " + tag);
      }
      // Worked example of a mismatch: if the resource id for fragment_homework_summary_list is
      // passed but the inflated root carries "layout/fragment_homework_pager_0", layoutIds gives
      // 19, (19 - 1) / 50 is 0, this case runs, equals fails, and the exception below reports
      // fragment_homework_summary_list with that pager tag as received.
      case LAYOUT_FRAGMENTHOMEWORKSUMMARYLIST: {
        if ("layout/fragment_homework_summary_list_0".equals(tag)) {
          return new HomeworkSummaryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_homework_summary_list is invalid. Received: " + tag);
      }
      // The organization profile fragment is wrapped by ExpiredCodeBinding; as elsewhere in this
      // switch, the constructed class is whatever this case names.
      case LAYOUT_FRAGMENTORGANIZATIONPROFILE: {
        if ("layout/fragment_organization_profile_0".equals(tag)) {
          return new ExpiredCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_organization_profile is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREFINESELECTLIST: {
        if ("layout/fragment_refine_select_list_0".equals(tag)) {
          return new RecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refine_select_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRIDENTRANCE: {
        if ("layout/fragment_rid_entrance_0".equals(tag)) {
          return new RidEntranceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rid_entrance is invalid. Received: " + tag);
      }
      // The rid_login fragment maps to OidcFlowBinding and the rikpon fragment below maps to
      // OidcFlowWebViewBinding; each case constructs a separate class even where the names look
      // related.
      case LAYOUT_FRAGMENTRIDLOGIN: {
        if ("layout/fragment_rid_login_0".equals(tag)) {
          return new OidcFlowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rid_login is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRIKPON: {
        if ("layout/fragment_rikpon_0".equals(tag)) {
          return new OidcFlowWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rikpon is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSELECTLESSONS: {
        if ("layout/fragment_select_lessons_0".equals(tag)) {
          return new SelectionListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_lessons is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCONFIRMCOMPLETELESSONREFINECONDITIONS: {
        if ("layout/view_confirm_complete_lesson_refine_conditions_0".equals(tag)) {
          return new LessonSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirm_complete_lesson_refine_conditions is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCONFIRMCOMPLETELESSONREFINERESULT: {
        if ("layout/view_confirm_complete_lesson_refine_result_0".equals(tag)) {
          return new StudyTimeSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirm_complete_lesson_refine_result is invalid. Received: " + tag);
      }
      // The dialogue hint item view is wrapped by QuizResultBindingImpl, so code expecting a hint
      // item binding must cast to this class.
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEDIALOGUEHINTITEM: {
        if ("layout/view_dailylesson_quickresponse_dialogue_hint_item_0".equals(tag)) {
          return new QuizResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_dialogue_hint_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEDIALOGUEHINTS: {
        if ("layout/view_dailylesson_quickresponse_dialogue_hints_0".equals(tag)) {
          return new HintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_dialogue_hints is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUE: {
        if ("layout/view_dailylesson_quickresponse_examination_dialogue_0".equals(tag)) {
          return new QuickResponseExaminationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_examination_dialogue is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUEQUESTIONSPEECH: {
        if ("layout/view_dailylesson_quickresponse_examination_dialogue_question_speech_0".equals(tag)) {
          return new QuickResponseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_examination_dialogue_question_speech is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONDIALOGUESPEECH: {
        if ("layout/view_dailylesson_quickresponse_examination_dialogue_speech_0".equals(tag)) {
          return new DailyLessonQuickResponseOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_examination_dialogue_speech is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEEXAMINATIONMONOLOGUE: {
        if ("layout/view_dailylesson_quickresponse_examination_monologue_0".equals(tag)) {
          return new ViewDailylessonQuickresponseExaminationMonologueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_examination_monologue is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEIMPORTANTEXPRESSIONITEM: {
        if ("layout/view_dailylesson_quickresponse_important_expression_item_0".equals(tag)) {
          return new ViewDailylessonQuickresponseImportantExpressionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_important_expression_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEMONOLOGUEHINTITEM: {
        if ("layout/view_dailylesson_quickresponse_monologue_hint_item_0".equals(tag)) {
          return new ViewDailylessonQuickresponseMonologueHintItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_monologue_hint_item is invalid. Received: " + tag);
      }
      // Note the pairing here: monologue_hints builds QuickResponseHintBinding while the
      // dialogue_hints case earlier builds HintBindingImpl; the two hint layouts are not
      // interchangeable.
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEMONOLOGUEHINTS: {
        if ("layout/view_dailylesson_quickresponse_monologue_hints_0".equals(tag)) {
          return new QuickResponseHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_monologue_hints is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUE: {
        if ("layout/view_dailylesson_quickresponse_practice_dialogue_0".equals(tag)) {
          return new ViewDailylessonQuickresponsePracticeDialogueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_practice_dialogue is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUEQUESTIONSPEECH: {
        if ("layout/view_dailylesson_quickresponse_practice_dialogue_question_speech_0".equals(tag)) {
          return new ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_practice_dialogue_question_speech is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEDIALOGUESPEECH: {
        if ("layout/view_dailylesson_quickresponse_practice_dialogue_speech_0".equals(tag)) {
          return new ViewDailylessonQuickresponsePracticeDialogueSpeechBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_practice_dialogue_speech is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEPRACTICEMONOLOGUE: {
        if ("layout/view_dailylesson_quickresponse_practice_monologue_0".equals(tag)) {
          return new ViewDailylessonQuickresponsePracticeMonologueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_practice_monologue is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUE: {
        if ("layout/view_dailylesson_quickresponse_review_dialogue_0".equals(tag)) {
          return new ReviewListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_review_dialogue is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUEQUESTIONSPEECH: {
        if ("layout/view_dailylesson_quickresponse_review_dialogue_question_speech_0".equals(tag)) {
          return new QuickResponseSpeechBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_review_dialogue_question_speech is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWDIALOGUESPEECH: {
        if ("layout/view_dailylesson_quickresponse_review_dialogue_speech_0".equals(tag)) {
          return new QuickResponseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_review_dialogue_speech is invalid. Received: " + tag);
      }
      // The review monologue view yields DailyLessonQuickResponseBinding; passing a view inflated
      // from another quickresponse layout with this id would fail the tag check below.
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEREVIEWMONOLOGUE: {
        if ("layout/view_dailylesson_quickresponse_review_monologue_0".equals(tag)) {
          return new DailyLessonQuickResponseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_review_monologue is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYLESSONQUICKRESPONSEVOICEBUTTONS: {
        if ("layout/view_dailylesson_quickresponse_voice_buttons_0".equals(tag)) {
          return new ViewDailylessonQuickresponseVoiceButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dailylesson_quickresponse_voice_buttons is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOMEWORKCURRICULUM: {
        if ("layout/view_homework_curriculum_0".equals(tag)) {
          return new ArrayImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_homework_curriculum is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOMEWORKDETAIL: {
        if ("layout/view_homework_detail_0".equals(tag)) {
          return new ViewHomeworkDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_homework_detail is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOMEWORKEMPTY: {
        if ("layout/view_homework_empty_0".equals(tag)) {
          return new EmptyIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_homework_empty is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOMEWORKSUMMARY: {
        if ("layout/view_homework_summary_0".equals(tag)) {
          return new ViewHomeworkSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_homework_summary is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOMEWORKSUMMARYSECTIONHEADER: {
        if ("layout/view_homework_summary_section_header_0".equals(tag)) {
          return new SummaryItemBindingImpl(component, view);
        }
        // Index 50 is the last one this method handles: (50 - 1) / 50 is 0, while 51 would give 1
        // and go to the second factory.
        throw new IllegalArgumentException("The tag for view_homework_summary_section_header is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches none of the cases above. getDataBinder sends indexes 1 to 50 here,
    // and every one of them has a case.
    return null;
  }

  /**
   * Builds the binding for local indexes 51 to 55, with the same tag check and exception behaviour
   * as the first factory. The method must only receive indexes already translated through
   * layoutIds.
   */
  private final ViewDataBinding createSecondGroupBinding(androidx.databinding.DataBindingComponent component, View view, int layoutId, Object tag) {
    switch(layoutId) {
      // Index 51 is routed here because (51 - 1) / 50 equals 1.
      case LAYOUT_VIEWPRIMARYHOMEWORK: {
        if ("layout/view_primary_homework_0".equals(tag)) {
          return new HomeworkCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_primary_homework is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWPROGRESSBARMVVM: {
        if ("layout/view_progressbar_mvvm_0".equals(tag)) {
          return new ProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progressbar_mvvm is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWREFINESELECTLISTITEM: {
        if ("layout/view_refine_select_list_item_0".equals(tag)) {
          return new RefineListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_refine_select_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWREFINESELECTLISTSECTION: {
        if ("layout/view_refine_select_list_section_0".equals(tag)) {
          return new RefineSelectListSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_refine_select_list_section is invalid. Received: " + tag);
      }
      // Index 55, the highest in the table, also lands here since (55 - 1) / 50 is 1.
      case LAYOUT_VIEWSELECTLESSONSITEM: {
        if ("layout/view_select_lessons_item_0".equals(tag)) {
          return new SelectLessonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_lessons_item is invalid. Received: " + tag);
      }
    }
    // getDataBinder routes indexes 51 to 100 here. Only 51 to 55 have cases, so any other index in that band
    // yields null.
    return null;
  }

  /**
   * Entry point for a layout inflated into a single root view. Returns null for a resource id this
   * mapper does not know, throws RuntimeException for a known layout whose root has no tag, and
   * otherwise delegates to a factory that either builds the binding or throws
   * IllegalArgumentException for a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id to the local index. SparseIntArray.get returns 0 for any id not
    // put in the static block, for example a layout from another module, which the next check
    // turns into a null result.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read after the layout is known to be one of ours, so an unknown layout
      // with an untagged root returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException here, while a present but wrong tag raises
        // IllegalArgumentException inside the factory; callers catching one type will not catch
        // the other.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids missing from layoutIds.
    return null;
  }

  /**
   * Variant for layouts whose content is a list of root views rather than a single root; only the
   * first view's tag is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null before any table lookup, so no exception is possible in
    // that case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether the layout is known or not, so this
    // variant returns null for all of this app's layouts.
    return null;
  }

  /** No layout of this app is looked up by its tag: the screens inflate through DataBindingUtil.inflate. */
  @Override
  public int getLayoutId(String tag) {
    // The tag argument is never read, so any input, null included, yields 0, the same value
    // layoutIds reports for an unmapped key.
    return 0;
  }

  /** The layouts bind no BR variables by id. */
  @Override
  public String convertBrIdToString(int localId) {
    // The argument is ignored, so every id gives null without any range check.
    return null;
  }
}
