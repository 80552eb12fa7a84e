/*
 * Wires the app's services by hand: each method receives its inputs as parameters and returns one
 * object, and the class has no fields, so which instances get shared is up to the caller. The
 * provide methods build concrete classes, many from the Application alone or from an API client or
 * factory plus an AuthStore. The adapt methods give consumers an existing implementation under the
 * interface they ask for. No method calls another, so wiring must build inputs first: AuthStore
 * comes from adaptAuthStore and AccountApiFactory from provideAccountApiFactory, both before the
 * account-backed repositories. provideOptionalDb alone branches and may return null.
 */
package jp.prideno.android.di2;

import android.app.Application;

import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.notification.NotificationApiClient;
import jp.prideno.android.api.payment.PaymentApiClient;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.cache.AutoListeningStore;
import jp.prideno.android.contents.loader.LessonContentsLoaderFactory;
import jp.prideno.android.contents.loader.LiaisonTrainingContentsLoaderFactory;
import jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.AutoListeningRepository;
import jp.prideno.android.datasource.AutoListeningResultStore;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.DictationScorer;
import jp.prideno.android.datasource.ElapsedTimeRecorder;
import jp.prideno.android.datasource.EventLogStore;
import jp.prideno.android.repository.HomeTopBannerRepository;
import jp.prideno.android.repository.HomeworkRepository;
import jp.prideno.android.datasource.HistoryStore;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.LessonExplanationSource;
import jp.prideno.android.datasource.LessonListSource;
import jp.prideno.android.datasource.LevelCheckQuizSource;
import jp.prideno.android.datasource.LiaisonTrainingInfoSource;
import jp.prideno.android.datasource.LiaisonTrainingScorer;
import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.datasource.LiaisonTrainingSubsectionSource;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.ListeningPlusSource;
import jp.prideno.android.datasource.ListeningPlusSummaryFactory;
import jp.prideno.android.datasource.MovieSource;
import jp.prideno.android.datasource.NarikiriScorer;
import jp.prideno.android.datasource.NotificationSource;
import jp.prideno.android.datasource.OutroSource;
import jp.prideno.android.datasource.PermissionCredential;
import jp.prideno.android.datasource.PlaybackSettings;
import jp.prideno.android.datasource.PrivacyPolicyRepository;
import jp.prideno.android.datasource.ProgressRecorder;
import jp.prideno.android.datasource.PushTokenRepository;
import jp.prideno.android.datasource.QuickWordQuizInfoSource;
import jp.prideno.android.datasource.QuickWordQuizScorer;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.datasource.QuickWordQuizSubsectionSource;
import jp.prideno.android.datasource.QuizScorer;
import jp.prideno.android.datasource.SelectionStore;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.datasource.SpeakingSettingRepository;
import jp.prideno.android.datasource.StartRecordRecorder;
import jp.prideno.android.datasource.StudyContinuousSource;
import jp.prideno.android.datasource.StudyTargetStore;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.TextSource;
import jp.prideno.android.datasource.ThemeStore;
import jp.prideno.android.datasource.ToggleStore;
import jp.prideno.android.datasource.TotalScoreSource;
import jp.prideno.android.datasource.UserAbilitySource;
import jp.prideno.android.datasource.UserEventReporter;
import jp.prideno.android.datasource.UserIdentityStore;
import jp.prideno.android.core.repository.user.permission.UserPermissionSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.datasource.VersionSource;
import jp.prideno.android.datasource.WantSkillStore;
import jp.prideno.android.datasource.WeeklyReportSource;
import jp.prideno.android.core.repository.OrganizationInfoRepository;
import jp.prideno.android.core.repository.user.premiumappeal.PremiumAppealSource;
import jp.prideno.android.domain.repository.selfstudy.ClockSource;
import jp.prideno.android.core.repository.organization.progress.SelfStudyProgressSource;
import jp.prideno.android.factory.ModelFactory;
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
import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.homebanner.UserStatusPreferences;
import jp.prideno.android.infra.disk.asset.CopyrightAsset;
import jp.prideno.android.infra.disk.asset.LevelCheckQuizAsset;
import jp.prideno.android.lesson.mapping.LessonIdMapper;
import jp.prideno.android.lesson.navigation.PreviousLessonFinder;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.progress.data.CalendarProvider;
import jp.prideno.android.infra.dailylesson.quickresponse.repository.QuickResponseRepository;
import jp.prideno.android.infra.dailylesson.quickresponse.repository.QuickResponseScoreSubmitter;
import jp.prideno.android.quickresponse.loader.QuickResponseLoader;
import jp.prideno.android.quickresponse.scoring.ScoreCalculator;
import jp.prideno.android.repository.AgreementPolicyRepository;
import jp.prideno.android.repository.AssetReaderImpl;
import jp.prideno.android.repository.AuthCallbackHandlerImpl;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.AutoListeningPlayerState;
import jp.prideno.android.repository.AutoListeningResultStoreImpl;
import jp.prideno.android.repository.ConversationCheckSaverImpl;
import jp.prideno.android.repository.CourseLessonsRepositoryImpl;
import jp.prideno.android.repository.CourseRepositoryImpl;
import jp.prideno.android.repository.DictationGateway;
import jp.prideno.android.repository.EventLogGateway;
import jp.prideno.android.repository.FlagStoreAdapter;
import jp.prideno.android.repository.LessonContentsRepositoryImpl;
import jp.prideno.android.repository.LessonExplanationRepositoryImpl;
import jp.prideno.android.repository.LevelCheckQuizRepository;
import jp.prideno.android.repository.LevelCheckResultSaverImpl;
import jp.prideno.android.repository.LiaisonSubsectionRepositoryImpl;
import jp.prideno.android.repository.LiaisonTrainingInfoSourceImpl;
import jp.prideno.android.repository.LiaisonTrainingSaverImpl;
import jp.prideno.android.repository.LiaisonTrainingSessionImpl;
import jp.prideno.android.repository.ListeningPlusRepositoryImpl;
import jp.prideno.android.repository.ListeningPlusSummaryCreator;
import jp.prideno.android.repository.NarikiriSpeakingGateway;
import jp.prideno.android.repository.NarikiriSpeakingSettingRepository;
import jp.prideno.android.repository.NotificationRepositoryImpl;
import jp.prideno.android.repository.NotificationTokenRepository;
import jp.prideno.android.repository.OutroRepositoryImpl;
import jp.prideno.android.repository.PasswordRepository;
import jp.prideno.android.repository.PlaybackPreferencesImpl;
import jp.prideno.android.repository.PreferenceGateway;
import jp.prideno.android.repository.PronounceMovieSourceImpl;
import jp.prideno.android.repository.QuickWordQuizInfoGateway;
import jp.prideno.android.repository.QuickWordQuizRepositoryImpl;
import jp.prideno.android.repository.QuickWordQuizScoreGateway;
import jp.prideno.android.repository.QuickWordQuizSubsectionGateway;
import jp.prideno.android.repository.QuizResultSaverImpl;
import jp.prideno.android.repository.SettingRepositoryImpl;
import jp.prideno.android.repository.SettingsGateway;
import jp.prideno.android.repository.StartRecordRepositoryImpl;
import jp.prideno.android.repository.StudyContinuousRepositoryImpl;
import jp.prideno.android.repository.StudyTargetSaverImpl;
import jp.prideno.android.repository.TeacherSourceImpl;
import jp.prideno.android.repository.TokenStoreAdapter;
import jp.prideno.android.repository.TotalScoreRepositoryImpl;
import jp.prideno.android.repository.TrainingStateRepositoryImpl;
import jp.prideno.android.repository.UserAbilitiesGateway;
import jp.prideno.android.repository.UserIdentificationGateway;
import jp.prideno.android.repository.UserReferredEventGateway;
import jp.prideno.android.repository.UserRepositoryImpl;
import jp.prideno.android.repository.VersionRepositoryImpl;
import jp.prideno.android.repository.WantSkillHolderImpl;
import jp.prideno.android.repository.WeeklyReportLoader;

