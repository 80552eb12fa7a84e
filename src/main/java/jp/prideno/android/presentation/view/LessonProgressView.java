/*
 * Shows how many times a lesson has been studied: up to five child indicators are marked selected
 * in order, and a text label shows the count in one of three colours.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.prideno.android.R;

/**
 * DailyLesson のレッスンカード(各LessonExplanationItemView内)に配置する、レッスンの達成状況を示すView。
 */
public class LessonProgressView extends LinearLayout {

    /**
     * setProgress touches children 0 to LIMIT-1, so the inflated layout must give this view at
     * least this many children.
     */
    private static final int LIMIT = 5;

    private TextView numOfStudiedLessonsTextView;

    public LessonProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_lesson_progress, this);
        numOfStudiedLessonsTextView = (TextView) root.findViewById(R.id.num_of_studied_lessons_text_view);
    }

    public void setNumOfStudiedLessonsText(int numOfStudiedLessons) {
        // Zero or a negative count shows the none string in the sub colour; 1 to 4 show the number
        // in the point colour; 5 or more show the number in the ok colour, so 7 shows "7".
        if (numOfStudiedLessons <= 0) {
            numOfStudiedLessonsTextView.setText(getContext().getString(R.string.lesson_progress__none));
            numOfStudiedLessonsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
        } else if (numOfStudiedLessons < LIMIT) {
            numOfStudiedLessonsTextView.setText(Integer.toString(numOfStudiedLessons));
            numOfStudiedLessonsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_point));
        } else {
            numOfStudiedLessonsTextView.setText(Integer.toString(numOfStudiedLessons));
            numOfStudiedLessonsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.status_ok));
        }
    }

    public void setProgress(int numOfStudiedLessons) {
        // 3 selects children 0 to 2, 7 is clamped to 5 and selects all of them, and 0 or a
        // negative selects none.
        numOfStudiedLessons = Math.min(LIMIT, numOfStudiedLessons);
        for (int i = 0; i < LIMIT; i++) {
            getChildAt(i).setSelected(i < numOfStudiedLessons);
        }
    }
}
