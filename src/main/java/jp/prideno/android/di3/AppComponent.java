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

import jp.prideno.android.PrideNo;

/**
 * The app's component: builds what each screen, dialog and service needs and sets it through the
 * screen's own injector. PrideNo creates it once.
 */
public class AppComponent implements ScreenInjector {

    private final PrideNo application;

    public AppComponent(PrideNo application) {
        this.application = application;
    }

    @Override
    public void injectOrganizationProfileFragment(OrganizationProfileFragment fragment) {
    }

    @Override
    public void injectLessonExplanationFragment(LessonExplanationFragment fragment) {
    }

    @Override
    public void injectCopyrightFragment(CopyrightFragment fragment) {
    }

    @Override
    public void injectPresentTicketsDialog(PresentTicketsDialog dialog) {
    }

    @Override
    public void injectCheckUserStatusFragment(CheckUserStatusFragment fragment) {
    }

    @Override
    public void injectQuickResponseResultFragment(ResultFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultFragmentInjector.setPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), recognitionSession(),
                new jp.prideno.android.usecase.StudyTargetAchievementLogger(eventLogStore(), eventBus()),
                new jp.prideno.android.usecase.UserUseCase(userStore(), eventBus()), tracker()));
    }

    @Override
    public void injectSubOpeningForQuizFragment(SubOpeningForQuizFragment fragment) {
    }

    @Override
    public void injectEgsFirebaseMessagingService(EgsFirebaseMessagingService service) {
    }

    @Override
    public void injectHomeworkPagerFragment(HomeworkPagerFragment fragment) {
    }

    @Override
    public void injectQuickWordQuizSubsectionsFragment(SubsectionsFragment fragment) {
    }

    @Override
    public void injectCommentaryOpeningFragment(OpeningFragment fragment) {
    }

    @Override
    public void injectLevelCheckOpeningFragment(jp.prideno.android.presentation.fragment.levelcheck.OpeningFragment fragment) {
    }

    @Override
    public void injectQuickWordQuizResultFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragment fragment) {
    }

    @Override
    public void injectSimpleAlertDialog(SimpleAlertDialog dialog) {
    }

    @Override
    public void injectAutoLoginSettingDialog(AutoLoginSettingDialog dialog) {
    }

    @Override
    public void injectExplanationFragment(ExplanationFragment fragment) {
    }

    @Override
    public void injectNewProfileFragment(NewProfileFragment fragment) {
    }

    @Override
    public void injectWithdrawalMemberFragment(WithdrawalMemberFragment fragment) {
    }

    @Override
    public void injectMovieFragment(MovieFragment fragment) {
    }

    @Override
    public void injectTimeOverDialog(TimeOverDialog dialog) {
        jp.prideno.android.presentation.dailylesson.quickresponse.TimeOverDialogInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.TimeOverPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectMannerModeExaminationFragment(MannerModeExaminationFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationFragmentBinder.bindListener(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.lessoncheck.LessonExistenceCheckImpl(QuickResponseObjects.lessonIds(courseStore(), apiServiceFactory(), authStore()), QuickResponseObjects.contents(application, apiServiceFactory(), authStore()), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), QuickResponseObjects.studyplus(application, apiServiceFactory(), authStore(), courseStore(), intentChecker(), eventBus()),
                new jp.prideno.android.audio.PlayerFactory(), eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectReviewFragment(ReviewFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragmentBinder.bindPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewPresenter2(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), QuickResponseObjects.studyplus(application, apiServiceFactory(), authStore(), courseStore(), intentChecker(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.factory.ModelFactory(),
                new jp.prideno.android.audio.PlayerFactory(), eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectLevelCheckPauseDialog(LevelCheckPauseDialog dialog) {
    }

    @Override
    public void injectRikponFragment(RikponFragment fragment) {
    }

    @Override
    public void injectDictationOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragment fragment) {
    }

    @Override
    public void injectStartFragment(StartFragment fragment) {
    }

    @Override
    public void injectLessonListFragment(LessonListFragment fragment) {
    }

    @Override
    public void injectOutroFragment(OutroFragment fragment) {
    }

    @Override
    public void injectNotificationFragment(NotificationFragment fragment) {
    }

    @Override
    public void injectUpdateListeningPlusRecommendDialog(UpdateListeningPlusRecommendDialog dialog) {
    }

    @Override
    public void injectOrganizationLoginFragment(OrganizationLoginFragment fragment) {
    }

    @Override
    public void injectAutoListeningConversationFragment(ConversationFragment fragment) {
    }

    @Override
    public void injectPracticeFragment(PracticeFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeFragmentInjector.setPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticePresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.factory.ModelFactory(),
                new jp.prideno.android.audio.PlayerFactory(), eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectDictationFragment(DictationFragment fragment) {
    }

    @Override
    public void injectCourseDetailFragment(CourseDetailFragment fragment) {
    }

    @Override
    public void injectNotificationListFragment(NotificationListFragment fragment) {
    }

    @Override
    public void injectStudyTargetSettingFragment(StudyTargetSettingFragment fragment) {
    }

    @Override
    public void injectCancelableDownloadLessonContentsDialog(CancelableDownloadLessonContentsDialog dialog) {
    }

    @Override
    public void injectRidEntranceFragment(RidEntranceFragment fragment) {
    }

    @Override
    public void injectConfirmCompleteLessonFragment(ConfirmCompleteLessonFragment fragment) {
    }

    @Override
    public void injectAppIntegrationFragment(AppIntegrationFragment fragment) {
    }

    @Override
    public void injectRefineSelectListFragment(RefineSelectListFragment fragment) {
    }

    @Override
    public void injectSoundVolumeFragment(SoundVolumeFragment fragment) {
    }

    @Override
    public void injectWordQuizFragment(WordQuizFragment fragment) {
    }

    @Override
    public void injectListeningPlusFragment(ListeningPlusFragment fragment) {
    }

    @Override
    public void injectPardonDialog(PardonDialog dialog) {
    }

    @Override
    public void injectRidLoginFragment(RidLoginFragment fragment) {
    }

    @Override
    public void injectCheckProfileForLoggedInUserFragment(CheckProfileForLoggedInUserFragment fragment) {
    }

    @Override
    public void injectDailyLessonPauseDialog(DailyLessonPauseDialog dialog) {
    }

    @Override
    public void injectLessonTutorialDialog(LessonTutorialDialog dialog) {
    }

    @Override
    public void injectMannerModePracticeFragment(MannerModePracticeFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticeInjector.setPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticePresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.audio.PlayerFactory(), eventBus(),
                new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectRelistenDialog(RelistenDialog dialog) {
    }

    @Override
    public void injectDailyLessonTrainingActivity(DailyLessonTrainingActivity activity) {
    }

    @Override
    public void injectSubOpeningForWordQuizFragment(SubOpeningForWordQuizFragment fragment) {
    }

    @Override
    public void injectOrganizationFragment(OrganizationFragment fragment) {
    }

    @Override
    public void injectCommentaryConversationFragment(jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationFragment fragment) {
    }

    @Override
    public void injectAutoListeningCourseListFragment(CourseListFragment fragment) {
    }

    @Override
    public void injectNarikiriSpeakingOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.OpeningFragment fragment) {
    }

    @Override
    public void injectLevelCheckResultFragment(jp.prideno.android.presentation.fragment.levelcheck.ResultFragment fragment) {
    }

    @Override
    public void injectLiaisonTrainingSectionsFragment(SectionsFragment fragment) {
    }

    @Override
    public void injectSelectUserTypeDialog(SelectUserTypeDialog dialog) {
    }

    @Override
    public void injectImportantExpressionFragment(ImportantExpressionFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionFragmentInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionPresenter(
                QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.lessoncheck.LessonContentsLoaderImpl(QuickResponseObjects.contents(application, apiServiceFactory(), authStore()), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), eventBus()));
    }

    @Override
    public void injectQuickWordQuizOpeningFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragment fragment) {
    }

    @Override
    public void injectPremiumIntroductionFragment(PremiumIntroductionFragment fragment) {
    }

    @Override
    public void injectSelectBGMFragment(SelectBGMFragment fragment) {
    }

    @Override
    public void injectPromoteReviewDialog(PromoteReviewDialog dialog) {
    }

    @Override
    public void injectPauseDialog(PauseDialog dialog) {
    }

    @Override
    public void injectQuizFragment(QuizFragment fragment) {
    }

    @Override
    public void injectQuickWordQuizSectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragment fragment) {
    }

    @Override
    public void injectPhonemeErrorDialog(PhonemeErrorDialog dialog) {
    }

    @Override
    public void injectDictationResultFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragment fragment) {
    }

    @Override
    public void injectSelectLessonsFragment(SelectLessonsFragment fragment) {
    }

    @Override
    public void injectDownloadLiaisonTrainingContentsDialog(DownloadLiaisonTrainingContentsDialog dialog) {
    }

    @Override
    public void injectDownloadLessonContentsDialog(DownloadLessonContentsDialog dialog) {
    }

    @Override
    public void injectAutoListeningLessonListFragment(jp.prideno.android.presentation.fragment.autolistening.LessonListFragment fragment) {
    }

    @Override
    public void injectListeningPlusPauseDialog(ListeningPlusPauseDialog dialog) {
    }

    @Override
    public void injectControlPlayModeDialog(ControlPlayModeDialog dialog) {
    }

    @Override
    public void injectMannerModeReviewFragment(MannerModeReviewFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.review.MannerModeBinder.bindPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper(), QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), QuickResponseObjects.studyplus(application, apiServiceFactory(), authStore(), courseStore(), intentChecker(), eventBus()), new jp.prideno.android.audio.PlayerFactory(),
                eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectSubOpeningForReviewFragment(SubOpeningForReviewFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragmentInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()),
                new jp.prideno.android.lessoncheck.LessonBackgroundLoaderImpl(QuickResponseObjects.contents(application, apiServiceFactory(), authStore()), eventBus()), eventBus()));
    }

    @Override
    public void injectSubOpeningForPracticeFragment(SubOpeningForPracticeFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningFragmentInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningPracticePresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), eventBus()));
    }

    @Override
    public void injectLeadRegistrationDialog(LeadRegistrationDialog dialog) {
    }

    @Override
    public void injectAboutLessonTicketsDialog(AboutLessonTicketsDialog dialog) {
    }

    @Override
    public void injectStudyContinuousDaysDialog(StudyContinuousDaysDialog dialog) {
    }

    @Override
    public void injectUserProfileFragment(UserProfileFragment fragment) {
    }

    @Override
    public void injectQuickResponseTutorialDialog(QuickResponseTutorialDialog dialog) {
        jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.DialogPresenterInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectMannerModeIntroductionDialog(MannerModeIntroductionDialog dialog) {
        jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectSplashFragment(SplashFragment fragment) {
    }

    @Override
    public void injectNarikiriSpeakingResultFragment(jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ResultFragment fragment) {
    }

    @Override
    public void injectQuizResultFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.ResultFragment fragment) {
    }

    @Override
    public void injectQuickResponseOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragmentInjector.injectPresenter(fragment, new jp.prideno.android.quickresponse.presenter.QuickResponseOpeningPresenter(
                new jp.prideno.android.usecase.QuickResponseService(QuickResponseObjects.repository(application, apiServiceFactory(), authStore()),
                        new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), tracker()));
    }

    @Override
    public void injectUserSettingDialog(UserSettingDialog dialog) {
    }

    @Override
    public void injectQuickWordQuizCountDownFragment(CountDownFragment fragment) {
    }

    @Override
    public void injectQuizOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
    }

    @Override
    public void injectReChallengeDialog(ReChallengeDialog dialog) {
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.ReChallengeDialogInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.ReChallengePresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectHomeworkSummaryListFragment(HomeworkSummaryListFragment fragment) {
    }

    @Override
    public void injectCampaignRecommendationDialog(CampaignRecommendationDialog dialog) {
    }

    @Override
    public void injectCommentaryFragment(CommentaryFragment fragment) {
    }

    @Override
    public void injectExaminationFragment(ExaminationFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationFragmentHelper.attachListener(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationController(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.lessoncheck.LessonExistenceCheckImpl(QuickResponseObjects.lessonIds(courseStore(), apiServiceFactory(), authStore()), QuickResponseObjects.contents(application, apiServiceFactory(), authStore()), eventBus()), QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), QuickResponseObjects.studyplus(application, apiServiceFactory(), authStore(), courseStore(), intentChecker(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(),
                new jp.prideno.android.factory.ModelFactory(), new jp.prideno.android.audio.PlayerFactory(), eventBus(),
                new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectLogoutDialog(LogoutDialog dialog) {
    }

    @Override
    public void injectListeningFragment(ListeningFragment fragment) {
    }

    @Override
    public void injectLiaisonTrainingFragment(LiaisonTrainingFragment fragment) {
    }

    @Override
    public void injectAutoListeningService(AutoListeningService service) {
    }

    @Override
    public void injectWeeklyReportFragment(WeeklyReportFragment fragment) {
    }

    @Override
    public void injectNarikiriSpeakingFragment(NarikiriSpeakingFragment fragment) {
    }

    @Override
    public void injectSelectCharactersFragment(SelectCharactersFragment fragment) {
    }

    @Override
    public void injectStartCalculatingUserAbilityDialog(StartCalculatingUserAbilityDialog dialog) {
    }

    @Override
    public void injectWithdrawalMenuFragment(WithdrawalMenuFragment fragment) {
    }

    @Override
    public void injectRecordingErrorDialog(RecordingErrorDialog dialog) {
        jp.prideno.android.presentation.dailylesson.quickresponse.RecordingErrorDialogInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.RecordingErrorPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
    }

    @Override
    public void injectWithdrawalPremiumFragment(WithdrawalPremiumFragment fragment) {
    }

    @Override
    public void injectLiaisonTrainingSubsectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragment fragment) {
    }

    @Override
    public void injectConversationCheckFragment(ConversationCheckFragment fragment) {
    }

    @Override
    public void injectReplayFragment(ReplayFragment fragment) {
    }

    @Override
    public void injectCourseListFragment(jp.prideno.android.presentation.fragment.dailylesson.CourseListFragment fragment) {
    }

    @Override
    public void injectConversationCheckService(ConversationCheckService service) {
    }

    @Override
    public void injectQuickWordQuizFragment(QuickWordQuizFragment fragment) {
    }

    @Override
    public void injectControlSpeedDialog(ControlSpeedDialog dialog) {
    }

    @Override
    public void injectLevelCheckFragment(LevelCheckFragment fragment) {
    }

    @Override
    public void injectDailyLessonResultFragment(jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragment fragment) {
    }

    @Override
    public void injectResultStudyTargetFragment(ResultStudyTargetFragment fragment) {
    }

    @Override
    public void injectLevelCheckCountDownFragment(jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment fragment) {
    }

    @Override
    public void injectDownloadReviewFragment(DownloadReviewFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview.DownloadReviewPresenterInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview.DownloadReviewPresenter(
                new jp.prideno.android.lessoncheck.quickresponse.LessonPairCheckImpl(QuickResponseObjects.contents(application, apiServiceFactory(), authStore()), QuickResponseObjects.lessonIds(courseStore(), apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.CourseLessonsLoader2(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()),
                        QuickResponseObjects.contents(application, apiServiceFactory(), authStore()), courseStore(), userStore(), eventBus()),
                eventBus()));
    }

    @Override
    public void injectSelectWantSkillFragment(SelectWantSkillFragment fragment) {
    }

    @Override
    public void injectDownloadQuickWordQuizContentsDialog(DownloadQuickWordQuizContentsDialog dialog) {
    }

    @Override
    public void injectSubOpeningForExaminationFragment(SubOpeningForExaminationFragment fragment) {
        jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningPresenterInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningForExaminationPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), eventBus()));
    }

    @Override
    public void injectLiaisonTrainingResultFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragment fragment) {
    }

    @Override
    public void injectConsumeTicketDialog(ConsumeTicketDialog dialog) {
    }
}