/**
 * Hand-written providers. provide methods build a new instance on every call. adapt methods
 * only return their argument under an interface type.
 */
public class ServiceModule {

	/**
	 * The factory built here is also the last argument of provideQuickResponseLoader; to have both
	 * use one factory, pass this result along instead of calling the method a second time.
	 */
	public LessonContentsLoaderFactory provideLessonContentsLoaderFactory() {
		return new LessonContentsLoaderFactory();
	}

	/**
	 * Needs only the Application, as do the other Preferences providers, the two asset providers
	 * and provideAutoListeningStore. Nothing here caches, so code that must share one preferences
	 * object has to keep the first result.
	 */
	public TrackPreferences provideTrackPreferences(Application application) {
		return new TrackPreferences(application);
	}

	/**
	 * The Application is its only input, and no other method in this class takes the asset as a
	 * parameter, so its users get it straight from the wiring code.
	 */
	public LevelCheckQuizAsset provideLevelCheckQuizAsset(Application application) {
		return new LevelCheckQuizAsset(application);
	}

	/**
	 * Declared as OrganizationInfoRepository but builds the concrete OrganizationRepository from
	 * the repository package, named in full here. Its inputs are the account API factory from
	 * provideAccountApiFactory and the AuthStore that adaptAuthStore exposes.
	 */
	public OrganizationInfoRepository provideOrganizationInfoRepository(AccountApiFactory accountApiFactory,
													   AuthStore authStore) {
		return new jp.prideno.android.repository.OrganizationRepository(accountApiFactory, authStore);
	}

