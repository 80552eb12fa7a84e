package jp.prideno.android.presentation.fragment.studytarget;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.domain.valueobject.WeeklyRank;
import jp.prideno.android.presenter.studytarget.ResultStudyTargetPresenter;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;
import jp.prideno.android.presentation.dialog.StudyContinuousDaysDialog;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;
import jp.prideno.android.presentation.view.Button;
import jp.prideno.android.presentation.view.StudyTargetPanelView;
import jp.prideno.android.presentation.view.StudyplusResultView;
import jp.prideno.android.presentation.view.studytarget.ConfettiView;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.timing.Duration;

/**
 * 学習終了時に学習時間と学習目標の進捗を表示するFragment
 */
public class ResultStudyTargetFragment extends Fragment implements StartCalculatingUserAbilityDialog.CalculatingListener, LeadRegistrationDialog.LeadRegistrationListener, PromoteReviewDialog.ReviewListener, GoFormDialog.GoFormListener, StudyContinuousDaysDialog.ContinuousDaysListener, UpdateListeningPlusRecommendDialog.UpdateListeningPlusRecommendDialogListener {
    /**
     * 「まとめ」画面から各画面への遷移を担うUI interface。
     */
    public interface ResultScreenTransition {
        void openPremiumIntroduction(ResultStudyTargetFragment fragment);
        void openHomeScreen(ResultStudyTargetFragment fragment);
        void openTrainingScreen(ResultStudyTargetFragment fragment);
        void onErrorConfirmed(ResultStudyTargetFragment fragment);
        void openInquiryForm(ResultStudyTargetFragment view);
        void openGooglePlay(ResultStudyTargetFragment view);
    }

    /**
     * Optional host callbacks for the target progress animation. Shown code calls
     * onAnimationStarted only when the fanfare plays, while onAnimationCanceled also comes from
     * notifyScreenFinished.
     */
    public interface ResultAnimationListener {
        void onAnimationStarted();
        void onAnimationCanceled();
    }

    /**
     * 学習目標のProgressアニメーションの開始とキャンセルを受け取るListener。
     * Activityが実装している場合のみ設定される。
     */
    private ResultAnimationListener animationListener = null;

    /**
     * Studyplusへの学習時間の送信結果を表示するview。送信済みの場合のみ表示する。
     */
    private StudyplusResultView studyplusResultView;

    /**
     * title bar whose background depends on {@link #isDailyLesson}
     */
    private TextView titleTextView;
    /**
     * displays the teacher's image loaded by {@link #loadTeacherImage(String)}
     */
    private ImageView teacherImageView;
    /**
     * 進捗を表示するView
     */
    private StudyTargetPanelView studyTargetPanelView;
    /**
     * displays confetti when target time is achieved
     */
    private ConfettiView confettiView;
    /**
     * displays next lesson or back to top
     */
    private Button nextButton;
    /**
     * 学習時間（時）数を表示するtextview
     */
    private TextView studyTimeHourTextView;
    /**
     * 時間を表す単位「時間」のLabel
     */
    private TextView studyTimeHourUnitTextView;
    /**
     * 学習時間（分）数を表示するtextview
     */
    private TextView studyTimeMinuteTextView;
    /**
     * 分を表す単位「分」のLabel
     */
    private TextView studyTimeMinuteUnitTextView;
    /**
     * 学習時間（秒）数を表示するtextview
     */
    private TextView studyTimeSecondTextView;
    /**
     * progress bar shown while loading
     */
    private RelativeLayout progressBarContainer;
    /**
     * determines the title of {@link #nextButton}
     */
    private boolean hasNextTraining;
    /**
     * determines the title bar's color; also passed to {@link #presenter}
     */
    private boolean isDailyLesson;
    /**
     * stores recently finished lesson's elapsed study time in milliseconds
     */
    private long elapsedTimeMillis;
    /**
     * 「まとめ」画面に表示する、Studyplusへの学習時間の送信結果。
     */
    private StudyplusResult studyplusResult;
    /**
     * presenter of this screen, injected on attach
     */
    ResultStudyTargetPresenter presenter;
    /**
     * handles screen transition
     */
    private ResultScreenTransition screenTransition;

