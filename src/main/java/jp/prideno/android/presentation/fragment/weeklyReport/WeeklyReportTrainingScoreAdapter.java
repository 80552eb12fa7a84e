/*
 * Binds each WeeklyReportTrainingScore to a row showing the training title, correct-answer rate,
 * correct and incorrect counts, the week-over-week rate change and a ratio bar. The list is fixed
 * when the adapter is built, and every row uses the same layout and holder.
 */
package jp.prideno.android.presentation.fragment.weeklyReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.WeeklyReportTrainingScore;
import jp.prideno.android.presentation.view.CorrectRatioBarView;

/**
 * 週間レポートの画面における正答率情報表示用のRecyclerViewのAdapterクラス
 */
public class WeeklyReportTrainingScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Kept as given and never changed here; WeeklyReportFragment sets the list height from the
     * size of this same list.
     */
    private final List<WeeklyReportTrainingScore> scores;

    public WeeklyReportTrainingScoreAdapter(Context context,
                                            List<WeeklyReportTrainingScore> scores) {
        this.context = context;
        this.scores = scores;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeeklyReportTrainingScore score = scores.get(position);
        TrainingScoreViewHolder scoreViewHolder = ((TrainingScoreViewHolder) holder);
        scoreViewHolder.bind(score);
        // Only the final row gets the bottom-card shape; e.g. with 3 scores, position 2.
        if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(
                R.drawable.shape__weekly_report__card_bottom);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Single view type, so the viewType argument is not consulted.
        return new TrainingScoreViewHolder(context, inflater.inflate(
            R.layout.view_weekly_report_training_score_item, parent, false));
    }

    /**
     * Holds one row's views and the Context used to resolve its strings and colors.
     */
    private static class TrainingScoreViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private TextView titleText;

        private TextView correctRateText;

        private TextView correctCountText;

        private TextView incorrectCountText;

        private TextView diffText;

        private CorrectRatioBarView correctRateBar;

        public TrainingScoreViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            titleText = v.findViewById(R.id.training_name_text_view);
            correctRateText = v.findViewById(R.id.correct_rate_value_text_view);
            correctCountText = v.findViewById(R.id.correct_count_text_view);
            incorrectCountText = v.findViewById(R.id.incorrect_count_text_view);
            diffText = v.findViewById(R.id.diff_text_view);
            correctRateBar = v.findViewById(R.id.correct_rate_bar_view);
        }

        public void bind(WeeklyReportTrainingScore weeklyReportTrainingScore) {
            titleText.setText(context.getString(
                weeklyReportTrainingScore.getTrainingScoreType().getTitleResId()));
            // Multiplies the rate by 100 and shows two decimals; e.g. 0.8567 becomes 85.67.
            correctRateText.setText(String.format(Locale.US, "%.2f",
                weeklyReportTrainingScore.getCorrectAnswerRate() * 100));
            correctCountText.setText(
                String.valueOf(weeklyReportTrainingScore.getCorrectAnswerCount()));
            incorrectCountText.setText(
                String.valueOf(weeklyReportTrainingScore.getIncorrectAnswerCount()));
            // The %+.2f format always prints a sign, so 0.05 becomes +5.00 and -0.1 becomes
            // -10.00; the result is placed into the diff_percent string.
            String diffPercentText = String.format(Locale.US,"%+.2f",
                weeklyReportTrainingScore.getCorrectAnswerRateDiff() * 100);
            String diffText = context.getString(R.string.weekly_report__diff_percent,
                diffPercentText);
            this.diffText.setText(diffText);
            // A change of zero takes the ok color, the same rule as the fragment's other diffs.
            if (weeklyReportTrainingScore.getCorrectAnswerRateDiff() >= 0) {
                this.diffText.setTextColor(ContextCompat.getColor(context,
                    R.color.status_ok));
            } else {
                this.diffText.setTextColor(ContextCompat.getColor(context,
                    R.color.status_no));
            }
            // The bar receives the raw correct and incorrect counts rather than the rate.
            correctRateBar.setCounts(weeklyReportTrainingScore.getCorrectAnswerCount(),
                weeklyReportTrainingScore.getIncorrectAnswerCount());
        }
    }
}