	public UserStatusPreferences provideUserStatusPreferences(Application application) {
		return new UserStatusPreferences(application);
	}

	/**
	 * Takes no inputs, like provideLessonContentsLoaderFactory, but no method in this class
	 * consumes the liaison-training factory, so it goes straight to its users.
	 */
	public LiaisonTrainingContentsLoaderFactory provideLiaisonTrainingContentsLoaderFactory() {
		return new LiaisonTrainingContentsLoaderFactory();
	}

	public UserSettingPreferences provideUserSettingPreferences(Application application) {
		return new UserSettingPreferences(application);
	}

	public LogSessionPreferences provideLogSessionPreferences(Application application) {
		return new LogSessionPreferences(application);
	}

	/**
	 * Package-private, unlike most methods here, so only code in the di2 package can call it; it
	 * takes no inputs.
	 */
	PlayerFactory providePlayerFactory() {
		return new PlayerFactory();
	}

	/**
	 * Also package-private and input-free, so the model factory is reachable only from di2 code.
	 */
	ModelFactory provideModelFactory() {
		return new ModelFactory();
	}

	/**
	 * Returns a NarikiriSpeakingSettingRepository under the SpeakingSettingRepository interface,
	 * built from the same account API factory and AuthStore pair as
	 * provideOrganizationInfoRepository.
	 */
	public SpeakingSettingRepository provideSpeakingSettingRepository(AccountApiFactory accountApiFactory,
																   AuthStore authStore) {
		return new NarikiriSpeakingSettingRepository(accountApiFactory, authStore);
	}

	/**
	 * Gives a CalendarProvider as the ClockSource; it has no inputs, so it can be wired before
	 * anything else.
	 */
	public ClockSource provideClockSource() {
		return new CalendarProvider();
	}

	/**
	 * Builds the UserPermissionRepository from the userpermission data package, named in full,
	 * with the account factory and AuthStore in the usual order.
	 */
	public UserPermissionSource provideUserPermissionSource(AccountApiFactory accountApiFactory,
															 AuthStore authStore) {
		return new jp.prideno.android.userpermission.data.UserPermissionRepository(accountApiFactory, authStore);
	}

	/**
	 * Takes an OrganizationApiFactory instead of the account factory; that argument comes from
	 * provideOrganizationApiFactory, which has to be wired before this one.
	 */
	public SelfStudyProgressSource provideSelfStudyProgressSource(OrganizationApiFactory organizationApiFactory,
															   AuthStore authStore) {
		return new jp.prideno.android.progress.data.SelfStudyProgressRepository(organizationApiFactory,
				authStore);
	}

