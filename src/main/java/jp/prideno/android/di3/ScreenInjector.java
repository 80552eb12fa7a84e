/*
 * Declares one void method per screen type, covering fragments, dialogs, one activity and three
 * services, and each method receives an instance that already exists; nothing here creates or
 * returns objects. Several parameter classes share a simple name across packages. One of each such
 * class is imported and the rest are written fully qualified, and the method name carries the
 * feature to tell them apart.
 */
package jp.prideno.android.di3;

import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.RecordingErrorDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.TimeOverDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview.DownloadReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.MannerModeExaminationFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningForExaminationFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticeFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.ReChallengeDialog;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningForPracticeFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.MannerModeReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewFragment;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.QuickResponseTutorialDialog;
import jp.prideno.android.presentation.dialog.AboutLessonTicketsDialog;
import jp.prideno.android.presentation.dialog.AutoLoginSettingDialog;
import jp.prideno.android.presentation.dialog.CancelableDownloadLessonContentsDialog;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;
import jp.prideno.android.presentation.dialog.DownloadLessonContentsDialog;
import jp.prideno.android.presentation.dialog.DownloadLiaisonTrainingContentsDialog;
import jp.prideno.android.presentation.dialog.DownloadQuickWordQuizContentsDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LogoutDialog;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.PresentTicketsDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.SelectUserTypeDialog;
import jp.prideno.android.presentation.dialog.SimpleAlertDialog;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;
import jp.prideno.android.presentation.dialog.StudyContinuousDaysDialog;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;
import jp.prideno.android.presentation.dialog.autolistening.ControlPlayModeDialog;
import jp.prideno.android.presentation.dialog.dailylesson.ConsumeTicketDialog;
import jp.prideno.android.presentation.dialog.dailylesson.DailyLessonPauseDialog;
import jp.prideno.android.presentation.dialog.dailylesson.LessonTutorialDialog;
import jp.prideno.android.presentation.dialog.dailylesson.UserSettingDialog;
import jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PardonDialog;
import jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PhonemeErrorDialog;
import jp.prideno.android.presentation.dialog.dailylesson.quiz.RelistenDialog;
import jp.prideno.android.presentation.dialog.home.CampaignRecommendationDialog;
import jp.prideno.android.presentation.dialog.levelcheck.LevelCheckPauseDialog;
import jp.prideno.android.presentation.dialog.listeningplus.ListeningPlusPauseDialog;
import jp.prideno.android.presentation.fragment.CheckProfileForLoggedInUserFragment;
import jp.prideno.android.presentation.fragment.CheckUserStatusFragment;
import jp.prideno.android.presentation.fragment.CopyrightFragment;
import jp.prideno.android.presentation.fragment.MovieFragment;
import jp.prideno.android.presentation.fragment.NewProfileFragment;
import jp.prideno.android.presentation.fragment.OrganizationFragment;
import jp.prideno.android.presentation.fragment.OrganizationLoginFragment;
import jp.prideno.android.presentation.fragment.PremiumIntroductionFragment;
import jp.prideno.android.presentation.fragment.RidEntranceFragment;
import jp.prideno.android.presentation.fragment.RidLoginFragment;
import jp.prideno.android.presentation.fragment.RikponFragment;
import jp.prideno.android.presentation.fragment.SplashFragment;
import jp.prideno.android.presentation.fragment.StartFragment;
import jp.prideno.android.presentation.fragment.autolistening.ConversationFragment;
import jp.prideno.android.presentation.fragment.autolistening.CourseListFragment;
import jp.prideno.android.presentation.fragment.dailylesson.CourseDetailFragment;
import jp.prideno.android.presentation.fragment.dailylesson.LessonExplanationFragment;
import jp.prideno.android.presentation.fragment.dailylesson.LessonListFragment;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.CommentaryFragment;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationCheckFragment;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.OpeningFragment;
import jp.prideno.android.presentation.fragment.dailylesson.dictation.DictationFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.NarikiriSpeakingFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ReplayFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.SelectCharactersFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.ListeningFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.QuizFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForQuizFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForWordQuizFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.WordQuizFragment;
import jp.prideno.android.presentation.fragment.dailylesson.result.OutroFragment;
import jp.prideno.android.presentation.fragment.home.HomeFragment;
import jp.prideno.android.presentation.fragment.homework.HomeworkPagerFragment;
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListFragment;
import jp.prideno.android.presentation.fragment.levelcheck.ExplanationFragment;
import jp.prideno.android.presentation.fragment.levelcheck.LevelCheckFragment;
import jp.prideno.android.presentation.fragment.levelcheck.SelectWantSkillFragment;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusFragment;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.LiaisonTrainingFragment;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SectionsFragment;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.CountDownFragment;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.QuickWordQuizFragment;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SubsectionsFragment;
import jp.prideno.android.presentation.fragment.notification.NotificationFragment;
import jp.prideno.android.presentation.fragment.notification.NotificationListFragment;
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.ConfirmCompleteLessonFragment;
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectListFragment;
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.SelectLessonsFragment;
import jp.prideno.android.presentation.fragment.settings.AppIntegrationFragment;
import jp.prideno.android.presentation.fragment.settings.OrganizationProfileFragment;
import jp.prideno.android.presentation.fragment.settings.SelectBGMFragment;
import jp.prideno.android.presentation.fragment.settings.SettingsFragment;
import jp.prideno.android.presentation.fragment.settings.SoundVolumeFragment;
import jp.prideno.android.presentation.fragment.settings.UserProfileFragment;
import jp.prideno.android.presentation.fragment.studytarget.ResultStudyTargetFragment;
import jp.prideno.android.presentation.fragment.studytarget.StudyTargetSettingFragment;
import jp.prideno.android.presentation.fragment.weeklyReport.WeeklyReportFragment;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMemberFragment;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMenuFragment;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalPremiumFragment;
import jp.prideno.android.presentation.service.autolistening.AutoListeningService;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;
import jp.prideno.android.push.EgsFirebaseMessagingService;

