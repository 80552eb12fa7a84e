/*
 * Wires the app's screens, dialogs and services. Most inject methods build one presenter,
 * controller or view model factory graph for their target and pass it to that target's static
 * injector or binder. Leaf objects come from private accessors of two kinds: synchronized ones
 * that create an object on first call, keep it in a field and return it afterwards, and plain ones
 * that return a new object on each call. The cached accessors call one another (courseStore
 * reaches userStore, which reaches authStore and getAuthRepository), so the first injection fixes
 * the instances that all later screens share. Many graphs also build repositories inline with new,
 * which gives that screen its own instance rather than the shared one.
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
import jp.prideno.android.repository.AgreementPolicyRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.PrivacyPolicyRepository;
import jp.prideno.android.datasource.ToggleStore;
import jp.prideno.android.datasource.UserIdentityStore;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.model.usecase.RidLoginUseCase;
import jp.prideno.android.presentation.dialog.AutoLoginSettingDialogMembersInjector;
import jp.prideno.android.presentation.dialog.LogoutDialogMembersInjector;
import jp.prideno.android.presentation.dialog.SelectUserTypeDialogMembersInjector;
import jp.prideno.android.presentation.dialog.SimpleAlertDialogMembersInjector;
import jp.prideno.android.presentation.fragment.CheckProfileForLoggedInUserFragmentInjector;
import jp.prideno.android.presentation.fragment.CheckUserStatusFragmentInjector;
import jp.prideno.android.presentation.fragment.NewProfileFragmentInjector;
import jp.prideno.android.presentation.fragment.OrganizationFragmentInjector;
import jp.prideno.android.presentation.fragment.OrganizationLoginFragmentInjector;
import jp.prideno.android.presentation.fragment.RidEntranceFragmentInjector;
import jp.prideno.android.presentation.fragment.RidLoginFragmentInjector;
import jp.prideno.android.presentation.fragment.RikponFragmentInjector;
import jp.prideno.android.presentation.fragment.SplashFragmentInjector;
import jp.prideno.android.presentation.fragment.StartFragmentInjector;
import jp.prideno.android.presenter.AutoLoginSettingPresenter;
import jp.prideno.android.presenter.CheckProfileForLoggedInUserPresenter;
import jp.prideno.android.presenter.CheckUserStatusPresenter;
import jp.prideno.android.presenter.LogoutPresenter;
import jp.prideno.android.presenter.NewProfilePresenter;
import jp.prideno.android.presenter.OrganizationLoginPresenter;
import jp.prideno.android.presenter.OrganizationPresenter;
import jp.prideno.android.presenter.RidEntrancePresenter;
import jp.prideno.android.presenter.RidLoginPresenter;
import jp.prideno.android.presenter.RikponPresenter;
import jp.prideno.android.presenter.SelectUserTypePresenter;
import jp.prideno.android.presenter.SimpleAlertPresenter;
import jp.prideno.android.presenter.SplashPresenter;
import jp.prideno.android.presenter.StartPresenter;
import jp.prideno.android.repository.AuthCallbackHandlerImpl;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.AutoListeningPlayerState;
import jp.prideno.android.repository.CourseRepositoryImpl;
import jp.prideno.android.repository.FlagStoreAdapter;
import jp.prideno.android.repository.PreferenceGateway;
import jp.prideno.android.repository.TokenStoreAdapter;
import jp.prideno.android.repository.TrainingStateRepositoryImpl;
import jp.prideno.android.repository.UserIdentificationGateway;
import jp.prideno.android.repository.UserRepositoryImpl;
import jp.prideno.android.repository.VersionRepositoryImpl;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.CacheCleaner;
import jp.prideno.android.usecase.Cleanable;
import jp.prideno.android.usecase.FeedbackSender;
import jp.prideno.android.usecase.JwtLoaderImpl;
import jp.prideno.android.usecase.PermissionChecker;
import jp.prideno.android.usecase.PrivacyPolicyChecker;
import jp.prideno.android.usecase.PrivacyPolicyUseCase;
import jp.prideno.android.usecase.ProfileSettings;
import jp.prideno.android.usecase.SessionManager;
import jp.prideno.android.usecase.SettingsResetterImpl;
import jp.prideno.android.usecase.SpeakingResultView;
import jp.prideno.android.usecase.ToggleSwitchAdapter;
import jp.prideno.android.usecase.TutorialConditionChecker;
import jp.prideno.android.usecase.UpdateChecker;
import jp.prideno.android.usecase.UserIdentificationProvider;
import jp.prideno.android.usecase.UserPermissionChecker;
import jp.prideno.android.usecase.UserStatusCheckUseCase;
import jp.prideno.android.usecase.UserStatusChecker;
import jp.prideno.android.usecase.VersionUpdateChecker;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.notification.NotificationApiClient;
import jp.prideno.android.api.payment.PaymentApiClient;
import jp.prideno.android.cache.AutoListeningStore;
import jp.prideno.android.data.premiumappeal.PremiumAppealProvider;
import jp.prideno.android.data.premiumappeal.PremiumAppealProviderImpl;
import jp.prideno.android.data.userpermission.UserPermissionProviderImpl;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.EventLogStore;
import jp.prideno.android.datasource.HistoryStore;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.datasource.NotificationSource;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.VersionSource;
import jp.prideno.android.home.presenter.HomePresenter;
import jp.prideno.android.home.presenter.RecommendationDialogPresenter;
import jp.prideno.android.homebanner.AutoListeningPlaylistPreferences;
import jp.prideno.android.homebanner.AutoLoginPreferences;
import jp.prideno.android.homebanner.HomeTopBannerPreference;
import jp.prideno.android.homebanner.LogSessionPreferences;
import jp.prideno.android.homebanner.PremiumAppealPreferences;
import jp.prideno.android.homebanner.PromoteReviewPreferences;
import jp.prideno.android.homebanner.StudyPlusPreferences;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.homebanner.TrackPersistencePreferences;
import jp.prideno.android.homebanner.TrackPreferences;
import jp.prideno.android.homebanner.UserStatusPreferences;
import jp.prideno.android.infra.disk.asset.CopyrightAsset;
import jp.prideno.android.notification2.NotificationDetailPresenter;
import jp.prideno.android.notification2.NotificationListPresenter;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialogMembersInjector;
import jp.prideno.android.presentation.dialog.PresentTicketsDialogMembersInjector;
import jp.prideno.android.presentation.dialog.PromoteReviewDialogMembersInjector;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialogMembersInjector;
import jp.prideno.android.presentation.dialog.StudyContinuousDaysDialogMembersInjector;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialogMembersInjector;
import jp.prideno.android.presentation.dialog.home.CampaignRecommendationDialogInjector;
import jp.prideno.android.presentation.fragment.CopyrightFragmentInjector;
import jp.prideno.android.presentation.fragment.PremiumIntroductionFragmentInjector;
import jp.prideno.android.presentation.fragment.home.HomeFragmentBinder;
import jp.prideno.android.presentation.fragment.notification.NotificationFragmentInjector;
import jp.prideno.android.presentation.fragment.notification.NotificationListFragmentInjector;
import jp.prideno.android.presentation.fragment.settings.AppIntegrationInjector;
import jp.prideno.android.presentation.fragment.settings.OrganizationProfileInjector;
import jp.prideno.android.presentation.fragment.settings.SelectBGMInjector;
import jp.prideno.android.presentation.fragment.settings.SettingsFragmentInjector;
import jp.prideno.android.presentation.fragment.settings.SoundVolumeFragmentInjector;
import jp.prideno.android.presentation.fragment.settings.UserProfileFragmentInjector;
import jp.prideno.android.presentation.fragment.studytarget.StudyTargetFragmentInjector;
import jp.prideno.android.presentation.fragment.studytarget.StudyTargetSettingFragmentInjector;
import jp.prideno.android.presentation.fragment.weeklyReport.WeeklyReportFragmentInjector;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMemberFragmentInjector;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMenuFragmentInjector;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalPremiumFragmentInjector;
import jp.prideno.android.presenter.CopyrightPresenter;
import jp.prideno.android.presenter.LeadRegistrationPresenter;
import jp.prideno.android.presenter.PremiumIntroductionPresenter;
import jp.prideno.android.presenter.PresentTicketsPresenter;
import jp.prideno.android.presenter.PromoteReviewPresenter;
import jp.prideno.android.presenter.StartCalculatingUserAbilityPresenter;
import jp.prideno.android.presenter.StudyContinuousDaysPresenter;
import jp.prideno.android.presenter.UpdateListeningPlusRecommendPresenter;
import jp.prideno.android.presenter.studytarget.ResultStudyTargetPresenter;
import jp.prideno.android.presenter.studytarget.StudyTargetSettingPresenter;
import jp.prideno.android.presenter.weeklyreport.WeeklyReportPresenter;
import jp.prideno.android.presenter.withdrawal.WithdrawalMemberPresenter;
import jp.prideno.android.presenter.withdrawal.WithdrawalMenuPresenter;
import jp.prideno.android.presenter.withdrawal.WithdrawalPremiumPresenter;
import jp.prideno.android.repository.AssetReaderImpl;
import jp.prideno.android.repository.AutoListeningResultStoreImpl;
import jp.prideno.android.repository.EventLogGateway;
import jp.prideno.android.repository.NotificationRepositoryImpl;
import jp.prideno.android.repository.NotificationTokenRepository;
import jp.prideno.android.repository.PlaybackPreferencesImpl;
import jp.prideno.android.repository.SettingsGateway;
import jp.prideno.android.repository.StudyContinuousRepositoryImpl;
import jp.prideno.android.repository.TeacherSourceImpl;
import jp.prideno.android.repository.UserReferredEventGateway;
import jp.prideno.android.repository.WeeklyReportLoader;
import jp.prideno.android.settings.AppIntegrationPresenter;
import jp.prideno.android.settings.BgmPresenter;
import jp.prideno.android.settings.OrganizationProfilePresenter;
import jp.prideno.android.settings.SoundVolumePresenter;
import jp.prideno.android.settings.UserProfilePresenter;
import jp.prideno.android.settings.UserTypePresenter;
import jp.prideno.android.usecase.AutoListeningUseCaseImpl;
import jp.prideno.android.usecase.DefaultPushTokenUpdater;
import jp.prideno.android.usecase.DeleteAccountUseCase;
import jp.prideno.android.usecase.HomeScreenLoader;
import jp.prideno.android.usecase.HomeTopBannerUseCase;
import jp.prideno.android.usecase.HomeTopBannerVisibility;
import jp.prideno.android.usecase.LessonCompleter;
import jp.prideno.android.usecase.NotificationListUseCase;
import jp.prideno.android.usecase.NotificationLoader;
import jp.prideno.android.usecase.PlaybackStatusImpl;
import jp.prideno.android.usecase.PrerequisiteTaskImpl;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.usecase.RecognitionSessionImpl;
import jp.prideno.android.usecase.RecordRemoverImpl;
import jp.prideno.android.usecase.SelectionHolder;
import jp.prideno.android.usecase.SettingsAdapter;
import jp.prideno.android.usecase.SoundVolumeStore;
import jp.prideno.android.usecase.StudyContinuousLoaderImpl;
import jp.prideno.android.usecase.StudyPlusAuthenticator;
import jp.prideno.android.usecase.StudySessionController;
import jp.prideno.android.usecase.StudyTargetAchievementUseCaseImpl;
import jp.prideno.android.usecase.StudyTutorialTracker;
import jp.prideno.android.usecase.TeacherLoader;
import jp.prideno.android.usecase.TextFetcher;
import jp.prideno.android.usecase.TitleProvider;
import jp.prideno.android.usecase.TokenStorage;
import jp.prideno.android.usecase.TutorialStateProvider;
import jp.prideno.android.usecase.UserStatusFetcher;
import jp.prideno.android.usecase.UserUseCase;
import jp.prideno.android.usecase.WeeklyReportUseCaseImpl;

/**
 * The app's component: builds what each screen, dialog and service needs and sets it through the
 * screen's own injector. PrideNo creates it once.
 */
