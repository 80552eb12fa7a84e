/*
 * Runs the home screen. It inflates a DrawerLayout holding a toolbar, study statistics, a weekly
 * graph, homework, banners and a DrawerView, and forwards every tap to an injected HomePresenter.
 * The presenter calls back into the public show/hide/set methods to update the views and open
 * dialogs. Navigation leaves through the host context, which must implement ScreenTransition and
 * is handed to the presenter in onAttach. onAttach injects and configures the presenter from the
 * arguments, onCreateView binds the views and calls presenter.onStart, and onResume and onPause
 * forward to the presenter's onResume and onStop.
 */
package jp.prideno.android.presentation.fragment.home;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.timing.Duration;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.LayoutListenerUtils;
import jp.prideno.android.home.presenter.HomePresenter;
import jp.prideno.android.domain.entity.homework.Homework;
import jp.prideno.android.domain.valueobject.WeekStudyTime;
import jp.prideno.android.presentation.dialog.AutoLoginSettingDialog;
import jp.prideno.android.presentation.dialog.PresentTicketsDialog;
import jp.prideno.android.presentation.dialog.home.CampaignRecommendationDialog;
import jp.prideno.android.presentation.dialog.home.PromoteIntegrateStudyplusDialog;
import jp.prideno.android.presentation.dialog.home.TutorialDialog;
import jp.prideno.android.presentation.view.Button;
import jp.prideno.android.presentation.view.StudyTargetPanelView;
import jp.prideno.android.presentation.view.homework.HomeworkItem;
import jp.prideno.android.presentation.view.homework.PrimaryHomeworkView;
import jp.prideno.android.presentation.view.studytarget.ConfettiView;
import jp.prideno.android.presentation.view.studytarget.WeekStudyGraphView;