	/**
	 * Returns a PremiumAppealRepository under the PremiumAppealSource interface; its
	 * PaymentApiClient argument is the object provideTimer builds, and store is the AuthStore.
	 */
	public PremiumAppealSource provideCharacterService(PaymentApiClient paymentApiClient, AuthStore store) {
		return new jp.prideno.android.premiumappeal.data.PremiumAppealRepository(paymentApiClient, store);
	}

	public AutoListeningPlaylistPreferences provideAutoListeningPlaylistPreferences(Application application) {
		return new AutoListeningPlaylistPreferences(application);
	}

	/**
	 * The parameters run AuthStore first, then the account factory, the reverse of the other
	 * account-backed providers, and AgreementPolicyRepository receives them in that same order, so
	 * a change to either signature must keep the two aligned.
	 */
	public PrivacyPolicyRepository providePrivacyPolicyRepository(AuthStore authStore, AccountApiFactory accountApi) {
		return new AgreementPolicyRepository(authStore, accountApi);
	}

	public PromoteReviewPreferences providePromoteReviewPreferences(Application application) {
		return new PromoteReviewPreferences(application);
	}

	public AutoLoginPreferences provideAutoLoginPreferences(Application application) {
		return new AutoLoginPreferences(application);
	}

	/**
	 * Pairs the client from provideNotificationApiClient with the AuthStore to build the
	 * NotificationTokenRepository that serves as the PushTokenRepository.
	 */
	public PushTokenRepository providePushTokenRepository(NotificationApiClient notificationApiClient, AuthStore store) {
		return new NotificationTokenRepository(notificationApiClient, store);
	}

	/**
	 * Builds the cache-package AutoListeningStore, again from the Application alone.
	 */
	public AutoListeningStore provideAutoListeningStore(Application application) {
		return new AutoListeningStore(application);
	}

	/**
	 * QuickResponseRepository serves as the QuickResponseLoader and has the widest input list in
	 * this class: the Application, the ApiServiceFactory from provideApiServiceFactory, the
	 * AuthStore and the lesson-contents loader factory from provideLessonContentsLoaderFactory.
	 */
	public QuickResponseLoader provideQuickResponseLoader(Application application,
														   ApiServiceFactory api,
														   AuthStore authStore,
														   LessonContentsLoaderFactory lessonContentsLoaderFactory) {
		return new QuickResponseRepository(application, api, authStore, lessonContentsLoaderFactory);
	}

	/**
	 * QuickResponseScoreSubmitter is handed out as the ScoreCalculator, built from the same
	 * ApiServiceFactory and AuthStore that provideQuickResponseLoader also receives.
	 */
	public ScoreCalculator provideScoreCalculator(ApiServiceFactory api,
												   AuthStore authStore) {
		return new QuickResponseScoreSubmitter(api, authStore);
	}

	public PremiumAppealPreferences providePremiumAppealPreferences(Application application) {
		return new PremiumAppealPreferences(application);
	}

	/**
	 * A third input-free contents loader factory; no method in this class consumes it.
	 */
	public QuickWordQuizContentsLoaderFactory provideQuickWordQuizContentsLoaderFactory() {
		return new QuickWordQuizContentsLoaderFactory();
	}

	public CopyrightAsset provideCopyrightAsset(Application application) {
		return new CopyrightAsset(application);
	}

	/**
	 * Input-free, like the public account and API service factories below; since the account
	 * factory feeds several repositories above, keeping one result and passing it to each of them
	 * avoids building a factory per consumer.
	 */
	public AccountApiFactory provideAccountApiFactory() {
		return new AccountApiFactory();
	}

	/**
	 * No method in this class takes the PublicAccountApiFactory built here as an input.
	 */
	public PublicAccountApiFactory providePublicAccountApiFactory() {
		return new PublicAccountApiFactory();
	}

