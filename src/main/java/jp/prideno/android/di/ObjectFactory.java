/*
 * Each public method builds one implementation from the repositories, API clients, Application and
 * bus it receives, and returns it under its interface type, so callers never see the Impl classes.
 * The class keeps no state between calls. The event bus is the one exception: it is looked up from
 * BusProvider rather than built. Some providers also create a helper inline, such as a
 * PlayerFactory, a TextToSpeechFactory or a recognizer factory, and that helper belongs to that
 * one product alone. Other providers take an earlier product as input: PlayerPool feeds
 * PhrasePlayerFactory, which feeds the phrase and lesson-session use cases, and some use cases
 * feed others. So whatever wires the graph must build those inputs before the providers that take
 * them.
 */
package jp.prideno.android.di;

import android.app.Application;

import de.greenrobot.event.EventBus;
import jp.prideno.android.BusProvider;
import jp.prideno.android.api.account.client.AccountApiClient;
import jp.prideno.android.api.device.DeviceApiClient;
import jp.prideno.android.api.token.TokenApiClient;
import jp.prideno.android.auth.login.*;
import jp.prideno.android.auth.login.remote.*;
import jp.prideno.android.di.repository.*;
import jp.prideno.android.di.repository.homework.assignment.*;
import jp.prideno.android.di.repository.homework.submission.*;
import jp.prideno.android.di.repository.organization.member.*;
import jp.prideno.android.di.usecase.*;
import jp.prideno.android.di.usecase.homework.assignment.*;
import jp.prideno.android.di.usecase.homework.submission.*;
import jp.prideno.android.di.usecase.organization.member.*;
import jp.prideno.android.di.usecase.provider.*;
import jp.prideno.android.media.player.PlayerFactory;
import jp.prideno.android.speech.TextToSpeechFactory;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.QuickResponseTutorialPreference;
import k.b.a.a.b.a.b;

/**
 * Creates the use cases and helpers that are wired into the dependency graph.
 */
public class ObjectFactory {

    /**
     * The class has no fields, so nothing here is cached. Each call returns a new object unless
     * the graph calling these providers keeps one. Most use cases take EventBus eventBus as their last
     * argument, and the settings-style ones take none.
     */
    public StudyContinuousUseCase provideStudyContinuousUseCase(StudyContinuousRepository studyContinuousRepository, EventBus eventBus) {
        // Both arguments pass straight to the constructor in the order received. Nothing is
        // checked here, so a null repository or bus reaches StudyContinuousUseCaseImpl unchanged.
        return new StudyContinuousUseCaseImpl(studyContinuousRepository, eventBus);
    }

    /**
     * Needs a SpeakingScoreUseCase that already exists, such as the one
     * provideSpeakingScoreUseCase returns, so that provider has to run first. The same Application
     * is handed three times: to the use case, to SpeechRecognizerFactory and to the
     * RecognizerEngineProvider nested inside it.
     */
    public SpeakingPracticeUseCase provideSpeakingPracticeUseCase(Application application, UserRepository userRepository, LessonRepository lessonRepository, CourseRepository courseRepository, StudyRecordRepository studyRecordRepository, SpeechSettingRepository speechSettingRepository, SpeakingScoreUseCase speakingScoreUseCase, EventBus eventBus) {
        // The recognizer factory, its engine provider and the PlayerFactory are created on every
        // call and go to this use case only. Unlike most constructors here, eventBus is the ninth
        // of ten arguments, with the new PlayerFactory after it, so keep those slots when adding
        // arguments.
        return new SpeakingPracticeUseCaseImpl(application, userRepository, lessonRepository, courseRepository, studyRecordRepository, speechSettingRepository, new SpeechRecognizerFactory(application, new RecognizerEngineProvider(application)), speakingScoreUseCase, eventBus, new PlayerFactory());
    }

    /**
     * SettingRepository here is the same type that the settings-style providers further down take,
     * so one bound instance can serve all of them.
     */
    public ProfileSettingUseCase provideProfileSettingUseCase(StudyRecordRepository studyRecordRepository, SettingRepository settingRepository, EventBus eventBus) {
        return new ProfileSettingUseCaseImpl(studyRecordRepository, settingRepository, eventBus);
    }

    public ConversationUseCase provideConversationUseCase(UserRepository userRepository, LessonRepository lessonRepository, EventBus eventBus) {
        return new ConversationUseCaseImpl(userRepository, lessonRepository, eventBus);
    }

    /**
     * Takes no input and returns a fresh pool each call. This pool is what
     * providePhrasePlayerFactory needs, so every phrase player factory shares one pool only if the
     * graph keeps a single PlayerPool.
     */
    public PlayerPool providePlayerPool() {
        return new PlayerPool();
    }

    /**
     * Takes no bus, like the settings-style providers. But it reads from LessonRepository, while
     * providePlaybackSpeedSettingUseCase takes SettingRepository.
     */
    public PlaybackSettingUseCase providePlaybackSettingUseCase(LessonRepository lessonRepository) {
        return new PlaybackSettingUseCaseImpl(lessonRepository);
    }

    public BannerUseCase provideBannerUseCase(BannerRepository bannerRepository, EventBus eventBus) {
        return new BannerUseCaseImpl(bannerRepository, eventBus);
    }

