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
        jp.prideno.android.presentation.fragment.dailylesson.LessonExplanationFragmentInjector.setExplanation(fragment, new jp.prideno.android.lesson.presenter.LessonExplanationPresenter(
                new jp.prideno.android.usecase.LessonExplanationLoader(new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                        LessonObjects.contents(application, apiServiceFactory(), authStore()), teacherSource(), userStore(), eventBus()),
                new jp.prideno.android.usecase.FavoriteCheckerImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.SessionAdapter(listeningPlayer()), new jp.prideno.android.usecase.CourseLessonsLoader2(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), LessonObjects.contents(application, apiServiceFactory(), authStore()),
                courseStore(), userStore(), eventBus()), tracker()));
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
        jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForQuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.SubOpeningForQuizPresenter(
                new jp.prideno.android.usecase.QuizCountUseCaseImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus())));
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
        jp.prideno.android.presentation.fragment.dailylesson.commentary.OpeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.commentary.controller.OpeningPresenter(
                new jp.prideno.android.usecase.CommentaryRecordingUseCaseImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus())));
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
    }

    @Override
    public void injectRikponFragment(RikponFragment fragment) {
    }

    @Override
    public void injectDictationOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.dictation.control.OpeningPresenter(
                new jp.prideno.android.usecase.LessonRecordingController(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus())));
    }

    @Override
    public void injectStartFragment(StartFragment fragment) {
    }

    @Override
    public void injectLessonListFragment(LessonListFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.LessonListFragmentInjector.setPresenter(fragment, new jp.prideno.android.lesson.presenter.LessonListPresenter(
                new jp.prideno.android.usecase.CourseLessonsLoader2(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), LessonObjects.contents(application, apiServiceFactory(), authStore()),
                courseStore(), userStore(), eventBus()),
                new jp.prideno.android.usecase.SessionStateProvider(listeningPlayer()), new jp.prideno.android.usecase.FavoriteCheckerImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus()),
                tracker()));
    }

    @Override
    public void injectOutroFragment(OutroFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.result.OutroFragmentPresenterInjector.injectPresenter(fragment, new jp.prideno.android.ui.presenter.dailylesson.result.OutroPresenter(
                new jp.prideno.android.usecase.OutroLoader(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.OutroRepositoryImpl(apiServiceFactory(), authStore()), userStore(), eventBus()),
                new jp.prideno.android.usecase.FavoriteCheckerImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus()), new jp.prideno.android.usecase.CourseLessonsLoader2(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), LessonObjects.contents(application, apiServiceFactory(), authStore()),
                courseStore(), userStore(), eventBus()),
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus())));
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
    }

    @Override
    public void injectDictationFragment(DictationFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.dictation.DictationFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.dictation.control.DictationPresenter(
                new jp.prideno.android.usecase.DictationLessonControllerImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), teacherSource(),
                        new jp.prideno.android.usecase.DictationSession2(new jp.prideno.android.repository.DictationGateway(apiServiceFactory(), authStore(), teacherSource())),
                        new jp.prideno.android.usecase.DictationSessionFactory(), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), LessonObjects.contents(application, apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus()), tracker()));
    }

    @Override
    public void injectCourseDetailFragment(CourseDetailFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.CourseDetailFragmentInjector.injectScreenTransition(fragment, new jp.prideno.android.lesson.presenter.CourseDetailPresenter(
                new jp.prideno.android.usecase.CourseTargetSelector(courseStore(), eventBus()), new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()),
                new jp.prideno.android.usecase.StudyTutorialTracker(listeningPlayer(), eventLogStore(),
                        new jp.prideno.android.repository.UserReferredEventGateway(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.SessionStateProvider(listeningPlayer()), tracker()));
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
        jp.prideno.android.presentation.fragment.dailylesson.quiz.WordQuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.WordQuizPresenter(
                new jp.prideno.android.usecase.WordQuizSession(LessonObjects.contents(application, apiServiceFactory(), authStore()), LessonObjects.quizResults(apiServiceFactory(), authStore(), teacherSource()), new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), LessonObjects.contents(application, apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus()), tracker()));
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
        jp.prideno.android.presentation.dialog.dailylesson.DailyLessonPauseDialogInjector.inject(dialog, new jp.prideno.android.lesson.presenter.DailyLessonPausePresenter(
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectLessonTutorialDialog(LessonTutorialDialog dialog) {
        jp.prideno.android.presentation.dialog.dailylesson.LessonTutorialDialogInjector.inject(dialog, new jp.prideno.android.presenter.LessonTutorialPresenter());
    }

    @Override
    public void injectMannerModePracticeFragment(MannerModePracticeFragment fragment) {
    }

    @Override
    public void injectRelistenDialog(RelistenDialog dialog) {
        jp.prideno.android.presentation.dialog.dailylesson.quiz.RelistenDialogInjector.injectPresenter(dialog, new jp.prideno.android.dailylesson.quiz.presenter.RelistenPresenter(
                new jp.prideno.android.usecase.LessonContentsLoader(LessonObjects.contents(application, apiServiceFactory(), authStore()), teacherSource(), eventBus())));
    }

    @Override
    public void injectDailyLessonTrainingActivity(DailyLessonTrainingActivity activity) {
        jp.prideno.android.presentation.activity.dailylesson.DailyLessonPresenterSetter.setPresenter(activity, new jp.prideno.android.lesson.presenter.DailyLessonTrainingPresenter(
                new jp.prideno.android.usecase.LessonExplanationUseCase(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.ImageBlurService(application, eventBus())));
    }

    @Override
    public void injectSubOpeningForWordQuizFragment(SubOpeningForWordQuizFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForWordQuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.SubOpeningForWordQuizPresenter(
                new jp.prideno.android.usecase.WordQuizCountLoader(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus())));
    }

    @Override
    public void injectOrganizationFragment(OrganizationFragment fragment) {
    }

    @Override
    public void injectCommentaryConversationFragment(jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.commentary.controller.ConversationPresenter(
                new jp.prideno.android.usecase.ConversationUseCaseImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), eventBus()),
                new jp.prideno.android.usecase.SpeechPlayer(new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                new jp.prideno.android.usecase.PlaybackSettingsAdapter(new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()))));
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
        jp.prideno.android.presentation.dialog.PauseDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.presenter.PauseDialogPresenter(
                new jp.prideno.android.usecase.BitmapProcessor(application, eventBus())));
    }

    @Override
    public void injectQuizFragment(QuizFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.quiz.QuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.QuizPresenter(
                new jp.prideno.android.usecase.QuizSessionImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), teacherSource(),
                        new jp.prideno.android.usecase.PhrasePlayerFactory(), LessonObjects.quizResults(apiServiceFactory(), authStore(), teacherSource()), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper()));
    }

    @Override
    public void injectQuickWordQuizSectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragment fragment) {
    }

    @Override
    public void injectPhonemeErrorDialog(PhonemeErrorDialog dialog) {
    }

    @Override
    public void injectDictationResultFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.dictation.control.ResultPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), new jp.prideno.android.usecase.TutorialStateProvider(listeningPlayer()),
                recognitionSession(), tracker()));
    }

    @Override
    public void injectSelectLessonsFragment(SelectLessonsFragment fragment) {
    }

    @Override
    public void injectDownloadLiaisonTrainingContentsDialog(DownloadLiaisonTrainingContentsDialog dialog) {
    }

    @Override
    public void injectDownloadLessonContentsDialog(DownloadLessonContentsDialog dialog) {
        jp.prideno.android.presentation.dialog.DownloadLessonContentsDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.presenter.DownloadLessonContentsPresenter(
                new jp.prideno.android.usecase.LessonDownloaderImpl(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus())));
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
        jp.prideno.android.presentation.fragment.dailylesson.quiz.ResultFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.ResultPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), new jp.prideno.android.usecase.TutorialStateProvider(listeningPlayer()),
                recognitionSession(), tracker()));
    }

    @Override
    public void injectQuickResponseOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragment fragment) {
    }

    @Override
    public void injectUserSettingDialog(UserSettingDialog dialog) {
        jp.prideno.android.presentation.dialog.dailylesson.UserSettingDialogInjector.inject(dialog, new jp.prideno.android.lesson.presenter.UserSettingPresenter(
                new jp.prideno.android.usecase.PlaybackSettingsAdapter(new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()))));
    }

    @Override
    public void injectQuickWordQuizCountDownFragment(CountDownFragment fragment) {
    }

    @Override
    public void injectQuizOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.ListeningOpeningPresenter(
                new jp.prideno.android.usecase.LessonPreparer(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus())));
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
        jp.prideno.android.presentation.fragment.dailylesson.commentary.CommentaryPresenterInjector.injectPresenter(fragment, new jp.prideno.android.dailylesson.commentary.controller.CommentaryController(
                new jp.prideno.android.usecase.LessonCommentaryUseCase(LessonObjects.contents(application, apiServiceFactory(), authStore()), eventBus())));
    }

    @Override
    public void injectExaminationFragment(ExaminationFragment fragment) {
    }

    @Override
    public void injectLogoutDialog(LogoutDialog dialog) {
    }

    @Override
    public void injectListeningFragment(ListeningFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.quiz.ListeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.ListeningPresenter(
                new jp.prideno.android.usecase.ListeningPresenter(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()),
                        new jp.prideno.android.usecase.PhrasePlayerFactory(), LessonObjects.quizResults(apiServiceFactory(), authStore(), teacherSource()), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper()));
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
        jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationCheckFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.commentary.controller.ConversationCheckPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), tracker(), recognitionSession(),
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.usecase.TrainingPlayerControlsAdapter(listeningPlayer()),
                new jp.prideno.android.usecase.ConversationTimeRecorder(LessonObjects.contents(application, apiServiceFactory(), authStore()),
                        new jp.prideno.android.repository.ConversationCheckSaverImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), LessonObjects.contents(application, apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper()));
    }

    @Override
    public void injectReplayFragment(ReplayFragment fragment) {
    }

    @Override
    public void injectCourseListFragment(jp.prideno.android.presentation.fragment.dailylesson.CourseListFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.CourseListFragmentInjector.setPresenter(fragment, new jp.prideno.android.lesson.presenter.CourseListPresenter(
                new jp.prideno.android.usecase.CoursesLoader(courseStore(), eventBus()), tracker()));
    }

    @Override
    public void injectConversationCheckService(ConversationCheckService service) {
        jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckControllerInjector.inject(service,
                new jp.prideno.android.dailylesson.commentary.controller.ConversationCheckPlayer(
                        new jp.prideno.android.usecase.ConversationPlayer(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), new jp.prideno.android.usecase.PhrasePlayerFactory(), eventBus()),
                        new jp.prideno.android.usecase.PlaybackSettingsAdapter(new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()))));
    }

    @Override
    public void injectQuickWordQuizFragment(QuickWordQuizFragment fragment) {
    }

    @Override
    public void injectControlSpeedDialog(ControlSpeedDialog dialog) {
        jp.prideno.android.presentation.dialog.ControlSpeedDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.presenter.ControlSpeedPresenter(
                new jp.prideno.android.usecase.SpeedControllerImpl(new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), eventBus())));
    }

    @Override
    public void injectLevelCheckFragment(LevelCheckFragment fragment) {
    }

    @Override
    public void injectDailyLessonResultFragment(jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragment fragment) {
        jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragmentPresenterInjector.injectPresenter(fragment, new jp.prideno.android.ui.presenter.dailylesson.result.ResultPresenter(
                new jp.prideno.android.usecase.TotalScoreLoadTask(LessonObjects.contents(application, apiServiceFactory(), authStore()), new jp.prideno.android.repository.TotalScoreRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                tracker()));
    }

    @Override
    public void injectResultStudyTargetFragment(ResultStudyTargetFragment fragment) {
    }

    @Override
    public void injectLevelCheckCountDownFragment(jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment fragment) {
    }

    @Override
    public void injectDownloadReviewFragment(DownloadReviewFragment fragment) {
    }

    @Override
    public void injectSelectWantSkillFragment(SelectWantSkillFragment fragment) {
    }

    @Override
    public void injectDownloadQuickWordQuizContentsDialog(DownloadQuickWordQuizContentsDialog dialog) {
    }

    @Override
    public void injectSubOpeningForExaminationFragment(SubOpeningForExaminationFragment fragment) {
    }

    @Override
    public void injectLiaisonTrainingResultFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragment fragment) {
    }

    @Override
    public void injectConsumeTicketDialog(ConsumeTicketDialog dialog) {
        jp.prideno.android.presentation.dialog.dailylesson.ConsumeTicketDialogInjector.inject(dialog, new jp.prideno.android.lesson.presenter.ConsumeTicketPresenter(
                new jp.prideno.android.usecase.LessonStarter(new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }
}