	/**
	 * Its result feeds provideQuickResponseLoader, provideScoreCalculator and
	 * provideHomeworkRepository.
	 */
	public ApiServiceFactory provideApiServiceFactory() {
		return new ApiServiceFactory();
	}

	// Returns null when the check is not set or the database cannot be opened.
	public k.b.a.a.b.a.b provideOptionalDb(k.b.a.a.b.b.b sqlHelper, IntentChecker intentChecker) {
		// The token check runs first, so when hasAccessToken is false sqlHelper.c() is never
		// called and null comes back at once; callers must handle null from this provider on both
		// failure paths.
		if(!intentChecker.hasAccessToken()) return null;

		try {
			// sqlHelper is normally the result of provideSqlHelper; the new object exists only
			// when c() and the constructor both return without throwing.
			return new k.b.a.a.b.a.b(sqlHelper.c());
		} catch (k.b.a.a.b.b.a e) {
			// Only this one exception type is turned into null; any other exception from c() or
			// the constructor reaches the caller.
			return null;
		}
	}

	/**
	 * The OrganizationApiFactory built here is the input provideSelfStudyProgressSource needs.
	 */
	public OrganizationApiFactory provideOrganizationApiFactory() {
		return new OrganizationApiFactory();
	}

	/**
	 * Calls the static method a instead of using new, so whether repeated calls give the same
	 * object is decided by that method; the result is the sqlHelper that provideOptionalDb takes.
	 */
	public k.b.a.a.b.b.b provideSqlHelper(Application application) {
		return k.b.a.a.b.b.b.a(application);
	}

	/**
	 * Builds, with no inputs, the PaymentApiClient that provideCharacterService consumes.
	 */
	public PaymentApiClient provideTimer() {
		return new PaymentApiClient();
	}

	public StudyPlusPreferences provideStudyPlusPreferences(Application application) {
		return new StudyPlusPreferences(application);
	}

	/**
	 * The notification client from here is the first argument of providePushTokenRepository.
	 */
	public NotificationApiClient provideNotificationApiClient() {
		return new NotificationApiClient();
	}

	/**
	 * Builds a PreviousLessonFinder under the LessonIdMapper interface from the CourseStore given
	 * by adaptCourseStore and the LessonListSource given by adaptLessonListSource, so both
	 * adapters must be wired before this one.
	 */
	public LessonIdMapper provideLessonIdMapper(CourseStore repository, LessonListSource lessonList) {
		return new PreviousLessonFinder(repository, lessonList);
	}

	public TokenPreferences provideTokenPreferences(Application application) {
		return new TokenPreferences(application);
	}

	/**
	 * Its result is the only input of provideHomeTopBannerRepository, so sharing one preference
	 * between that repository and other users means passing this object along.
	 */
	public HomeTopBannerPreference provideHomeTopBannerPreference(Application application) {
		return new HomeTopBannerPreference(application);
	}

	/**
	 * Wraps the preference returned by provideHomeTopBannerPreference.
	 */
	public HomeTopBannerRepository provideHomeTopBannerRepository(HomeTopBannerPreference homeTopBannerPreference) {
		// The full name points at the same repository-package class the import names, so the
		// declared and built types match.
		return new jp.prideno.android.repository.HomeTopBannerRepository(homeTopBannerPreference);
	}

	/**
	 * Builds the repository-package HomeworkRepository, named in full, from the ApiServiceFactory
	 * and the AuthStore.
	 */
	public HomeworkRepository provideHomeworkRepository(ApiServiceFactory apiServiceFactory, AuthStore authStore) {
		return new jp.prideno.android.repository.HomeworkRepository(apiServiceFactory, authStore);
	}

	public TrackPersistencePreferences provideTrackPersistencePreferences(Application application) {
		return new TrackPersistencePreferences(application);
	}

	/**
	 * The adapt methods construct nothing, so the implementation passed in must already exist.
	 * LessonCharacterLoader reads the current lesson from the LessonContentsSource returned here.
	 */
	public LessonContentsSource adaptLessonContentsSource(LessonContentsRepositoryImpl lessonRepository) {
		return lessonRepository;
	}