    /**
     * Passes on the pool it is given rather than making one, so how long the pool lives is decided
     * by whoever called providePlayerPool.
     */
    public PhrasePlayerFactory providePhrasePlayerFactory(PlayerPool playerPool) {
        return new PhrasePlayerFactory(playerPool);
    }

    /**
     * ReviewRepository is also one of the inputs to provideReviewQuizUseCase, so both use cases
     * can work against the same instance.
     */
    public ReviewUseCase provideReviewUseCase(ReviewRepository reviewRepository, EventBus eventBus) {
        return new ReviewUseCaseImpl(reviewRepository, eventBus);
    }

    public AccountUseCase provideAccountUseCase(AccountRepository accountRepository, EventBus eventBus) {
        return new AccountUseCaseImpl(accountRepository, eventBus);
    }

    /**
     * Depends on a WordQuizUseCase, which provideWordQuizUseCase builds from WordQuizRepository,
     * so build that first. A new PlayerFactory goes in as the fourth constructor argument, between
     * the use case and the bus.
     */
    public QuickWordQuizUseCase provideQuickWordQuizUseCase(StudyStatusRepository studyStatusRepository, StudyRecordRepository studyRecordRepository, WordQuizUseCase wordQuizUseCase, EventBus eventBus) {
        return new QuickWordQuizUseCaseImpl(studyStatusRepository, studyRecordRepository, wordQuizUseCase, new PlayerFactory(), eventBus);
    }

    /**
     * Takes one repository and no bus, so this use case gets no bus from this provider.
     */
    public OrganizationMemberUseCase provideOrganizationMemberUseCase(OrganizationMemberRepository organizationMemberRepository) {
        return new OrganizationMemberUseCaseImpl(organizationMemberRepository);
    }

    /**
     * Needs two earlier products: the PhrasePlayerFactory from providePhrasePlayerFactory and the
     * PhraseUseCase from providePhraseUseCase. Build order is therefore PlayerPool, then
     * PhrasePlayerFactory and PhraseUseCase, then this.
     */
    public PhraseLessonUseCase providePhraseLessonUseCase(UserRepository userRepository, LessonRepository lessonRepository, CourseRepository courseRepository, PhrasePlayerFactory phrasePlayerFactory, PhraseUseCase phraseUseCase, EventBus eventBus) {
        return new PhraseLessonUseCaseImpl(userRepository, lessonRepository, courseRepository, phrasePlayerFactory, phraseUseCase, eventBus);
    }

    /**
     * Returns a provider rather than a use case, built from AccountRepository alone.
     * AccountUseCase, AccountSettingUseCase and several others take that same repository type.
     */
    public AccountProvider provideAccountProvider(AccountRepository accountRepository) {
        return new AccountProviderImpl(accountRepository);
    }

    public LessonDownloadUseCase provideLessonDownloadUseCase(LessonRepository lessonRepository, EventBus eventBus) {
        // The PlayerFactory created here goes in second, between the repository and the bus, so it
        // is not shared with any other use case.
        return new LessonDownloadUseCaseImpl(lessonRepository, new PlayerFactory(), eventBus);
    }

    public CourseUseCase provideCourseUseCase(CourseRepository courseRepository, EventBus eventBus) {
        return new CourseUseCaseImpl(courseRepository, eventBus);
    }

    /**
     * Takes the same PhraseUseCase as the phrase lesson and phrase quiz providers. It builds its
     * own PlayerFactory instead of taking the PhrasePlayerFactory those two receive.
     */
    public PhrasePlaybackUseCase providePhrasePlaybackUseCase(UserRepository userRepository, PhraseUseCase phraseUseCase, EventBus eventBus) {
        return new PhrasePlaybackUseCaseImpl(userRepository, phraseUseCase, new PlayerFactory(), eventBus);
    }

    /**
     * Several providers take BookmarkRepository: this one, the bookmark list, save and delete
     * providers, and provideReviewQuizUseCase.
     */
    public BookmarkUseCase provideBookmarkUseCase(BookmarkRepository bookmarkRepository, EventBus eventBus) {
        return new BookmarkUseCaseImpl(bookmarkRepository, eventBus);
    }

    /**
     * Takes no bus. DownloadRepository is also passed to provideAudioFileUseCase.
     */
    public DownloadUseCase provideDownloadUseCase(DownloadRepository downloadRepository) {
        return new DownloadUseCaseImpl(downloadRepository);
    }

    /**
     * Takes five repositories, then the bus, and passes all six to the constructor in the same
     * order. Each repository has a different type, so a swapped pair would fail to compile rather
     * than mis-wire.
     */
    public ReviewQuizUseCase provideReviewQuizUseCase(StudyRecordRepository studyRecordRepository, VocabularyRepository vocabularyRepository, CourseRepository courseRepository, ReviewRepository reviewRepository, BookmarkRepository bookmarkRepository, EventBus eventBus) {
        return new ReviewQuizUseCaseImpl(studyRecordRepository, vocabularyRepository, courseRepository, reviewRepository, bookmarkRepository, eventBus);
    }