/**
 * Every method is abstract, so each implementing class must supply all of them, and adding a
 * method here forces every implementation to change with it.
 */
public interface ScreenInjector {
    void injectOrganizationProfileFragment(OrganizationProfileFragment fragment);
    void injectLessonExplanationFragment(LessonExplanationFragment fragment);
    void injectCopyrightFragment(CopyrightFragment fragment);
    void injectPresentTicketsDialog(PresentTicketsDialog dialog);
    void injectCheckUserStatusFragment(CheckUserStatusFragment fragment);
    /**
     * This ResultFragment is the imported quick-response one from quickresponse.result; every
     * other ResultFragment parameter in this interface is written fully qualified.
     */
    void injectQuickResponseResultFragment(ResultFragment fragment);
    void injectSubOpeningForQuizFragment(SubOpeningForQuizFragment fragment);
    /**
     * One of three service parameters. PushServiceInjector in the push package also assigns this
     * service's useCase field directly.
     */
    void injectEgsFirebaseMessagingService(EgsFirebaseMessagingService service);
    void injectHomeworkPagerFragment(HomeworkPagerFragment fragment);
    /**
     * The imported SubsectionsFragment is the quick word quiz one; the liaison training class of
     * the same name appears fully qualified further down.
     */
    void injectQuickWordQuizSubsectionsFragment(SubsectionsFragment fragment);
    /**
     * The imported OpeningFragment is the commentary one. Each other OpeningFragment parameter
     * (level check, dictation, narikiri speaking, quick word quiz, quick response, quiz) must be
     * fully qualified, because Java allows only one import per simple name.
     */
    void injectCommentaryOpeningFragment(OpeningFragment fragment);
    /**
     * Written fully qualified because the commentary OpeningFragment already holds the simple name
     * in this file.
     */
    void injectLevelCheckOpeningFragment(jp.prideno.android.presentation.fragment.levelcheck.OpeningFragment fragment);
    /**
     * Fully qualified to keep it apart from the imported quick-response ResultFragment.
     */
    void injectQuickWordQuizResultFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragment fragment);
    void injectSimpleAlertDialog(SimpleAlertDialog dialog);
    void injectAutoLoginSettingDialog(AutoLoginSettingDialog dialog);
    /**
     * ExplanationFragment is the level check class even though the method name has no feature
     * prefix. It is a different class from the daily lesson LessonExplanationFragment.
     */
    void injectExplanationFragment(ExplanationFragment fragment);
    void injectNewProfileFragment(NewProfileFragment fragment);
    void injectWithdrawalMemberFragment(WithdrawalMemberFragment fragment);
    void injectMovieFragment(MovieFragment fragment);
    void injectTimeOverDialog(TimeOverDialog dialog);
    void injectMannerModeExaminationFragment(MannerModeExaminationFragment fragment);
    /**
     * ReviewFragment comes from quickresponse.review. Its manner-mode and sub-opening counterparts
     * from the same package have their own methods.
     */
    void injectReviewFragment(ReviewFragment fragment);
    void injectLevelCheckPauseDialog(LevelCheckPauseDialog dialog);
    void injectRikponFragment(RikponFragment fragment);
    void injectDictationOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragment fragment);
    void injectStartFragment(StartFragment fragment);
    /**
     * The imported LessonListFragment is the daily lesson one; the auto listening class of the
     * same name is fully qualified elsewhere in this interface.
     */
    void injectLessonListFragment(LessonListFragment fragment);
    void injectOutroFragment(OutroFragment fragment);
    void injectNotificationFragment(NotificationFragment fragment);
    void injectUpdateListeningPlusRecommendDialog(UpdateListeningPlusRecommendDialog dialog);
    void injectOrganizationLoginFragment(OrganizationLoginFragment fragment);
    /**
     * The imported ConversationFragment is the auto listening one; the commentary
     * ConversationFragment has its own, fully qualified method.
     */
    void injectAutoListeningConversationFragment(ConversationFragment fragment);
    /**
     * PracticeFragment comes from quickresponse.practice, not from a general practice package.
     */
    void injectPracticeFragment(PracticeFragment fragment);
    void injectDictationFragment(DictationFragment fragment);
    void injectCourseDetailFragment(CourseDetailFragment fragment);
    void injectNotificationListFragment(NotificationListFragment fragment);
    void injectStudyTargetSettingFragment(StudyTargetSettingFragment fragment);
    void injectCancelableDownloadLessonContentsDialog(CancelableDownloadLessonContentsDialog dialog);
    void injectRidEntranceFragment(RidEntranceFragment fragment);
    void injectConfirmCompleteLessonFragment(ConfirmCompleteLessonFragment fragment);
    void injectAppIntegrationFragment(AppIntegrationFragment fragment);
    void injectRefineSelectListFragment(RefineSelectListFragment fragment);
    void injectSoundVolumeFragment(SoundVolumeFragment fragment);
    void injectWordQuizFragment(WordQuizFragment fragment);
    void injectListeningPlusFragment(ListeningPlusFragment fragment);
    void injectPardonDialog(PardonDialog dialog);
    void injectRidLoginFragment(RidLoginFragment fragment);
    void injectCheckProfileForLoggedInUserFragment(CheckProfileForLoggedInUserFragment fragment);
    void injectDailyLessonPauseDialog(DailyLessonPauseDialog dialog);
    void injectLessonTutorialDialog(LessonTutorialDialog dialog);
    void injectMannerModePracticeFragment(MannerModePracticeFragment fragment);
    void injectRelistenDialog(RelistenDialog dialog);
    /**
     * The only method here that takes an Activity rather than a fragment, dialog or service.
     */
    void injectDailyLessonTrainingActivity(DailyLessonTrainingActivity activity);
    void injectSubOpeningForWordQuizFragment(SubOpeningForWordQuizFragment fragment);
    void injectOrganizationFragment(OrganizationFragment fragment);
    void injectCommentaryConversationFragment(jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationFragment fragment);
    /**
     * The imported CourseListFragment is the auto listening one; the daily lesson class of the
     * same name is fully qualified further down.
     */
    void injectAutoListeningCourseListFragment(CourseListFragment fragment);
    void injectNarikiriSpeakingOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.OpeningFragment fragment);
    void injectLevelCheckResultFragment(jp.prideno.android.presentation.fragment.levelcheck.ResultFragment fragment);
    /**
     * The imported SectionsFragment is the liaison training one; the quick word quiz
     * SectionsFragment is fully qualified elsewhere.
     */
    void injectLiaisonTrainingSectionsFragment(SectionsFragment fragment);
    void injectSelectUserTypeDialog(SelectUserTypeDialog dialog);
    void injectImportantExpressionFragment(ImportantExpressionFragment fragment);
    void injectQuickWordQuizOpeningFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragment fragment);
    void injectPremiumIntroductionFragment(PremiumIntroductionFragment fragment);
    void injectSelectBGMFragment(SelectBGMFragment fragment);
    void injectPromoteReviewDialog(PromoteReviewDialog dialog);
    void injectPauseDialog(PauseDialog dialog);
    /**
     * QuizFragment comes from fragment.dailylesson.quiz, the same package as ListeningFragment and
     * WordQuizFragment.
     */
    void injectQuizFragment(QuizFragment fragment);
    void injectQuickWordQuizSectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragment fragment);
    void injectPhonemeErrorDialog(PhonemeErrorDialog dialog);
    void injectDictationResultFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragment fragment);
    void injectSelectLessonsFragment(SelectLessonsFragment fragment);
    void injectDownloadLiaisonTrainingContentsDialog(DownloadLiaisonTrainingContentsDialog dialog);
    void injectDownloadLessonContentsDialog(DownloadLessonContentsDialog dialog);
    void injectAutoListeningLessonListFragment(jp.prideno.android.presentation.fragment.autolistening.LessonListFragment fragment);
    void injectListeningPlusPauseDialog(ListeningPlusPauseDialog dialog);
    void injectControlPlayModeDialog(ControlPlayModeDialog dialog);
    void injectMannerModeReviewFragment(MannerModeReviewFragment fragment);
    void injectSubOpeningForReviewFragment(SubOpeningForReviewFragment fragment);
    void injectSubOpeningForPracticeFragment(SubOpeningForPracticeFragment fragment);
    void injectLeadRegistrationDialog(LeadRegistrationDialog dialog);
    void injectAboutLessonTicketsDialog(AboutLessonTicketsDialog dialog);
    void injectStudyContinuousDaysDialog(StudyContinuousDaysDialog dialog);
    void injectUserProfileFragment(UserProfileFragment fragment);
    void injectQuickResponseTutorialDialog(QuickResponseTutorialDialog dialog);
    void injectMannerModeIntroductionDialog(MannerModeIntroductionDialog dialog);
    void injectSplashFragment(SplashFragment fragment);
    void injectNarikiriSpeakingResultFragment(jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ResultFragment fragment);
    void injectQuizResultFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.ResultFragment fragment);
    /**
     * This quick-response OpeningFragment lives under fragment.dailylesson.quickresponse. The
     * other quick-response screens here come from presentation.dailylesson.quickresponse, so check
     * both packages when searching for one.
     */
    void injectQuickResponseOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragment fragment);
    void injectUserSettingDialog(UserSettingDialog dialog);
    /**
     * The imported CountDownFragment is the quick word quiz one; the level check CountDownFragment
     * appears fully qualified further down.
     */
    void injectQuickWordQuizCountDownFragment(CountDownFragment fragment);
    void injectQuizOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment fragment);
    void injectSettingsFragment(SettingsFragment fragment);
    void injectReChallengeDialog(ReChallengeDialog dialog);
    void injectHomeworkSummaryListFragment(HomeworkSummaryListFragment fragment);
    void injectCampaignRecommendationDialog(CampaignRecommendationDialog dialog);
    void injectCommentaryFragment(CommentaryFragment fragment);
    /**
     * ExaminationFragment comes from quickresponse.examination, alongside its manner-mode and
     * sub-opening variants.
     */
    void injectExaminationFragment(ExaminationFragment fragment);
    void injectLogoutDialog(LogoutDialog dialog);
    /**
     * ListeningFragment is the daily lesson quiz class, not a listening plus screen, despite the
     * name.
     */
    void injectListeningFragment(ListeningFragment fragment);
    void injectLiaisonTrainingFragment(LiaisonTrainingFragment fragment);
    /**
     * A service parameter; the instance is passed in the same way as the fragments.
     */
    void injectAutoListeningService(AutoListeningService service);
    void injectWeeklyReportFragment(WeeklyReportFragment fragment);
    void injectNarikiriSpeakingFragment(NarikiriSpeakingFragment fragment);
    void injectSelectCharactersFragment(SelectCharactersFragment fragment);
    void injectStartCalculatingUserAbilityDialog(StartCalculatingUserAbilityDialog dialog);
    void injectWithdrawalMenuFragment(WithdrawalMenuFragment fragment);
    void injectRecordingErrorDialog(RecordingErrorDialog dialog);
    void injectHomeFragment(HomeFragment fragment);
    void injectWithdrawalPremiumFragment(WithdrawalPremiumFragment fragment);
    void injectLiaisonTrainingSubsectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragment fragment);
    void injectConversationCheckFragment(ConversationCheckFragment fragment);
    void injectReplayFragment(ReplayFragment fragment);
    void injectCourseListFragment(jp.prideno.android.presentation.fragment.dailylesson.CourseListFragment fragment);
    /**
     * The commentary package holds both this service and ConversationCheckFragment, and each has
     * its own method.
     */
    void injectConversationCheckService(ConversationCheckService service);
    void injectQuickWordQuizFragment(QuickWordQuizFragment fragment);
    void injectControlSpeedDialog(ControlSpeedDialog dialog);
    void injectLevelCheckFragment(LevelCheckFragment fragment);
    void injectDailyLessonResultFragment(jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragment fragment);
    void injectResultStudyTargetFragment(ResultStudyTargetFragment fragment);
    void injectLevelCheckCountDownFragment(jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment fragment);
    void injectDownloadReviewFragment(DownloadReviewFragment fragment);
    void injectSelectWantSkillFragment(SelectWantSkillFragment fragment);
    void injectDownloadQuickWordQuizContentsDialog(DownloadQuickWordQuizContentsDialog dialog);
    void injectSubOpeningForExaminationFragment(SubOpeningForExaminationFragment fragment);
    void injectLiaisonTrainingResultFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragment fragment);
    void injectConsumeTicketDialog(ConsumeTicketDialog dialog);
}
