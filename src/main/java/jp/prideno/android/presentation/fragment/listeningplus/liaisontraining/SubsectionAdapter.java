/*
 * Shows one row per liaison training subsection in a RecyclerView that uses a single row layout.
 * The constructor copies each domain subsection into an immutable SubsectionItem, precomputing the
 * best time in hundredths of a second, the correct-answer percent and the best score text.
 * onBindViewHolder fills the texts through bindSubsection, then either enables the row with a
 * click wrapper that reports the subsection id and position to the SubsectionClickListener, or
 * greys it out, and finally picks the top, middle or bottom background. setEnabled and setDisabled
 * restyle the same text views, since a recycled holder may have been styled either way.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.LiaisonTrainingSubsection;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.presentation.view.CircleProgressView;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.timing.Duration;

public class SubsectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped subsection's id and the adapter position the row had when it was bound.
     */
    public interface SubsectionClickListener {
        void onSubsectionClicked(int subsectionId, int position);
    }

    /**
     * Immutable row data, built once in the adapter constructor from a LiaisonTrainingSubsection.
     */
    private static class SubsectionItem {

        private final int id;
        private final String title;
        /**
         * In hundredths of a second; zero or less counts as no best time and is shown as "-".
         */
        private final long bestTime;
        private final boolean available;
        private final int numOfCorrects;
        private final int numOfQuestions;
        /**
         * Percent of questions answered correctly, fed to the progress circle.
         */
        private final int correctPercent;
        private final String bestScoreText;
        /**
         * Epoch milliseconds, compared with the current clock; zero or less is shown as "-".
         */
        private final long lastStudiedAt;
        private final int limitScore;
        private final Rank rank;

        public SubsectionItem(int id, String title, double bestTime, boolean available, int numOfCorrects, int numOfQuestions, int bestScore, int limitScore, long lastStudiedAt, Rank rank) {
            this.id = id;
            this.title = title;
            // Stored in hundredths of a second, rounded, so 83.9 seconds is stored as 8390.
            this.bestTime = Math.round(bestTime * 100);
            this.available = available;
            this.numOfCorrects = numOfCorrects;
            this.numOfQuestions = numOfQuestions;
            // Float division truncated by the cast: 7 correct of 9 gives 77.7, stored as 77. With
            // both counts zero the division gives NaN, which casts to 0.
            this.correctPercent = (int)((float) numOfCorrects / numOfQuestions * 100);
            this.bestScoreText = Integer.toString(bestScore);
            this.lastStudiedAt = lastStudiedAt;
            this.limitScore = limitScore;
            this.rank = rank;
        }
    }

    /**
     * Holds every view of a row plus a context for resources, and does all formatting and styling
     * for one SubsectionItem.
     */
    private static class SubsectionViewHolder extends RecyclerView.ViewHolder {
        private static final long sevenDaysMillis = TimeUnit.DAYS.toMillis(7);
        private static final long oneDayInHours = TimeUnit.DAYS.toHours(1);
        private static final long oneSecondMillis = TimeUnit.SECONDS.toMillis(1);
        private static final long oneMinuteInSeconds = TimeUnit.MINUTES.toSeconds(1);
        /**
         * One formatter shared by every holder; it formats in the device's default time zone for
         * entries older than seven days.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

        private Context context;
        private CircleProgressView progressView;
        private View verticalLineView;
        private TextView titleTextView;
        private TextView correctAnswersTextView;
        private TextView questionsTextView;
        private TextView bestTimeTitleTextView;
        private TextView bestTimeTextView;
        private ImageView medalImageView;
        private TextView bestScoreTitleTextView;
        private TextView bestScoreTextView;
        private TextView limitScoreTextView;
        private TextView lastStudiedTitleTextView;
        private TextView lastStudiedTextView;
        private TextView leftParenthesisTextView;
        private int defaultLineBottomMargin;

        public SubsectionViewHolder(Context context, View view) {
            super(view);
            // Turns off the view's own click sound; setEnabled plays SoundEffect.ButtonTap
            // instead.
            view.setSoundEffectsEnabled(false);
            this.context = context;
            this.progressView = view.findViewById(R.id.circle_progress_view);
            this.verticalLineView = view.findViewById(R.id.vertical_line_view);
            // The line's bottom margin from the inflated layout, kept so applyBackground can
            // restore it after a bottom row set a larger one.
            this.defaultLineBottomMargin = ((RelativeLayout.LayoutParams) verticalLineView.getLayoutParams()).bottomMargin;
            this.titleTextView = view.findViewById(R.id.subsection_title_text_view);
            this.correctAnswersTextView = view.findViewById(R.id.subsection_correct_answers_text_view);
            this.questionsTextView = view.findViewById(R.id.subsection_questions_text_view);
            this.bestTimeTitleTextView = view.findViewById(R.id.subsection_best_time_title_text_view);
            this.bestTimeTextView = view.findViewById(R.id.subsection_best_time_text_view);
            this.medalImageView = view.findViewById(R.id.medal_image_view);
            this.bestScoreTitleTextView = view.findViewById(R.id.subsection_best_score_title_text_view);
            this.bestScoreTextView = view.findViewById(R.id.subsection_best_score_text_view);
            this.limitScoreTextView = view.findViewById(R.id.subsection_limit_score_text_view);
            this.lastStudiedTitleTextView = view.findViewById(R.id.subsection_last_studied_title_text_view);
            this.lastStudiedTextView = view.findViewById(R.id.subsection_last_studied_text_view);
            this.leftParenthesisTextView = view.findViewById(R.id.subsection_left_parenthesis_text_view);
        }

        /**
         * bestTime is in hundredths of a second. 12500 gives "02'05\"00", and zero or negative gives "-".
         */
        private String formatBestTime(long bestTime) {
            if (bestTime <= 0) {
                return "-";
            }
            long totalSeconds = bestTime / 100;
            long minutes = totalSeconds / oneMinuteInSeconds;
            long seconds = totalSeconds % oneMinuteInSeconds;
            long subSeconds = bestTime % 100;
            return String.format(Locale.US, "%02d'%02d\"%02d", minutes, seconds, subSeconds);
        }

        /**
         * Gives "-" for zero or less, a yyyy/MM/dd date when more than seven days have passed,
         * otherwise a day count with its suffix, or the today string when the count is zero.
         */
        private String formatLastStudied(long timeMillis) {
            if (timeMillis <= 0) {
                return "-";
            } else {
                // A time in the future makes this difference negative, which also lands in the
                // relative branch below.
                long disMillis = System.currentTimeMillis() - timeMillis;
                if (disMillis > sevenDaysMillis) {
                    Date date = new Date(timeMillis);
                    return dateFormat.format(date);
                } else {
                    Duration duration = Duration.fromSeconds(disMillis / SubsectionViewHolder.oneSecondMillis);
                    // getHours() divided by the hours in a day and truncated, so 50 gives 2 days,
                    // and anything below 24 gives 0 and shows the today string.
                    int days = (int)(duration.getHours() / oneDayInHours);
                    if (days > 0) {
                        return days + context.getString(R.string.subsection_item__day_title);
                    } else {
                        return context.getString(R.string.subsection_item__today);
                    }
                }
            }
        }

        /**
         * For unavailable rows: greys every text, shrinks best score and best time to the small
         * plain style, and removes and disables clicks.
         */
        public void setDisabled() {
            int greyOutColor = ContextCompat.getColor(context, R.color.txt_greyout);
            int smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.txt_small);
            titleTextView.setTextColor(greyOutColor);
            leftParenthesisTextView.setTextColor(greyOutColor);
            correctAnswersTextView.setTextColor(greyOutColor);
            questionsTextView.setTextColor(greyOutColor);
            bestScoreTitleTextView.setTextColor(greyOutColor);
            bestScoreTextView.setTextColor(greyOutColor);
            bestScoreTextView.setTypeface(Typeface.DEFAULT);
            bestScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            bestTimeTitleTextView.setTextColor(greyOutColor);
            bestTimeTextView.setTextColor(greyOutColor);
            bestTimeTextView.setTypeface(Typeface.DEFAULT);
            bestTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            lastStudiedTitleTextView.setTextColor(greyOutColor);
            lastStudiedTextView.setTextColor(greyOutColor);
            itemView.setOnClickListener(null);
            itemView.setEnabled(false);
        }

        /**
         * Restores the normal look on a possibly greyed recycled holder: correct count in the main
         * color only when above zero, best score colored by rank, best time large, bold and in the
         * point color only when one exists.
         */
        public void setEnabled(final SubsectionItem item, final View.OnClickListener listener) {
            int largeTextSize = context.getResources().getDimensionPixelSize(R.dimen.txt_large);
            int smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.txt_small);
            int textSubColor = ContextCompat.getColor(context, R.color.txt_sub);
            int textMainColor = ContextCompat.getColor(context, R.color.txt_main);
            int pointTextColor = ContextCompat.getColor(context, R.color.txt_point);

            progressView.setProgress(item.correctPercent);
            titleTextView.setTextColor(textMainColor);
            leftParenthesisTextView.setTextColor(textSubColor);
            if (item.numOfCorrects > 0) {
                correctAnswersTextView.setTextColor(textMainColor);
            } else {
                correctAnswersTextView.setTextColor(textSubColor);
            }
            questionsTextView.setTextColor(textSubColor);
            bestScoreTitleTextView.setTextColor(textSubColor);
            bestScoreTextView.setTextColor(ContextCompat.getColor(context, item.rank.getTextColorResId()));
            bestScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            bestTimeTitleTextView.setTextColor(textSubColor);
            if (item.bestTime > 0) {
                bestTimeTextView.setTextColor(pointTextColor);
                bestTimeTextView.setTypeface(Typeface.DEFAULT_BOLD);
                bestTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            } else {
                bestTimeTextView.setTextColor(textSubColor);
                bestTimeTextView.setTypeface(Typeface.DEFAULT);
                bestTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            }
            lastStudiedTitleTextView.setTextColor(textSubColor);
            lastStudiedTextView.setTextColor(textSubColor);
            itemView.setEnabled(true);
            // The listener passed from onBindViewHolder is never null, so every tap on an enabled
            // row plays the sound, and the adapter's own null check decides whether the tap is
            // reported.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        SoundEffect.ButtonTap.play();
                        listener.onClick(view);
                    }
                }
            });
        }

        /**
         * Sets texts and the medal; unavailable rows show "-" as best score and no limit score,
         * while title, counts, best time and last studied are shown either way.
         */
        public void bindSubsection(SubsectionItem item) {
            progressView.setSectionAvailable(item.available);

            titleTextView.setText(item.title);
            correctAnswersTextView.setText(Integer.toString(item.numOfCorrects));
            questionsTextView.setText(context.getString(R.string.subsection_item__num_of_questions_format, item.numOfQuestions));
            bestTimeTextView.setText(formatBestTime(item.bestTime));
            if (item.available) {
                bestScoreTextView.setText(item.bestScoreText);
                limitScoreTextView.setText(context.getString(R.string.subsection_item__limit_score_format, item.limitScore));
            } else {
                bestScoreTextView.setText("-");
                limitScoreTextView.setText(null);
            }
            lastStudiedTextView.setText(formatLastStudied(item.lastStudiedAt));

            if (item.rank != Rank.None) {
                medalImageView.setImageResource(item.rank.getImageResId());
            } else {
                // Clears a medal left by a recycled row.
                medalImageView.setImageBitmap(null);
            }
        }

        /**
         * Resets the vertical line's bottom margin first, since a recycled holder may still carry
         * the larger bottom-row margin.
         */
        public void applyBackground(int position, int itemCount) {
            RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) verticalLineView.getLayoutParams();
            lineLayoutParams.bottomMargin = defaultLineBottomMargin;
            // Position 0 is always top, even when it is the only row; the next test holds only
            // when position equals itemCount - 1, so with 3 rows, 0 is top, 1 middle and 2 bottom.
            if (position == 0 && itemCount > 0) {
                // top
                itemView.setBackgroundResource(R.drawable.selector__subsection_item__item_top);
            } else if (position + 1 <= itemCount && position + 1 >= itemCount) {
                // bottom
                itemView.setBackgroundResource(R.drawable.selector__subsection_item__item_bottom);
                // Only the bottom row uses this margin for its vertical line.
                lineLayoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.subsection_item__vertical_line_bottom_margin);
            } else {
                itemView.setBackgroundResource(R.drawable.selector__subsection_item__item_middle);
            }
            // Reassigning the params makes the margin change take effect.
            verticalLineView.setLayoutParams(lineLayoutParams);
        }
    }
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * Filled once by the constructor and never replaced, so showing a different list needs a new
     * adapter.
     */
    private List<SubsectionItem> subsections = new ArrayList<>();
    /**
     * Null until setListener is called; taps on enabled rows are then not reported.
     */
    private SubsectionClickListener listener = null;

    /**
     * Converts each domain subsection into a SubsectionItem, keeping the input order.
     */
    public SubsectionAdapter(Context context, List<LiaisonTrainingSubsection> subsections) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        for (LiaisonTrainingSubsection subsection: subsections) {
            this.subsections.add(new SubsectionItem(
                    subsection.getId(),
                    subsection.getTitle(),
                    subsection.getBestTime(),
                    subsection.isAvailable(),
                    subsection.getNumOfCorrects(),
                    subsection.getNumOfQuestions(),
                    subsection.getBestScore(),
                    subsection.getLimitScore(),
                    subsection.getLastStudiedAt(),
                    subsection.getRank()
            ));
        }
    }

    public void setListener(SubsectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.subsections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SubsectionItem item = subsections.get(position);
        SubsectionViewHolder subsectionViewHolder = (SubsectionViewHolder) viewHolder;
        // Texts are bound first, then enabling or greying restyles them, and the background is
        // chosen last from the position.
        subsectionViewHolder.bindSubsection(item);
        if (item.available) {
            subsectionViewHolder.setEnabled(item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Sends the position captured when this row was bound.
                        listener.onSubsectionClicked(item.id, position);
                    }
                }
            });
        } else {
            subsectionViewHolder.setDisabled();
        }
        subsectionViewHolder.applyBackground(position, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout exists, so viewType is ignored; the holder gets the adapter's context
        // for colors, sizes and strings.
        View v = this.inflater.inflate(R.layout.view_subsection_item, parent, false);
        SubsectionViewHolder viewHolder = new SubsectionViewHolder(this.context, v);
        return viewHolder;
    }
}