    public UserUseCase provideUserUseCase(UserRepository userRepository, EventBus eventBus) {
        return new UserUseCaseImpl(userRepository, eventBus);
    }

    /**
     * Like provideAccountProvider, this returns a provider built from a single repository, with no
     * bus.
     */
    public VocabularyProvider provideVocabularyProvider(VocabularyRepository vocabularyRepository) {
        return new VocabularyProviderImpl(vocabularyRepository);
    }

    public SpeechRecognitionUseCase provideSpeechRecognitionUseCase(SpeechRecognitionRepository speechRecognitionRepository) {
        return new SpeechRecognitionUseCaseImpl(speechRecognitionRepository);
    }

    public ContentUseCase provideContentUseCase(ContentRepository contentRepository) {
        return new ContentUseCaseImpl(contentRepository);
    }

    /**
     * Takes AccountApiClient directly rather than AccountRepository. provideAccountSessionUseCase
     * receives the same client type.
     */
    public QuickResponseUseCase provideQuickResponseUseCase(AccountApiClient accountApiClient, QuickResponseRepository quickResponseRepository, EventBus eventBus) {
        return new QuickResponseUseCaseImpl(accountApiClient, quickResponseRepository, eventBus);
    }

    /**
     * Login state and logout, at provideLogoutUseCase, both take only UserRepository and the bus.
     */
    public LoginStateUseCase provideLoginStateUseCase(UserRepository userRepository, EventBus eventBus) {
        return new LoginStateUseCaseImpl(userRepository, eventBus);
    }

    public BookmarkListUseCase provideBookmarkListUseCase(BookmarkRepository bookmarkRepository, EventBus eventBus) {
        return new BookmarkListUseCaseImpl(bookmarkRepository, eventBus);
    }

    public LogoutUseCase provideLogoutUseCase(UserRepository userRepository, EventBus eventBus) {
        return new LogoutUseCaseImpl(userRepository, eventBus);
    }

    /**
     * Takes no input. Each call yields a separate StopwatchImpl.
     */
    public Stopwatch provideStopwatch() {
        return new StopwatchImpl();
    }

    /**
     * Takes four repositories and the bus. UserRepository and AccountRepository are passed side by
     * side, in that order, to the constructor.
     */
    public ProfileUseCase provideProfileUseCase(ProfileRepository profileRepository, UserRepository userRepository, AccountRepository accountRepository, StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new ProfileUseCaseImpl(profileRepository, userRepository, accountRepository, studyRecordRepository, eventBus);
    }

    /**
     * Takes only PushTokenRepository, while providePushTokenRegisterUseCase also needs
     * ContentRepository.
     */
    public PushTokenUpdateUseCase providePushTokenUpdateUseCase(PushTokenRepository pushTokenRepository) {
        return new PushTokenUpdateUseCaseImpl(pushTokenRepository);
    }

    public SearchUseCase provideSearchUseCase(SearchRepository searchRepository, EventBus eventBus) {
        return new SearchUseCaseImpl(searchRepository, eventBus);
    }

    /**
     * Takes no bus, even though registering uses two repositories.
     */
    public PushTokenRegisterUseCase providePushTokenRegisterUseCase(PushTokenRepository pushTokenRepository, ContentRepository contentRepository) {
        return new PushTokenRegisterUseCaseImpl(pushTokenRepository, contentRepository);
    }

    /**
     * PurchaseRepository is also taken by the purchase, purchase status, study-log submit and
     * liaison training providers.
     */
    public PlanUseCase providePlanUseCase(PlanRepository planRepository, PurchaseRepository purchaseRepository, EventBus eventBus) {
        return new PlanUseCaseImpl(planRepository, purchaseRepository, eventBus);
    }

    /**
     * Needs the SpeakingScoreUseCase that provideSpeakingPracticeUseCase also takes. The
     * PlayerFactory created here goes in third, before the bus.
     */
    public SpeakingLessonUseCase provideSpeakingLessonUseCase(LessonRepository lessonRepository, SpeakingScoreUseCase speakingScoreUseCase, EventBus eventBus) {
        return new SpeakingLessonUseCaseImpl(lessonRepository, speakingScoreUseCase, new PlayerFactory(), eventBus);
    }

    public GoalUseCase provideGoalUseCase(StudyRecordRepository studyRecordRepository, GoalRepository goalRepository, EventBus eventBus) {
        return new GoalUseCaseImpl(studyRecordRepository, goalRepository, eventBus);
    }

    /**
     * Pairs ContentRepository with StudyRecordRepository and the bus. provideContentResultUseCase
     * adds SettingRepository to the same pair.
     */
    public ContentSyncUseCase provideContentSyncUseCase(ContentRepository contentRepository, StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new ContentSyncUseCaseImpl(contentRepository, studyRecordRepository, eventBus);
    }

    public CampaignUseCase provideCampaignUseCase(CampaignRepository campaignRepository) {
        return new CampaignUseCaseImpl(campaignRepository);
    }

    public AutoListeningUseCase provideAutoListeningUseCase(AutoListeningRepository autoListeningRepository, EventBus eventBus) {
        return new AutoListeningUseCaseImpl(autoListeningRepository, eventBus);
    }

