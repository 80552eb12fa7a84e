/*
 * Builds a weekly study-time bar graph from the item views in the inflated layout, Monday first.
 * init labels each column, shows the empty marker for today and the earlier days of the week, and
 * highlights today. setRatios turns seven study times, in seconds, into bar ratios against the
 * week's maximum and into whole-minute labels. startAnimations asks every column to grow its bar.
 */
package jp.prideno.android.presentation.view.studytarget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;
import jp.prideno.android.StyleableAttrIds;

public class WeekStudyGraphView extends LinearLayout {
    private WeekDay todayWeek;

    /**
     * Monday-first order: ordinal 0 is Monday and 6 is Sunday. This maps Calendar's day numbers to
     * column indexes.
     */
    private enum WeekDay {
        Mon(Calendar.MONDAY), Tue(Calendar.TUESDAY),
        Wed(Calendar.WEDNESDAY), Thu(Calendar.THURSDAY),
        Fri(Calendar.FRIDAY), Sat(Calendar.SATURDAY),
        Sun(Calendar.SUNDAY);

        public final int calendarDay;

        WeekDay(int calendarDay) {
            this.calendarDay = calendarDay;
        }

        public static WeekDay fromCalendarDay(int calendarDay) {
            for (WeekDay weekDay : values()) {
                if (weekDay.calendarDay == calendarDay) {
                    return weekDay;
                }
            }
            // Any day number without a match falls back to Monday.
            return Mon;
        }
    }

    private String[] weekDayLabels;

    public WeekStudyGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_target_week_study_graph, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.weekStudyGraphViewAttrs);
        // Reads index 0 of the styleable array. Study-time labels are shown unless the attribute
        // is set to false.
        final boolean hasStudyTimeVisible = a.getBoolean(0, true);
        a.recycle();

        weekDayLabels = context.getResources().getStringArray(R.array.study_target__week_days);

        todayWeek = WeekDay.fromCalendarDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // Treats the first children of the inflated layout as item views, one per label in the
        // string array. Every loop in this class runs over that array's length.
        for (int i = 0; i < weekDayLabels.length; i++) {
            WeekStudyGraphItemView child = (WeekStudyGraphItemView)getChildAt(i);
            child.setWeekText(weekDayLabels[i]);
            // Columns up to today's index get the empty marker. Example: on Wednesday (ordinal 2),
            // Monday to Wednesday show it and Thursday to Sunday do not.
            child.setEmptyRatioVisible(i <= todayWeek.ordinal());
            child.setStudyTimeVisible(hasStudyTimeVisible);
        }

        setIsHilightingTodayWeek(true);
    }

    private void bindItem(WeekStudyGraphItemView child, double rawDisplayTime, double maxDisplayTime) {
        double displayTime = rawDisplayTime;
        // Any nonzero time under a minute is raised to 60 seconds, so a short session shows a bar
        // and the label 1 instead of 0. Example: 20 s becomes 60 s.
        if (rawDisplayTime > 0 && rawDisplayTime < TimeUnit.MINUTES.toSeconds(1)) {
            displayTime = TimeUnit.MINUTES.toSeconds(1);
        }

        // A zero max means no study all week. Setting ratio 0 avoids the NaN that 0 / 0 would
        // give.
        if (maxDisplayTime > 0) {
            child.setRatio(displayTime / maxDisplayTime);
        } else {
            child.setRatio(0);
        }
        // The label is whole minutes, truncated: 150 s shows 2.
        child.setStudyTimeText(String.valueOf(TimeUnit.SECONDS.toMinutes((long)displayTime)));
    }

    public void setBarHeight(int heightPx) {
        for (int i = 0; i < weekDayLabels.length; i++) {
            WeekStudyGraphItemView child = (WeekStudyGraphItemView) getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.height = heightPx;
            child.setLayoutParams(lp);
        }
    }

    public void setRatios(double monRatio, double tueRatio, double wedRatio, double thuRatio,
                          double friRatio, double satRatio, double sunRatio) {
        double[] displayTimes = new double[] {
                monRatio, tueRatio, wedRatio, thuRatio, friRatio, satRatio, sunRatio
        };

        // The max starts at 0, so negative times never become the max.
        double maxDisplayTime = 0;
        for (double displayTime : displayTimes) {
            if (displayTime > maxDisplayTime) {
                maxDisplayTime = displayTime;
            }
        }

        // The max is raised the same way each day's time is raised in bindItem, which keeps every
        // ratio at or below 1. Example: times of 20 s and 40 s both become 60 s over a max of 60
        // s, giving ratio 1 for each.
        if (maxDisplayTime > 0 && maxDisplayTime < TimeUnit.MINUTES.toSeconds(1)) {
            maxDisplayTime = TimeUnit.MINUTES.toSeconds(1);
        }

        for (int i = 0; i < weekDayLabels.length; i++) {
            WeekStudyGraphItemView child = (WeekStudyGraphItemView) getChildAt(i);
            bindItem(child, displayTimes[i], maxDisplayTime);
        }
    }

    /**
     * Call this after setRatios. A column that has not been laid out yet queues its animation
     * until its first layout.
     */
    public void startAnimations() {
        for (int i = 0; i < weekDayLabels.length; i++) {
            WeekStudyGraphItemView child = (WeekStudyGraphItemView) getChildAt(i);
            child.setRatioAnimated(true);
        }
    }

    /**
     * Only the column at today's ordinal can be highlighted. Passing false clears the highlight
     * from all columns.
     */
    public void setIsHilightingTodayWeek(boolean highlight) {
        for (int i = 0; i < weekDayLabels.length; i++) {
            WeekStudyGraphItemView child = (WeekStudyGraphItemView) getChildAt(i);
            child.setHighlightWeekText(highlight && i == todayWeek.ordinal());
        }
    }
}
