/*
 * Drives the home screen through a step-by-step state machine held in state. runStateMachine
 * carries out the current step, then either moves straight on to the next one or starts
 * asynchronous work and waits. Results come back in two ways: as EventBus events handled by the
 * onEventMainThread methods, or as Rx callbacks on the given scheduler. Each of these sets the
 * next state and calls runStateMachine again. The usual order is home summary, StudyPlus check,
 * present ticket, banner and permission check, then campaign (skipped for users with the Egs
 * permission), then tutorial and AllDone. setHomeFragment, setHomeRouter and setListener must be
 * called before the lifecycle methods, since nearly every method uses those objects.
 */
package jp.prideno.android.home.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import de.greenrobot.event.EventBus;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.EventLog;
import jp.prideno.android.domain.entity.PremiumAppeal;
import jp.prideno.android.domain.entity.es.user.UserPermission;
import jp.prideno.android.domain.entity.homework.Homework;
import jp.prideno.android.domain.valueobject.EventLogType;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.usecase.AutoListeningUseCase;
import jp.prideno.android.usecase.BannerVisibility;
import jp.prideno.android.usecase.EventLogTasks;
import jp.prideno.android.usecase.HomeSummaryLoader;
import jp.prideno.android.usecase.HomeTopBannerUseCase;
import jp.prideno.android.usecase.Playable;
import jp.prideno.android.usecase.PlaybackStatus;
import jp.prideno.android.usecase.PrerequisiteTask;
import jp.prideno.android.usecase.PushTokenUpdater;
import jp.prideno.android.usecase.SnsLoginHandler;
import jp.prideno.android.data.premiumappeal.PremiumAppealProvider;
import jp.prideno.android.data.userpermission.UserPermissionProvider;
import jp.prideno.android.presentation.fragment.home.HomeFragment;
import jp.prideno.android.presentation.view.homework.HomeworkItem;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.timing.Duration;
import jp.prideno.android.tracking.Tracker;

public class HomePresenter {
  enum HomeState {
    Init, // 初期状態
    GettingHomeInfo, // 学習状態を取得中
    GetHomeInfoSuccess, // 学習状態の取得成功
    GetHomeInfoFailure, // 学習状態の取得に失敗
    CheckStudyPlus,
    CheckingStudyPlus,
    CheckStudyPlusDone,
    ShowIntegrateStudyPlusDialog, // StudyPlusと連携を促すダイアログを出す
    ShowingIntegrateStudyPlusDialog,
    ShowIntegrateStudyPlusDialogDone,
    IntegrateStudyPlus, // StudyPlusとログインユーザーを連携する
    IntegratingStudyPlus,
    IntegrateStudyPlusDone,
    IntegrateStudyPlusFailure,
    ShowSuccessIntegrateStudyPlusDialog, // StudyPlusと連携が成功しましたというダイアログを出す
    ShowingSuccessIntegrateStudyPlusDialog,
    ShowSuccessIntegrateStudyPlusDialogDone,
    CheckPresentTicket, // プレゼントチケットの確認
    CheckingPresentTicket,
    CheckPresentTicketDone,
    ShowTicketDialog, // プレゼントチケットの取得を促すダイアログを出す
    ShowingTicketDialog,
    ShowTicketDialogDone,
    CheckBannerCondition, // バナーを表示するか確認
    CheckingBannerCondition,
    CheckCampaign, // おすすめ講座キャンペーン情報を確認
    CheckingCampaign,
    CheckCampaignDone,
    ShowCampaignDialogDone,
    CheckTutorial, // ログインユーザーが新規ユーザーか確認する
    CheckingTutorial, // ログインユーザーが新規ユーザーか確認中
    CheckTutorialDone,
    ShowStudyTargetSettingTutorial,
    ShowStudyTargetDetailTutorial,
    ShowingTutorialDialog,
    AllDone
  }