    public UserStatusUseCase provideUserStatusUseCase(UserRepository userRepository, EventBus eventBus) {
        return new UserStatusUseCaseImpl(userRepository, eventBus);
    }

    /**
     * UserRepository comes before ConversationTimeRepository, both here and in the constructor
     * call.
     */
    public ConversationTimeUseCase provideConversationTimeUseCase(UserRepository userRepository, ConversationTimeRepository conversationTimeRepository, EventBus eventBus) {
        return new ConversationTimeUseCaseImpl(userRepository, conversationTimeRepository, eventBus);
    }

    public BookmarkSaveUseCase provideBookmarkSaveUseCase(BookmarkRepository bookmarkRepository, EventBus eventBus) {
        return new BookmarkSaveUseCaseImpl(bookmarkRepository, eventBus);
    }

    /**
     * The DictationUseCase built here is an input to provideDictationLessonUseCase, so this
     * provider has to run first.
     */
    public DictationUseCase provideDictationUseCase(DictationRepository dictationRepository) {
        return new DictationUseCaseImpl(dictationRepository);
    }

    public ProgressCountUseCase provideProgressCountUseCase(UserRepository userRepository, EventBus eventBus) {
        return new ProgressCountUseCaseImpl(userRepository, eventBus);
    }

    /**
     * The LevelCheckUseCase built here is an input to provideLiaisonTrainingUseCase.
     */
    public LevelCheckUseCase provideLevelCheckUseCase(LevelCheckRepository levelCheckRepository) {
        return new LevelCheckUseCaseImpl(levelCheckRepository);
    }

    public LessonContentsUseCase provideLessonContentsUseCase(UserRepository userRepository, EventBus eventBus) {
        return new LessonContentsUseCaseImpl(userRepository, eventBus);
    }

    /**
     * Takes no bus. The SpeakingScoreUseCase built here is an input to both
     * provideSpeakingPracticeUseCase and provideSpeakingLessonUseCase.
     */
    public SpeakingScoreUseCase provideSpeakingScoreUseCase(SpeakingScoreRepository speakingScoreRepository) {
        return new SpeakingScoreUseCaseImpl(speakingScoreRepository);
    }

    public ConversationListUseCase provideConversationListUseCase(ConversationRepository conversationRepository) {
        return new ConversationListUseCaseImpl(conversationRepository);
    }

    /**
     * Takes DeviceApiClient directly rather than DeviceRepository, in contrast with the device
     * info and device token providers.
     */
    public DeviceSessionUseCase provideDeviceSessionUseCase(DeviceApiClient deviceApiClient, EventBus eventBus) {
        return new DeviceSessionUseCaseImpl(deviceApiClient, eventBus);
    }

    public TeacherUseCase provideTeacherUseCase(UserRepository userRepository, TeacherRepository teacherRepository, StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new TeacherUseCaseImpl(userRepository, teacherRepository, studyRecordRepository, eventBus);
    }

    /**
     * The WordQuizUseCase built here is an input to provideQuickWordQuizUseCase.
     */
    public WordQuizUseCase provideWordQuizUseCase(WordQuizRepository wordQuizRepository) {
        return new WordQuizUseCaseImpl(wordQuizRepository);
    }

    public HomeworkAssignmentUseCase provideHomeworkAssignmentUseCase(HomeworkAssignmentRepository homeworkAssignmentRepository) {
        return new HomeworkAssignmentUseCaseImpl(homeworkAssignmentRepository);
    }

    /**
     * The PhraseUseCase built here is an input to three providers: phrase lesson, phrase playback
     * and phrase quiz.
     */
    public PhraseUseCase providePhraseUseCase(PhraseRepository phraseRepository) {
        return new PhraseUseCaseImpl(phraseRepository);
    }

    public PronounceMovieUseCase providePronounceMovieUseCase(UserRepository userRepository, PronounceMovieRepository pronounceMovieRepository, EventBus eventBus) {
        return new PronounceMovieUseCaseImpl(userRepository, pronounceMovieRepository, eventBus);
    }

    public AccountSettingUseCase provideAccountSettingUseCase(AccountRepository accountRepository, SettingRepository settingRepository, EventBus eventBus) {
        return new AccountSettingUseCaseImpl(accountRepository, settingRepository, eventBus);
    }

    public LessonProgressUseCase provideLessonProgressUseCase(LessonProgressRepository lessonProgressRepository, EventBus eventBus) {
        return new LessonProgressUseCaseImpl(lessonProgressRepository, eventBus);
    }

    /**
     * Takes AccountApiClient and the bus only, with no repository.
     */
    public AccountSessionUseCase provideAccountSessionUseCase(AccountApiClient accountApiClient, EventBus eventBus) {
        return new AccountSessionUseCaseImpl(accountApiClient, eventBus);
    }

    public NewsUseCase provideNewsUseCase(NewsRepository newsRepository) {
        return new NewsUseCaseImpl(newsRepository);
    }

    /**
     * Like provideAppInitializeUseCase, this takes the Application and the bus and no repository.
     */
    public AppLaunchUseCase provideAppLaunchUseCase(Application application, EventBus eventBus) {
        return new AppLaunchUseCaseImpl(application, eventBus);
    }

