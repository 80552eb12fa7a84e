/*
 * Displays one week's study report: period, target time, studied time compared with the previous
 * week, target continuity, rank, lesson count and per-training correct-answer scores. The
 * presenter drives the screen by calling the public show and hide methods, and the fragment
 * forwards lifecycle events to it. onAttach injects the presenter and hands it this view,
 * onCreateView binds every view and calls presenter.start, and onResume and onPause subscribe and
 * unsubscribe. Leaving the screen goes through the attached context, which must implement
 * ScreenTransition. The show methods write into views found in onCreateView, so they work only
 * after that call.
 */
package jp.prideno.android.presentation.fragment.weeklyReport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.WeeklyReportTrainingScore;
import jp.prideno.android.presenter.weeklyreport.WeeklyReportPresenter;
import jp.prideno.android.util.DialogUtils;

/**
 * 週間レポートの表示Fragmentです
 */
public class WeeklyReportFragment extends Fragment {

    /**
     * Shared formatter for the period dates, fixed to Locale.US so the output does not depend on
     * the device locale.
     */
    private static final SimpleDateFormat DATE_FORMAT =
        new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    
    /**
     * Package-visible so WeeklyReportFragmentInjector can set it; onAttach injects only while it
     * is still null.
     */
    WeeklyReportPresenter presenter;
    /**
     * Attached context, captured in onAttach, that handles closing or leaving the report.
     */
    private ScreenTransition screenTransition;

    private RelativeLayout progressContainer;

    private LinearLayout contentExistsContainer;

    private RelativeLayout contentNotExistsContainer;

    private TextView periodText;

    private TextView targetText;

    private TextView studiedHourText;

    private TextView studiedMinuteText;

    private TextView studiedWeekOverWeekText;

    private TextView targetContinuityText;

    private TextView bestContinuityText;

    private TextView rankValueText;

    private TextView rankArrowText;

    private TextView rankDiffText;

    private TextView lessonCountText;

    private TextView lessonCountDiffText;

    private LinearLayout lessonProgressContainer;

    private RecyclerView trainingScoreList;

    private Button closeButton;

    /**
     * Must be implemented by the context the fragment attaches to; onAttach throws otherwise.
     */
    public interface ScreenTransition {
        void onTransitionRequested(WeeklyReportFragment fragment);
    }

    public static WeeklyReportFragment newInstance() {
        return new WeeklyReportFragment();
    }
    
    public void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    public void hideLessonProgress() {
        lessonProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Delegates to the host; screenTransition is set in onAttach, so calling this before
     * attachment has no target.
     */
    public void requestTransition() {
        screenTransition.onTransitionRequested(this);
    }

    /**
     * A diff of zero or more is colored status_ok and a negative diff status_no; e.g. diff 0 shows
     * in the ok color.
     */
    public void showLessonCount(int lessonCount, int diff) {
        lessonCountText.setText(String.valueOf(lessonCount));
        lessonCountDiffText.setText(getString(R.string.weekly_report__lesson_count_diff, diff));
        if (diff >= 0) {
            lessonCountDiffText.setTextColor(ContextCompat.getColor(
                getContext(), R.color.status_ok));
        } else {
            lessonCountDiffText.setTextColor(ContextCompat.getColor(
                getContext(), R.color.status_no));
        }
    }

    /**
     * from and to go to SimpleDateFormat.format, which treats a Long as milliseconds since the
     * epoch.
     */
    public void showPeriod(long from, long to) {
        periodText.setText(getString(R.string.weekly_report__period_start_and_end,
            DATE_FORMAT.format(from), DATE_FORMAT.format(to)));
    }

    /**
     * Color and arrow are chosen separately: any non-negative diff gets status_ok, but only a
     * positive diff gets the up arrow. So diff 0 shows the ok color with an empty arrow, and diff
     * -2 shows the down arrow in status_no.
     */
    public void showRank(int rank, int dailyRankingDiff) {
        String arrow;
        int textColor;

        if (dailyRankingDiff >= 0) {
            textColor = ContextCompat.getColor(getContext(),
                R.color.status_ok);
        } else {
            textColor = ContextCompat.getColor(getContext(),
                R.color.status_no);
        }

        if (dailyRankingDiff == 0) {
            arrow = "";
        } else if (dailyRankingDiff > 0) {
            arrow = getString(R.string.weekly_report__rank_arrow_up);
        } else {
            arrow = getString(R.string.weekly_report__rank_arrow_down);
        }

        rankValueText.setText(String.valueOf(rank));
        rankDiffText.setText(getString(R.string.weekly_report__rank_diff, dailyRankingDiff));
        rankDiffText.setTextColor(textColor);
        rankArrowText.setText(arrow);
        rankArrowText.setTextColor(textColor);
    }

    /**
     * The sign comes from diffHours + diffMinutes. A sum above zero writes "+" and the raw parts
     * in status_ok; otherwise "-" and the absolute values in status_no. E.g. -1 and -30 give "-",
     * 1, 30, and 0 and 0 also take the "-" branch.
     */
    public void showStudiedTime(int totalHours, int totalMinutes, int diffHours,
                                int diffMinutes) {
        studiedHourText.setText(String.valueOf(totalHours));
        studiedMinuteText.setText(String.valueOf(totalMinutes));
        if (diffHours + diffMinutes > 0) {
            studiedWeekOverWeekText.setText(getString(
                R.string.weekly_report__studied_time_diff, "+", diffHours, diffMinutes));
            studiedWeekOverWeekText.setTextColor(ContextCompat.getColor(
                getContext(), R.color.status_ok));
        } else {
            studiedWeekOverWeekText.setText(getString(
                R.string.weekly_report__studied_time_diff, "-", Math.abs(diffHours),
                Math.abs(diffMinutes)));
            studiedWeekOverWeekText.setTextColor(ContextCompat.getColor(
                getContext(), R.color.status_no));
        }
    }

    public void showBestContinuity(int target, int best) {
        targetContinuityText.setText(String.valueOf(target));
        bestContinuityText.setText(getString(R.string.weekly_report__best, best));
    }

    public void showTargetTime(int hour, int minute) {
        targetText.setText(getString(R.string.weekly_report__target_hour_and_minute, hour, minute));
    }

    /**
     * Builds a new adapter on each call and sets the list height to the item-height dimension
     * times the score count; e.g. a 120 px dimension with 3 scores makes the list 360 px tall.
     */
    public void showTrainingScores(List<WeeklyReportTrainingScore> scores) {
        WeeklyReportTrainingScoreAdapter scoreAdapter = new WeeklyReportTrainingScoreAdapter(
            getContext(), scores);
        trainingScoreList.setAdapter(scoreAdapter);
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) trainingScoreList.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelOffset(
            R.dimen.weekly_report__training_score_item_height) * scores.size();
        trainingScoreList.setLayoutParams(layoutParams);
    }