  /**
   * The current step. No state whose name ends in -ing has a case in runStateMachine, so a run
   * while waiting in one of them does nothing until an event or callback moves the state on.
   */
  HomeState state = HomeState.Init;
  private DrawerPresenter listener;
  private HomeFragment homeFragment;
  private HomeFragment.ScreenTransition homeRouter;
  private HomeSummaryLoader homeInfoLoader;
  /**
   * Set by onStop and cleared by onResume. While it is true, runStateMachine returns at once, but
   * handlers still record their new state, and that step runs on resume.
   */
  private boolean paused = false;
  /**
   * Worked out by the home summary handler, then read and reset by checkPresentTicket.
   */
  private boolean showTicketDialog = false;
  /**
   * Copied from the summary's isStudiedYesterday. When it is true, the CheckPresentTicket step
   * jumps straight to the banner check.
   */
  private boolean hasPresentTicket = false;
  /**
   * Used once by the CheckStudyPlus step and reset there, sending the flow straight to the success
   * dialog without a new check.
   */
  private boolean studyPlusPending;
  /**
   * Makes the summary handler set showTicketDialog to true. checkPresentTicket resets it when the
   * ticket dialog is chosen.
   */
  private boolean skipTicket;
  private EventLogTasks eventLogger;
  private String studyTarget;
  /**
   * Copied from the summary's isNotified. When it is true, a permission result skips the banners
   * and campaign and goes straight to the tutorial check.
   */
  private boolean tutorialSkipped = false;
  private double amount;
  /**
   * Stays null until a summary with homework arrives; openHomework does nothing while it is null.
   */
  private Homework.Id homeworkId;

  private HomeTopBannerUseCase topBannerUseCase;
  private Playable studyPlusRepository;
  private SnsLoginHandler studyPlusIntegrator;
  private PlaybackStatus ticketPresenter;
  private PushTokenUpdater pushTokenUpdater;
  private AutoListeningUseCase tutorialStatus;
  private UserPermissionProvider userPermissionProvider;
  private PremiumAppealProvider campaignSource;
  private Scheduler scheduler;
  private PrerequisiteTask studyPlusChecker;
  private BannerVisibility topBannerVisibility;
  private Tracker analytics;

  /**
   * Holds the Rx subscriptions that onStop disposes, so their callbacks cannot change state after
   * the screen has stopped.
   */
  private final CompositeDisposable subscriptions = new CompositeDisposable();

  public HomePresenter(HomeSummaryLoader homeInfoLoader,
                       UserPermissionProvider userPermissionProvider,
                       EventLogTasks eventLogger,
                       PlaybackStatus ticketPresenter,
                       PrerequisiteTask studyPlusChecker,
                       SnsLoginHandler studyPlusIntegrator,
                       Playable studyPlusRepository,
                       Tracker analytics,
                       AutoListeningUseCase tutorialStatus,
                       BannerVisibility topBannerVisibility,
                       HomeTopBannerUseCase topBannerUseCase,
                       PushTokenUpdater pushTokenUpdater,
                       PremiumAppealProvider campaignSource,
                       Scheduler scheduler) {
    this.homeInfoLoader = homeInfoLoader;
    this.userPermissionProvider = userPermissionProvider;
    this.eventLogger = eventLogger;
    this.ticketPresenter = ticketPresenter;
    this.studyPlusChecker = studyPlusChecker;
    this.studyPlusIntegrator = studyPlusIntegrator;
    this.studyPlusRepository = studyPlusRepository;
    this.analytics = analytics;
    this.tutorialStatus = tutorialStatus;
    this.topBannerVisibility = topBannerVisibility;
    this.topBannerUseCase = topBannerUseCase;
    this.pushTokenUpdater = pushTokenUpdater;
    this.campaignSource = campaignSource;
    this.scheduler = scheduler;
  }

  /**
   * Fire and forget: both success and error are ignored. The subscription is kept only so that
   * onStop can dispose of it.
   */
  private void updatePushToken() {
    Disposable subscription = pushTokenUpdater.update()
      .observeOn(scheduler)
      .subscribe(() -> {
      }, e -> {
      });

    subscriptions.add(subscription);
  }

  /**
   * Reached only from the CheckPresentTicket step when hasPresentTicket is false. It picks either
   * the ticket dialog or done, overwriting CheckingPresentTicket, and then continues the machine
   * synchronously.
   */
  private void checkPresentTicket() {

    if (showTicketDialog) {
      skipTicket = false;
      showTicketDialog = false;
      state = HomeState.ShowTicketDialog;
    } else {
      state = HomeState.CheckPresentTicketDone;
      ticketPresenter.stopPlayback();
    }
    runStateMachine(null);
  }