    public FreePhraseListUseCase provideFreePhraseListUseCase(FreePhraseListRepository freePhraseListRepository, EventBus eventBus) {
        return new FreePhraseListUseCaseImpl(freePhraseListRepository, eventBus);
    }

    /**
     * Has eight parameters, passed to the constructor in the same order. The seventh, client of
     * type b, is handed through exactly as received.
     */
    public StudyLogSubmitUseCase provideStudyLogSubmitUseCase(AccountRepository accountRepository, UserRepository userRepository, StudyLogRepository studyLogRepository, PurchaseRepository purchaseRepository, StudyStatusRepository studyStatusRepository, DeviceRepository deviceRepository, b client, EventBus eventBus) {
        return new StudyLogSubmitUseCaseImpl(accountRepository, userRepository, studyLogRepository, purchaseRepository, studyStatusRepository, deviceRepository, client, eventBus);
    }

    /**
     * TokenRepository is also one of the inputs to provideDailyLessonUseCase.
     */
    public TokenUseCase provideTokenUseCase(TokenRepository tokenRepository) {
        return new TokenUseCaseImpl(tokenRepository);
    }

    public MessageUseCase provideMessageUseCase(MessageRepository messageRepository, StudyStatusRepository studyStatusRepository, EventBus eventBus) {
        return new MessageUseCaseImpl(messageRepository, studyStatusRepository, eventBus);
    }

    /**
     * The QuickResponse list, progress, result and review providers all take UserRepository,
     * QuickResponseRepository and the bus in that order. The history provider drops
     * UserRepository.
     */
    public QuickResponseListUseCase provideQuickResponseListUseCase(UserRepository userRepository, QuickResponseRepository quickResponseRepository, EventBus eventBus) {
        return new QuickResponseListUseCaseImpl(userRepository, quickResponseRepository, eventBus);
    }

    public UserSettingUseCase provideUserSettingUseCase(UserRepository userRepository, EventBus eventBus) {
        return new UserSettingUseCaseImpl(userRepository, eventBus);
    }

    public CourseSelectionUseCase provideCourseSelectionUseCase(UserRepository userRepository, CourseRepository courseRepository, EventBus eventBus) {
        return new CourseSelectionUseCaseImpl(userRepository, courseRepository, eventBus);
    }

    public QuickResponseProgressUseCase provideQuickResponseProgressUseCase(UserRepository userRepository, QuickResponseRepository quickResponseRepository, EventBus eventBus) {
        return new QuickResponseProgressUseCaseImpl(userRepository, quickResponseRepository, eventBus);
    }

    public PurchaseUseCase providePurchaseUseCase(PurchaseRepository purchaseRepository, EventBus eventBus) {
        return new PurchaseUseCaseImpl(purchaseRepository, eventBus);
    }

    public StudyTargetAchievementUseCase provideStudyTargetAchievementUseCase(CourseRepository courseRepository, StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new StudyTargetAchievementUseCaseImpl(courseRepository, studyRecordRepository, eventBus);
    }

    public QuickResponseHistoryUseCase provideQuickResponseHistoryUseCase(QuickResponseRepository quickResponseRepository, EventBus eventBus) {
        return new QuickResponseHistoryUseCaseImpl(quickResponseRepository, eventBus);
    }

    public StudyStatusUseCase provideStudyStatusUseCase(StudyStatusRepository studyStatusRepository, EventBus eventBus) {
        return new StudyStatusUseCaseImpl(studyStatusRepository, eventBus);
    }

    public TotalScoreUseCase provideTotalScoreUseCase(UserRepository userRepository, TotalScoreRepository totalScoreRepository, EventBus eventBus) {
        return new TotalScoreUseCaseImpl(userRepository, totalScoreRepository, eventBus);
    }

    public QuickResponseResultUseCase provideQuickResponseResultUseCase(UserRepository userRepository, QuickResponseRepository quickResponseRepository, EventBus eventBus) {
        return new QuickResponseResultUseCaseImpl(userRepository, quickResponseRepository, eventBus);
    }

    /**
     * The constructor takes UserRepository before TokenApiClient, the reverse of
     * provideAuthTokenUseCase. The types differ, so a swap fails to compile rather than
     * mis-wiring.
     */
    public TokenRefreshUseCase provideTokenRefreshUseCase(UserRepository userRepository, TokenApiClient tokenApiClient, EventBus eventBus) {
        return new TokenRefreshUseCaseImpl(userRepository, tokenApiClient, eventBus);
    }

    public LevelSelectionUseCase provideLevelSelectionUseCase(StudyRecordRepository studyRecordRepository, LevelSelectionRepository levelSelectionRepository, AccountRepository accountRepository, EventBus eventBus) {
        return new LevelSelectionUseCaseImpl(studyRecordRepository, levelSelectionRepository, accountRepository, eventBus);
    }

    public QuickResponseReviewUseCase provideQuickResponseReviewUseCase(UserRepository userRepository, QuickResponseRepository quickResponseRepository, EventBus eventBus) {
        return new QuickResponseReviewUseCaseImpl(userRepository, quickResponseRepository, eventBus);
    }

