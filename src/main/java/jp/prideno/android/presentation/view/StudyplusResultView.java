/*
 * Inflates view_studyplus_result and shows a learning time, given in milliseconds, as a whole
 * number of minutes.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;

public class StudyplusResultView extends FrameLayout {
  private TextView learningTimeView;

  public StudyplusResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StudyplusResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view_studyplus_result, this, true);
    learningTimeView = findViewById(R.id.learning_time_text_view);
  }

  public void setLeaningTime(long millis) {
    long length1Min = TimeUnit.MINUTES.toMillis(1);
    // One minute is added before truncating, so the result is the number of whole minutes plus
    // one: 0 ms shows 1, 59,999 ms shows 1, and 60,000 ms shows 2.
    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis + length1Min);
    learningTimeView.setText(String.valueOf(minutes));
  }
}