public class AppComponent implements ScreenInjector {

    /**
     * Serves as the Context for every preferences, asset and service object built below, and as
     * the registrar for the tracker's activity lifecycle callbacks.
     */
    private final PrideNo application;

    /**
     * Only stores the application. No dependency is created until an accessor or inject method
     * first asks for it.
     */
    public AppComponent(PrideNo application) {
        this.application = application;
    }

    @Override
    public void injectOrganizationProfileFragment(OrganizationProfileFragment fragment) {
        // The OrganizationRepository is new for each injection but sits on the cached account API
        // factory and auth store. RxAndroid's main-thread scheduler is passed here and also to the
        // splash, premium introduction, home and confirm-complete-lesson presenters.
        OrganizationProfileInjector.injectPresenter(fragment, new OrganizationProfilePresenter(
                new jp.prideno.android.repository.OrganizationRepository(accountApiFactory(), authStore()),
                AndroidSchedulers.mainThread()));
    }

    @Override
    public void injectLessonExplanationFragment(LessonExplanationFragment fragment) {
        // The explanation loader, favorite checker and course lessons loader all get the one
        // cached lessonContentsSource. SessionAdapter wraps the cached listeningPlayer, the same
        // flag store that the lesson list and course detail graphs wrap. The explanation and
        // course lessons repositories are new for each injection.
        jp.prideno.android.presentation.fragment.dailylesson.LessonExplanationFragmentInjector.setExplanation(fragment, new jp.prideno.android.lesson.presenter.LessonExplanationPresenter(
                new jp.prideno.android.usecase.LessonExplanationLoader(new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                        lessonContentsSource(), teacherSource(), userStore(), eventBus()),
                new jp.prideno.android.usecase.FavoriteCheckerImpl(lessonContentsSource(), eventBus()),
                new jp.prideno.android.usecase.SessionAdapter(listeningPlayer()), new jp.prideno.android.usecase.CourseLessonsLoaderImpl(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), lessonContentsSource(),
                courseStore(), userStore(), eventBus()), tracker()));
    }

    @Override
    public void injectCopyrightFragment(CopyrightFragment fragment) {
        // The whole asset-reading chain is new for each injection. Only the event bus is shared
        // with other graphs.
        CopyrightFragmentInjector.inject(fragment, new CopyrightPresenter(
                new TextFetcher(new AssetReaderImpl(new CopyrightAsset(application)), eventBus())));
    }

    @Override
    public void injectPresentTicketsDialog(PresentTicketsDialog dialog) {
        // The TeacherLoader wraps a fresh TeacherSourceImpl. Underneath, that loader and
        // PlaybackStatusImpl reach shared objects: the cached courseStore and the cached
        // listeningPlayer.
        PresentTicketsDialogMembersInjector.injectPresenter(dialog, new PresentTicketsPresenter(
                new TeacherLoader(teacherSource(), eventBus()), new PlaybackStatusImpl(listeningPlayer())));
    }

    @Override
    public void injectCheckUserStatusFragment(CheckUserStatusFragment fragment) {
        // userStatusChecker() builds a new UserStatusCheckUseCase on each call. This fragment and
        // the splash screen therefore hold separate checkers over the same cached auth store, flag
        // store and user store.
        CheckUserStatusFragmentInjector.inject(fragment, new CheckUserStatusPresenter(userStatusChecker()));
    }

    @Override
    public void injectQuickResponseResultFragment(ResultFragment fragment) {
        // UserStatusFetcher, StudyTargetAchievementLogger and UserUseCase are each new here.
        // recognitionSession() is new on each call too, so this result screen's session is not an
        // object held by any earlier screen.
        jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultFragmentInjector.setPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.result.ResultPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), recognitionSession(),
                new jp.prideno.android.usecase.StudyTargetAchievementLogger(eventLogStore(), eventBus()),
                new jp.prideno.android.usecase.UserUseCase(userStore(), eventBus()), tracker()));
    }

    @Override
    public void injectSubOpeningForQuizFragment(SubOpeningForQuizFragment fragment) {
        // The count use case gets the cached lessonContentsSource, the same object that
        // QuizSessionImpl receives in injectQuizFragment.
        jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForQuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.SubOpeningForQuizPresenter(
                new jp.prideno.android.usecase.QuizCountUseCaseImpl(lessonContentsSource(), eventBus())));
    }

    @Override
    public void injectEgsFirebaseMessagingService(EgsFirebaseMessagingService service) {
        // The token repository is new for each service instance. Both it and the registrar get the
        // same cached authStore, which is built over getAuthRepository.
        jp.prideno.android.push.PushServiceInjector.setMessageHandler(service, new jp.prideno.android.usecase.DefaultPushTokenRegistrar(
                new NotificationTokenRepository(notificationApiClient(), authStore()), authStore()));
    }

    @Override
    public void injectHomeworkPagerFragment(HomeworkPagerFragment fragment) {
        // Dependencies go in as lambdas and a method reference, so nothing is built here; each
        // object is created when its lambda runs. Each run of this::homeworkProvider creates a new
        // HomeworkProviderImpl over a new HomeworkRepository. Every SelectCourseUseCase made by
        // the lambda gets the same single-thread executor.
        jp.prideno.android.presentation.fragment.homework.HomeworkPagerFragmentInjector.injectViewModelFactory(fragment,
                viewModelFactory(jp.prideno.android.presentation.fragment.homework.HomeworkPagerViewModelFactory.create(
                        () -> application, this::homeworkProvider,
                        () -> new jp.prideno.android.usecase.SelectCourseUseCase(courseStore(), eventBus(), executor()),
                        () -> new jp.prideno.android.data.course.CourseProviderImpl(courseStore()))));
    }

    @Override
    public void injectQuickWordQuizSubsectionsFragment(SubsectionsFragment fragment) {
        // The training use case and the lock checker both read the cached quickWordQuizSource.
        // listeningPlusSummary() is the same holder that the liaison training subsections screen
        // gets, so both subsection screens work on one summary object.
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SubsectionsFragmentInjector.injectSubsectionsFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.SubsectionsPresenter(
                        new jp.prideno.android.usecase.TrainingPresenter(new jp.prideno.android.repository.QuickWordQuizSubsectionGateway(apiServiceFactory(), authStore()),
                                quickWordQuizSource(), eventBus()),
                        new jp.prideno.android.usecase.SubsectionLockChecker(quickWordQuizSource(), eventBus()), listeningPlusSummary()));
    }

    @Override
    public void injectCommentaryOpeningFragment(OpeningFragment fragment) {
        // The start-record repository is new for each injection. The recording use case shares
        // only the cached lesson contents and auth store with other graphs.
        jp.prideno.android.presentation.fragment.dailylesson.commentary.OpeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.commentary.controller.OpeningPresenter(
                new jp.prideno.android.usecase.CommentaryRecordingUseCaseImpl(lessonContentsSource(), new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus())));
    }

    @Override
    public void injectLevelCheckOpeningFragment(jp.prideno.android.presentation.fragment.levelcheck.OpeningFragment fragment) {
        // Only the shared tracker goes in, so this screen's presenter holds no data source.
        jp.prideno.android.presentation.fragment.levelcheck.OpeningFragmentInjector.injectAdapter(fragment, new jp.prideno.android.levelcheck.presenter.ScreenTracker(tracker()));
    }

    @Override
    public void injectQuickWordQuizResultFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragment fragment) {
        // recognitionSession() is new on each call, so each quick word quiz result screen gets its
        // own session over its own PromoteReviewPreferences.
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragmentInjector.injectResultFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.ResultPresenter(recognitionSession(), tracker()));
    }

    @Override
    public void injectSimpleAlertDialog(SimpleAlertDialog dialog) {
        // The presenter takes no dependencies, so the dialog shares no state with the rest of the
        // graph.
        SimpleAlertDialogMembersInjector.injectPresenter(dialog, new SimpleAlertPresenter());
    }

    @Override
    public void injectAutoLoginSettingDialog(AutoLoginSettingDialog dialog) {
        // toggleStore() wraps new AutoLoginPreferences on every call. This presenter and the
        // splash screen's PermissionChecker therefore use separate adapter instances.
        AutoLoginSettingDialogMembersInjector.injectPresenter(dialog,
                new AutoLoginSettingPresenter(new ToggleSwitchAdapter(toggleStore())));
    }

    @Override
    public void injectExplanationFragment(ExplanationFragment fragment) {
        // BackgroundTaskRunner gets the cached levelCheckQuizSource, the same instance that
        // LevelCheckSessionImpl gets in injectLevelCheckFragment. PlaybackPresenter wraps the
        // shared listeningPlayer, as the level check pause dialog's does.
        jp.prideno.android.presentation.fragment.levelcheck.ExplanationFragmentBinder.bindPresenter(fragment, new jp.prideno.android.levelcheck.presenter.ExplanationPresenter(
                new jp.prideno.android.usecase.BackgroundTaskRunner(levelCheckQuizSource()), new jp.prideno.android.usecase.PlaybackPresenter(listeningPlayer())));
    }

    @Override
    public void injectNewProfileFragment(NewProfileFragment fragment) {
        // profileSettings() is new on each call and is typed as SpeakingResultView.
        // SettingsResetterImpl gets SharedInstanceHolder's instance directly, which is the same
        // object eventBus() returns.
        NewProfileFragmentInjector.inject(fragment, new NewProfilePresenter(profileSettings(),
                new SettingsResetterImpl(authStore(), SharedInstanceHolder.getInstance())));
    }

    @Override
    public void injectWithdrawalMemberFragment(WithdrawalMemberFragment fragment) {
        // cacheCleaner() is new on each call but is built on the cached stores, so whatever the
        // withdrawal flow clears through it is cleared on the instances every other screen holds.
        WithdrawalMemberFragmentInjector.injectPresenter(fragment, new WithdrawalMemberPresenter(
                new DeleteAccountUseCase(userStore(), eventBus()), cacheCleaner()));
    }

    @Override
    public void injectMovieFragment(MovieFragment fragment) {
        // Each movie screen gets its own StopwatchWrapper; nothing else is passed.
        MovieFragmentInjector.inject(fragment, new MoviePlayerPresenter(new StopwatchWrapper()));
    }

    @Override
    public void injectTimeOverDialog(TimeOverDialog dialog) {
        // Same shape as the other teacher-only dialogs: a new loader over a new TeacherSourceImpl,
        // with the cached courseStore underneath.
        jp.prideno.android.presentation.dailylesson.quickresponse.TimeOverDialogInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.TimeOverPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectMannerModeExaminationFragment(MannerModeExaminationFragment fragment) {
        // The StudyplusRecorder is built inline with new liaison training, quick word quiz and
        // auto listening repositories and a new ServiceModule. It shares only courseStore,
        // lessonContentsSource, intentChecker and the bus with the recorder from
        // studyplusSubmitter(). QuickResponseObjects.fetcher and tracker are called again on every
        // injection. Like every manner mode variant here, this presenter gets no ModelFactory,
        // unlike injectExaminationFragment.
        jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationFragmentBinder.bindListener(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.lessoncheck.LessonExistenceCheckImpl(new jp.prideno.android.lesson.navigation.PreviousLessonFinder(courseStore(), new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore())), lessonContentsSource(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), lessonContentsSource(),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus()),
                new jp.prideno.android.audio.PlayerFactory(), eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectReviewFragment(ReviewFragment fragment) {
        // The presenter receives two trackers: QuickResponseObjects.tracker as its third argument
        // and the shared tracker() as its last. Unlike MannerModeReviewFragment's ReviewPresenter,
        // this ReviewFragmentPresenter also gets a ModelFactory, and its stopwatch comes after the
        // recorder rather than before the quick-response tracker.
        jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragmentBinder.bindPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragmentPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), lessonContentsSource(),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.factory.ModelFactory(),
                new jp.prideno.android.audio.PlayerFactory(), eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectLevelCheckPauseDialog(LevelCheckPauseDialog dialog) {
        // PlaybackPresenter wraps the cached listeningPlayer, so this pause dialog and the level
        // check screens work on one flag store.
        jp.prideno.android.presentation.dialog.levelcheck.LevelCheckPauseDialogInjector.inject(dialog, new jp.prideno.android.levelcheck.presenter.PausePresenter(
                new jp.prideno.android.usecase.PlaybackPresenter(listeningPlayer())));
    }

    @Override
    public void injectRikponFragment(RikponFragment fragment) {
        // The same graph as injectRidLoginFragment. Each gets its own RidLoginUseCase over the
        // shared auth store and SharedInstanceHolder's instance.
        RikponFragmentInjector.inject(fragment, new RikponPresenter(
                new RidLoginUseCase(authStore(), SharedInstanceHolder.getInstance()), tracker()));
    }

    @Override
    public void injectDictationOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragment fragment) {
        // Mirrors the commentary and quiz openings: a recording controller over the cached lesson
        // contents and a new StartRecordRepositoryImpl.
        jp.prideno.android.presentation.fragment.dailylesson.dictation.OpeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.dictation.control.OpeningPresenter(
                new jp.prideno.android.usecase.LessonRecordingController(lessonContentsSource(), new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus())));
    }

    @Override
    public void injectStartFragment(StartFragment fragment) {
        // Only the shared tracker, which was created and registered for lifecycle callbacks on its
        // first request.
        StartFragmentInjector.inject(fragment, new StartPresenter(tracker()));
    }

    @Override
    public void injectLessonListFragment(LessonListFragment fragment) {
        // CourseLessonsLoaderImpl gets a new repository but the cached lessonContentsSource,
        // courseStore and userStore. SessionStateProvider wraps the same listeningPlayer as course
        // detail's.
        jp.prideno.android.presentation.fragment.dailylesson.LessonListFragmentInjector.setPresenter(fragment, new jp.prideno.android.lesson.presenter.LessonListPresenter(
                new jp.prideno.android.usecase.CourseLessonsLoaderImpl(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), lessonContentsSource(),
                courseStore(), userStore(), eventBus()),
                new jp.prideno.android.usecase.SessionStateProvider(listeningPlayer()), new jp.prideno.android.usecase.FavoriteCheckerImpl(lessonContentsSource(), eventBus()),
                tracker()));
    }

    @Override
    public void injectOutroFragment(OutroFragment fragment) {
        // OutroLoader, FavoriteCheckerImpl and CourseLessonsLoaderImpl share the cached
        // lessonContentsSource. The outro and course lessons repositories are new for each
        // injection.
        jp.prideno.android.presentation.fragment.dailylesson.result.OutroFragmentPresenterInjector.injectPresenter(fragment, new jp.prideno.android.ui.presenter.dailylesson.result.OutroPresenter(
                new jp.prideno.android.usecase.OutroLoader(lessonContentsSource(), new jp.prideno.android.repository.OutroRepositoryImpl(apiServiceFactory(), authStore()), userStore(), eventBus()),
                new jp.prideno.android.usecase.FavoriteCheckerImpl(lessonContentsSource(), eventBus()), new jp.prideno.android.usecase.CourseLessonsLoaderImpl(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), lessonContentsSource(),
                courseStore(), userStore(), eventBus()),
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus())));
    }

    @Override
    public void injectNotificationFragment(NotificationFragment fragment) {
        // notificationSource() is cached, so this detail screen and the notification list screen
        // read one NotificationRepositoryImpl.
        NotificationFragmentInjector.injectPresenter(fragment, new NotificationDetailPresenter(
                new NotificationLoader(notificationSource(), eventBus())));
    }

    @Override
    public void injectUpdateListeningPlusRecommendDialog(UpdateListeningPlusRecommendDialog dialog) {
        // A teacher-only graph: a new loader and TeacherSourceImpl over the cached courseStore.
        UpdateListeningPlusRecommendDialogMembersInjector.injectPresenter(dialog,
                new UpdateListeningPlusRecommendPresenter(new TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectOrganizationLoginFragment(OrganizationLoginFragment fragment) {
        // A UserPermissionRepository is built new here and again in injectHomeFragment. Both sit
        // on the cached account API factory and auth store.
        OrganizationLoginFragmentInjector.inject(fragment, new OrganizationLoginPresenter(new UserPermissionChecker(
                authStore(), new jp.prideno.android.userpermission.data.UserPermissionRepository(accountApiFactory(), authStore()),
                SharedInstanceHolder.getInstance())));
    }

    @Override
    public void injectAutoListeningConversationFragment(ConversationFragment fragment) {
        // autoListeningUseCase() is the cached instance that AutoListeningService's controller
        // also gets. PlayModeStoreImpl wraps the cached autoListeningRepository, and the
        // conversation use case gets the shared settingStore.
        jp.prideno.android.presentation.fragment.autolistening.ConversationFragmentInjector.setPresenter(fragment, new jp.prideno.android.autolistening.presenter.ConversationPresenter(
                new jp.prideno.android.usecase.ConversationUseCaseImpl(lessonContentsSource(), settingStore(), eventBus()),
                autoListeningUseCase(), studyplusSubmitter(),
                new jp.prideno.android.usecase.PlayModeStoreImpl(autoListeningRepository()), tracker()));
    }

    @Override
    public void injectPracticeFragment(PracticeFragment fragment) {
        // Besides the shared tracker, the quick-response tracker goes in, and
        // QuickResponseObjects.fetcher is called afresh. This presenter receives a ModelFactory;
        // its manner mode counterpart does not.
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeFragmentInjector.setPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticePresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.factory.ModelFactory(),
                new jp.prideno.android.audio.PlayerFactory(), eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectDictationFragment(DictationFragment fragment) {
        // teacherSource() runs twice here, once for the controller and once inside
        // DictationGateway, giving two TeacherSourceImpl instances over the same cached
        // courseStore.
        jp.prideno.android.presentation.fragment.dailylesson.dictation.DictationFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.dictation.control.DictationPresenter(
                new jp.prideno.android.usecase.DictationLessonControllerImpl(lessonContentsSource(), settingStore(), teacherSource(),
                        new jp.prideno.android.usecase.DictationResultCollector(new jp.prideno.android.repository.DictationGateway(apiServiceFactory(), authStore(), teacherSource())),
                        new jp.prideno.android.usecase.DictationSessionFactory(), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper(), studyplusSubmitter(), tracker()));
    }

    @Override
    public void injectCourseDetailFragment(CourseDetailFragment fragment) {
        // SelectCourseUseCase gets the single-thread executor, so course selections from here and
        // from the homework pager run one at a time. StudyTutorialTracker gets a new eventLogStore
        // and a new referred-event gateway. Two wrappers sit over the cached listeningPlayer.
        jp.prideno.android.presentation.fragment.dailylesson.CourseDetailFragmentInjector.injectScreenTransition(fragment, new jp.prideno.android.lesson.presenter.CourseDetailPresenter(
                new jp.prideno.android.usecase.SelectCourseUseCase(courseStore(), eventBus(), executor()), new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()),
                new jp.prideno.android.usecase.StudyTutorialTracker(listeningPlayer(), eventLogStore(),
                        new jp.prideno.android.repository.UserReferredEventGateway(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.SessionStateProvider(listeningPlayer()), tracker()));
    }

    @Override
    public void injectNotificationListFragment(NotificationListFragment fragment) {
        // All three use cases share the cached notificationSource. A record removed or completed
        // through one is on the same repository the others read.
        NotificationListFragmentInjector.injectPresenter(fragment, new NotificationListPresenter(
                new LessonCompleter(notificationSource(), eventBus()),
                new NotificationListUseCase(notificationSource(), eventBus()),
                new RecordRemoverImpl(notificationSource(), eventBus())));
    }

    @Override
    public void injectStudyTargetSettingFragment(StudyTargetSettingFragment fragment) {
        // Two classes share the name StudyTargetSaverImpl: the use case one wraps the repository
        // one, and both are new for each injection.
        StudyTargetSettingFragmentInjector.injectPresenter(fragment, new StudyTargetSettingPresenter(
                new jp.prideno.android.usecase.StudyTargetSaverImpl(
                        new jp.prideno.android.repository.StudyTargetSaverImpl(apiServiceFactory(), authStore()), eventBus()),
                tracker()));
    }

    @Override
    public void injectCancelableDownloadLessonContentsDialog(CancelableDownloadLessonContentsDialog dialog) {
        // Each download dialog gets its own LessonDownloaderImpl, and all of them write through
        // the one cached lessonContentsSource.
        jp.prideno.android.presentation.dialog.CancelableDownloadLessonContentsDialogMembersInjector.injectPresenter(dialog,
                new jp.prideno.android.presenter.CancelableDownloadLessonContentsPresenter(
                        new jp.prideno.android.usecase.LessonDownloaderImpl(lessonContentsSource(), eventBus())));
    }

    @Override
    public void injectRidEntranceFragment(RidEntranceFragment fragment) {
        // Only the shared tracker goes in.
        RidEntranceFragmentInjector.inject(fragment, new RidEntrancePresenter(tracker()));
    }

    @Override
    public void injectConfirmCompleteLessonFragment(ConfirmCompleteLessonFragment fragment) {
        // A new OrganizationApiFactory is made here, separate from the one that authStore() was
        // built with. The calendar provider is also new for each injection.
        jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.ConfirmCompleteLessonInjector.injectPresenter(fragment,
                new jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel.ConfirmCompleteLessonPresenter(
                        new jp.prideno.android.data.organization.OrganizationSelfStudyProgressProviderImpl(
                                new jp.prideno.android.progress.data.SelfStudyProgressRepository(
                                        new jp.prideno.android.organization.api.OrganizationApiFactory(), authStore())),
                        new jp.prideno.android.data.organization.OrganizationCalendarProviderImpl(
                                new jp.prideno.android.progress.data.CalendarProvider()),
                        AndroidSchedulers.mainThread()));
    }

    @Override
    public void injectAppIntegrationFragment(AppIntegrationFragment fragment) {
        // The cached intentChecker goes in twice, once directly and once inside
        // StudyPlusAuthenticator, so both see the same object.
        AppIntegrationInjector.injectPresenter(fragment, new AppIntegrationPresenter(intentChecker(),
                new StudyPlusAuthenticator(intentChecker(), eventBus())));
    }

    @Override
    public void injectRefineSelectListFragment(RefineSelectListFragment fragment) {
        // The presenter takes no dependencies.
        jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectListInjector.injectPresenter(fragment,
                new jp.prideno.android.presentation.presenter.organization.confirmcompletelesson.refineselectlist.RefineSelectListPresenter());
    }

    @Override
    public void injectSoundVolumeFragment(SoundVolumeFragment fragment) {
        // SoundVolumeStore wraps a new PlaybackPreferencesImpl over the cached
        // userSettingPreferences. selectionHolder() is new on each call, so this screen and the
        // BGM screen hold separate adapters over one preferences object.
        SoundVolumeFragmentInjector.setSoundVolumePresenter(fragment, new SoundVolumePresenter(
                new SoundVolumeStore(new PlaybackPreferencesImpl(userSettingPreferences())), selectionHolder()));
    }

    @Override
    public void injectWordQuizFragment(WordQuizFragment fragment) {
        // LessonObjects.quizResults is called afresh with a new teacherSource.
        // studyplusSubmitter() returns a new recorder that still reads the cached contents,
        // liaison, quick word quiz and auto listening sources.
        jp.prideno.android.presentation.fragment.dailylesson.quiz.WordQuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.WordQuizPresenter(
                new jp.prideno.android.usecase.WordQuizSession(lessonContentsSource(), LessonObjects.quizResults(apiServiceFactory(), authStore(), teacherSource()), new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper(), studyplusSubmitter(), tracker()));
    }

    @Override
    public void injectListeningPlusFragment(ListeningPlusFragment fragment) {
        // Both gateways are new for each injection. SpeakingPlayerAdapter wraps the cached
        // listeningPlayer, so flags set here are visible to every other wrapper of it.
        jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusFragmentInjector.injectPresenter(fragment, new jp.prideno.android.listeningplus.presenter.ListeningPlusPresenter(
                new jp.prideno.android.usecase.ListeningPlusLoadTask(userStore(), new jp.prideno.android.repository.ListeningPlusRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.LoadLevelSelectionUseCase(userStore(), new jp.prideno.android.repository.UserAbilitiesGateway(apiServiceFactory(), authStore()), courseStore(), eventBus()),
                new jp.prideno.android.usecase.SpeakingPlayerAdapter(listeningPlayer()), tracker()));
    }

    @Override
    public void injectPardonDialog(PardonDialog dialog) {
        // A teacher-only graph over a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PardonDialogInjector.injectPresenter(dialog, new jp.prideno.android.narikiri.presenter.PardonDialogPresenter(new TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectRidLoginFragment(RidLoginFragment fragment) {
        // The same graph as injectRikponFragment; only the presenter class differs.
        RidLoginFragmentInjector.inject(fragment, new RidLoginPresenter(
                new RidLoginUseCase(authStore(), SharedInstanceHolder.getInstance()), tracker()));
    }

    @Override
    public void injectCheckProfileForLoggedInUserFragment(CheckProfileForLoggedInUserFragment fragment) {
        // Gets a new ProfileSettings through profileSettings(), typed as SpeakingResultView.
        CheckProfileForLoggedInUserFragmentInjector.inject(fragment,
                new CheckProfileForLoggedInUserPresenter(profileSettings()));
    }

    @Override
    public void injectDailyLessonPauseDialog(DailyLessonPauseDialog dialog) {
        // A teacher-only graph, the same as the other lesson dialogs.
        jp.prideno.android.presentation.dialog.dailylesson.DailyLessonPauseDialogInjector.inject(dialog, new jp.prideno.android.lesson.presenter.DailyLessonPausePresenter(
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectLessonTutorialDialog(LessonTutorialDialog dialog) {
        // The presenter takes no dependencies.
        jp.prideno.android.presentation.dialog.dailylesson.LessonTutorialDialogInjector.inject(dialog, new jp.prideno.android.presenter.LessonTutorialPresenter());
    }

    @Override
    public void injectMannerModePracticeFragment(MannerModePracticeFragment fragment) {
        // The argument list matches injectPracticeFragment's minus the ModelFactory. The same
        // holds for each manner mode variant against its plain counterpart.
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticeInjector.setPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.MannerModePracticePresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), new jp.prideno.android.audio.PlayerFactory(), eventBus(),
                new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectRelistenDialog(RelistenDialog dialog) {
        // LessonContentsLoader reads the cached lesson contents and a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.dialog.dailylesson.quiz.RelistenDialogInjector.injectPresenter(dialog, new jp.prideno.android.dailylesson.quiz.presenter.RelistenPresenter(
                new jp.prideno.android.usecase.LessonContentsLoader(lessonContentsSource(), teacherSource(), eventBus())));
    }

    @Override
    public void injectDailyLessonTrainingActivity(DailyLessonTrainingActivity activity) {
        // ImageBlurService gets the application, so it can reach resources outside the activity's
        // lifetime.
        jp.prideno.android.presentation.activity.dailylesson.DailyLessonPresenterSetter.setPresenter(activity, new jp.prideno.android.lesson.presenter.DailyLessonTrainingPresenter(
                new jp.prideno.android.usecase.LessonExplanationUseCase(lessonContentsSource(), eventBus()),
                new jp.prideno.android.usecase.ImageBlurService(application, eventBus())));
    }

    @Override
    public void injectSubOpeningForWordQuizFragment(SubOpeningForWordQuizFragment fragment) {
        // The count loader gets the cached lesson contents, as injectSubOpeningForQuizFragment's
        // does.
        jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForWordQuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.SubOpeningForWordQuizPresenter(
                new jp.prideno.android.usecase.WordQuizCountLoader(lessonContentsSource(), eventBus())));
    }

    @Override
    public void injectOrganizationFragment(OrganizationFragment fragment) {
        // FeedbackSender and JwtLoaderImpl are each new over the shared auth store and
        // SharedInstanceHolder's instance. The splash screen builds a separate FeedbackSender of
        // its own.
        OrganizationFragmentInjector.inject(fragment, new OrganizationPresenter(
                new FeedbackSender(authStore(), SharedInstanceHolder.getInstance()),
                new JwtLoaderImpl(authStore(), SharedInstanceHolder.getInstance())));
    }

    @Override
    public void injectCommentaryConversationFragment(jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationFragment fragment) {
        // The conversation use case, SpeechPlayer and PlaybackSettingsAdapter all get the cached
        // settingStore, so a change made through one lands on the store the other two read.
        jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.commentary.controller.ConversationPresenter(
                new jp.prideno.android.usecase.ConversationUseCaseImpl(lessonContentsSource(), settingStore(), eventBus()),
                new jp.prideno.android.usecase.SpeechPlayer(settingStore(), new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                new jp.prideno.android.usecase.PlaybackSettingsAdapter(settingStore())));
    }

    @Override
    public void injectAutoListeningCourseListFragment(CourseListFragment fragment) {
        // CourseLoadTask and AutoListeningSettingsAdapter both sit on the cached
        // autoListeningRepository, which the conversation, lesson list and service graphs also
        // get.
        jp.prideno.android.presentation.fragment.autolistening.CourseListFragmentInjector.setPresenter(fragment, new jp.prideno.android.autolistening.presenter.CourseListPresenter(
                new jp.prideno.android.usecase.CourseLoadTask(courseStore(), autoListeningRepository(), eventBus()),
                new jp.prideno.android.usecase.AutoListeningSettingsAdapter(autoListeningRepository())));
    }

    @Override
    public void injectNarikiriSpeakingOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.OpeningFragment fragment) {
        // The three use cases share the cached lesson contents. The start-record and
        // pronounce-movie repositories are new for each injection.
        jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.OpeningFragmentInjector.injectPresenter(fragment, new jp.prideno.android.narikiri.presenter.OpeningPresenter(
                new jp.prideno.android.usecase.StopControlImpl(lessonContentsSource(), new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.PronounceMovieLoaderImpl(lessonContentsSource(), new jp.prideno.android.repository.PronounceMovieSourceImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.lessoncheck.LessonContentsLoaderImpl(lessonContentsSource(), eventBus())));
    }

    @Override
    public void injectLevelCheckResultFragment(jp.prideno.android.presentation.fragment.levelcheck.ResultFragment fragment) {
        // Only the shared tracker, wrapped for the result screen.
        jp.prideno.android.presentation.fragment.levelcheck.ResultFragmentInjector.injectResult(fragment, new jp.prideno.android.levelcheck.presenter.ResultFragmentTracker(tracker()));
    }

    @Override
    public void injectLiaisonTrainingSectionsFragment(SectionsFragment fragment) {
        // LiaisonTrainingInfoSourceImpl is new here and is not the cached liaisonTrainingSource
        // that the subsections and training screens share.
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SectionsFragmentInjector.injectSections(fragment, new jp.prideno.android.liaisontraining.SectionsPresenter(
                new jp.prideno.android.usecase.LiaisonTrainingLoader(new jp.prideno.android.repository.LiaisonTrainingInfoSourceImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()), tracker()));
    }

    @Override
    public void injectSelectUserTypeDialog(SelectUserTypeDialog dialog) {
        // The presenter takes no dependencies.
        SelectUserTypeDialogMembersInjector.injectPresenter(dialog, new SelectUserTypePresenter());
    }

    @Override
    public void injectImportantExpressionFragment(ImportantExpressionFragment fragment) {
        // The fetcher and quick-response tracker are called afresh. Unlike the practice and review
        // graphs, this presenter gets no PlayerFactory, TutorialPreferences or shared tracker.
        jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionFragmentInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.ImportantExpressionPresenter(
                QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.lessoncheck.LessonContentsLoaderImpl(lessonContentsSource(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(), eventBus()));
    }

    @Override
    public void injectQuickWordQuizOpeningFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragment fragment) {
        // This PlaybackControlImpl is the use case class over the cached listeningPlayer. It is a
        // different class from repository.PlaybackControlImpl, which recognitionSession() builds.
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragmentInjector.injectOpeningFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.OpeningPresenter(new jp.prideno.android.usecase.PlaybackControlImpl(listeningPlayer())));
    }

    @Override
    public void injectPremiumIntroductionFragment(PremiumIntroductionFragment fragment) {
        // premiumAppealProvider() is new on each call, with its own PaymentApiClient. This screen
        // and the home screen therefore hold separate providers.
        PremiumIntroductionFragmentInjector.inject(fragment, new PremiumIntroductionPresenter(tracker(),
                premiumAppealProvider(), new UserStatusFetcher(userStore(), eventBus()),
                AndroidSchedulers.mainThread()));
    }

    @Override
    public void injectSelectBGMFragment(SelectBGMFragment fragment) {
        // selectionHolder() is new here, separate from the sound volume screen's, though both sit
        // on the cached userSettingPreferences.
        SelectBGMInjector.injectPresenter(fragment, new BgmPresenter(selectionHolder(), tracker()));
    }

    @Override
    public void injectPromoteReviewDialog(PromoteReviewDialog dialog) {
        // recognitionSession() is new on each call, so the review prompt's session is its own.
        PromoteReviewDialogMembersInjector.injectPresenter(dialog, new PromoteReviewPresenter(
                new TeacherLoader(teacherSource(), eventBus()), recognitionSession()));
    }

    @Override
    public void injectPauseDialog(PauseDialog dialog) {
        // BitmapProcessor gets the application rather than the dialog, so it does not hold a
        // reference to the dialog's context.
        jp.prideno.android.presentation.dialog.PauseDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.presenter.PauseDialogPresenter(
                new jp.prideno.android.usecase.BitmapProcessor(application, eventBus())));
    }

    @Override
    public void injectQuizFragment(QuizFragment fragment) {
        // The phrase player factory wraps usecase.PlayerFactory, a different class from the
        // audio.PlayerFactory that other graphs pass. quizResults is made afresh for each
        // injection.
        jp.prideno.android.presentation.fragment.dailylesson.quiz.QuizFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.QuizPresenter(
                new jp.prideno.android.usecase.QuizSessionImpl(lessonContentsSource(), settingStore(), teacherSource(),
                        new jp.prideno.android.usecase.PhrasePlayerFactory(new jp.prideno.android.usecase.PlayerFactory()), LessonObjects.quizResults(apiServiceFactory(), authStore(), teacherSource()), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper()));
    }

    @Override
    public void injectQuickWordQuizSectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragment fragment) {
        // The loader takes only a new info gateway and the bus; it does not get the cached
        // quickWordQuizSource.
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragmentInjector.injectSectionsFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.SectionsPresenter(new jp.prideno.android.usecase.QuickWordQuizLoaderImpl(
                        new jp.prideno.android.repository.QuickWordQuizInfoGateway(apiServiceFactory(), authStore()), eventBus())));
    }

    @Override
    public void injectPhonemeErrorDialog(PhonemeErrorDialog dialog) {
        // A teacher-only graph over a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking.PhonemeErrorDialogInjector.injectPresenter(dialog, new jp.prideno.android.narikiri.presenter.PhonemeErrorDialogPresenter(new TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectDictationResultFragment(jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragment fragment) {
        // The same dependency graph as injectQuizResultFragment with a different presenter class.
        // TutorialStateProvider wraps the cached listeningPlayer.
        jp.prideno.android.presentation.fragment.dailylesson.dictation.ResultFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.dictation.control.ResultPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), new jp.prideno.android.usecase.TutorialStateProvider(listeningPlayer()),
                recognitionSession(), tracker()));
    }

    @Override
    public void injectSelectLessonsFragment(SelectLessonsFragment fragment) {
        // The presenter gets only the application.
        jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.SelectLessonsInjector.injectPresenter(fragment,
                new jp.prideno.android.presenter.fragment.organization.confirmcompletelesson.viewmodel.SelectLessonsPresenter(application));
    }

    @Override
    public void injectDownloadLiaisonTrainingContentsDialog(DownloadLiaisonTrainingContentsDialog dialog) {
        // The uploader writes through the cached liaisonTrainingSource, the same instance that the
        // liaison training and subsections screens get.
        jp.prideno.android.presentation.dialog.DownloadLiaisonTrainingContentsDialogMembersInjector.injectPresenter(dialog,
                new jp.prideno.android.presenter.DownloadLiaisonTrainingPresenter(new jp.prideno.android.usecase.ListeningSummaryUploaderImpl(liaisonTrainingSource(), eventBus())));
    }

    @Override
    public void injectDownloadLessonContentsDialog(DownloadLessonContentsDialog dialog) {
        // The same graph as the cancelable download dialog, each dialog with its own downloader
        // over the shared contents.
        jp.prideno.android.presentation.dialog.DownloadLessonContentsDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.presenter.DownloadLessonContentsPresenter(
                new jp.prideno.android.usecase.LessonDownloaderImpl(lessonContentsSource(), eventBus())));
    }

    @Override
    public void injectAutoListeningLessonListFragment(jp.prideno.android.presentation.fragment.autolistening.LessonListFragment fragment) {
        // The lessons use case and the settings adapter share the cached autoListeningRepository.
        // The tutorial preferences and course lessons repository are new for each injection.
        jp.prideno.android.presentation.fragment.autolistening.LessonListFragmentMembersInjector.injectPresenter(fragment, new jp.prideno.android.autolistening.presenter.LessonListPresenter(
                new jp.prideno.android.usecase.LoadAutoListeningLessonsUseCase(autoListeningRepository(),
                        new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()), userStore(), eventBus()),
                new jp.prideno.android.usecase.AutoListeningSettingsAdapter(autoListeningRepository()),
                new jp.prideno.android.usecase.FavoriteCheckerImpl(lessonContentsSource(), eventBus()),
                new jp.prideno.android.homebanner.AutoListeningTutorialPreferences(application), tracker()));
    }

    @Override
    public void injectListeningPlusPauseDialog(ListeningPlusPauseDialog dialog) {
        // The presenter comes from a factory method rather than a constructor, with only a teacher
        // loader passed in.
        jp.prideno.android.presentation.dialog.listeningplus.ListeningPlusPauseDialogInjector.setPresenter(dialog,
                jp.prideno.android.listeningplus.presenter.ListeningPlusPausePresenterFactory.create(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectControlPlayModeDialog(ControlPlayModeDialog dialog) {
        // The controller takes no dependencies.
        jp.prideno.android.presentation.dialog.autolistening.ControlPlayModeDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.autolistening.presenter.PlayModeController());
    }

    @Override
    public void injectMannerModeReviewFragment(MannerModeReviewFragment fragment) {
        // This ReviewPresenter puts the stopwatch before the quick-response tracker and gets no
        // ModelFactory. It builds the same inline StudyplusRecorder as the examination and review
        // graphs.
        jp.prideno.android.presentation.dailylesson.quickresponse.review.MannerModeBinder.bindPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper(), QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), lessonContentsSource(),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus()), new jp.prideno.android.audio.PlayerFactory(),
                eventBus(), new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectSubOpeningForReviewFragment(SubOpeningForReviewFragment fragment) {
        // The background loader reads the cached lesson contents. The fetcher is made afresh with
        // the application, API factory, auth store and bus.
        jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewFragmentInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.review.SubOpeningForReviewPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()),
                new jp.prideno.android.lessoncheck.LessonBackgroundLoaderImpl(lessonContentsSource(), eventBus()), eventBus()));
    }

    @Override
    public void injectSubOpeningForPracticeFragment(SubOpeningForPracticeFragment fragment) {
        // Only a fresh fetcher and the bus go in.
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningFragmentInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.SubOpeningPracticePresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), eventBus()));
    }

    @Override
    public void injectLeadRegistrationDialog(LeadRegistrationDialog dialog) {
        // Only the shared tracker goes in.
        LeadRegistrationDialogMembersInjector.injectPresenter(dialog, new LeadRegistrationPresenter(tracker()));
    }

    @Override
    public void injectAboutLessonTicketsDialog(AboutLessonTicketsDialog dialog) {
    }

    @Override
    public void injectStudyContinuousDaysDialog(StudyContinuousDaysDialog dialog) {
        // The presenter takes no dependencies.
        StudyContinuousDaysDialogMembersInjector.injectPresenter(dialog, new StudyContinuousDaysPresenter());
    }

    @Override
    public void injectUserProfileFragment(UserProfileFragment fragment) {
        // Builds ProfileSettings directly with eventBus(), while profileSettings() passes
        // SharedInstanceHolder.getInstance(). Both hand the same bus to the same three-argument
        // constructor.
        UserProfileFragmentInjector.setUserProfilePresenter(fragment, new UserProfilePresenter(
                new ProfileSettings(userStore(), listeningPlayer(), eventBus())));
    }

    @Override
    public void injectQuickResponseTutorialDialog(QuickResponseTutorialDialog dialog) {
        // A teacher-only graph over a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.DialogPresenterInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectMannerModeIntroductionDialog(MannerModeIntroductionDialog dialog) {
        // A teacher-only graph over a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression.MannerModeIntroductionPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectSplashFragment(SplashFragment fragment) {
        // privacyPolicyRepository() is called twice, so PrivacyPolicyChecker and
        // PrivacyPolicyUseCase get separate AgreementPolicyRepository instances.
        // versionUpdateChecker() returns the kept field rather than a new checker.
        // userStatusChecker(), the PermissionChecker's toggle store and cacheCleaner() are new for
        // this presenter.
        SplashFragmentInjector.inject(fragment, new SplashPresenter(
                new FeedbackSender(authStore(), SharedInstanceHolder.getInstance()),
                versionUpdateChecker(),
                new PrivacyPolicyChecker(authStore(), privacyPolicyRepository()),
                new PrivacyPolicyUseCase(privacyPolicyRepository()),
                userStatusChecker(),
                new PermissionChecker(toggleStore()),
                cacheCleaner(),
                tracker(),
                AndroidSchedulers.mainThread()));
    }

    @Override
    public void injectNarikiriSpeakingResultFragment(jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ResultFragment fragment) {
        // recognitionSession() is new here. LessonContentsLoaderImpl reads the cached contents.
        jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ResultFragmentInjector.injectPresenter(fragment, new jp.prideno.android.narikiri.presenter.ResultPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), recognitionSession(),
                new jp.prideno.android.lessoncheck.LessonContentsLoaderImpl(lessonContentsSource(), eventBus()), tracker()));
    }

    @Override
    public void injectQuizResultFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.ResultFragment fragment) {
        // The same dependency graph as the dictation result screen, with a different presenter
        // class.
        jp.prideno.android.presentation.fragment.dailylesson.quiz.ResultFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.ResultPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), new jp.prideno.android.usecase.TutorialStateProvider(listeningPlayer()),
                recognitionSession(), tracker()));
    }

    @Override
    public void injectQuickResponseOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragment fragment) {
        // This graph uses QuickResponseObjects.repository rather than fetcher. Like the other
        // quick-response graphs, it passes both the quick-response tracker and the shared one.
        jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragmentInjector.injectPresenter(fragment, new jp.prideno.android.quickresponse.presenter.QuickResponseOpeningPresenter(
                new jp.prideno.android.usecase.QuickResponseService(QuickResponseObjects.repository(application, apiServiceFactory(), authStore()),
                        new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), tracker()));
    }

    @Override
    public void injectUserSettingDialog(UserSettingDialog dialog) {
        // PlaybackSettingsAdapter wraps the cached settingStore, the same store that the
        // conversation screens, conversation check service and speed dialog get.
        jp.prideno.android.presentation.dialog.dailylesson.UserSettingDialogInjector.inject(dialog, new jp.prideno.android.lesson.presenter.UserSettingPresenter(
                new jp.prideno.android.usecase.PlaybackSettingsAdapter(settingStore())));
    }

    @Override
    public void injectQuickWordQuizCountDownFragment(CountDownFragment fragment) {
        // The timer takes no dependencies.
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.CountDownFragmentBinder.bindPresenter(fragment, new jp.prideno.android.quickwordquiz.presenter.QuizTimer());
    }

    @Override
    public void injectQuizOpeningFragment(jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment fragment) {
        // LessonPreparer follows the same pattern as the other openings: shared contents and a new
        // StartRecordRepositoryImpl.
        jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.ListeningOpeningPresenter(
                new jp.prideno.android.usecase.LessonPreparer(lessonContentsSource(), new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus())));
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
        // userIdentificationProvider() is new on each call over the cached userIdentityStore,
        // which the tracker and withdrawal menu also reach.
        SettingsFragmentInjector.setSettingsPresenter(fragment, new UserTypePresenter(userIdentificationProvider()));
    }

    @Override
    public void injectReChallengeDialog(ReChallengeDialog dialog) {
        // A teacher-only graph over a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.dailylesson.quickresponse.practice.ReChallengeDialogInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.practice.ReChallengePresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectHomeworkSummaryListFragment(HomeworkSummaryListFragment fragment) {
        // Passes the same application and homework lambdas as the pager, without the course ones.
        // Each lambda runs only when the factory asks for it.
        jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListFragmentInjector.injectViewModelFactory(fragment,
                viewModelFactory(jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListViewModelFactory.create(
                        () -> application, this::homeworkProvider)));
    }

    @Override
    public void injectCampaignRecommendationDialog(CampaignRecommendationDialog dialog) {
        // TokenStorage wraps the cached historyStore, which cacheCleaner() also receives.
        CampaignRecommendationDialogInjector.inject(dialog, new RecommendationDialogPresenter(
                new TokenStorage(historyStore()), tracker()));
    }

    @Override
    public void injectCommentaryFragment(CommentaryFragment fragment) {
        // Only a commentary use case over the cached lesson contents and the bus.
        jp.prideno.android.presentation.fragment.dailylesson.commentary.CommentaryPresenterInjector.injectPresenter(fragment, new jp.prideno.android.dailylesson.commentary.controller.CommentaryController(
                new jp.prideno.android.usecase.LessonCommentaryUseCase(lessonContentsSource(), eventBus())));
    }

    @Override
    public void injectExaminationFragment(ExaminationFragment fragment) {
        // The plain examination graph gets a ModelFactory, unlike MannerModeExaminationFragment's.
        // Otherwise it passes the same inline StudyplusRecorder, both trackers and a fresh
        // fetcher.
        jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationFragmentHelper.attachListener(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationController(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.lessoncheck.LessonExistenceCheckImpl(new jp.prideno.android.lesson.navigation.PreviousLessonFinder(courseStore(), new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore())), lessonContentsSource(), eventBus()), QuickResponseObjects.tracker(apiServiceFactory(), authStore(), eventBus()), new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), lessonContentsSource(),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus()), new jp.prideno.android.usecase.StopwatchWrapper(),
                new jp.prideno.android.factory.ModelFactory(), new jp.prideno.android.audio.PlayerFactory(), eventBus(),
                new jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences(application), tracker()));
    }

    @Override
    public void injectLogoutDialog(LogoutDialog dialog) {
        // A new cleaner over the cached stores, like the withdrawal member screen's.
        LogoutDialogMembersInjector.injectPresenter(dialog, new LogoutPresenter(cacheCleaner()));
    }

    @Override
    public void injectListeningFragment(ListeningFragment fragment) {
        // Two classes share the name ListeningPresenter: the use case one is built here and passed
        // to the quiz presenter one.
        jp.prideno.android.presentation.fragment.dailylesson.quiz.ListeningFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.quiz.presenter.ListeningPresenter(
                new jp.prideno.android.usecase.ListeningPresenter(lessonContentsSource(), settingStore(),
                        new jp.prideno.android.usecase.PhrasePlayerFactory(new jp.prideno.android.usecase.PlayerFactory()), LessonObjects.quizResults(apiServiceFactory(), authStore(), teacherSource()), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper()));
    }

    @Override
    public void injectLiaisonTrainingFragment(LiaisonTrainingFragment fragment) {
        // The use case LiaisonTrainingSessionImpl wraps the cached liaisonTrainingSource, which is
        // itself a repository.LiaisonTrainingSessionImpl. These are two classes with the same
        // simple name.
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.LiaisonTrainingFragmentBinder.setPresenter(fragment, new jp.prideno.android.liaisontraining.LiaisonTrainingPresenter(
                new jp.prideno.android.usecase.LiaisonTrainingSessionImpl(liaisonTrainingSource(), new jp.prideno.android.usecase.LiaisonTrainingFactory(), userStore(), teacherSource(),
                        new jp.prideno.android.usecase.LiaisonTrainingResultCollector(new jp.prideno.android.repository.LiaisonTrainingSaverImpl(apiServiceFactory(), authStore(), teacherSource())),
                        eventBus()),
                new StopwatchWrapper(), studyplusSubmitter()));
    }

    @Override
    public void injectAutoListeningService(AutoListeningService service) {
        // The controller shares the cached autoListeningRepository and autoListeningUseCase with
        // the auto listening conversation screen. The speaker and course lessons loader are new
        // for each service injection.
        jp.prideno.android.presentation.service.autolistening.AutoListeningControllerInjector.inject(service, new jp.prideno.android.autolistening.presenter.AutoListeningPlaybackController(
                new jp.prideno.android.usecase.AutoListeningPlaylistImpl(autoListeningRepository(), eventBus()),
                new jp.prideno.android.usecase.TextToSpeechSpeaker(application, new jp.prideno.android.speech.TextToSpeechFactory(), eventBus()),
                new jp.prideno.android.usecase.CourseLessonsLoaderImpl(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()),
                        lessonContentsSource(), courseStore(), userStore(), eventBus()),
                new jp.prideno.android.usecase.ConversationPlayer(lessonContentsSource(), settingStore(),
                        new jp.prideno.android.usecase.PhrasePlayerFactory(new jp.prideno.android.usecase.PlayerFactory()), eventBus()),
                autoListeningUseCase(), new StopwatchWrapper()));
    }

    @Override
    public void injectWeeklyReportFragment(WeeklyReportFragment fragment) {
        // The report loader and both use cases are new for each injection, over the shared auth
        // store and user store.
        WeeklyReportFragmentInjector.injectPresenter(fragment, new WeeklyReportPresenter(
                new WeeklyReportUseCaseImpl(new WeeklyReportLoader(apiServiceFactory(), authStore()), eventBus()),
                new UserUseCase(userStore(), eventBus()), tracker()));
    }

    @Override
    public void injectNarikiriSpeakingFragment(NarikiriSpeakingFragment fragment) {
        // The practice presenter adds results to the cached narikiriScoreCollector. Its
        // SettingRepositoryImpl is new over the cached userSettingPreferences and is not the
        // settingStore() instance.
        jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.NarikiriSpeakingFragmentInjector.injectPresenter(fragment, new jp.prideno.android.narikiri.presenter.NarikiriSpeakingPresenter(
                new jp.prideno.android.usecase.SpeakingPracticePresenter(application, lessonContentsSource(), new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), teacherSource(), userStore(),
                        new jp.prideno.android.repository.NarikiriSpeakingSettingRepository(accountApiFactory(), authStore()),
                        new jp.prideno.android.usecase.SpeechRecognizerFactory(application, new jp.prideno.android.usecase.RecognizerEngineProvider(application)), narikiriScoreCollector(), eventBus(), new jp.prideno.android.audio.PlayerFactory()),
                new jp.prideno.android.usecase.PlaybackControllerImpl(listeningPlayer()), new jp.prideno.android.usecase.StopwatchWrapper(), tracker()));
    }

    @Override
    public void injectSelectCharactersFragment(SelectCharactersFragment fragment) {
        // Only a character loader over the cached lesson contents.
        jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.SelectCharactersFragmentInjector.injectPresenter(fragment, new jp.prideno.android.narikiri.presenter.SelectCharactersPresenter(
                new jp.prideno.android.usecase.LessonCharacterLoader(lessonContentsSource(), eventBus())));
    }

    @Override
    public void injectStartCalculatingUserAbilityDialog(StartCalculatingUserAbilityDialog dialog) {
        // A teacher-only graph over a fresh TeacherSourceImpl.
        StartCalculatingUserAbilityDialogMembersInjector.injectPresenter(dialog,
                new StartCalculatingUserAbilityPresenter(new TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectWithdrawalMenuFragment(WithdrawalMenuFragment fragment) {
        // Gets a new UserIdentificationProvider over the cached userIdentityStore.
        WithdrawalMenuFragmentInjector.injectPresenter(fragment, new WithdrawalMenuPresenter(userIdentificationProvider()));
    }

    @Override
    public void injectRecordingErrorDialog(RecordingErrorDialog dialog) {
        // A teacher-only graph over a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.dailylesson.quickresponse.RecordingErrorDialogInjector.injectPresenter(dialog, new jp.prideno.android.presentation.dailylesson.quickresponse.RecordingErrorPresenter(new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
        // The home AutoListeningUseCaseImpl is built inline, so it is not the cached
        // autoListeningUseCase that the auto listening screens share. HomeTopBannerVisibility and
        // HomeTopBannerUseCase share the cached banner repository. PlaybackStatusImpl,
        // StudySessionController and the tutorial tracker all reach the same listeningPlayer.
        HomeFragmentBinder.bindPresenter(fragment, new HomePresenter(
                new HomeScreenLoader(userStore(), homeworkRepository(), teacherSource(), versionSource(),
                        notificationSource(), eventBus()),
                new UserPermissionProviderImpl(new jp.prideno.android.userpermission.data.UserPermissionRepository(
                        accountApiFactory(), authStore())),
                new StudyTutorialTracker(listeningPlayer(), eventLogStore(),
                        new UserReferredEventGateway(apiServiceFactory(), authStore()), eventBus()),
                new PlaybackStatusImpl(listeningPlayer()),
                new PrerequisiteTaskImpl(intentChecker(), eventBus()),
                new StudyPlusAuthenticator(intentChecker(), eventBus()),
                new StudySessionController(listeningPlayer()),
                tracker(),
                new AutoListeningUseCaseImpl(new AutoListeningResultStoreImpl(apiServiceFactory(), authStore(),
                        new AutoListeningStore(application)), eventBus()),
                new HomeTopBannerVisibility(homeTopBannerRepository()),
                new HomeTopBannerUseCase(homeTopBannerRepository()),
                new DefaultPushTokenUpdater(new NotificationTokenRepository(notificationApiClient(), authStore())),
                premiumAppealProvider(),
                AndroidSchedulers.mainThread()));
    }

    @Override
    public void injectWithdrawalPremiumFragment(WithdrawalPremiumFragment fragment) {
        // TitleProvider gets only the shared auth store.
        WithdrawalPremiumFragmentInjector.injectPresenter(fragment, new WithdrawalPremiumPresenter(
                new TitleProvider(authStore())));
    }

    @Override
    public void injectLiaisonTrainingSubsectionsFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragment fragment) {
        // Shares liaisonTrainingSource with the training and download graphs, and
        // listeningPlusSummary with the quick word quiz subsections screen.
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragmentInjector.injectSubsections(fragment, new jp.prideno.android.liaisontraining.SubsectionsPresenter(
                new jp.prideno.android.usecase.TrainingSubmitterImpl(new jp.prideno.android.repository.LiaisonSubsectionRepositoryImpl(apiServiceFactory(), authStore()),
                        liaisonTrainingSource(), eventBus()),
                new jp.prideno.android.usecase.LessonStatusChecker(liaisonTrainingSource(), eventBus()), listeningPlusSummary(), tracker()));
    }

    @Override
    public void injectConversationCheckFragment(ConversationCheckFragment fragment) {
        // recognitionSession() is new here. TrainingPlayerControlsAdapter wraps the cached
        // listeningPlayer, and studyplusSubmitter() adds a recorder over the cached sources.
        jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationCheckFragmentInjector.inject(fragment, new jp.prideno.android.dailylesson.commentary.controller.ConversationCheckPresenter(
                new jp.prideno.android.usecase.UserStatusFetcher(userStore(), eventBus()), tracker(), recognitionSession(),
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus()),
                new jp.prideno.android.usecase.TrainingPlayerControlsAdapter(listeningPlayer()),
                new jp.prideno.android.usecase.ConversationTimeRecorder(lessonContentsSource(),
                        new jp.prideno.android.repository.ConversationCheckSaverImpl(apiServiceFactory(), authStore()), eventBus()),
                studyplusSubmitter(),
                new jp.prideno.android.usecase.StopwatchWrapper()));
    }

    @Override
    public void injectReplayFragment(ReplayFragment fragment) {
        // Two SettingRepositoryImpl instances and two audio.PlayerFactory instances are made, one
        // of each for SpeakingPractice and SpeechPlayer. narikiriStudyplus() builds its recorder
        // from fresh repositories.
        jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ReplayFragmentInjector.injectPresenter(fragment, new jp.prideno.android.narikiri.presenter.ReplayPresenter(
                new jp.prideno.android.usecase.SpeakingPractice(new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), narikiriScoreCollector(), new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                new jp.prideno.android.usecase.SpeechPlayer(new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences()), new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                new jp.prideno.android.usecase.StopwatchWrapper(), narikiriStudyplus(), tracker()));
    }

    @Override
    public void injectCourseListFragment(jp.prideno.android.presentation.fragment.dailylesson.CourseListFragment fragment) {
        // Only a courses loader over the cached courseStore, plus the tracker.
        jp.prideno.android.presentation.fragment.dailylesson.CourseListFragmentInjector.setPresenter(fragment, new jp.prideno.android.lesson.presenter.CourseListPresenter(
                new jp.prideno.android.usecase.CoursesLoader(courseStore(), eventBus()), tracker()));
    }

    @Override
    public void injectConversationCheckService(ConversationCheckService service) {
        // ConversationPlayer and PlaybackSettingsAdapter both wrap the cached settingStore that
        // the other playback screens share.
        jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckControllerInjector.inject(service,
                new jp.prideno.android.dailylesson.commentary.controller.ConversationCheckPlayer(
                        new jp.prideno.android.usecase.ConversationPlayer(lessonContentsSource(), settingStore(), new jp.prideno.android.usecase.PhrasePlayerFactory(new jp.prideno.android.usecase.PlayerFactory()), eventBus()),
                        new jp.prideno.android.usecase.PlaybackSettingsAdapter(settingStore())));
    }

    @Override
    public void injectQuickWordQuizFragment(QuickWordQuizFragment fragment) {
        // The controller reads the cached quickWordQuizSource. Its recorder posts through a new
        // score gateway with a fresh TeacherSourceImpl.
        jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.QuickWordQuizFragmentInjector.injectQuickWordQuizFragmentField(fragment,
                new jp.prideno.android.quickwordquiz.presenter.QuickWordQuizPresenter(
                        new jp.prideno.android.usecase.QuickWordQuizControllerImpl(quickWordQuizSource(), userStore(),
                                new jp.prideno.android.usecase.QuickWordQuizRecorder(new jp.prideno.android.repository.QuickWordQuizScoreGateway(apiServiceFactory(), authStore(), teacherSource())),
                                new jp.prideno.android.audio.PlayerFactory(), eventBus()),
                        new StopwatchWrapper(), studyplusSubmitter()));
    }

    @Override
    public void injectControlSpeedDialog(ControlSpeedDialog dialog) {
        // SpeedControllerImpl writes through the cached settingStore, the store that the
        // conversation screens and services read.
        jp.prideno.android.presentation.dialog.ControlSpeedDialogMembersInjector.injectPresenter(dialog, new jp.prideno.android.presenter.ControlSpeedPresenter(
                new jp.prideno.android.usecase.SpeedControllerImpl(settingStore(), eventBus())));
    }

    @Override
    public void injectLevelCheckFragment(LevelCheckFragment fragment) {
        // The session gets the cached levelCheckQuizSource and courseStore, plus a new result
        // saver for each injection.
        jp.prideno.android.presentation.fragment.levelcheck.LevelCheckFragmentBinder.bindPresenter(fragment, new jp.prideno.android.levelcheck.presenter.LevelCheckQuizPresenter(
                new jp.prideno.android.usecase.LevelCheckSessionImpl(application, levelCheckQuizSource(), courseStore(), new jp.prideno.android.audio.PlayerFactory(),
                        new jp.prideno.android.repository.LevelCheckResultSaverImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.PlaybackPresenter(listeningPlayer()), tracker()));
    }

    @Override
    public void injectDailyLessonResultFragment(jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragment fragment) {
        // A total-score task over the cached contents and a new TotalScoreRepositoryImpl.
        jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragmentPresenterInjector.injectPresenter(fragment, new jp.prideno.android.ui.presenter.dailylesson.result.ResultPresenter(
                new jp.prideno.android.usecase.TotalScoreLoadTask(lessonContentsSource(), new jp.prideno.android.repository.TotalScoreRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                tracker()));
    }

    @Override
    public void injectResultStudyTargetFragment(ResultStudyTargetFragment fragment) {
        // SoundVolumeStore is built the same way as in injectSoundVolumeFragment, as a separate
        // instance over the same cached userSettingPreferences.
        StudyTargetFragmentInjector.setPresenter(fragment, new ResultStudyTargetPresenter(
                new StudyTargetAchievementUseCaseImpl(teacherSource(), userStore(), eventBus()),
                recognitionSession(),
                new TutorialStateProvider(listeningPlayer()),
                new SoundVolumeStore(new PlaybackPreferencesImpl(userSettingPreferences())),
                new StudyContinuousLoaderImpl(new StudyContinuousRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                tracker()));
    }

    @Override
    public void injectLevelCheckCountDownFragment(jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment fragment) {
        // The countdown presenter takes no dependencies.
        jp.prideno.android.presentation.fragment.levelcheck.CountDownFragmentBinder.bindPresenter(fragment, new jp.prideno.android.levelcheck.presenter.CountDownPresenter());
    }

    @Override
    public void injectDownloadReviewFragment(DownloadReviewFragment fragment) {
        // Two CourseLessonsRepositoryImpl instances are made, one inside PreviousLessonFinder and
        // one inside the loader. Both sit on the shared API factory and auth store.
        jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview.DownloadReviewPresenterInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview.DownloadReviewPresenter(
                new jp.prideno.android.lessoncheck.quickresponse.LessonPairCheckImpl(lessonContentsSource(), new jp.prideno.android.lesson.navigation.PreviousLessonFinder(courseStore(), new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore())), eventBus()),
                new jp.prideno.android.usecase.CourseLessonsLoaderImpl(new jp.prideno.android.repository.CourseLessonsRepositoryImpl(apiServiceFactory(), authStore()),
                        lessonContentsSource(), courseStore(), userStore(), eventBus()),
                eventBus()));
    }

    @Override
    public void injectSelectWantSkillFragment(SelectWantSkillFragment fragment) {
        // WantSkillHolderImpl is new for each injection and is not cached in any field of this
        // component.
        jp.prideno.android.presentation.fragment.levelcheck.SelectWantSkillFragmentInjector.injectSkill(fragment, new jp.prideno.android.levelcheck.presenter.SkillSelectPresenter(
                new jp.prideno.android.usecase.WantSkillPresenter(new jp.prideno.android.repository.WantSkillHolderImpl()), tracker()));
    }

    @Override
    public void injectDownloadQuickWordQuizContentsDialog(DownloadQuickWordQuizContentsDialog dialog) {
        // The downloader writes through the cached quickWordQuizSource that the quiz and
        // subsections screens read.
        jp.prideno.android.presentation.dialog.DownloadQuickWordQuizContentsDialogMembersInjector.injectPresenter(dialog,
                new jp.prideno.android.presenter.DownloadQuickWordQuizPresenter(new jp.prideno.android.usecase.ListeningDownloader(quickWordQuizSource(), eventBus())));
    }

    @Override
    public void injectSubOpeningForExaminationFragment(SubOpeningForExaminationFragment fragment) {
        // Only a fresh fetcher and the bus go in.
        jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningPresenterInjector.injectPresenter(fragment, new jp.prideno.android.presentation.dailylesson.quickresponse.examination.SubOpeningForExaminationPresenter(QuickResponseObjects.fetcher(application, apiServiceFactory(), authStore(), eventBus()), eventBus()));
    }

    @Override
    public void injectLiaisonTrainingResultFragment(jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragment fragment) {
        // recognitionSession() is new here, separate from every other result screen's.
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragmentInjector.injectResult(fragment,
                new jp.prideno.android.liaisontraining.ResultPresenter(recognitionSession(), tracker()));
    }

    @Override
    public void injectConsumeTicketDialog(ConsumeTicketDialog dialog) {
        // LessonStarter gets a new StartRecordRepositoryImpl, as the opening screens do.
        jp.prideno.android.presentation.dialog.dailylesson.ConsumeTicketDialogInjector.inject(dialog, new jp.prideno.android.lesson.presenter.ConsumeTicketPresenter(
                new jp.prideno.android.usecase.LessonStarter(new jp.prideno.android.repository.StartRecordRepositoryImpl(apiServiceFactory(), authStore()), eventBus()),
                new jp.prideno.android.usecase.TeacherLoader(teacherSource(), eventBus())));
    }

    // ---------------------------------------------------------------------------------------------
    // Shared objects of the screens: one instance each for the app, built on first use.
    // ---------------------------------------------------------------------------------------------

    private UpdateChecker versionUpdateChecker;

    /**
     * Not cached. Each call asks SharedInstanceHolder, which several graphs also call directly, so
     * all of them get whatever instance it returns at that moment.
     */
    private de.greenrobot.event.EventBus eventBus() {
        return SharedInstanceHolder.getInstance();
    }

    /**
     * Each cache field below stays null until its synchronized accessor first runs, and this class
     * never reassigns it afterwards, so one instance serves the whole component.
     */
    private TokenPreferences tokenPreferences;
    private ApiServiceFactory apiServiceFactory;
    private AccountApiFactory accountApiFactory;
    private NotificationApiClient notificationApiClient;
    private AuthStore authStore;
    private UserStore userStore;
    private UserSettingPreferences userSettingPreferences;
    private CourseStore courseStore;
    private NotificationSource notificationSource;
    private ListeningPlayer listeningPlayer;
    private UserIdentityStore userIdentityStore;
    private IntentChecker intentChecker;
    private HistoryStore historyStore;
    private jp.prideno.android.repository.HomeTopBannerRepository homeTopBannerRepository;
    private Tracker tracker;

    /** The stored tokens; PicassoProvider reads the authorization from it. */
    public synchronized TokenPreferences getAuthRepository() {
        // The check and the assignment both happen under this object's lock, so two threads asking
        // at once still create one TokenPreferences.
        if (tokenPreferences == null) {
            tokenPreferences = new TokenPreferences(application);
        }
        return tokenPreferences;
    }

    private synchronized ApiServiceFactory apiServiceFactory() {
        // The shared API factory. Most repositories in the graphs take it together with
        // authStore().
        if (apiServiceFactory == null) {
            apiServiceFactory = new ApiServiceFactory();
        }
        return apiServiceFactory;
    }

    private synchronized AccountApiFactory accountApiFactory() {
        // A separate factory for account APIs, used by the user, profile, permission, privacy
        // policy and speaking-setting graphs.
        if (accountApiFactory == null) {
            accountApiFactory = new AccountApiFactory();
        }
        return accountApiFactory;
    }

    private synchronized NotificationApiClient notificationApiClient() {
        // One client shared by the notification source and every NotificationTokenRepository.
        if (notificationApiClient == null) {
            notificationApiClient = new NotificationApiClient();
        }
        return notificationApiClient;
    }

    private synchronized AuthStore authStore() {
        if (authStore == null) {
            // The auth session sits on getAuthRepository(), so it shares the token store that
            // method exposes. Its public account and organization API factories are new and belong
            // only to it.
            authStore = new AuthSessionImpl(getAuthRepository(), new PublicAccountApiFactory(),
                    new OrganizationApiFactory());
        }
        return authStore;
    }

    private synchronized UserStore userStore() {
        if (userStore == null) {
            // Runs while holding this object's lock and calls apiServiceFactory, accountApiFactory
            // and authStore, which take the same lock. Java monitors are reentrant, so the nested
            // calls do not block.
            userStore = new UserRepositoryImpl(apiServiceFactory(), accountApiFactory(), authStore());
        }
        return userStore;
    }

    private synchronized UserSettingPreferences userSettingPreferences() {
        if (userSettingPreferences == null) {
            userSettingPreferences = new UserSettingPreferences(application);
        }
        return userSettingPreferences;
    }

    private synchronized CourseStore courseStore() {
        if (courseStore == null) {
            // The arguments are evaluated left to right, so a first call may create the user
            // store, API factory and auth store, then the setting preferences, in that order.
            courseStore = new CourseRepositoryImpl(userStore(), apiServiceFactory(), authStore(),
                    userSettingPreferences());
        }
        return courseStore;
    }

    private TeacherSource teacherSource() {
        // New on each call, but every instance reads the cached courseStore. A graph that calls
        // this twice, such as dictation, holds two instances.
        return new TeacherSourceImpl(courseStore());
    }

    private VersionSource versionSource() {
        // New on each call. The splash screen's version checker keeps the first instance it was
        // given.
        return new VersionRepositoryImpl(apiServiceFactory());
    }

    private synchronized NotificationSource notificationSource() {
        if (notificationSource == null) {
            // Cached, so the home, notification list and notification detail graphs all read the
            // same repository.
            notificationSource = new NotificationRepositoryImpl(notificationApiClient(), authStore());
        }
        return notificationSource;
    }

    private java.util.concurrent.ExecutorService executor;

    /** The one background thread that the event-bus use cases run on. */
    private synchronized java.util.concurrent.ExecutorService executor() {
        if (executor == null) {
            // A single-thread executor runs submitted tasks one at a time, in the order they are
            // submitted.
            executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private jp.prideno.android.data.course.HomeworkProvider homeworkProvider() {
        // Builds a new provider over a new repository on each call. The homework lambdas therefore
        // make a fresh one each time they run.
        return new jp.prideno.android.data.course.HomeworkProviderImpl(homeworkRepository());
    }

    /** A view model factory over a screen's generated view model provider. */
    private static androidx.lifecycle.ViewModelProvider.Factory viewModelFactory(javax.inject.Provider<?> provider) {
        return new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                // The provider is asked again on every create call. If it yields an object that is
                // not of modelClass, cast throws ClassCastException instead of returning a wrong
                // type.
                return modelClass.cast(provider.get());
            }
        };
    }

    private jp.prideno.android.repository.HomeworkRepository homeworkRepository() {
        // Not cached. Home and each homework provider get separate HomeworkRepository instances
        // over the shared API factory and auth store.
        return new jp.prideno.android.repository.HomeworkRepository(apiServiceFactory(), authStore());
    }

    private synchronized ListeningPlayer listeningPlayer() {
        if (listeningPlayer == null) {
            // TrainingStateRepositoryImpl over the two track preference objects. This one instance
            // backs every PlaybackStatusImpl, SessionStateProvider, PlaybackPresenter and other
            // wrapper of listeningPlayer().
            listeningPlayer = new TrainingStateRepositoryImpl(new TrackPreferences(application),
                    new TrackPersistencePreferences(application));
        }
        return listeningPlayer;
    }

    private EventLogStore eventLogStore() {
        // New on each call, with its own TrackPreferences. The home and course detail tutorial
        // trackers each get a separate instance.
        return new EventLogGateway(apiServiceFactory(), authStore(), new TrackPreferences(application));
    }

    private synchronized UserIdentityStore userIdentityStore() {
        if (userIdentityStore == null) {
            // Cached. It combines the user store with UserStatusPreferences and is read by the
            // tracker, the settings and withdrawal providers, and cacheCleaner().
            userIdentityStore = new UserIdentificationGateway(userStore(), new UserStatusPreferences(application));
        }
        return userIdentityStore;
    }

    private UserIdentificationProvider userIdentificationProvider() {
        // New on each call. The cached store underneath is what the different callers share.
        return new UserIdentificationProvider(userIdentityStore());
    }

    private synchronized IntentChecker intentChecker() {
        if (intentChecker == null) {
            // Cached, so the app integration, home, Studyplus recorders and cacheCleaner() all
            // hold one AuthCallbackHandlerImpl with its StudyPlusPreferences.
            intentChecker = new AuthCallbackHandlerImpl(application, new StudyPlusPreferences(application),
                    k.b.a.a.b.b.b.a(application));
        }
        return intentChecker;
    }

    private synchronized HistoryStore historyStore() {
        if (historyStore == null) {
            // Cached TokenStoreAdapter over PremiumAppealPreferences, shared by the campaign
            // dialog's TokenStorage and cacheCleaner().
            historyStore = new TokenStoreAdapter(new PremiumAppealPreferences(application));
        }
        return historyStore;
    }

    private synchronized jp.prideno.android.repository.HomeTopBannerRepository homeTopBannerRepository() {
        if (homeTopBannerRepository == null) {
            // Cached, so the home banner visibility, the banner use case and cacheCleaner() act on
            // one repository.
            homeTopBannerRepository = new jp.prideno.android.repository.HomeTopBannerRepository(
                    new HomeTopBannerPreference(application));
        }
        return homeTopBannerRepository;
    }

    private SelectionHolder selectionHolder() {
        // New on each call over the cached userSettingPreferences. The sound volume and BGM
        // screens hold separate adapters.
        return new SettingsAdapter(new SettingsGateway(userSettingPreferences()));
    }

    private RecognitionSession recognitionSession() {
        // New on each call, each with its own PromoteReviewPreferences. This PlaybackControlImpl
        // is the repository class, not the use case class of the same name.
        return new RecognitionSessionImpl(new jp.prideno.android.repository.PlaybackControlImpl(
                new PromoteReviewPreferences(application)));
    }

    private PremiumAppealProvider premiumAppealProvider() {
        // New on each call, with a new PaymentApiClient.
        return new PremiumAppealProviderImpl(new jp.prideno.android.premiumappeal.data.PremiumAppealRepository(
                new PaymentApiClient(), authStore()));
    }

    private Cleanable cacheCleaner() {
        // New on each call. Nine arguments are cached instances (user, course, setting, identity,
        // flag, auth, intent, history and banner stores), so clearing reaches what screens share.
        // The AutoListeningPlayerState and TutorialPreferences passed here are fresh, not the
        // cached autoListeningRepository.
        return new CacheCleaner(userStore(), courseStore(), settingStore(),
                userIdentityStore(), listeningPlayer(), authStore(), intentChecker(), historyStore(),
                new AutoListeningPlayerState(new AutoListeningPlaylistPreferences(application)),
                new TutorialPreferences(application), homeTopBannerRepository());
    }

    private synchronized Tracker tracker() {
        if (tracker == null) {
            // Creating the tracker may also create the identity store, user store, auth store and
            // listeningPlayer on this first call, all under the lock already held.
            tracker = new Tracker(application, userIdentificationProvider(),
                    new SessionManager(new PreferenceGateway(new LogSessionPreferences(application))),
                    new TutorialConditionChecker(listeningPlayer(), authStore()));
            // Registration sits inside the null check, so the tracker is registered for lifecycle
            // callbacks once, however often tracker() is called.
            application.registerActivityLifecycleCallbacks(tracker);
        }
        return tracker;
    }

    private ToggleStore toggleStore() {
        // New on each call, each adapter over its own AutoLoginPreferences.
        return new FlagStoreAdapter(new AutoLoginPreferences(application));
    }

    /** One checker, so that its three-hour throttle holds across launches of the splash screen. */
    private UpdateChecker versionUpdateChecker() {
        if (versionUpdateChecker == null) {
            versionUpdateChecker = new VersionUpdateChecker(versionSource(),
                    SharedInstanceHolder.getInstance());
        }
        return versionUpdateChecker;
    }

    private PrivacyPolicyRepository privacyPolicyRepository() {
        // New on each call. The splash screen calls this twice and holds two repositories.
        return new AgreementPolicyRepository(authStore(), accountApiFactory());
    }

    private UserStatusChecker userStatusChecker() {
        // New on each call over the cached auth store, flag store and user store.
        return new UserStatusCheckUseCase(authStore(), listeningPlayer(), userStore(), SharedInstanceHolder.getInstance());
    }

    private SpeakingResultView profileSettings() {
        // Typed as SpeakingResultView although it builds ProfileSettings. The bus passed is the
        // same object that eventBus() returns.
        return new ProfileSettings(userStore(), listeningPlayer(), SharedInstanceHolder.getInstance());
    }

    // Shared objects of the level check, Listening Plus and auto listening screens: the downloaded
    // contents and the playlist live in these, so the screens of one job share one instance.

    private jp.prideno.android.datasource.LevelCheckQuizSource levelCheckQuizSource;

    private synchronized jp.prideno.android.datasource.LevelCheckQuizSource levelCheckQuizSource() {
        if (levelCheckQuizSource == null) {
            // Cached, so the level check explanation and quiz screens get one repository over
            // LevelCheckQuizAsset.
            levelCheckQuizSource = new jp.prideno.android.repository.LevelCheckQuizRepository(
                    new jp.prideno.android.infra.disk.asset.LevelCheckQuizAsset(application));
        }
        return levelCheckQuizSource;
    }

    private jp.prideno.android.datasource.QuickWordQuizSource quickWordQuizSource;
    private jp.prideno.android.datasource.LiaisonTrainingSource liaisonTrainingSource;
    private jp.prideno.android.usecase.ListeningTrainingContract listeningPlusSummary;
    private jp.prideno.android.datasource.AutoListeningRepository autoListeningRepository;
    private jp.prideno.android.datasource.LessonContentsSource lessonContentsSource;
    private jp.prideno.android.usecase.AutoListeningUseCase autoListeningUseCase;

    private synchronized jp.prideno.android.datasource.QuickWordQuizSource quickWordQuizSource() {
        if (quickWordQuizSource == null) {
            // Cached. The quick word quiz subsections, quiz and download graphs and
            // studyplusSubmitter() share it. The inline recorders build their own
            // QuickWordQuizRepositoryImpl instances instead.
            quickWordQuizSource = new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application,
                    apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory());
        }
        return quickWordQuizSource;
    }

    private synchronized jp.prideno.android.datasource.LiaisonTrainingSource liaisonTrainingSource() {
        if (liaisonTrainingSource == null) {
            // Cached. The liaison training, subsections and download graphs and
            // studyplusSubmitter() share it, while the inline recorders build their own instances.
            liaisonTrainingSource = new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application,
                    apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory());
        }
        return liaisonTrainingSource;
    }

    private synchronized jp.prideno.android.usecase.ListeningTrainingContract listeningPlusSummary() {
        if (listeningPlusSummary == null) {
            // Cached, so both subsection screens hold one ListeningPlusSummaryHolder.
            listeningPlusSummary = new jp.prideno.android.usecase.ListeningPlusSummaryHolder(
                    new jp.prideno.android.repository.ListeningPlusSummaryCreator());
        }
        return listeningPlusSummary;
    }

    private synchronized jp.prideno.android.datasource.AutoListeningRepository autoListeningRepository() {
        if (autoListeningRepository == null) {
            // The cached AutoListeningPlayerState. Graphs that build AutoListeningPlayerState
            // inline, such as cacheCleaner() and the quick-response recorders, get separate
            // instances of the same class.
            autoListeningRepository = new jp.prideno.android.repository.AutoListeningPlayerState(
                    new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application));
        }
        return autoListeningRepository;
    }

    private synchronized jp.prideno.android.datasource.LessonContentsSource lessonContentsSource() {
        if (lessonContentsSource == null) {
            // Cached. Most daily lesson, quick-response and download graphs share this one
            // repository.
            lessonContentsSource = new jp.prideno.android.repository.LessonContentsRepositoryImpl(application,
                    apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LessonContentsLoaderFactory());
        }
        return lessonContentsSource;
    }

    private synchronized jp.prideno.android.usecase.AutoListeningUseCase autoListeningUseCase() {
        if (autoListeningUseCase == null) {
            // Cached and shared by the auto listening conversation screen and
            // AutoListeningService. The home graph builds its own instance of the same class.
            autoListeningUseCase = new jp.prideno.android.usecase.AutoListeningUseCaseImpl(
                    new jp.prideno.android.repository.AutoListeningResultStoreImpl(apiServiceFactory(), authStore(),
                            new jp.prideno.android.cache.AutoListeningStore(application)), eventBus());
        }
        return autoListeningUseCase;
    }

    private jp.prideno.android.datasource.SettingStore settingStore;

    /** One store: each caches the setting on first read, so the playing service sees a mode chosen later. */
    private synchronized jp.prideno.android.datasource.SettingStore settingStore() {
        if (settingStore == null) {
            // Cached. The conversation, dictation, quiz, speed and user setting graphs and
            // cacheCleaner() share it, while the narikiri graphs build their own
            // SettingRepositoryImpl instances.
            settingStore = new jp.prideno.android.repository.SettingRepositoryImpl(userSettingPreferences());
        }
        return settingStore;
    }

    private jp.prideno.android.usecase.StudyplusSubmitter studyplusSubmitter() {
        // New on each call, but unlike narikiriStudyplus and the inline quick-response recorders
        // it passes the cached liaison, quick word quiz and auto listening sources.
        return new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), lessonContentsSource(),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                liaisonTrainingSource(), quickWordQuizSource(), autoListeningRepository(),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()),
                eventBus());
    }

    private jp.prideno.android.usecase.NarikiriScoreCollector narikiriScoreCollector;

    /** One collector: the speaking screen adds each line's result, the replay screen posts them. */
    private synchronized jp.prideno.android.usecase.NarikiriScoreCollector narikiriScoreCollector() {
        if (narikiriScoreCollector == null) {
            // The gateway gets a TeacherSourceImpl from the first call only, because later calls
            // return the kept collector.
            narikiriScoreCollector = new jp.prideno.android.usecase.NarikiriScoreCollector(new jp.prideno.android.repository.NarikiriSpeakingGateway(apiServiceFactory(), authStore(), teacherSource()));
        }
        return narikiriScoreCollector;
    }

    private jp.prideno.android.usecase.StudyplusRecorder narikiriStudyplus() {
        // The same constructor as studyplusSubmitter(), but with new liaison, quick word quiz and
        // auto listening repositories instead of the cached ones.
        return new jp.prideno.android.usecase.StudyplusRecorder(courseStore(), lessonContentsSource(),
                new jp.prideno.android.repository.LessonExplanationRepositoryImpl(apiServiceFactory(), authStore()),
                new jp.prideno.android.repository.LiaisonTrainingSessionImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory()),
                new jp.prideno.android.repository.QuickWordQuizRepositoryImpl(application, apiServiceFactory(), authStore(), new jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory()),
                new jp.prideno.android.repository.AutoListeningPlayerState(new jp.prideno.android.homebanner.AutoListeningPlaylistPreferences(application)),
                new jp.prideno.android.di2.ServiceModule().provideOptionalDb(k.b.a.a.b.b.b.a(application), intentChecker()), eventBus());
    }
}
