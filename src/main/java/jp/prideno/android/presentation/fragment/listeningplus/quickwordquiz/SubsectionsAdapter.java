/*
 * Shows the subsections of a section as RecyclerView rows with progress, counts, best score, best
 * time, last studied date and medal. The constructor copies each subsection into a SubsectionItem
 * holding values already converted for display, such as time in hundredths and a progress percent.
 * onBindViewHolder calls bindItem for the texts, then either bindAvailable, which sets colors,
 * sizes and a click handler that plays a tap sound, or applyDisabledStyle. It then calls
 * updateBackground for the top, middle or bottom shape. Because holders are recycled, each branch
 * sets the colors, sizes and click state that the other branch changes.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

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
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.entity.QuickWordQuizSubsection;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.presentation.view.CircleProgressView;
import jp.prideno.android.timing.Duration;

public class SubsectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display-ready copy of one subsection, built once in the adapter's constructor.
     */
    private static class SubsectionItem {
        private final int id;
        private final Rank rank;

        private final String title;
        private final long bestTime;
        private final boolean available;

        private final int correctCount;
        private final int questionCount;
        private final int progressPercent;

        private final String bestScoreText;
        private final int limitScore;
        private final long lastStudiedAt;

        public SubsectionItem(int id,
                              String title, double bestTime, boolean available,
                              int correctCount, int questionCount,
                              int bestScore, int limitScore, long lastStudiedAt, Rank rank)
        {
            this.id = id;

            this.title = title;
            // Kept in hundredths of a second, rounded, so 83.7 becomes 8370.
            this.bestTime = Math.round(bestTime * 100);
            this.available = available;

            this.correctCount = correctCount;
            this.questionCount = questionCount;
            // Float division truncated by the int cast: 7 of 9 correct gives 77.77 and then 77.
            // With questionCount 0, 0/0 is NaN and casts to 0, while a positive count over 0 is
            // Infinity and casts to Integer.MAX_VALUE.
            this.progressPercent = (int) (((float) correctCount / (float) questionCount) * 100f);

            // Stored as text because bindItem shows it as-is for available rows.
            this.bestScoreText = Integer.toString(bestScore);
            this.limitScore = limitScore;
            this.lastStudiedAt = lastStudiedAt;
            this.rank = rank;
        }

    }

    private Context context;

    private LayoutInflater inflater;

    private List<SubsectionsAdapter.SubsectionItem> subsections = new ArrayList<>();

    private SubsectionsAdapter.OnSubsectionClickListener listener = null;

    /**
     * Subsections keep their given order, so adapter positions match the list's indices.
     */
    public SubsectionsAdapter(Context context, List<QuickWordQuizSubsection> Subsections) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        for (QuickWordQuizSubsection vo: Subsections) {
            subsections.add(new SubsectionItem(
                vo.getId(),
                vo.getTitle(),
                vo.getBestTime(),
                vo.isAvailable(),
                vo.getNumOfCorrects(),
                vo.getNumOfQuestions(),
                vo.getBestScore(),
                vo.getLimitScore(),
                vo.getLastStudiedAt(),
                vo.getRank()
            ));
        }
    }

    public void setOnSubsectionClickListener(SubsectionsAdapter.OnSubsectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return subsections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder is a SubsectionViewHolder, because onCreateViewHolder inflates one layout
        // for all view types.
        final SubsectionItem item = subsections.get(position);
        final SubsectionViewHolder vh = (SubsectionViewHolder) holder;
        // Texts are set first, then the styling for the row's availability, then the background,
        // which depends on position.
        vh.bindItem(item);

        if (item.available) {
            vh.bindAvailable(item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the one captured when this row was bound.
                        listener.onSubsectionClick(item.id, position);
                    }
                }
            });
        } else {
            vh.applyDisabledStyle();
        }

        vh.updateBackground(position, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_subsection_item, parent, false);
        // The context is passed along for colors, dimensions and strings; viewType is not used.
        return new SubsectionViewHolder(context, view);
    }

    private static class SubsectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Seven days in milliseconds; formatLastStudied switches to a calendar date beyond this.
         */
        private static final long oneWeekMillis = TimeUnit.DAYS.toMillis(7);

        /**
         * 60; used to split whole seconds into the two leading fields in formatBestTime.
         */
        private static final long secondsPerMinute = TimeUnit.MINUTES.toSeconds(1);

        /**
         * 24; turns hours into whole days in formatLastStudied.
         */
        private static final long hoursPerDay = TimeUnit.DAYS.toHours(1);

        /**
         * 1000; turns elapsed milliseconds into seconds for Duration.
         */
        private static final long oneSecondMillis = TimeUnit.SECONDS.toMillis(1);

        private CircleProgressView progressView;

        private View verticalLineView;

        private TextView titleView;

        private TextView correctCountView;

        private TextView questionCountView;

        private TextView bestTimeTitleView;

        private TextView bestTimeView;

        private ImageView medalView;

        private TextView bestScoreTitleView;

        private TextView bestScoreView;

        private TextView limitScoreView;

        private TextView lastStudiedTitleView;

        private TextView lastStudiedView;

        private TextView parenthesisView;

        private Context context;

        /**
         * Line margin as inflated from the layout, read in the constructor so that non-last rows
         * can restore it after a recycled holder was shrunk as the last row.
         */
        private final int defaultLineBottomMargin;

        /**
         * Shared by all holders; produces year/month/day separated by slashes, with US locale
         * digits.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

        public SubsectionViewHolder(Context context, View itemView) {
            super(itemView);
            // Turns off the platform click sound; bindAvailable's handler plays
            // SoundEffect.ButtonTap instead.
            itemView.setSoundEffectsEnabled(false);
            this.context = context;
            this.progressView = (CircleProgressView) itemView.findViewById(R.id.circle_progress_view);
            this.verticalLineView = itemView.findViewById(R.id.vertical_line_view);
            this.defaultLineBottomMargin = ((RelativeLayout.LayoutParams) this.verticalLineView.getLayoutParams()).bottomMargin;
            this.titleView = (TextView) itemView.findViewById(R.id.subsection_title_text_view);
            this.correctCountView = (TextView) itemView.findViewById(R.id.subsection_correct_answers_text_view);
            this.questionCountView = (TextView) itemView.findViewById(R.id.subsection_questions_text_view);
            this.bestTimeTitleView = (TextView) itemView.findViewById(R.id.subsection_best_time_title_text_view);
            this.bestTimeView = (TextView) itemView.findViewById(R.id.subsection_best_time_text_view);
            this.medalView = (ImageView) itemView.findViewById(R.id.medal_image_view);
            this.bestScoreTitleView = (TextView) itemView.findViewById(R.id.subsection_best_score_title_text_view);
            this.bestScoreView = (TextView) itemView.findViewById(R.id.subsection_best_score_text_view);
            this.limitScoreView = (TextView) itemView.findViewById(R.id.subsection_limit_score_text_view);
            this.lastStudiedTitleView = (TextView) itemView.findViewById(R.id.subsection_last_studied_title_text_view);
            this.lastStudiedView = (TextView) itemView.findViewById(R.id.subsection_last_studied_text_view);
            this.parenthesisView = (TextView) itemView.findViewById(R.id.subsection_left_parenthesis_text_view);
        }

        /**
         * Zero or negative means no recorded time and shows "-". bindAvailable uses the same > 0
         * test for bold styling. A bestTime of 8370 hundredths formats as 01'23"70.
         */
        private String formatBestTime(long bestTime) {
            if (bestTime <= 0) {
                return "-";
            }

            // Whole seconds are bestTime / 100; the first field is that value divided by 60 and
            // the second is the remainder, so 12345 gives 123 seconds and 02'03"45.
            long seconds = bestTime / 100 / secondsPerMinute;
            long secondsRem = bestTime / 100 % secondsPerMinute;
            long cents = bestTime % 100;
            return String.format(Locale.US, "%02d'%02d\"%02d", seconds, secondsRem, cents);
        }

        /**
         * Returns "-" for zero or negative input, a date when more than a week has passed, and
         * otherwise a day count followed by the day suffix, or the today string when that count is
         * not above 0.
         */
        private String formatLastStudied(long lastStudiedAt) {
            if (lastStudiedAt <= 0) {
                return "-";
            }

            long duration = System.currentTimeMillis() - lastStudiedAt;

            // Exactly one week still falls into the relative branch because the test is strictly
            // greater.
            if (duration > oneWeekMillis) {
                Date lastStudied = new Date(lastStudiedAt);
                return dateFormat.format(lastStudied);
            } else {
                // Elapsed milliseconds are cut to whole seconds and passed to Duration, and its
                // hours are divided by 24 to get whole days.
                long hours = Duration.fromSeconds(duration / oneSecondMillis).getHours();
                int days = (int) (hours / hoursPerDay);

                if (days > 0) {
                    return days + context.getString(R.string.subsection_item__day_title);
                } else {
                    return context.getString(R.string.subsection_item__today);
                }
            }
        }

        /**
         * Typeface and size are reset here because bindAvailable may have made a recycled holder's
         * best time bold and large; the row is also disabled and its click handler removed.
         */
        public void applyDisabledStyle() {
            int txtGreyOut = ContextCompat.getColor(context, R.color.txt_greyout);
            int txtSmall = context.getResources().getDimensionPixelSize(R.dimen.txt_small);

            this.titleView.setTextColor(txtGreyOut);
            this.parenthesisView.setTextColor(txtGreyOut);
            this.correctCountView.setTextColor(txtGreyOut);
            this.questionCountView.setTextColor(txtGreyOut);

            this.bestScoreTitleView.setTextColor(txtGreyOut);
            this.bestScoreView.setTextColor(txtGreyOut);
            this.bestScoreView.setTypeface(Typeface.DEFAULT);
            this.bestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSmall);

            this.bestTimeTitleView.setTextColor(txtGreyOut);
            this.bestTimeView.setTextColor(txtGreyOut);
            this.bestTimeView.setTypeface(Typeface.DEFAULT);
            this.bestTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSmall);

            this.lastStudiedTitleView.setTextColor(txtGreyOut);
            this.lastStudiedView.setTextColor(txtGreyOut);

            this.itemView.setOnClickListener(null);
            this.itemView.setEnabled(false);
        }

        /**
         * The given listener is wrapped so the tap sound plays before it. A null listener leaves
         * the row enabled and clickable, but a tap then does nothing.
         */
        public void bindAvailable(final SubsectionItem item, final View.OnClickListener listener) {

            int txtLarge = context.getResources().getDimensionPixelSize(R.dimen.txt_large);
            int txtSmall = context.getResources().getDimensionPixelSize(R.dimen.txt_small);
            int txtSub = ContextCompat.getColor(context, R.color.txt_sub);
            int txtMain = ContextCompat.getColor(context, R.color.txt_main);
            int txtPoint = ContextCompat.getColor(context, R.color.txt_point);

            // Progress is set only for available rows; bindItem has already passed availability to
            // the view.
            this.progressView.setProgress(item.progressPercent);

            this.titleView.setTextColor(txtMain);
            this.parenthesisView.setTextColor(txtSub);

            // A zero correct count is shown in the subdued color, and any higher count in the main
            // color.
            if (item.correctCount > 0) {
                this.correctCountView.setTextColor(txtMain);
            } else {
                this.correctCountView.setTextColor(txtSub);
            }
            this.questionCountView.setTextColor(txtSub);

            this.bestScoreTitleView.setTextColor(txtSub);
            // The score color comes from the rank, so each rank can have its own text color.
            this.bestScoreView.setTextColor(ContextCompat.getColor(context, item.rank.getTextColorResId()));
            this.bestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtLarge);

            this.bestTimeTitleView.setTextColor(txtSub);
            // A recorded time is shown bold, large and in the point color; the "-" placeholder is
            // small and plain.
            if (item.bestTime > 0) {
                this.bestTimeView.setTextColor(txtPoint);
                this.bestTimeView.setTypeface(Typeface.DEFAULT_BOLD);
                this.bestTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtLarge);
            } else {
                this.bestTimeView.setTextColor(txtSub);
                this.bestTimeView.setTypeface(Typeface.DEFAULT);
                this.bestTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSmall);
            }

            this.lastStudiedTitleView.setTextColor(txtSub);
            this.lastStudiedView.setTextColor(txtSub);

            // Re-enables a holder that applyDisabledStyle may have disabled before it was
            // recycled.
            this.itemView.setEnabled(true);

            this.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            SoundEffect.ButtonTap.play();
                            listener.onClick(v);
                        }
                    }
                }
            );
        }

        /**
         * Sets only content, not colors; for unavailable rows the best score shows "-" and the
         * limit score is cleared.
         */
        public void bindItem(SubsectionItem item) {
            this.progressView.setSectionAvailable(item.available);
            this.titleView.setText(item.title);
            this.correctCountView.setText(Integer.toString(item.correctCount));
            this.questionCountView.setText(context.getString(R.string.subsection_item__num_of_questions_format, item.questionCount));
            this.bestTimeView.setText(formatBestTime(item.bestTime));

            if (item.available) {
                this.bestScoreView.setText(item.bestScoreText);
                this.limitScoreView.setText(context.getString(R.string.subsection_item__limit_score_format, item.limitScore));
            } else {
                this.bestScoreView.setText("-");
                this.limitScoreView.setText(null);
            }

            this.lastStudiedView.setText(formatLastStudied(item.lastStudiedAt));

            // Rank.None clears the medal so a recycled holder does not keep a previous image.
            if (item.rank != Rank.None) {
                this.medalView.setImageResource(item.rank.getImageResId());
            } else {
                this.medalView.setImageBitmap(null);
            }
        }


        /**
         * Position 0 is checked first, so a one-row list gets the top shape with the default line
         * margin. The second test amounts to position + 1 == itemCount: with 5 rows, position 4
         * gets the bottom shape and a line margin from the dimension resource. Every other row
         * gets the middle shape with the default margin restored.
         */
        public void updateBackground(int position, int itemCount) {

            if (position == 0 && itemCount > 0) {
                this.itemView.setBackgroundResource(R.drawable.selector__subsection_item__item_top);
                setVerticalLineBottomMargin(defaultLineBottomMargin);
            } else if (position + 1 <= itemCount && position + 1 >= itemCount) {
                this.itemView.setBackgroundResource(R.drawable.selector__subsection_item__item_bottom);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.verticalLineView.getLayoutParams();
                params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.subsection_item__vertical_line_bottom_margin);
                this.verticalLineView.setLayoutParams(params);
            } else {
                this.itemView.setBackgroundResource(R.drawable.selector__subsection_item__item_middle);
                setVerticalLineBottomMargin(defaultLineBottomMargin);
            }
        }

        /**
         * Writes the margin back through setLayoutParams so the view is laid out again with the
         * change.
         */
        private void setVerticalLineBottomMargin(int margin) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.verticalLineView.getLayoutParams();
            params.bottomMargin = margin;
            this.verticalLineView.setLayoutParams(params);
        }


    }

    /**
     * Receives the clicked subsection's id first and its position second.
     */
    public interface OnSubsectionClickListener {
        // @param index The adapter position of the clicked subsection.
        void onSubsectionClick(int sectionId, int index);
    }
}
