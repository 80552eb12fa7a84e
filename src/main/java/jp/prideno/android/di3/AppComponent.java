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
import jp.prideno.android.presentation.fragment.MovieFragmentInjector;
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
import jp.prideno.android.presenter.MoviePlayerPresenter;
import jp.prideno.android.push.EgsFirebaseMessagingService;
import jp.prideno.android.usecase.StopwatchWrapper;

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
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SubsectionsFragmentInjector.injectSubsectionsFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.SubsectionsPresenter(
                        new jp.prideno.android.usecase.TrainingPresenter(new jp.prideno.android.repository.QuickWordQuizSubsectionGateway(apiServiceFactory(), authStore()),
                                quickWordQuizSource(), eventBus()),
                        new jp.prideno.android.usecase.SubsectionLockChecker(quickWordQuizSource(), eventBus()), listeningPlusSummary()));
    }

    @Override
    public void injectCommentaryOpeningFragment(OpeningFragment fragment) {
    }

    @Override
    public void injectLevelCheckOpeningFragment(jp.prideno.android.presentation.fragment.levelcheck.OpeningFragment fragment) {
        jp.prideno.android.presentation.fragment.levelcheck.OpeningFragmentInjector.injectAdapter(fragment, new jp.prideno.android.levelcheck.presenter.ScreenTracker(tracker()));
    }

    @Override
    public void injectQuickWordQuizResultFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragment fragment) {
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragmentInjector.injectResultFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.ResultPresenter(recognitionSession(), tracker()));
    }

    @Override
    public void injectSimpleAlertDialog(SimpleAlertDialog dialog) {
    }

    @Override
    public void injectAutoLoginSettingDialog(AutoLoginSettingDialog dialog) {
    }

    @Override
    public void injectExplanationFragment(ExplanationFragment fragment) {
        jp.prideno.android.presentation.fragment.levelcheck.ExplanationFragmentBinder.bindPresenter(fragment, new jp.prideno.android.levelcheck.presenter.ExplanationPresenter(
                new jp.prideno.android.usecase.BackgroundTaskRunner(levelCheckQuizSource()), new jp.prideno.android.usecase.PlaybackPresenter(listeningPlayer())));
    }

    @Override
    public void injectNewProfileFragment(NewProfileFragment fragment) {
    }

    @Override
    public void injectWithdrawalMemberFragment(WithdrawalMemberFragment fragment) {
    }

    @Override
    public void injectMovieFragment(MovieFragment fragment) {
        MovieFragmentInjector.inject(fragment, new MoviePlayerPresenter(new StopwatchWrapper()));
    }

    @Override
    public void injectTimeOverDialog(TimeOverDialog dialog) {
    }

    @Override
    public void injectMannerModeExaminationFragment(MannerModeExaminationFragment fragment) {
    }

    @Override
    public void injectReviewFragment(ReviewFragment fragment) {
    }

    @Override
    public void injectLevelCheckPauseDialog(LevelCheckPauseDialog dialog) {
        jp.prideno.android.presentation.dialog.levelcheck.LevelCheckPauseDialogInjector.inject(dialog, new jp.prideno.android.levelcheck.presenter.PausePresenter(
                new jp.prideno.android.usecase.PlaybackPresenter(listeningPlayer())));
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
        jp.prideno.android.presentation.fragment.autolistening.ConversationFragmentInjector.setPresenter(fragment, new jp.prideno.android.autolistening.presenter.ConversationPresenter(
                new jp.prideno.android.usecase.ConversationUseCaseImpl(lessonContentsSource(), settingStore(), eventBus()),
                autoListeningUseCase(), studyplusSubmitter(),
                new jp.prideno.android.usecase.PlayModeStoreImpl(autoListeningRepository()), tracker()));
    }

    @Override
    public void injectPracticeFragment(PracticeFragment fragment) {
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
        jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusFragmentInjector.injectPresenter(fragment, new jp.prideno.android.listeningplus.presenter.ListeningPlusPresenter(
                new jp.prideno.android.usecase.ListeningPlusLoadTask(userStore(), new jp.prideno.android.repository.ListeningPlusRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.LoadLevelSelectionUseCase(userStore(), new jp.prideno.android.repository.UserAbilitiesGateway(apiServiceFactory(), authStore()), courseStore(), eventBus()),
                new jp.prideno.android.usecase.SpeakingPlayerAdapter(listeningPlayer()), tracker()));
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
        jp.prideno.android.presentation.fragment.autolistening.CourseListFragmentInjector.setPresenter(fragment, new jp.prideno.android.autolistening.presenter.CourseListPresenter(
                new jp.prideno.android.usecase.CourseLoadTask(courseStore(), autoListeningRepository(), eventBus()),
                new jp.prideno.android.usecase.AutoListeningSettingsAdapter(autoListeningRepository())));
    }

    @Override
    public void injectNarikiriSpeakingOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.OpeningFragment fragment) {
    }

    @Override
    public void injectLevelCheckResultFragment(jp.prideno.android.presentation.fragment.levelcheck.ResultFragment fragment) {
        jp.prideno.android.presentation.fragment.levelcheck.ResultFragmentInjector.injectResult(fragment, new jp.prideno.android.levelcheck.presenter.ResultFragmentTracker(tracker()));
    }

    @Override
    public void injectLiaisonTrainingSectionsFragment(SectionsFragment fragment) {
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SectionsFragmentInjector.injectSections(fragment, new jp.prideno.android.liaisontraining.SectionsPresenter(
                new jp.prideno.android.usecase.LiaisonTrainingLoader(new jp.prideno.android.repository.LiaisonTrainingInfoSourceImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()), tracker()));
    }

    @Override
    public void injectSelectUserTypeDialog(SelectUserTypeDialog dialog) {
    }

    @Override
    public void injectImportantExpressionFragment(ImportantExpressionFragment fragment) {
    }

    @Override
    public void injectQuickWordQuizOpeningFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragment fragment) {
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragmentInjector.injectOpeningFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.OpeningPresenter(new jp.prideno.android.usecase.PlaybackControlImpl(listeningPlayer())));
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
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragmentInjector.injectSectionsFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.SectionsPresenter(new jp.prideno.android.usecase.QuickWordQuizLoaderImpl(
                        new jp.prideno.android.repository.QuickWordQuizInfoGateway(apiServiceFactory(), authStore()), eventBus())));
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
        jp.prideno.android.presentation.dialog.DownloadLiaisonTrainingContentsDialogMembersInjector.injectPresenter(dialog,
                new jp.prideno.android.presenter.DownloadLiaisonTrainingPresenter(new jp.prideno.android.usecase.ListeningSummaryUploaderImpl(liaisonTrainingSource(), eventBus())));
    }

    @Override
    public void injectDownloadLessonContentsDialog(DownloadLessonContentsDialog dialog) {
    }

    @Override
    public void injectAutoListeningLessonListFragment(jp.prideno.android.presentation.fragment.autolistening.LessonListFragment fragment) {
        jp.prideno.android.presentation.fragment.autolistening.LessonListFragmentMembersInjector.injectPresenter(fragment, new jp.prideno.android.autolistening.presenter.LessonListPresenter(
                new jp.prideno.android.usecase.LoadAutoListeningLessonsUseCase(autoListeningRepository(),
                        new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), userStore(), eventBus()),
                new jp.prideno.android.usecase.AutoListeningSettingsAdapter(autoListeningRepository()),
                new jp.prideno.android.usecase.FavoriteCheckerImpl(lessonContentsSource(), eventBus()),
                new jp.prideno.android.homebanner.AutoListeningTutorialPreferences(application), tracker()));
    }

    @Override
    public void injectListeningPlusPauseDialog(ListeningPlusPauseDialog dialog) {
        jp.prideno.android.presentation.dialog.listeningplus.ListeningPlusPauseDialogInjector.setPresenter(dialog,
                jp.prideno.android.listeningplus.presenter.ListeningPlusPausePresenterFactory.create(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectControlPlayModeDialog(ControlPlayModeDialog dialog) {
        jp.prideno.android.presentation.dialog.autolistening.ControlPlayModeDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.autolistening.presenter.PlayModeController());
    }

    @Override
    public void injectMannerModeReviewFragment(MannerModeReviewFragment fragment) {
    }

    @Override
    public void injectSubOpeningForReviewFragment(SubOpeningForReviewFragment fragment) {
    }

    @Override
    public void injectSubOpeningForPracticeFragment(SubOpeningForPracticeFragment fragment) {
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
    }

    @Override
    public void injectMannerModeIntroductionDialog(MannerModeIntroductionDialog dialog) {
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
    }

    @Override
    public void injectUserSettingDialog(UserSettingDialog dialog) {
    }

    @Override
    public void injectQuickWordQuizCountDownFragment(CountDownFragment fragment) {
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.CountDownFragmentBinder.bindPresenter(fragment, new jp.prideno.android.quickwordquiz.presenter.QuizTimer());
    }

    @Override
    public void injectQuizOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
    }

    @Override
    public void injectReChallengeDialog(ReChallengeDialog dialog) {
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
    }

    @Override
    public void injectLogoutDialog(LogoutDialog dialog) {
    }

    @Override
    public void injectListeningFragment(ListeningFragment fragment) {
    }

    @Override
    public void injectLiaisonTrainingFragment(LiaisonTrainingFragment fragment) {
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.LiaisonTrainingFragmentBinder.setPresenter(fragment, new jp.prideno.android.liaisontraining.LiaisonTrainingPresenter(
                new jp.prideno.android.usecase.LiaisonTrainingSessionImpl(liaisonTrainingSource(), new jp.prideno.android.usecase.LiaisonTrainingFactory(), userStore(), teacherSource(),
                        new jp.prideno.android.usecase.LiaisonTrainingResultCollector(new jp.prideno.android.repository.LiaisonTrainingSaverImpl(apiServiceFactory(), authStore(), teacherSource())),
                        eventBus()),
                new StopwatchWrapper(), studyplusSubmitter()));
    }

    @Override
    public void injectAutoListeningService(AutoListeningService service) {
        jp.prideno.android.presentation.service.autolistening.AutoListeningControllerInjector.inject(service, new jp.prideno.android.autolistening.presenter.AutoListeningPlaybackController(
                new jp.prideno.android.usecase.AutoListeningPlaylistImpl(autoListeningRepository(), eventBus()),
                new jp.prideno.android.usecase.TextToSpeechSpeaker(application, new jp.prideno.android.speech.TextToSpeechFactory(), eventBus()),
                new jp.prideno.android.usecase.CourseLessonsLoader2(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()),
                        lessonContentsSource(), courseStore(), userStore(), eventBus()),
                new jp.prideno.android.usecase.ConversationPlayer(lessonContentsSource(), settingStore(),
                        new jp.prideno.android.usecase.PhrasePlayerFactory(new jp.prideno.android.usecase.PlayerFactory()), eventBus()),
                autoListeningUseCase(), new StopwatchWrapper()));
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
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
    }

    @Override
    public void injectWithdrawalPremiumFragment(WithdrawalPremiumFragment fragment) {
    }

    @Override
    public void injectLiaisonTrainingSubsectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragment fragment) {
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragmentInjector.injectSubsections(fragment, new jp.prideno.android.liaisontraining.SubsectionsPresenter(
                new jp.prideno.android.usecase.TrainingSubmitterImpl(new jp.prideno.android.repository.LiaisonSubsectionRepositoryImpl(apiServiceFactory(), authStore()),
                        liaisonTrainingSource(), eventBus()),
                new jp.prideno.android.usecase.LessonStatusChecker(liaisonTrainingSource(), eventBus()), listeningPlusSummary(), tracker()));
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
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.QuickWordQuizFragmentInjector.injectQuickWordQuizFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.QuickWordQuizPresenter(
                        new jp.prideno.android.usecase.QuickWordQuizControllerImpl(quickWordQuizSource(), userStore(),
                                new jp.prideno.android.usecase.QuickWordQuizRecorder(new jp.prideno.android.repository.QuickWordQuizScoreGateway(apiServiceFactory(), authStore(), teacherSource())),
                                new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                        new StopwatchWrapper(), studyplusSubmitter()));
    }

    @Override
    public void injectControlSpeedDialog(ControlSpeedDialog dialog) {
    }

    @Override
    public void injectLevelCheckFragment(LevelCheckFragment fragment) {
        jp.prideno.android.presentation.fragment.levelcheck.LevelCheckFragmentBinder.bindPresenter(fragment, new jp.prideno.android.levelcheck.presenter.LevelCheckQuizPresenter(
                new jp.prideno.android.usecase.LevelCheckSessionImpl(application, levelCheckQuizSource(), courseStore(), new jp.prideno.android.audio.PlayerFactory(),
                        new jp.prideno.android.repository.LevelCheckResultSaverImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.PlaybackPresenter(listeningPlayer()), tracker()));
    }

    @Override
    public void injectDailyLessonResultFragment(jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragment fragment) {
    }

    @Override
    public void injectResultStudyTargetFragment(ResultStudyTargetFragment fragment) {
    }

    @Override
    public void injectLevelCheckCountDownFragment(jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment fragment) {
        jp.prideno.android.presentation.fragment.levelcheck.CountDownFragmentBinder.bindPresenter(fragment, new jp.prideno.android.levelcheck.presenter.CountDownPresenter());
    }

    @Override
    public void injectDownloadReviewFragment(DownloadReviewFragment fragment) {
    }

    @Override
    public void injectSelectWantSkillFragment(SelectWantSkillFragment fragment) {
        jp.prideno.android.presentation.fragment.levelcheck.SelectWantSkillFragmentInjector.injectSkill(fragment, new jp.prideno.android.levelcheck.presenter.SkillSelectPresenter(
                new jp.prideno.android.usecase.WantSkillPresenter(new jp.prideno.android.repository.WantSkillHolderImpl()), tracker()));
    }

    @Override
    public void injectDownloadQuickWordQuizContentsDialog(DownloadQuickWordQuizContentsDialog dialog) {
        jp.prideno.android.presentation.dialog.DownloadQuickWordQuizContentsDialogMembersInjector.injectPresenter(dialog,
                new jp.prideno.android.presenter.DownloadQuickWordQuizPresenter(new jp.prideno.android.usecase.ListeningDownloader(quickWordQuizSource(), eventBus())));
    }

    @Override
    public void injectSubOpeningForExaminationFragment(SubOpeningForExaminationFragment fragment) {
    }

    @Override
    public void injectLiaisonTrainingResultFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragment fragment) {
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragmentInjector.injectResult(fragment,
                new jp.prideno.android.liaisontraining.ResultPresenter(recognitionSession(), tracker()));
    }

    @Override
    public void injectConsumeTicketDialog(ConsumeTicketDialog dialog) {
    }

}