    /**
     * Takes two repositories and no bus.
     */
    public ContentSettingUseCase provideContentSettingUseCase(SettingRepository settingRepository, ContentRepository contentRepository) {
        return new ContentSettingUseCaseImpl(settingRepository, contentRepository);
    }

    public HomeUseCase provideHomeUseCase(HomeRepository homeRepository) {
        return new HomeUseCaseImpl(homeRepository);
    }

    public AutoPlaySettingUseCase provideAutoPlaySettingUseCase(SettingRepository settingRepository) {
        return new AutoPlaySettingUseCaseImpl(settingRepository);
    }

    /**
     * TokenApiClient comes first here, unlike provideTokenRefreshUseCase.
     */
    public AuthTokenUseCase provideAuthTokenUseCase(TokenApiClient tokenApiClient, UserRepository userRepository, EventBus eventBus) {
        return new AuthTokenUseCaseImpl(tokenApiClient, userRepository, eventBus);
    }

    public HomeworkSubmissionUseCase provideHomeworkSubmissionUseCase(HomeworkSubmissionRepository homeworkSubmissionRepository) {
        return new HomeworkSubmissionUseCaseImpl(homeworkSubmissionRepository);
    }

    /**
     * This is one of the settings-style providers that take SettingRepository alone and return a
     * new Impl each call.
     */
    public PlaybackSpeedSettingUseCase providePlaybackSpeedSettingUseCase(SettingRepository settingRepository) {
        return new PlaybackSpeedSettingUseCaseImpl(settingRepository);
    }

    public StudyRecordUseCase provideStudyRecordUseCase(StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new StudyRecordUseCaseImpl(studyRecordRepository, eventBus);
    }

    public StudyHistoryUseCase provideStudyHistoryUseCase(StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new StudyHistoryUseCaseImpl(studyRecordRepository, eventBus);
    }

    /**
     * Takes three repositories and the bus. EventLogRepository is shared with
     * provideEventLogUseCase.
     */
    public EventTrackingUseCase provideEventTrackingUseCase(SettingRepository settingRepository, EventLogRepository eventLogRepository, DeviceIdRepository deviceIdRepository, EventBus eventBus) {
        return new EventTrackingUseCaseImpl(settingRepository, eventLogRepository, deviceIdRepository, eventBus);
    }

    public StudyRecordSyncUseCase provideStudyRecordSyncUseCase(StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new StudyRecordSyncUseCaseImpl(studyRecordRepository, eventBus);
    }

    public TimestampUseCase provideTimestampUseCase(TimestampRepository timestampRepository, EventBus eventBus) {
        return new TimestampUseCaseImpl(timestampRepository, eventBus);
    }

    public SubtitleSettingUseCase provideSubtitleSettingUseCase(SettingRepository settingRepository) {
        return new SubtitleSettingUseCaseImpl(settingRepository);
    }

    public TutorialUseCase provideTutorialUseCase(TutorialRepository tutorialRepository) {
        return new TutorialUseCaseImpl(tutorialRepository);
    }

    public BookmarkDeleteUseCase provideBookmarkDeleteUseCase(BookmarkRepository bookmarkRepository, EventBus eventBus) {
        return new BookmarkDeleteUseCaseImpl(bookmarkRepository, eventBus);
    }

    public SoundEffectSettingUseCase provideSoundEffectSettingUseCase(SettingRepository settingRepository) {
        return new SoundEffectSettingUseCaseImpl(settingRepository);
    }

    public LessonProgressSaveUseCase provideLessonProgressSaveUseCase(LessonProgressRepository lessonProgressRepository, EventBus eventBus) {
        return new LessonProgressSaveUseCaseImpl(lessonProgressRepository, eventBus);
    }

    public UserInfoUseCase provideUserInfoUseCase(UserRepository userRepository, EventBus eventBus) {
        return new UserInfoUseCaseImpl(userRepository, eventBus);
    }

    public ReminderSettingUseCase provideReminderSettingUseCase(SettingRepository settingRepository) {
        return new ReminderSettingUseCaseImpl(settingRepository);
    }

    /**
     * Takes three repositories, then the bus, and passes them on in the same order.
     */
    public ContentResultUseCase provideContentResultUseCase(ContentRepository contentRepository, SettingRepository settingRepository, StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new ContentResultUseCaseImpl(contentRepository, settingRepository, studyRecordRepository, eventBus);
    }

    /**
     * Takes StudyLogRepository, as provideStudyLogSubmitUseCase does, but with a different set of
     * companion repositories and no client.
     */
    public StudyLogUseCase provideStudyLogUseCase(StudyLogRepository studyLogRepository, UserRepository userRepository, CourseRepository courseRepository, StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new StudyLogUseCaseImpl(studyLogRepository, userRepository, courseRepository, studyRecordRepository, eventBus);
    }

    public RepeatSettingUseCase provideRepeatSettingUseCase(SettingRepository settingRepository) {
        return new RepeatSettingUseCaseImpl(settingRepository);
    }

    public DeviceInfoUseCase provideDeviceInfoUseCase(DeviceRepository deviceRepository) {
        return new DeviceInfoUseCaseImpl(deviceRepository);
    }