public class HomeFragment extends Fragment implements
        PromoteIntegrateStudyplusDialog.OnPromoteDecisionListener,
        CampaignRecommendationDialog.OnRecommendationDismissListener,
        PresentTicketsDialog.PresentTicketsListener,
        TutorialDialog.OnTutorialActionListener {

    /**
     * The host activity implements this interface, which onAttach checks before it is passed to
     * the presenter as the router. Each method receives the calling fragment.
     */
    public interface ScreenTransition {
        void openAutoListening(HomeFragment caller);

        void openHomeworkDetail(HomeFragment caller, Homework.Id id);

        void openStudyTargetSetting(HomeFragment caller, double timeSec);

        void openPremiumIntroduction(HomeFragment caller);

        void openToeicInstallLink(HomeFragment caller);

        void openBizApp(HomeFragment caller);

        void closeHome(HomeFragment caller);

        void openEverydayTopBannerLink(HomeFragment caller);

        void openListeningPlus(HomeFragment caller);

        void openNotificationList(HomeFragment caller);

        void openWeeklyReportScreen(HomeFragment caller);

        void openBizInstallLink(HomeFragment caller);

        void openToeicApp(HomeFragment caller);

        void openEverydayInstallLink(HomeFragment caller);

        void openEverydayApp(HomeFragment caller);

        void openLessonList(HomeFragment caller);
    }

    /**
     * Package-private so that HomeFragmentBinder in the same package can assign it. It stays null
     * until injection in onAttach.
     */
    HomePresenter presenter;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private RelativeLayout progressbarContainer;
    private TextView notificationBadgeTextView;
    private ImageView recommendBannerImageView;
    private ImageView includedInNewAppContractImageView;
    private RelativeLayout studyProgressContainer;
    private StudyTargetPanelView studyTargetPanelView;
    private WeekStudyGraphView weekStudyGraphView;
    private TextView studyPlanHoursTextView;
    private TextView studyPlanMinutesTextView;
    private TextView studiedTimeRankTextView;
    private TextView studiedTimeWeekOverWeekTextView;
    private TextView totalStudiedTimeHoursTextView;
    private TextView totalStudiedTimeMinutesTextView;
    private TextView totalNumOfLessonsTextView;
    private TextView continuousStudyTextView;

    private PrimaryHomeworkView primaryHomeworkView;

    private View topBannerContainer;
    private View bottomToeicBannerContainer;
    private View bottomBizBannerContainer;
    private View bottomEverydayBannerContainer;
    private TextView everydayBannerTextView;
    private TextView toeicBannerTextView;
    private TextView bizBannerTextView;
    private View ecpToeicTrademarkTextView;

    private DrawerView drawerView;
    private ConfettiView confettiView;
    private RelativeLayout studyPlanContainer;

    //region Event Handlers
    private View.OnClickListener onRecommendBannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SoundEffect.ButtonTap.play();
            drawerLayout.closeDrawers();
            presenter.onRecommendationClick();
        }
    };

    /**
     * Like the two listeners below, this closes the drawer first so it is not left open over the
     * next screen.
     */
    private View.OnClickListener onDailyLessonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            drawerLayout.closeDrawers();
            presenter.openLessonList();
        }
    };

    private View.OnClickListener onAutoListeningClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            drawerLayout.closeDrawers();
            presenter.openAutoListening();
        }
    };

    private View.OnClickListener onListeningPlusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            drawerLayout.closeDrawers();
            presenter.openListeningPlus();
        }
    };

    private void onTopBannerClick(View view) {
        presenter.openEverydayTopBannerLink();
    }

    private void onTopBannerCloseClick(View view) {
      presenter.onTopBannerClosed();
    }

    private void onToeicBannerClick(View view) {
        presenter.onToeicBannerClick();
    }

    private void onBizBannerClick(View v) {
        presenter.onBizBannerClick();
    }

    private void onEverydayBannerClick(View v) {
        presenter.onEverydayBannerClick();
    }
    //endregion

    //region Static Constructor
    public static HomeFragment newInstance(boolean shouldShowPresentTicketDialog,
                                           boolean shouldShowIntegratedStudyplusDialog) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("key.shouldShowPresentTicketDialog", shouldShowPresentTicketDialog);
        args.putBoolean("key.shouldShowIntegratedStudyplusDialog",
                shouldShowIntegratedStudyplusDialog);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onTutorialCompleted(TutorialDialog dialog) {
        presenter.markAllDone();
    }

    /**
     * Stops the target panel animation and the confetti. Cancelling the panel animation also keeps
     * the confetti listener in setWeekStudyTime from starting it.
     */
    public void resetStudyViews() {
        studyTargetPanelView.cancelAnimation();
        confettiView.stop();
    }

    /**
     * progressbarContainer is null until onCreateView runs, so an earlier call does nothing
     * instead of throwing.
     */
    public void hideProgressbar() {
        if (progressbarContainer != null) {
            progressbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * This hides the homework panel, and showPrimaryHomework makes it visible again when it fills
     * it.
     */
    public void hidePrimaryHomework() {
        primaryHomeworkView.setVisibility(View.GONE);
    }

    public void hideTopBanner() {
        topBannerContainer.setVisibility(View.GONE);
    }
    //endregion

    @Override
    public void onTutorialSkipped(TutorialDialog dialog) {
        presenter.onTutorialSkipped();
    }

    /**
     * Loading waits for one global layout pass so the banner has a real width. The image is then
     * resized to that width with height 0, which lets Picasso keep the aspect ratio.
     */
    public void loadRecommendBanner(final String imageUrl) {
        LayoutListenerUtils.addOnceGlobalLayoutListener(recommendBannerImageView,
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The application must be PrideNo, and getActivity() must still be
                        // non-null when the layout pass fires.
                        PrideNo application = ((PrideNo) getActivity().getApplicationContext());
                        RequestCreator requestCreator = PicassoProvider
                                .getInstance(application).load(imageUrl);
                        requestCreator.resize(recommendBannerImageView.getWidth(), 0);
                        requestCreator.into(recommendBannerImageView);
                    }
                });
    }