	public ListeningPlayer adaptListeningPlayer(TrainingStateRepositoryImpl listeningPlayerAdapter) {
		return listeningPlayerAdapter;
	}

	public LessonExplanationSource adaptLessonExplanationSource(LessonExplanationRepositoryImpl explanationRepository) {
		return explanationRepository;
	}

	public TextSource adaptTextSource(AssetReaderImpl assetReader) {
		return assetReader;
	}

	public LessonListSource adaptLessonListSource(CourseLessonsRepositoryImpl courseLessons) {
		return courseLessons;
	}

	public ThemeStore adaptThemeStore(SettingsGateway settings) {
		return settings;
	}

	/**
	 * This LevelCheckQuizSource is what BackgroundTaskRunner calls loadCache on from its worker
	 * thread.
	 */
	public LevelCheckQuizSource adaptLevelCheckQuizSource(LevelCheckQuizRepository levelCheckQuizRepository) {
		return levelCheckQuizRepository;
	}

	public ProgressRecorder adaptProgressRecorder(LevelCheckResultSaverImpl quizResult) {
		return quizResult;
	}

	public HistoryStore adaptHistoryStore(TokenStoreAdapter tokenStore) {
		return tokenStore;
	}

	public TotalScoreSource adaptTotalScoreSource(TotalScoreRepositoryImpl totalScore) {
		return totalScore;
	}

	public LiaisonTrainingSubsectionSource adaptLiaisonTrainingSubsectionSource(LiaisonSubsectionRepositoryImpl liaisonSubsection) {
		return liaisonSubsection;
	}

	public LiaisonTrainingInfoSource adaptLiaisonTrainingInfoSource(LiaisonTrainingInfoSourceImpl liaisonTrainingInfo) {
		return liaisonTrainingInfo;
	}

	public UserStore adaptUserStore(UserRepositoryImpl userRepository) {
		return userRepository;
	}

	public LiaisonTrainingScorer adaptLiaisonTrainingScorer(LiaisonTrainingSaverImpl narikiriSaver) {
		return narikiriSaver;
	}

	public UserIdentityStore adaptUserIdentityStore(UserIdentificationGateway userIdentification) {
		return userIdentification;
	}

	public LiaisonTrainingSource adaptLiaisonTrainingSource(LiaisonTrainingSessionImpl liaisonTrainingSession) {
		return liaisonTrainingSession;
	}

	public VersionSource adaptVersionSource(VersionRepositoryImpl versionRepository) {
		return versionRepository;
	}

	public ListeningPlusSource adaptListeningPlusSource(ListeningPlusRepositoryImpl listeningPlus) {
		return listeningPlus;
	}

	public ListeningPlusSummaryFactory adaptListeningPlusSummaryFactory(ListeningPlusSummaryCreator summaryCreator) {
		return summaryCreator;
	}

	public WantSkillStore adaptWantSkillStore(WantSkillHolderImpl wantSkillHolder) {
		return wantSkillHolder;
	}

	public NarikiriScorer adaptNarikiriScorer(NarikiriSpeakingGateway narikiriSpeakingGateway) {
		return narikiriSpeakingGateway;
	}

	public NotificationSource adaptNotificationSource(NotificationRepositoryImpl notificationRepository) {
		return notificationRepository;
	}

	public WeeklyReportSource adaptWeeklyReportSource(WeeklyReportLoader weeklyReportLoader) {
		return weeklyReportLoader;
	}

	public OutroSource adaptOutroSource(OutroRepositoryImpl outroRepository) {
		return outroRepository;
	}

	/**
	 * The ToggleStore given out here decides PermissionChecker.isLoggedIn, which returns this
	 * store's isEnabled value unchanged.
	 */
	public ToggleStore adaptToggleStore(FlagStoreAdapter flagStore) {
		return flagStore;
	}

	public PermissionCredential adaptPermissionCredential(PasswordRepository passwordRepository) {
		return passwordRepository;
	}

	public AutoListeningRepository adaptAutoListeningRepository(AutoListeningPlayerState player) {
		return player;
	}