    public ContentListUseCase provideContentListUseCase(ContentRepository contentRepository, EventBus eventBus) {
        return new ContentListUseCaseImpl(contentRepository, eventBus);
    }

    public DisplaySettingUseCase provideDisplaySettingUseCase(SettingRepository settingRepository) {
        return new DisplaySettingUseCaseImpl(settingRepository);
    }

    public AppVersionUseCase provideAppVersionUseCase(DeviceRepository deviceRepository, EventBus eventBus) {
        return new AppVersionUseCaseImpl(deviceRepository, eventBus);
    }

    /**
     * Has eleven parameters, the most of any provider here, and takes no EventBus.
     * QuickResponseTutorialPreference is passed in beside the repositories and handed on tenth,
     * before TutorialRepository.
     */
    public DailyLessonUseCase provideDailyLessonUseCase(StudyRecordRepository studyRecordRepository, AccountRepository accountRepository, LessonRepository lessonRepository, HomeRepository homeRepository, SettingRepository settingRepository, ContentRepository contentRepository, LessonProgressRepository lessonProgressRepository, TokenRepository tokenRepository, DeviceRepository deviceRepository, QuickResponseTutorialPreference quickResponseTutorialPreference, TutorialRepository tutorialRepository) {
        return new DailyLessonUseCaseImpl(studyRecordRepository, accountRepository, lessonRepository, homeRepository, settingRepository, contentRepository, lessonProgressRepository, tokenRepository, deviceRepository, quickResponseTutorialPreference, tutorialRepository);
    }

    public VoiceSettingUseCase provideVoiceSettingUseCase(SettingRepository settingRepository) {
        return new VoiceSettingUseCaseImpl(settingRepository);
    }

    public LessonDetailUseCase provideLessonDetailUseCase(LessonRepository lessonRepository, EventBus eventBus) {
        return new LessonDetailUseCaseImpl(lessonRepository, eventBus);
    }

    public TutorialStateUseCase provideTutorialStateUseCase(TutorialRepository tutorialRepository) {
        return new TutorialStateUseCaseImpl(tutorialRepository);
    }

    public NotificationSettingUseCase provideNotificationSettingUseCase(SettingRepository settingRepository) {
        return new NotificationSettingUseCaseImpl(settingRepository);
    }

    public RankingUseCase provideRankingUseCase(RankingRepository rankingRepository) {
        return new RankingUseCaseImpl(rankingRepository);
    }

    public ContentProgressUseCase provideContentProgressUseCase(ContentRepository contentRepository, EventBus eventBus) {
        return new ContentProgressUseCaseImpl(contentRepository, eventBus);
    }

    public DownloadSettingUseCase provideDownloadSettingUseCase(SettingRepository settingRepository) {
        return new DownloadSettingUseCaseImpl(settingRepository);
    }

    public ContentStatusUseCase provideContentStatusUseCase(ContentRepository contentRepository, EventBus eventBus) {
        return new ContentStatusUseCaseImpl(contentRepository, eventBus);
    }

    /**
     * Combines ContentRepository with HomeworkSubmissionRepository.
     * provideHomeworkSubmissionUseCase takes the latter alone.
     */
    public HomeworkContentUseCase provideHomeworkContentUseCase(ContentRepository contentRepository, HomeworkSubmissionRepository homeworkSubmissionRepository, EventBus eventBus) {
        return new HomeworkContentUseCaseImpl(contentRepository, homeworkSubmissionRepository, eventBus);
    }

    public ThemeSettingUseCase provideThemeSettingUseCase(SettingRepository settingRepository) {
        return new ThemeSettingUseCaseImpl(settingRepository);
    }

    public PurchaseStatusUseCase providePurchaseStatusUseCase(PurchaseRepository purchaseRepository, EventBus eventBus) {
        return new PurchaseStatusUseCaseImpl(purchaseRepository, eventBus);
    }

    public AppInitializeUseCase provideAppInitializeUseCase(Application application, EventBus eventBus) {
        return new AppInitializeUseCaseImpl(application, eventBus);
    }

    public EventLogUseCase provideEventLogUseCase(EventLogRepository eventLogRepository, EventBus eventBus) {
        return new EventLogUseCaseImpl(eventLogRepository, eventBus);
    }

    public StudyStatusListUseCase provideStudyStatusListUseCase(StudyStatusRepository studyStatusRepository, EventBus eventBus) {
        return new StudyStatusListUseCaseImpl(studyStatusRepository, eventBus);
    }

    /**
     * Needs the same PhrasePlayerFactory product as the phrase lesson and phrase quiz providers,
     * so PlayerPool and PhrasePlayerFactory are built first.
     */
    public LessonSessionUseCase provideLessonSessionUseCase(UserRepository userRepository, LessonRepository lessonRepository, PhrasePlayerFactory phrasePlayerFactory, EventBus eventBus) {
        return new LessonSessionUseCaseImpl(userRepository, lessonRepository, phrasePlayerFactory, eventBus);
    }

    public DeviceTokenUseCase provideDeviceTokenUseCase(DeviceRepository deviceRepository) {
        return new DeviceTokenUseCaseImpl(deviceRepository);
    }