    /**
     * update title bar's color following to {@link #isDailyLesson}
     */
    private void updateTitleBarBackground() {
        if (isDailyLesson) {
            titleTextView.setBackgroundResource(R.drawable.shape__dailylesson__title_bar);
        } else {
            titleTextView.setBackgroundResource(R.drawable.shape__listeningplus__title_bar);
        }
    }

    /**
     * notify {@link #animationListener} that the animation was canceled.
     */
    public void notifyScreenFinished() {
        // Unlike the animation's own cancel callback, this reports cancellation whether or not a
        // fanfare played or an animation ran.
        if(animationListener != null)
            animationListener.onAnimationCanceled();
    }

    /**
     * notify {@link #presenter} that the continuous days dialog was dismissed.
     * @param dialog StudyContinuousDaysDialog
     */
    @Override
    public void onDismissed(StudyContinuousDaysDialog dialog) {
        presenter.onContinuousDaysDismissed(dialog);
    }

    /**
     * open next screen via {@link ResultScreenTransition}.
     */
    public void goToNextScreen() {
        screenTransition.openPremiumIntroduction(this);
    }

    /**
     * open training screen via {@link ResultScreenTransition}.
     */
    public void goToTrainingScreen() {
        screenTransition.openTrainingScreen(this);
    }

    /**
     * open top screen via {@link ResultScreenTransition}.
     */
    public void goToHomeScreen() {
        screenTransition.openHomeScreen(this);
    }

    /**
     * load the image at url into {@link #teacherImageView} with colored circle transformation.
     * @param url String
     */
    public void loadTeacherImage(final String url) {
        // Needs the fragment to be attached, because getActivity() returns null otherwise. The
        // shared Picasso instance gets the application context, not the activity.
        PrideNo application = (PrideNo) getActivity().getApplicationContext();
        Picasso picasso = PicassoProvider.getInstance(application);
        RequestCreator requester = picasso.load(url);
        int color = ContextCompat.getColor(application, R.color.bg_icon_listening);
        ColorCircleTransformation transformation = new ColorCircleTransformation(color);
        // The transformation must be added before into(), which starts the request.
        requester.transform(transformation);
        requester.into(teacherImageView);
    }

    /**
     * notify {@link #presenter} that the user chose to review.
     * @param dialog PromoteReviewDialog
     */
    @Override
    public void onDoReview(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewDone(dialog);
    }

    /**
     * notify {@link #presenter} that recommend dialog should closed.
     * @param dialog UpdateListeningPlusRecommendDialog
     */
    @Override
    public void onCancelClicked(UpdateListeningPlusRecommendDialog dialog) {
        presenter.onRecommendDismissed(dialog);
    }