    /**
     * Only ever sets a container to VISIBLE and never hides one, so each call reveals either the
     * report content or the empty-state container.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            contentExistsContainer.setVisibility(View.VISIBLE);
        } else {
            contentNotExistsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first callback retries by asking the presenter for the current week again; the second
     * hands control to the host through ScreenTransition.
     */
    public void showRetryDialog() {
        DialogUtils.showNetworkErrorWithRetry(getActivity(),
            (dialog, which) -> presenter.showCurrentWeek(),
            (dialog, which) -> screenTransition.onTransitionRequested(this));
    }

    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void showErrorDialog() {
        DialogUtils.showUnknownError(getContext(), null);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs only while presenter is null, so a presenter already set through
        // WeeklyReportFragmentInjector is kept, and setView is not called here in that case.
        super.onAttach(context);

        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent()
                .injectWeeklyReportFragment(this);
            presenter.setView(this);
        }

        // Any attaching context that does not implement ScreenTransition makes attachment fail
        // with ClassCastException.
        if (context instanceof ScreenTransition) {
            screenTransition = (ScreenTransition) context;
        } else {
            throw new ClassCastException(
                "activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weekly_report, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The host activity must be an AppCompatActivity for this cast; the layout's toolbar
        // becomes the support action bar and gets the report title.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.weekly_report__toolbar_title);
        }
        contentExistsContainer = view.findViewById(R.id.content_exists_view_container);
        contentNotExistsContainer = view.findViewById(R.id.content_not_exists_view_container);
        periodText = view.findViewById(R.id.period_text_view);
        targetText = view.findViewById(R.id.target_text_view);
        studiedHourText = view.findViewById(R.id.studied_time_hour_value_text_view);
        studiedMinuteText = view.findViewById(R.id.studied_time_minute_value_text_view);
        studiedWeekOverWeekText = view.findViewById(R.id.studied_time_week_over_week_text_view);
        targetContinuityText = view.findViewById(
            R.id.target_continuity_achievement_value_text_view);
        bestContinuityText = view.findViewById(R.id.best_target_continuity_achievement_text_view);
        rankValueText = view.findViewById(R.id.rank_value_text_view);
        rankArrowText = view.findViewById(R.id.rank_arrow_text_view);
        rankDiffText = view.findViewById(R.id.rank_diff_text_view);
        lessonCountText = view.findViewById(R.id.lesson_count_value_text_view);
        lessonCountDiffText = view.findViewById(R.id.lesson_count_diff_text_view);
        trainingScoreList = view.findViewById(R.id.training_score_recycle_view);
        // Nested scrolling is turned off here, and showTrainingScores later gives the list an
        // explicit height covering every row.
        trainingScoreList.setLayoutManager(new LinearLayoutManager(getContext()));
        trainingScoreList.setNestedScrollingEnabled(false);
        lessonProgressContainer = view.findViewById(R.id.lesson_progress_container);
        closeButton = view.findViewById(R.id.close_button);
        // Closing is left to the presenter instead of being handled in the fragment.
        closeButton.setOnClickListener(view1 -> presenter.close());
        progressContainer = view.findViewById(R.id.progressbar_container);
        // presenter.start runs last, after every view field above is assigned, so show methods
        // called from it find their views.
        presenter.start();
        return view;
    }

    @Override
    public void onPause() {
        // Unsubscribes before the superclass pause, matching onResume, which subscribes after
        // super.onResume.
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