//region Setter
    public void setContinuousStudyDays(long val) {
        continuousStudyTextView.setText(String.valueOf(val));
    }

    /**
     * true shows the open-app label and false shows the get-app label. The two setters below work
     * the same way.
     */
    public void setBizBannerOpen(boolean isOpen) {
        bizBannerTextView.setText(isOpen ? R.string.home__banner_open_app : R.string.home__banner_get_app);
    }

    public void setEverydayBannerOpen(boolean isOpen) {
        everydayBannerTextView.setText(isOpen ? R.string.home__banner_open_app : R.string.home__banner_get_app);
    }

    public void setToeicBannerOpen(boolean isOpen) {
        toeicBannerTextView.setText(isOpen ? R.string.home__banner_open_app : R.string.home__banner_get_app);
    }

    /**
     * Counts of 100 and above are capped as "99+", so 100 shows "99+" and 99 shows "99". Smaller
     * values, including 0, are shown as they are.
     */
    public void setNotificationBadge(int value) {
        String text = (value >= 100) ? "99+" : String.valueOf(value);
        notificationBadgeTextView.setText(text);
    }

    public void setNotificationBadgeVisibility(int visibility){
        notificationBadgeTextView.setVisibility(visibility);
    }

    /**
     * PromoteIntegrateStudyplusDialog calls this when integration is chosen, and the presenter
     * starts the integration.
     */
    @Override
    public void onIntegrateClicked(PromoteIntegrateStudyplusDialog dialog) {
        presenter.integrateStudyPlus();
    }

    /**
     * Visibility is set before the item so the panel appears with its new content.
     */
    public void showPrimaryHomework(HomeworkItem primaryHomework) {
        primaryHomeworkView.setVisibility(View.VISIBLE);
        primaryHomeworkView.setHomeworkItem(primaryHomework);
    }

    public void setRecommendBannerVisibility(int visibility){recommendBannerImageView.setVisibility(visibility);
    }

    /**
     * PresentTicketsDialog calls this through the target fragment set in showPresentTicketsDialog.
     */
    @Override
    public void onTicketsDismissed(PresentTicketsDialog dialog) {
        presenter.onTicketDialogDismissed();
    }

    public void setTotalNumOfLessons(int value){
        totalNumOfLessonsTextView.setText(String.valueOf(value));
    }

    @Override
    public void onCancelClicked(PromoteIntegrateStudyplusDialog dialog) {
        presenter.onStudyPlusDialogAccepted();
    }

    /**
     * Hours and minutes come in already split and are written as plain numbers into separate
     * fields.
     */
    public void setTotalStudiedTime(int hours, int minutes) {
        totalStudiedTimeHoursTextView.setText(String.valueOf(hours));
        totalStudiedTimeMinutesTextView.setText(String.valueOf(minutes));
    }

    @Override
    public void onRecommendationDismissed(CampaignRecommendationDialog dialog) {
        presenter.onCampaignDialogDismissed();
    }

    /**
     * Fills the target panel and the weekly bar graph, then animates both. The seven day values
     * are passed from Monday to Sunday in that fixed order.
     */
    public void setWeekStudyTime(double totalStudiedTimeSec, double weeklyStudyPlanSec,
                                 WeekStudyTime weekStudyTime, boolean withCongratulate) {
        // fixed placeholder values for the ranking
        studiedTimeRankTextView.setText("↑999,999");
        studiedTimeWeekOverWeekTextView.setText(getString(R.string.home__studied_time_week_over_week_format, "+999,999"));

        // Targets and ratios are set before the animations start, so the animations run toward the
        // new values.
        studyTargetPanelView.updateTargets(totalStudiedTimeSec, weeklyStudyPlanSec, withCongratulate);
        weekStudyGraphView.setRatios(weekStudyTime.mondayElapsedTimeSec,
                weekStudyTime.tuesdayElapsedTimeSec, weekStudyTime.wednesdayElapsedTimeSec,
                weekStudyTime.thursdayElapsedTimeSec, weekStudyTime.fridayElapsedTimeSec,
                weekStudyTime.saturdayElapsedTimeSec, weekStudyTime.sundayElapsedTimeSec);

        studyTargetPanelView.startAnimation(new Animator.AnimatorListener() {
            // Belongs to this listener instance only, so each call starts with a fresh flag.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator calls onAnimationEnd even after a cancel, so the flag keeps a cancelled
                // animation from starting the confetti. It starts only on a normal end when
                // withCongratulate is true.
                if ((!cancelled) && (withCongratulate)) {
                    confettiView.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        weekStudyGraphView.startAnimations();
    }

    /**
     * Converts the seconds to a Duration and shows its hour and minute parts in two fields.
     */
    public void setStudyPlanDuration(double durationSec) {
        Duration studyPlanDuration = Duration.fromSeconds(durationSec);
        studyPlanHoursTextView.setText(String.valueOf(studyPlanDuration.getHours()));
        studyPlanMinutesTextView.setText(String.valueOf(studyPlanDuration.getMinutes()));
    }
    //endregion

    public void showAutoLoginSettingDialog() {
        // Shown under the tag "autoLoginSetting". It is reached from a long press on the drawer's
        // Home item through the presenter.
        AutoLoginSettingDialog.newInstance().show(getFragmentManager(), "autoLoginSetting");
    }

    /**
     * Shows the three bottom app banners together with the trademark text that belongs with them.
     */
    public void showBottomBanners() {
        bottomToeicBannerContainer.setVisibility(View.VISIBLE);
        bottomBizBannerContainer.setVisibility(View.VISIBLE);
        bottomEverydayBannerContainer.setVisibility(View.VISIBLE);
        ecpToeicTrademarkTextView.setVisibility(View.VISIBLE);
    }

    public void showIncludedInNewAppContract() {
        includedInNewAppContractImageView.setVisibility(View.VISIBLE);
    }

    //region LifeCycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The toolbar from onCreateView becomes the support action bar, which requires the host
        // activity to be an AppCompatActivity.
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The options menu and title are set only when an action bar exists.
            setHasOptionsMenu(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Runs after the action bar is set so the toggle indicator matches whether the drawer is
        // open.
        drawerToggle.syncState();

        View view = getView();
        if (view != null) {
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed only while the drawer is open, and then it just closes the
                    // drawer. Otherwise false lets normal back handling run.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (drawerLayout.isDrawerOpen(drawerView))) {
                        drawerLayout.closeDrawers();
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the superclass has seen them, and the presenter decides
        // which request codes matter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection happens only on the first attach. A re-attached instance keeps its presenter
        // and its fragment link.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent()
                    .injectHomeFragment(this);
            // Injection has filled presenter by this point, since it is used right away.
            presenter.setHomeFragment(this);
        }

        // Fails before the router is set if the host cannot navigate.
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        presenter.setHomeRouter((ScreenTransition) context);

        // Missing keys default to false. getArguments() must be non-null, as it is for fragments
        // built with newInstance.
        boolean shouldShowPresentTicketDialog = getArguments().getBoolean(
                "key.shouldShowPresentTicketDialog", false);
        presenter.setSkipTicket(shouldShowPresentTicketDialog);

        boolean shouldShowIntegratedStudyplusDialog = getArguments().getBoolean(
                "key.shouldShowIntegratedStudyplusDialog", false);
        presenter.setStudyPlusPending(shouldShowIntegratedStudyplusDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to container; the fragment manager adds the view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                R.string.drawer_toggle__open, R.string.drawer_toggle__open);
        notificationBadgeTextView = (TextView) view.findViewById(R.id.notification_badge_text_view);
        recommendBannerImageView = (ImageView) view.findViewById(R.id.recommend_banner_image_view);
        includedInNewAppContractImageView = (ImageView) view.findViewById(R.id.included_in_new_app_contract_image_view);
        studyProgressContainer = (RelativeLayout) view.findViewById(R.id.study_progress_container);
        studyTargetPanelView = (StudyTargetPanelView) view.findViewById(R.id.study_target_panel_view);
        weekStudyGraphView = (WeekStudyGraphView) view.findViewById(R.id.week_study_graph_view);
        studyPlanContainer = (RelativeLayout) view.findViewById(R.id.study_plan_container);
        // After the first layout, the graph is stretched to fill the space below its top inside
        // the study plan container. For example, a container height of 600 and a graph top of 200
        // give 400, so a graph 300 tall gets a bar height of 400, while a graph already 400 or
        // taller is left alone.
        LayoutListenerUtils.addOnceGlobalLayoutListener(weekStudyGraphView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int graphFullHeight = studyPlanContainer.getHeight() - weekStudyGraphView.getTop();
                if (weekStudyGraphView.getHeight() < graphFullHeight) {
                    weekStudyGraphView.setBarHeight(graphFullHeight);
                }
            }
        });
        studyPlanHoursTextView = (TextView) view.findViewById(R.id.study_plan_hours_text_view);
        studyPlanMinutesTextView = (TextView) view.findViewById(R.id.study_plan_minutes_text_view);
        studiedTimeRankTextView = (TextView) view.findViewById(R.id.studied_time_rank_text_view);
        studiedTimeWeekOverWeekTextView = (TextView) view.findViewById(R.id.studied_time_week_over_week_text_view);
        totalStudiedTimeHoursTextView = (TextView) view.findViewById(R.id.total_studied_time_hours_text_view);
        totalStudiedTimeMinutesTextView = (TextView) view.findViewById(R.id.total_studied_time_minutes_text_view);
        totalNumOfLessonsTextView = (TextView) view.findViewById(R.id.total_num_of_lessons_text_view);
        continuousStudyTextView = (TextView) view.findViewById(R.id.continueous_study_text_view);
        Button dailyLessonButton = (Button) view.findViewById(R.id.dailylesson_button);
        Button autoListeningButton = (Button) view.findViewById(R.id.auto_listening_button);
        Button listeningPlusButton = (Button) view.findViewById(R.id.listening_plus_button);
        progressbarContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);
        // DrawerView creates its presenter during inflation, so getDrawerPresenter() below is
        // already non-null.
        drawerView = (DrawerView) view.findViewById(R.id.drawer_view);
        confettiView = (ConfettiView) view.findViewById(R.id.confetti_view);

        //region Click or Touch
        recommendBannerImageView.setOnClickListener(onRecommendBannerClickListener);
        drawerLayout.setDrawerListener(drawerToggle);
        dailyLessonButton.setOnClickListener(onDailyLessonClickListener);
        autoListeningButton.setOnClickListener(onAutoListeningClickListener);
        listeningPlusButton.setOnClickListener(onListeningPlusClickListener);

        // Every drawer tap that notifies the menu listener closes the drawer here.
        drawerView.setOnClickMenuListener(new DrawerView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                drawerLayout.closeDrawers();
            }
        });
        // A long press on the drawer's Home item asks the presenter to show the auto-login
        // setting.
        drawerView.setOnHomeFiveSecondsLongClickListener(new DrawerView.OnHomeLongClickListener() {
            @Override
            public void onHomeLongClick() {
                presenter.showAutoLoginSetting();
            }
        });

        // Children of the drawer layout cannot take focus.
        drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);
        //endregion

        //region New BannerView
        everydayBannerTextView = view.findViewById(R.id.get_everyday_text_view);
        toeicBannerTextView = view.findViewById(R.id.get_toeic_text_view);
        bizBannerTextView = view.findViewById(R.id.get_biz_text_view);
        topBannerContainer = view.findViewById(R.id.top_install_ecp_everyday_banner_container);
        bottomToeicBannerContainer = view.findViewById(R.id.bottom_ecp_toeic_banner_container);
        bottomBizBannerContainer = view.findViewById(R.id.bottom_ecp_biz_banner_container);
        bottomEverydayBannerContainer = view.findViewById(R.id.bottom_ecp_everyday_banner_container);
        ecpToeicTrademarkTextView = view.findViewById(R.id.ecp_toeic_trademark_text_view);
        //endregion

        primaryHomeworkView = (PrimaryHomeworkView) view.findViewById(R.id.primary_homework_view);
        primaryHomeworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openHomework();
            }
        });

        // Links the home presenter to the drawer's presenter, which lets the two coordinate.
        presenter.setListener(drawerView.getDrawerPresenter());
        studyProgressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openStudyTargetSetting();
            }
        });
        view.findViewById(R.id.weekly_report_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openWeeklyReportScreen();
                    }
                });

        view.findViewById(R.id.drawer_toggle_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer only when it is closed, so repeated taps do not restart it.
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Tapping the banner body opens its link, while the separate close button asks the
        // presenter to dismiss it.
        topBannerContainer.setOnClickListener((v) -> onTopBannerClick(v));
        view.findViewById(R.id.top_install_ecp_everyday_banner_close_button).setOnClickListener((v) -> onTopBannerCloseClick(v));
        view.findViewById(R.id.notification_alert_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openNotificationList();
                    }
                });
        bottomToeicBannerContainer.setOnClickListener((v) -> onToeicBannerClick(v));
        bottomBizBannerContainer.setOnClickListener((v) -> onBizBannerClick(v));
        bottomEverydayBannerContainer.setOnClickListener((v) -> onEverydayBannerClick(v));

        // Runs last, after every view and listener is bound, because the presenter may update any
        // view as soon as it starts.
        presenter.onStart();
        return view;
    }

    @Override
    public void onPause() {
        // Stops the presenter before the superclass pause, which pairs with presenter.onResume in
        // onResume.
        presenter.onStop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();
    }

    public void showIntegrateStudyplusFailure() {
        Toast.makeText(getContext(), R.string.home__integrate_studyplus_failure_message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the OK button is the only way
     * out, and it always reports success to the presenter.
     */
    public void showIntegratedStudyplusDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.home__integrated__studyplus__title)
                .setMessage(R.string.home__integrated__studyplus__message)
                .setPositiveButton(R.string.home__integrated__studyplus__ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.onStudyPlusSuccessAccepted();
                            }
                        }).setCancelable(false).show();
    }

    public void showMaintenanceError(String message) {
        DialogUtils.showMaintenanceError(getContext(), message);
    }

    /**
     * Shows the retry error, and the given listener handles the user's choice.
     */
    public void showConfirmDialog(DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showRetryError(getActivity(), onClickListener);
    }

    public void showPresentTicketsDialog() {
        PresentTicketsDialog dialog = PresentTicketsDialog.newInstance();
        // This fragment hears the dialog's close through onTicketsDismissed.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "presentTicketsDialog");
    }

    public void showProgressbar() {
        if (progressbarContainer != null) {
            progressbarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fragment is passed as the decision listener, which receives onIntegrateClicked and
     * onCancelClicked.
     */
    public void showPromoteIntegrateStudyplusDialog() {
        PromoteIntegrateStudyplusDialog.newInstance(HomeFragment.this)
                .show(getFragmentManager(), "promoteIntegrateStudyplusDialog");
    }

    public void showTopBanner() {
        topBannerContainer.setVisibility(View.VISIBLE);
    }
    //endregion

    @Override
    public void onPremiumRegistrationRequested(CampaignRecommendationDialog dialog) {
        presenter.onCampaignDialogAccepted();
    }

    /**
     * Waits for a layout pass so the study progress container has a real position and size. The
     * dialog then gets its screen rectangle: at (40, 300) with size 1000 by 500 the rect is (40,
     * 300, 1040, 800).
     */
    public void showTutorial(final String tutorialImageUrl) {
        LayoutListenerUtils.addOnceGlobalLayoutListener(studyProgressContainer,
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] locationInWindow = new int[2];
                        studyProgressContainer.getLocationOnScreen(locationInWindow);
                        Rect rect = new Rect(locationInWindow[0], locationInWindow[1],
                                locationInWindow[0] + studyProgressContainer.getWidth(),
                                locationInWindow[1] + studyProgressContainer.getHeight());
                        // This fragment is the tutorial listener, so finishing the tutorial calls
                        // markAllDone and skipping calls onTutorialSkipped.
                        TutorialDialog.newInstance(HomeFragment.this,
                                rect, tutorialImageUrl)
                                .show(getFragmentManager(), "tutorialDialog");
                    }
                });
    }

    /**
     * Shows the unknown-error dialog, and the given listener handles the user's choice.
     */
    public void showAlertDialog(DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showUnknownError(getContext(), onClickListener);
    }
}