    /**
     * Unlike every other provider here, this one constructs nothing: it hands out the bus returned
     * by BusProvider.getBus(). Every use case below that takes EventBus eventBus receives that bus, not a
     * private one. If this returned a new bus instead, those use cases would stop reaching code
     * that posts to or registers on the BusProvider bus directly.
     */
    public EventBus provideEventBus() {
        // getBus is asked again on each call rather than stored here, so whatever it returns at
        // call time is what the caller gets.
        return BusProvider.getBus();
    }

    public DictationLessonUseCase provideDictationLessonUseCase(UserRepository userRepository, LessonRepository lessonRepository, CourseRepository courseRepository, DictationUseCase dictationUseCase, EventBus eventBus) {
        // A new DictationSessionFactory is created per call and goes in fifth, after
        // dictationUseCase and before the bus.
        return new DictationLessonUseCaseImpl(userRepository, lessonRepository, courseRepository, dictationUseCase, new DictationSessionFactory(), eventBus);
    }

    /**
     * Passes DeviceRepository first, then the profile and study-record repositories, then the bus.
     */
    public ProfileSyncUseCase provideProfileSyncUseCase(DeviceRepository deviceRepository, ProfileRepository profileRepository, StudyRecordRepository studyRecordRepository, EventBus eventBus) {
        return new ProfileSyncUseCaseImpl(deviceRepository, profileRepository, studyRecordRepository, eventBus);
    }

    /**
     * Passes AccountRepository first, then DeviceRepository, then the bus.
     */
    public AccountDeviceUseCase provideAccountDeviceUseCase(AccountRepository accountRepository, DeviceRepository deviceRepository, EventBus eventBus) {
        return new AccountDeviceUseCaseImpl(accountRepository, deviceRepository, eventBus);
    }

    public TextToSpeechUseCase provideTextToSpeechUseCase(Application application, EventBus eventBus) {
        // A new TextToSpeechFactory is created per call and sits between the Application and the
        // bus.
        return new TextToSpeechUseCaseImpl(application, new TextToSpeechFactory(), eventBus);
    }

    public AppConfigUseCase provideAppConfigUseCase(AppConfigRepository appConfigRepository) {
        return new AppConfigUseCaseImpl(appConfigRepository);
    }

    public AppConfigStatusUseCase provideAppConfigStatusUseCase(AppConfigRepository appConfigRepository) {
        return new AppConfigStatusUseCaseImpl(appConfigRepository);
    }

    public AudioFileUseCase provideAudioFileUseCase(Application application, DownloadRepository downloadRepository, AccountRepository accountRepository, AudioFileRepository audioFileRepository, EventBus eventBus) {
        // The new PlayerFactory is the fourth constructor argument, so audioFileRepository moves
        // to fifth place although it is the fourth parameter.
        return new AudioFileUseCaseImpl(application, downloadRepository, accountRepository, new PlayerFactory(), audioFileRepository, eventBus);
    }

    public StudyNoteUseCase provideStudyNoteUseCase(StudyNoteRepository studyNoteRepository) {
        return new StudyNoteUseCaseImpl(studyNoteRepository);
    }

    public UserLessonUseCase provideUserLessonUseCase(UserRepository userRepository, EventBus eventBus) {
        return new UserLessonUseCaseImpl(userRepository, eventBus);
    }

    // lessonRepository is accepted but not passed on
    public LiaisonTrainingUseCase provideLiaisonTrainingUseCase(PurchaseRepository purchaseRepository, StudyRecordRepository studyRecordRepository, CourseRepository courseRepository, LessonRepository lessonRepository, LevelCheckUseCase levelCheckUseCase, EventBus eventBus) {
        // A new LiaisonTrainingFactory goes in second, between purchaseRepository and
        // studyRecordRepository. levelCheckUseCase must already exist from
        // provideLevelCheckUseCase.
        return new LiaisonTrainingUseCaseImpl(purchaseRepository, new LiaisonTrainingFactory(), studyRecordRepository, courseRepository, levelCheckUseCase, eventBus);
    }

    public MemoUseCase provideMemoUseCase(MemoRepository memoRepository) {
        return new MemoUseCaseImpl(memoRepository);
    }

    /**
     * Takes one repository and no bus, like provideOrganizationMemberUseCase.
     */
    public OrganizationGroupUseCase provideOrganizationGroupUseCase(OrganizationGroupRepository organizationGroupRepository) {
        return new OrganizationGroupUseCaseImpl(organizationGroupRepository);
    }

    /**
     * Needs PhrasePlayerFactory and PhraseUseCase, the same two products that
     * provideLessonSessionUseCase and providePhraseLessonUseCase depend on.
     */
    public PhraseQuizUseCase providePhraseQuizUseCase(UserRepository userRepository, LessonRepository lessonRepository, PhrasePlayerFactory phrasePlayerFactory, PhraseUseCase phraseUseCase, EventBus eventBus) {
        return new PhraseQuizUseCaseImpl(userRepository, lessonRepository, phrasePlayerFactory, phraseUseCase, eventBus);
    }

    /**
     * Takes PointRepository and the bus, in that order.
     */
    public PointUseCase providePointUseCase(PointRepository pointRepository, EventBus eventBus) {
        return new PointUseCaseImpl(pointRepository, eventBus);
    }
}