  private boolean isEnglishSapuriInstalled() {
    return isPackageEnabled("jp.studysapurienglish.biz");
  }

  private boolean isEverydayInstalled() {
    return isPackageEnabled("jp.studysapurienglish.everyday");
  }

  private boolean isToeicInstalled() {
    return isPackageEnabled("jp.studysapurienglish.toeic");
  }

  /**
   * Returns the installed app's enabled flag, and false when the package is not installed. It
   * needs homeFragment to have a context.
   */
  private boolean isPackageEnabled(String packageName) {
    try {
      return homeFragment.getContext().getPackageManager().getApplicationInfo(packageName, 0).enabled;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * The pair holds the user permission first and the top banner visibility second. For example,
   * with the Everyday permission, a hidden banner and no Egs permission, the contract notice is
   * shown, the top banner is not, and the flow goes on to the campaign step.
   */
  private void onPermissionLoaded(kotlin.Pair<UserPermission, Boolean> permission) throws Exception {
    UserPermission userPermission = (UserPermission) permission.getFirst();
    boolean bannerVisible = (Boolean) permission.getSecond();

    if (tutorialSkipped) {
      state = HomeState.CheckTutorial;
      runStateMachine(null);
      return;
    }

    homeFragment.showBottomBanners();

    if (userPermission.getHasEcpEverydayPermission()) {
      homeFragment.showIncludedInNewAppContract();

      if (bannerVisible) {
        homeFragment.showTopBanner();
      }
    }

    if (userPermission.getHasEgsPermission()) {
      state = HomeState.CheckTutorial;
      runStateMachine(null);
    } else {
      state = HomeState.CheckCampaign;
      runStateMachine(null);
    }
  }

  /**
   * On a failed lookup no banners are shown and the campaign step is skipped, so the flow still
   * reaches the tutorial check.
   */
  private void onPermissionError(Throwable e) throws Exception {
    state = HomeState.CheckTutorial;
    runStateMachine(null);
  }

  /**
   * state is set before the banner load and the run, so the run goes through CheckCampaignDone: it
   * hides the progress bar and moves to the tutorial check.
   */
  private void onCampaignLoaded(PremiumAppeal premiumAppeal) throws Exception {
    analytics.trackEvent("recommendation_banner_show");

    homeFragment.setRecommendBannerVisibility(View.VISIBLE);
    state = HomeState.CheckCampaignDone;
    homeFragment.loadRecommendBanner(premiumAppeal.getBannerImageUrl());
    runStateMachine(null);
  }

  /**
   * A campaign failure also leads on to the tutorial check, so the flow does not stop at
   * CheckingCampaign.
   */
  private void onCampaignError(Throwable e) throws Exception {
    state = HomeState.CheckCampaignDone;
    runStateMachine(null);
  }

  /**
   * Like the Everyday and TOEIC handlers below: it opens the app if the package is enabled, and
   * otherwise opens the install link.
   */
  public void onBizBannerClick() {
    if (isEnglishSapuriInstalled()) {
      homeRouter.openBizApp(homeFragment);
    } else {
      homeRouter.openBizInstallLink(homeFragment);
    }
  }

  public void onEverydayBannerClick() {
    if (isEverydayInstalled()) {
      homeRouter.openEverydayApp(homeFragment);
    } else {
      homeRouter.openEverydayInstallLink(homeFragment);
    }
  }

  public void onToeicBannerClick() {
    if (isToeicInstalled()) {
      homeRouter.openToeicApp(homeFragment);
    } else {
      homeRouter.openToeicInstallLink(homeFragment);
    }
  }

  public void openHomework() {
    if (homeworkId != null) {
      homeRouter.openHomeworkDetail(homeFragment, homeworkId);
    }
  }

  /**
   * Runs the IntegrateStudyPlus step at once. That step starts the login, and its result comes
   * back as an SnsLoginSuccess or SnsLoginFailure event.
   */
  public void integrateStudyPlus() {
    studyPlusRepository.start();

    state = HomeState.IntegrateStudyPlus;
    runStateMachine(null);
  }

  public void openListeningPlus() {
    homeRouter.openListeningPlus(homeFragment);
  }

  public void openNotificationList() {
    homeRouter.openNotificationList(homeFragment);
  }

  public void onRecommendationClick() {
    analytics.trackEvent("recommendation_banner_click");

    homeRouter.openPremiumIntroduction(homeFragment);
  }

  /**
   * amount is the last summary's weeklyScore, or 0.0 if no summary has arrived yet.
   */
  public void openStudyTargetSetting() {
    homeRouter.openStudyTargetSetting(homeFragment, amount);
  }

  public void openEverydayTopBannerLink() {
    homeRouter.openEverydayTopBannerLink(homeFragment);
  }

  public void openWeeklyReportScreen() {
    homeRouter.openWeeklyReportScreen(homeFragment);
  }

  /**
   * Registration is guarded because EventBus throws when a subscriber is registered twice. The
   * banner flags are read again on each start, since apps may have been installed or removed in
   * the meantime.
   */
  public void onStart() {
    EventBus eventBus = SharedInstanceHolder.getInstance();

    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }

    homeFragment.setToeicBannerOpen(isToeicInstalled());
    homeFragment.setBizBannerOpen(isEnglishSapuriInstalled());
    homeFragment.setEverydayBannerOpen(isEverydayInstalled());
    tutorialStatus.retryPendingUploads();
    eventLogger.loadHomeVisitedInThisWeekLog();
    analytics.trackReproFragment(homeFragment);
    updatePushToken();
  }

  public void onCampaignDialogDismissed() {
    state = HomeState.ShowCampaignDialogDone;
    runStateMachine(null);
  }

  /**
   * Sets the state without running the machine, so the flow goes on to the tutorial check at the
   * next run, for example onResume after returning from the introduction screen.
   */
  public void onCampaignDialogAccepted() {
    state = HomeState.ShowCampaignDialogDone;
    homeRouter.openPremiumIntroduction(homeFragment);
  }

  public void onTicketDialogDismissed() {
    state = HomeState.ShowTicketDialogDone;
    runStateMachine(null);
  }

  /**
   * Does not run the machine. Because of the AllDone case, the next runStateMachine call starts
   * over from Init.
   */
  public void markAllDone() {
    state = HomeState.AllDone;
  }

  /**
   * Like markAllDone, it leaves the machine to restart from Init on its next run.
   */
  public void onTutorialSkipped() {
    state = HomeState.AllDone;
    homeRouter.openStudyTargetSetting(homeFragment, amount);
  }

  public void showAutoLoginSetting() {
    homeFragment.showAutoLoginSettingDialog();
  }

  /**
   * Pausing keeps the state, except that a cancelled lookup is set back to its starting step, and
   * runStateMachine stays a no-op until onResume.
   */
  public void onStop() {
    SharedInstanceHolder.getInstance().unregister(this);
    homeFragment.resetStudyViews();
    paused = true;
    subscriptions.clear();
    // Only the campaign and banner lookups depend on the cleared subscriptions; the other waiting
    // states wait for EventBus events, so they are left as they are.
    if (state == HomeState.CheckingCampaign) {
      state = HomeState.CheckCampaign;
    } else if (state == HomeState.CheckingBannerCondition) {
      state = HomeState.CheckBannerCondition;
    }
  }

  /**
   * Running the machine here carries out any step whose state was recorded while paused, or
   * restarts from Init if the flow had reached AllDone.
   */
  public void onResume() {
    EventBus eventBus = SharedInstanceHolder.getInstance();

    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }

    paused = false;
    runStateMachine(null);
  }