    /**
     * update each view with the result of {@link #presenter}.
     * @param progressed double
     * @param targetMillis double
     * @param rank WeeklyRank
     */
    public void showStudyTargetProgress(double progressed, double targetMillis, WeeklyRank rank, boolean reachedTarget) {
        // The total is split into display parts. For example, 3,725,000 ms gives 1 h, then 62 - 60
        // = 2 min, then 3725 - 3600 - 120 = 5 s. The time comes from elapsedTimeMillis in the
        // arguments, not from progressed.
        long hourPart = TimeUnit.MILLISECONDS.toHours(elapsedTimeMillis);
        long minutePart = TimeUnit.MILLISECONDS.toMinutes(elapsedTimeMillis) - TimeUnit.HOURS.toMinutes(hourPart);
        long secondPart = TimeUnit.MILLISECONDS.toSeconds(elapsedTimeMillis)
            - TimeUnit.HOURS.toSeconds(hourPart) - TimeUnit.MINUTES.toSeconds(minutePart);
        // Hours are hidden when zero. Minutes are shown whenever hours are, even at 0, so 1 h 0
        // min 5 s shows all three parts. Seconds are always shown.
        if(hourPart > 0) {
            studyTimeHourTextView.setText(String.valueOf(hourPart));
            studyTimeHourTextView.setVisibility(View.VISIBLE);
            studyTimeHourUnitTextView.setVisibility(View.VISIBLE);
        } else {
            studyTimeHourTextView.setVisibility(View.GONE);
            studyTimeHourUnitTextView.setVisibility(View.GONE);
        }
        if(hourPart > 0 || minutePart > 0) {
            studyTimeMinuteTextView.setText(String.valueOf(minutePart));
            studyTimeMinuteTextView.setVisibility(View.VISIBLE);
            studyTimeMinuteUnitTextView.setVisibility(View.VISIBLE);
        } else {
            studyTimeMinuteTextView.setVisibility(View.GONE);
            studyTimeMinuteUnitTextView.setVisibility(View.GONE);
        }
        studyTimeSecondTextView.setText(String.valueOf(secondPart));
        // Fixed when the animation starts, so every listener callback agrees on whether the
        // fanfare applies.
        final boolean shouldPlayFanfare = reachedTarget;

        // Here progressed is read as seconds. The panel's hour part is shown only when the studied
        // duration reaches at least one hour.
        Duration durationStudied = Duration.fromSeconds(progressed);
        int hoursViewVisibility = durationStudied.getHours() > 0 ? View.VISIBLE : View.GONE;
        studyTargetPanelView.setStudiedTimeHoursVisibility(hoursViewVisibility);
        // Targets are set before startAnimation so the animation runs on the new values.
        studyTargetPanelView.updateTargets(progressed, targetMillis, reachedTarget);
        studyTargetPanelView.startAnimation(new Animator.AnimatorListener() {
            // Android's Animator calls onAnimationEnd after onAnimationCancel. This flag stops
            // confetti from starting after a cancel.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                // Sound and listener notification happen only when the target was reached.
                if(!shouldPlayFanfare)
                    return;

                presenter.playFanfare();
                if(animationListener != null)
                    animationListener.onAnimationStarted();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!cancelled && shouldPlayFanfare)
                    confettiView.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                // Runs on every cancel, fanfare or not, so the panel text is refreshed when the
                // animation stops early.
                studyTargetPanelView.refreshText();
                if(!shouldPlayFanfare)
                    return;

                // Stops the fanfare started in onAnimationStart, and tells the listener only in
                // that case.
                presenter.stopSound();
                if(animationListener != null)
                    animationListener.onAnimationCanceled();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * show google play form.
     */
    public void showGooglePlayForm() {
        // Both forms use the same tag. The dialog's form kind, not the tag, decides the transition
        // in onPositiveClick.
        DialogFragment fragment = GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.GOOGLE_PLAY);
        FragmentManager manager = getFragmentManager();
        fragment.show(manager, "GoFormDialog");
    }

    /**
     * show inquiry form.
     */
    public void showInquiryForm() {
        DialogFragment fragment = GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.INQUIRY);
        FragmentManager manager = getFragmentManager();
        fragment.show(manager, "GoFormDialog");
    }

    /**
     * notify {@link #presenter} that form should closed.
     * @param dialog GoFormDialog
     */
    @Override
    public void onNegativeClick(GoFormDialog dialog) {
        presenter.onGoFormDismissed(dialog);
    }

    /**
     * show login/identifier registration dialog.
     */
    public void showLoginRegistrationDialog() {
        DialogFragment blockDialog = LoginRegistrationDialog.newInstance(this, true);
        FragmentManager manager = getFragmentManager();
        blockDialog.show(manager, "LoginRegistrationDialog");
    }