	public MovieSource adaptMovieSource(PronounceMovieSourceImpl pronounceMovie) {
		return pronounceMovie;
	}

	public AutoListeningResultStore adaptAutoListeningResultStore(AutoListeningResultStoreImpl autoListeningResult) {
		return autoListeningResult;
	}

	public PlaybackSettings adaptPlaybackSettings(PlaybackPreferencesImpl summary) {
		return summary;
	}

	public StudyContinuousSource adaptStudyContinuousSource(StudyContinuousRepositoryImpl studyContinuous) {
		return studyContinuous;
	}

	public QuickWordQuizInfoSource adaptQuickWordQuizInfoSource(QuickWordQuizInfoGateway quickWordQuizInfo) {
		return quickWordQuizInfo;
	}

	public ElapsedTimeRecorder adaptElapsedTimeRecorder(ConversationCheckSaverImpl conversationCheck) {
		return conversationCheck;
	}

	public QuickWordQuizSource adaptQuickWordQuizSource(QuickWordQuizRepositoryImpl quickWordQuiz) {
		return quickWordQuiz;
	}

	public QuickWordQuizScorer adaptQuickWordQuizScorer(QuickWordQuizScoreGateway quickWordQuizScore) {
		return quickWordQuizScore;
	}

	public UserAbilitySource adaptUserAbilitySource(UserAbilitiesGateway abilities) {
		return abilities;
	}

	public QuickWordQuizSubsectionSource adaptQuickWordQuizSubsectionSource(QuickWordQuizSubsectionGateway quickWordQuizSubsection) {
		return quickWordQuizSubsection;
	}

	public CourseStore adaptCourseStore(CourseRepositoryImpl courseRepository) {
		return courseRepository;
	}

	public QuizScorer adaptQuizScorer(QuizResultSaverImpl quizResult) {
		return quizResult;
	}

	public UserEventReporter adaptUserEventReporter(UserReferredEventGateway userReferredEventGateway) {
		return userReferredEventGateway;
	}

	/**
	 * Takes the same TrainingStateRepositoryImpl type and returns the same ListeningPlayer type as
	 * adaptListeningPlayer; StudySessionController reads and sets its visited flag through a
	 * ListeningPlayer.
	 */
	public ListeningPlayer adaptSettings(TrainingStateRepositoryImpl trainingStateRepository) {
		return trainingStateRepository;
	}

	/**
	 * DictationResultCollector scores its collected results through this DictationScorer.
	 */
	public DictationScorer adaptDictationScorer(DictationGateway dictationGateway) {
		return dictationGateway;
	}

	public SettingStore adaptSettingStore(SettingRepositoryImpl settingRepository) {
		return settingRepository;
	}

	/**
	 * LessonStarter calls recordStart on this StartRecordRecorder from its worker thread.
	 */
	public StartRecordRecorder adaptStartRecordRecorder(StartRecordRepositoryImpl startRecord) {
		return startRecord;
	}

	public StudyTargetStore adaptStudyTargetStore(StudyTargetSaverImpl studyTargetSaver) {
		return studyTargetSaver;
	}

	/**
	 * provideOptionalDb asks this IntentChecker for hasAccessToken, so the callback handler
	 * decides whether that provider builds an object or returns null.
	 */
	public IntentChecker adaptIntentChecker(AuthCallbackHandlerImpl authCallbackHandler) {
		return authCallbackHandler;
	}

	public EventLogStore adaptEventLogStore(EventLogGateway eventLog) {
		return eventLog;
	}

	public SelectionStore adaptSelectionStore(PreferenceGateway preferenceGateway) {
		return preferenceGateway;
	}

	/**
	 * AuthSessionImpl becomes the AuthStore that many providers above take, so it has to be wired
	 * before any of them.
	 */
	public AuthStore adaptAuthStore(AuthSessionImpl authSession) {
		return authSession;
	}

	public TeacherSource adaptTeacherSource(TeacherSourceImpl teacherSource) {
		return teacherSource;
	}
}