  /**
   * Steps that need no waiting call this method again recursively, so one call can pass through
   * several states and stop at the first one that waits. errorKind is read only by the
   * GetHomeInfoFailure step.
   */
  void runStateMachine(ErrorKind errorKind) {
    if (paused) {
      return;
    }

    switch (state) {
      // The summary result comes back as a HomeSummary or Failure event, handled below.
      case Init:
        homeFragment.showProgressbar();
        homeInfoLoader.loadHomeSummary();
        eventLogger.reportHomeVisited();
        state = HomeState.GettingHomeInfo;
        break;
      case GetHomeInfoSuccess:
        homeFragment.hideProgressbar();
        state = HomeState.CheckStudyPlus;
        runStateMachine(null);
        break;
      case GetHomeInfoFailure:
        homeFragment.hideProgressbar();
        // A network error offers a retry, which starts over from Init; any other error (including
        // a null kind) lets the user only close the home screen.
        if (errorKind == ErrorKind.Network) {
          homeFragment.showConfirmDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              state = HomeState.Init;
              runStateMachine(null);
            }
          });
        } else {
          homeFragment.showAlertDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              homeRouter.closeHome(homeFragment);
            }
          });
        }
        break;
      case CheckStudyPlus:

        // After a pending integration, the success dialog is shown without checking StudyPlus
        // again.
        if (studyPlusPending) {
          studyPlusPending = false;
          state = HomeState.ShowSuccessIntegrateStudyPlusDialog;
          runStateMachine(null);
        } else {
          homeFragment.showProgressbar();
          // The check's answer comes back as a PrerequisiteStatus event.
          studyPlusChecker.check();
          state = HomeState.CheckingStudyPlus;
        }

        break;
      case CheckStudyPlusDone:
        homeFragment.hideProgressbar();
        state = HomeState.CheckPresentTicket;
        runStateMachine(null);
        break;
      // The flow continues when onStudyPlusDialogAccepted is called.
      case ShowIntegrateStudyPlusDialog:
        homeFragment.hideProgressbar();
        homeFragment.showPromoteIntegrateStudyplusDialog();
        state = HomeState.ShowingIntegrateStudyPlusDialog;
        break;
      case ShowIntegrateStudyPlusDialogDone:
        state = HomeState.CheckPresentTicket;
        runStateMachine(null);
        break;
      case IntegrateStudyPlus:
        studyPlusIntegrator.startLogin(homeFragment);
        state = HomeState.IntegratingStudyPlus;
        break;
      case IntegrateStudyPlusDone:
        state = HomeState.CheckPresentTicket;
        runStateMachine(null);
        break;
      // The failure message is shown, but the flow still continues to the ticket check.
      case IntegrateStudyPlusFailure:
        homeFragment.showIntegrateStudyplusFailure();
        state = HomeState.CheckPresentTicket;
        runStateMachine(null);
        break;
      case ShowSuccessIntegrateStudyPlusDialog:
        homeFragment.showIntegratedStudyplusDialog();
        state = HomeState.ShowingSuccessIntegrateStudyPlusDialog;
        break;
      case ShowSuccessIntegrateStudyPlusDialogDone:
        state = HomeState.CheckPresentTicket;
        runStateMachine(null);
        break;
      // When hasPresentTicket is true, the ticket step is skipped entirely.
      case CheckPresentTicket:
        if (hasPresentTicket) {
          state = HomeState.CheckBannerCondition;
          runStateMachine(null);
        } else {
          state = HomeState.CheckingPresentTicket;
          checkPresentTicket();
        }
        break;
      case CheckPresentTicketDone:
        state = HomeState.CheckBannerCondition;
        runStateMachine(null);
        break;
      // The flow continues when onTicketDialogDismissed is called.
      case ShowTicketDialog:
        homeFragment.showPresentTicketsDialog();
        ticketPresenter.stopPlayback();
        state = HomeState.ShowingTicketDialog;
        break;
      case ShowTicketDialogDone:
        state = HomeState.CheckBannerCondition;
        runStateMachine(null);
        break;
      // The waiting state is set before the lookup starts, so a run in between does not start
      // another lookup.
      case CheckBannerCondition:
        state = HomeState.CheckingBannerCondition;
        checkBannerCondition();
        break;
      // The result comes back in onCampaignLoaded or onCampaignError on the scheduler.
      case CheckCampaign:
        homeFragment.showProgressbar();
        Disposable subscription = campaignSource.fetchPremiumAppeal()
          .observeOn(scheduler)
          .subscribe(
            premiumAppeal -> onCampaignLoaded(premiumAppeal),
            throwable -> onCampaignError(throwable)
          );

        state = HomeState.CheckingCampaign;
        subscriptions.add(subscription);
        break;
      case CheckCampaignDone:
        homeFragment.hideProgressbar();
        state = HomeState.CheckTutorial;
        runStateMachine(null);
        break;
      case ShowCampaignDialogDone:
        state = HomeState.CheckTutorial;
        runStateMachine(null);
        break;
      // The log comes back as an EventLogHolder event, or as a LogSendError, which ends the
      // tutorial step.
      case CheckTutorial:
        homeFragment.showProgressbar();
        eventLogger.loadDetailTutorialLog();
        state = HomeState.CheckingTutorial;
        break;
      case CheckTutorialDone:
        homeFragment.hideProgressbar();
        state = HomeState.AllDone;
        break;
      // Both logs are saved, so on a later visit the detail log is found and the flow ends at
      // CheckTutorialDone without a tutorial.
      case ShowStudyTargetSettingTutorial:
        homeFragment.hideProgressbar();
        homeFragment.showTutorial(studyTarget);
        eventLogger.saveSettingTutorialLog();
        eventLogger.saveDetailTutorialLog();
        state = HomeState.ShowingTutorialDialog;
        break;
      case ShowStudyTargetDetailTutorial:
        homeFragment.hideProgressbar();
        homeFragment.showTutorial(studyTarget);
        eventLogger.saveDetailTutorialLog();
        state = HomeState.ShowingTutorialDialog;
        break;
      // Reaching AllDone with a run starts the whole flow again, reloading the summary.
      case AllDone:
        state = HomeState.Init;
        runStateMachine(null);
        break;
    }
  }

  public void setListener(DrawerPresenter listener) {
    this.listener = listener;
  }

  public void setHomeFragment(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  public void setHomeRouter(HomeFragment.ScreenTransition homeRouter) {
    this.homeRouter = homeRouter;
  }

  public void setStudyPlusPending(boolean studyPlusPending) {
    this.studyPlusPending = studyPlusPending;
  }

  public void setSkipTicket(boolean skipTicket) {
    this.skipTicket = skipTicket;
  }

  /**
   * zip waits for both results; if either source fails, the error goes to onPermissionError.
   * Whether Everyday is installed is read at the moment this is called.
   */
  void checkBannerCondition() {
    // Combines the user permission with the top banner visibility into one pair
    Disposable subscription = io.reactivex.rxkotlin.Singles.INSTANCE.zip(
      userPermissionProvider.fetchUserPermission(),
      topBannerVisibility.isBannerVisible(isEverydayInstalled())
    )
      .observeOn(scheduler)
      .subscribe(
        result -> onPermissionLoaded(result),
        e -> onPermissionError(e)
      );

    // Keeping the subscription lets onStop cancel it; onStop then moves the state back to
    // CheckBannerCondition, so onResume starts the lookup again.
    subscriptions.add(subscription);
  }

  /**
   * The sticky event is removed so it is not handled again. The weekly visit log is saved only
   * when no forced sync was requested.
   */
  public void onEventMainThread(EventLogTasks.ForceSyncRequest forceSyncRequest) {
    SharedInstanceHolder.getInstance().removeStickyEvent(forceSyncRequest);
    if (!forceSyncRequest.forceSync) {
      eventLogger.saveHomeVisitedInThisWeekLog();
    }
  }

  /**
   * This may run while unregistered after onStop, so the presenter registers first so that the
   * SnsLogin events handled here can reach it.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    EventBus eventBus = SharedInstanceHolder.getInstance();

    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }

    studyPlusIntegrator.handleActivityResult(requestCode, resultCode, data);
  }

  public void openAutoListening() {
    homeRouter.openAutoListening(homeFragment);
  }

  /**
   * Continues to the ticket check. The login itself is started only by integrateStudyPlus.
   */
  public void onStudyPlusDialogAccepted() {
    studyPlusRepository.start();
    state = HomeState.ShowIntegrateStudyPlusDialogDone;
    runStateMachine(null);
  }

  /**
   * The banner is hidden at once, and the result of the close call is ignored.
   */
  public void onTopBannerClosed() {
    homeFragment.hideTopBanner();
    Disposable subscription = topBannerUseCase.closeTopBanner()
      .observeOn(scheduler)
      .subscribe(() -> {
      }, e -> {
      });
  }

  public void onStudyPlusSuccessAccepted() {
    state = HomeState.ShowSuccessIntegrateStudyPlusDialogDone;
    runStateMachine(null);
  }

  /**
   * The visited flags are cleared before leaving for the lesson list.
   */
  public void openLessonList() {
    eventLogger.clearVisitedFlags();
    homeRouter.openLessonList(homeFragment);
  }

  /**
   * These sticky events are only removed; the state does not change.
   */
  public void onEventMainThread(EventLogTasks.LogUploadError logUploadError) {
    SharedInstanceHolder.getInstance().removeStickyEvent(logUploadError);
  }

  public void onEventMainThread(EventLogTasks.NothingToSend nothingToSend) {
    SharedInstanceHolder.getInstance().removeStickyEvent(nothingToSend);
  }

  public void onEventMainThread(EventLogTasks.LogFetchError logFetchError) {
    SharedInstanceHolder.getInstance().removeStickyEvent(logFetchError);
  }

  public void onEventMainThread(HomeSummaryLoader.HomeSummary homeSummary) {
    SharedInstanceHolder.getInstance().removeStickyEvent(homeSummary);

    // amount is what openStudyTargetSetting and onTutorialSkipped pass on, and studyTarget is what
    // the tutorial shows.
    amount = homeSummary.weeklyScore;
    studyTarget = homeSummary.nickname;
    // These two flags steer later steps: hasPresentTicket skips the ticket step, and
    // tutorialSkipped skips the banners and campaign.
    hasPresentTicket = homeSummary.isStudiedYesterday;
    tutorialSkipped = homeSummary.isNotified;

    double seconds = homeSummary.achievementRate;

    // Any non-zero study time shorter than a minute is shown as one minute
    if (seconds > 0 && seconds < TimeUnit.MINUTES.toSeconds(1))
      seconds = (double) TimeUnit.MINUTES.toSeconds(1);

    // For example, 30 seconds becomes 60 before conversion, while 0 and 90 pass unchanged.
    Duration work = Duration.fromSeconds(seconds);
    homeFragment.setTotalStudiedTime(work.getHours(), work.getMinutes());
    homeFragment.setTotalNumOfLessons(homeSummary.wordsLearned);

    StudyContinuous studyContinuous = homeSummary.studyContinuous;
    if (studyContinuous != null) {
      homeFragment.setContinuousStudyDays(studyContinuous.getContinuousDays());
    }

    // The badge shows only for premium users with a level above 0; level 0 hides it.
    if (homeSummary.isPremium && homeSummary.level > 0) {
      homeFragment.setNotificationBadgeVisibility(View.VISIBLE);
      homeFragment.setNotificationBadge(homeSummary.level);
    } else {
      homeFragment.setNotificationBadgeVisibility(View.GONE);
    }

    // The ticket decision is made only when the user did not study yesterday, was not notified,
    // studied today and has a target set; otherwise showTicketDialog keeps its earlier value. For
    // example, with skipTicket false, nothing playing and 2 lessons completed it becomes true;
    // with 3 lessons it becomes false.
    if (homeSummary.isStudiedYesterday) {
      homeFragment.setRecommendBannerVisibility(View.GONE);
    } else if (homeSummary.isNotified) {
      homeFragment.setRecommendBannerVisibility(View.GONE);
    } else if (homeSummary.isTodayStudied && homeSummary.isTargetSet) {
      showTicketDialog = skipTicket || (!ticketPresenter.isPlaying() && homeSummary.lessonsCompleted == 2);
    }

    // listener must have been set through setListener before a summary arrives.
    listener.updateDrawer(
      homeSummary.avatarUrl,
      homeSummary.weekLabel,
      homeSummary.streakDays,
      homeSummary.isWeekGoalReached,
      homeSummary.isStudiedYesterday,
      homeSummary.isTodayStudied,
      homeSummary.isNotified,
      homeSummary.level,
      homeSummary.rankPosition
    );
    homeFragment.setWeekStudyTime(
      homeSummary.score,
      homeSummary.weeklyScore,
      homeSummary.weekStudyTime,
      homeSummary.isOnboarded
    );
    homeFragment.setStudyPlanDuration(homeSummary.weeklyScore);

    analytics.trackRepro(homeSummary);

    Homework homework = homeSummary.homework;
    if (homework != null) {
      homeworkId = homework.getId();
      // Uses the fragment's activity, so the fragment must be attached.
      homeFragment.showPrimaryHomework(HomeworkItem.create(homeFragment.getActivity().getApplication(), homeSummary.homework));
    } else {
      homeFragment.hidePrimaryHomework();
    }

    // Moving on only after all views are filled in makes the StudyPlus step run against the
    // updated fields.
    state = HomeState.GetHomeInfoSuccess;
    runStateMachine(null);
  }

  /**
   * The failure's error kind is passed on so that the failure step can choose between the retry
   * and close dialogs.
   */
  public void onEventMainThread(HomeSummaryLoader.Failure failure) {
    SharedInstanceHolder.getInstance().removeStickyEvent(failure);
    state = HomeState.GetHomeInfoFailure;
    runStateMachine(failure.errorKind);
  }

  /**
   * Only shows the maintenance text; the state stays GettingHomeInfo.
   */
  public void onEventMainThread(HomeSummaryLoader.Message2 message) {
    SharedInstanceHolder.getInstance().removeStickyEvent(message);
    homeFragment.showMaintenanceError(message.text);
  }

  /**
   * Premium users always go to done, whether or not they are members. A non-premium member goes to
   * the prompt dialog when the repository is not playing. For example, a member who is not premium
   * and has nothing playing sees the dialog, while a non-member who is not premium goes to done.
   */
  public void onEventMainThread(PrerequisiteTask.PrerequisiteStatus prerequisiteStatus) {
    SharedInstanceHolder.getInstance().removeStickyEvent(prerequisiteStatus);

    boolean isMember = prerequisiteStatus.isMember;

    if (isMember && prerequisiteStatus.isPremium) {
      state = HomeState.CheckStudyPlusDone;
    } else if (!isMember && prerequisiteStatus.isPremium) {
      state = HomeState.CheckStudyPlusDone;
    } else if (isMember && !studyPlusRepository.isPlaying()) {
      state = HomeState.ShowIntegrateStudyPlusDialog;
    } else {
      state = HomeState.CheckStudyPlusDone;
    }

    runStateMachine(null);
  }

  public void onEventMainThread(SnsLoginHandler.SnsLoginSuccess snsLoginSuccess) {
    SharedInstanceHolder.getInstance().removeStickyEvent(snsLoginSuccess);

    state = HomeState.ShowSuccessIntegrateStudyPlusDialog;
    runStateMachine(null);
  }

  /**
   * A cancelled login finishes quietly, while any other error shows the failure message; both
   * continue to the ticket check.
   */
  public void onEventMainThread(SnsLoginHandler.SnsLoginFailure snsLoginFailure) {
    SharedInstanceHolder.getInstance().removeStickyEvent(snsLoginFailure);

    switch (snsLoginFailure.error) {
      case Canceled:
        state = HomeState.IntegrateStudyPlusDone;
        break;
      default:
        state = HomeState.IntegrateStudyPlusFailure;
        break;
    }

    runStateMachine(null);
  }

  /**
   * Checks the detail log first. If it exists, the tutorial step is done. If it is missing, the
   * setting log is loaded and the state stays CheckingTutorial, so the run below does nothing
   * until that log arrives. Then an existing setting log shows the detail tutorial, and a missing
   * one shows the setting tutorial.
   */
  public void onEventMainThread(EventLogTasks.EventLogHolder logPresenter) {
    SharedInstanceHolder.getInstance().removeStickyEvent(logPresenter);

    EventLog eventLog = logPresenter.eventLog;

    if (eventLog.getEventLogType() == EventLogType.StudyTargetDetailTutorial && eventLog.exists()) {
      state = HomeState.CheckTutorialDone;
    } else if (eventLog.getEventLogType() == EventLogType.StudyTargetDetailTutorial && !eventLog.exists()) {
      eventLogger.loadSettingTutorialLog();
    } else if (eventLog.getEventLogType() == EventLogType.StudyTargetSettingTutorial && eventLog.exists()) {
      state = HomeState.ShowStudyTargetDetailTutorial;
    } else if (eventLog.getEventLogType() == EventLogType.StudyTargetSettingTutorial && !eventLog.exists()) {
      state = HomeState.ShowStudyTargetSettingTutorial;
    }

    runStateMachine(null);
  }

  /**
   * A log error ends the tutorial step, so the flow can reach AllDone.
   */
  public void onEventMainThread(EventLogTasks.LogSendError error) {
    SharedInstanceHolder.getInstance().removeStickyEvent(error);
    state = HomeState.CheckTutorialDone;
    runStateMachine(null);
  }
}