    /**
     * show error dialog; on click, tell {@link ResultScreenTransition} the error was confirmed.
     */
    public void showUnknownErrorDialog() {
        // Shown as an unknown-error dialog. Its button tells the host, which closes the screen.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            /**
             * tell the host the error was confirmed
             * @param dialog interface
             * @param which int
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                screenTransition.onErrorConfirmed(ResultStudyTargetFragment.this);
            }
        });
    }

    /**
     * show retry error dialog.
     */
    public void showLeaveConfirmDialog() {
        // The dialog's button asks the presenter to reload; there is no other action.
        DialogUtils.showRetryError(getActivity(), new DialogInterface.OnClickListener() {
            /**
             * ask presenter to reload
             * @param dialog interface
             * @param id int
             */
            @Override
            public void onClick(DialogInterface dialog, int id) {
                presenter.reload();
            }
        });
    }

    /**
     * show progress bar to indicate loading.
     */
    public void showProgressBar() {
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * close progress bar to indicate loading.
     */
    public void hideProgressBar() {
        progressBarContainer.setVisibility(View.GONE);
    }

    /**
     * notify {@link #presenter} that recommend dialog accepted.
     * @param dialog UpdateListeningPlusRecommendDialog
     */
    @Override
    public void onOkClicked(UpdateListeningPlusRecommendDialog dialog) {
        presenter.onRecommendAccepted(dialog);
    }

    /**
     * stop target panel animation and confetti.
     */
    public void resetStudyTargetViews() {
        // Cancel comes first. It fires onAnimationCancel above, which stops the sound and keeps
        // onAnimationEnd from starting confetti. The confetti already running is then stopped.
        studyTargetPanelView.cancelAnimation();
        confettiView.stop();
    }

    /**
     * notify {@link #presenter} and open the chosen form via {@link ResultScreenTransition}.
     */
    @Override
    public void onPositiveClick(GoFormDialog dialog) {
        // The presenter is told before the transition, which may leave this screen. Form kinds
        // other than these two get no transition.
        presenter.deferGoForm(dialog);
        switch (dialog.getFormKind()) {
            case INQUIRY:
                screenTransition.openInquiryForm(this);
                break;
            case GOOGLE_PLAY:
                screenTransition.openGooglePlay(this);
                break;
        }
    }

    /**
     * notify {@link #presenter} that review was postponed.
     * @param dialog PromoteReviewDialog
     */
    @Override
    public void onNotNow(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewConfirmed(dialog);
    }

    /**
     * notify {@link #presenter} that review dialog was dismissed.
     * @param dialog PromoteReviewDialog
     */
    @Override
    public void onNeverShow(PromoteReviewDialog dialog) {
        presenter.onPromoteReviewDismissed(dialog);
    }

    /**
     * notify {@link #presenter} that ability calculating dialog should closed.
     * @param dialog StartCalculatingUserAbilityDialog
     */
    @Override
    public void onCalculationDismissed(StartCalculatingUserAbilityDialog dialog) {
        presenter.onAbilityCalculationDismissed(dialog);
    }

    /**
     * notify {@link #presenter} that lead registration dialog should closed.
     * @param dialog LeadRegistrationDialog
     */
    @Override
    public void onRegistrationDenied(LeadRegistrationDialog dialog) {
        presenter.onLeadRegistrationDismissed(dialog);
    }

    /**
     * notify {@link #presenter} that registration was chosen in lead registration dialog.
     * @param dialog LeadRegistrationDialog
     */
    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
        presenter.onLeadRegistrationDone(dialog);
    }

    /**
     * show study streak dialog.
     */
    public void showStudyContinuousDaysDialog(StudyContinuous studyContinuous) {
        DialogFragment fragment = StudyContinuousDaysDialog.newInstance(this, studyContinuous);
        FragmentManager manager = getFragmentManager();
        fragment.show(manager, "StudyContinuousDaysDialog");
    }

    /**
     * show dialog telling that user ability calculation starts.
     */
    public void showStartCalculatingDialog() {
        DialogFragment fragment = StartCalculatingUserAbilityDialog.newInstance(this);
        FragmentManager manager = getFragmentManager();
        fragment.show(manager, "StartCalculatingUserAbilityDialog");
    }

    /**
     * show review promotion dialog.
     */
    public void showPromoteReviewDialog() {
        DialogFragment fragment = PromoteReviewDialog.newInstance(this);
        FragmentManager manager = getFragmentManager();
        fragment.show(manager, "PromoteReviewDialog");
    }

    public void showUpdateListeningPlusDialog() {
        DialogFragment fragment = UpdateListeningPlusRecommendDialog.newInstance(this);
        FragmentManager manager = getFragmentManager();
        fragment.show(manager, "UpdateListeningPlusRecommendDialog");
    }

    /**
     * create this screen with the given arguments.
     * @param shouldShowAssignListeningPlus boolean
     * @param hasNextTraining boolean
     */
    public static ResultStudyTargetFragment newInstance(boolean shouldShowAssignListeningPlus, boolean hasNextTraining, boolean isDailyLesson, long elapsedTimeMillis, StudyplusResult studyplusResult) {
        // These keys must match the ones read in onAttach. Arguments in a Bundle are kept when the
        // fragment is recreated.
        ResultStudyTargetFragment fragment = new ResultStudyTargetFragment();
        Bundle args = new Bundle();
        args.putBoolean("SHOULD_SHOW_ASSIGN_LISTENING_PLUS", shouldShowAssignListeningPlus);
        args.putBoolean("HAS_NEXT_TRAINING", hasNextTraining);
        args.putBoolean("IS_DAILY_LESSON", isDailyLesson);
        args.putLong("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        args.putParcelable("STUDYPLUS_RESULT", studyplusResult);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The label depends on hasNextTraining, which is read in onAttach. It is therefore set in
     * onCreateView, which runs after attach.
     */
    private void setupNextButton() {
        if (this.hasNextTraining) {
            nextButton.setText(getString(R.string.result_study_target__next_button_title));
        } else {
            nextButton.setText(getString(R.string.result_study_target__ok_button_title));
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.next();
            }
        });
    }

    private void bindStudyplusResult() {
        // With no result, or one not sent, the view keeps the visibility set by the layout.
        if (studyplusResult == null || !studyplusResult.isSent()) {
            return;
        }
        studyplusResultView.setLeaningTime(studyplusResult.getElapsedTimeMillis());
        studyplusResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A presenter that is already set, for example through StudyTargetFragmentInjector, is
        // neither re-injected nor given setView. The same holds when the fragment attaches again.
        if (presenter == null) {
            PrideNo application = (PrideNo) getActivity().getApplicationContext();
            application.getAppComponent().injectResultStudyTargetFragment(this);
            presenter.setView(this);
        }

        // This listener is optional, but the screen transition below is required.
        if(context instanceof ResultAnimationListener) {
            animationListener = (ResultAnimationListener) context;
        }

        // The host activity must implement ResultScreenTransition, or attaching fails with
        // ClassCastException.
        if (!(context instanceof ResultScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        screenTransition = (ResultScreenTransition) context;

        // Without arguments the fields keep their defaults of false, 0 and null, and the presenter
        // gets neither the review flag nor tracking.
        Bundle args = getArguments();
        if (args != null) {
            presenter.setPendingReview(args.getBoolean("SHOULD_SHOW_ASSIGN_LISTENING_PLUS"));
            hasNextTraining = args.getBoolean("HAS_NEXT_TRAINING");
            isDailyLesson = args.getBoolean("IS_DAILY_LESSON");
            elapsedTimeMillis = args.getLong("ELAPSED_TIME_MILLIS");
            studyplusResult = args.getParcelable("STUDYPLUS_RESULT");

            // Must run after the fields above are read, since it receives their values.
            presenter.setTracking(isDailyLesson, elapsedTimeMillis);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before the setup calls and presenter.start(), which may call
        // back into view methods that use them.
        View v = inflater.inflate(R.layout.fragment_result_study_target, container, false);
        titleTextView = (TextView) v.findViewById(R.id.title_text_view);
        teacherImageView = (ImageView) v.findViewById(R.id.teacher_image_view);
        studyTargetPanelView = (StudyTargetPanelView) v.findViewById(R.id.study_target_panel_view);
        confettiView = (ConfettiView) v.findViewById(R.id.confetti_view);
        nextButton = (Button) v.findViewById(R.id.next_button);
        studyTimeHourTextView = (TextView) v.findViewById(R.id.study_time_hour_text_view);
        studyTimeHourUnitTextView = (TextView) v.findViewById(R.id.study_time_hour_unit_text_view);
        studyTimeMinuteTextView = (TextView) v.findViewById(R.id.study_time_minute_text_view);
        studyTimeMinuteUnitTextView = (TextView) v.findViewById(R.id.study_time_minute_unit_text_view);
        studyTimeSecondTextView = (TextView) v.findViewById(R.id.study_time_second_text_view);
        studyplusResultView = (StudyplusResultView) v.findViewById(R.id.studyplus_result_view);
        progressBarContainer = (RelativeLayout) v.findViewById(R.id.progressbar_container);
        setupNextButton();
        updateTitleBarBackground();
        bindStudyplusResult();
        // Called last, so every view field is already bound when the presenter drives the screen.
        presenter.start();
        return v;
    }

    /**
     * notify {@link #presenter} of pause
     */
    @Override
    public void onPause() {
        // The presenter is paused before the fragment's own pause, and resumed only after
        // super.onResume().
        presenter.pause();
        super.onPause();
    }

    /**
     * notify {@link #presenter} of resume
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }
}
