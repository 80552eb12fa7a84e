/*
 * Shows studied time against a weekly target as hours and minutes text, a progress ring and an
 * achieved label, either at once or as an animated count-up. updateTargets stores the numbers and
 * must run before refreshText or startAnimation, which both read studiedSeconds, targetSeconds and
 * achieved. startAnimation runs the count-up and the ring fill together for two seconds. When the
 * target is achieved, it then slides the achieved label in, and it keeps the set so
 * cancelAnimation can stop it. The layout, inner radius and time format can come from XML
 * attributes, with resource defaults.
 */
package jp.prideno.android.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;
import jp.prideno.android.StyleableAttrIds;
import jp.prideno.android.timing.Duration;

public class StudyTargetPanelView extends RelativeLayout {
  /**
   * Stands in for a zero target: 15 minutes, or 900 seconds.
   */
  private static final double DEFAULT_TARGET_SECONDS = TimeUnit.MINUTES.toSeconds(15);
  private static final long ANIMATION_DURATION_MS = TimeUnit.SECONDS.toMillis(2);

  private TextView studiedHoursText;
  private TextView studiedHoursUnitText;
  private TextView studiedMinutesText;
  private TextView achievedTextView;
  private TextView studyPlanTextView;
  private StudyTargetProgressPanelView progressView;
  private String timeFormat;
  private AnimatorSet animatorSet;

  private boolean achieved;
  private double targetSeconds;
  private double studiedSeconds;

  public StudyTargetPanelView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  /**
   * timeFormat must take one int argument. The fixed US locale keeps the output independent of the
   * device locale.
   */
  private String formatTime(int time) {
    return String.format(Locale.US, timeFormat, time);
  }

  private void readAttributes(AttributeSet attrs) {
    // Indexes into the styleable array: 0 is the inner panel radius, 1 is the layout resource and
    // 2 is the time format. The first two fall back to resources directly.
    TypedArray styled = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.studyTargetPanelView);
    int layoutId = styled.getResourceId(1, R.layout.view_home_study_target_panel);
    int innerPanelRadius = styled.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.study_target_panel__inner_panel_radius));
    timeFormat = styled.getString(2);
    styled.recycle();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(layoutId, this);

    progressView = view.findViewById(R.id.panel_progress_view);
    studiedHoursText = view.findViewById(R.id.studied_time_hours_text_view);
    studiedHoursUnitText = view.findViewById(R.id.studied_time_hours_unit_text_view);
    studiedMinutesText = view.findViewById(R.id.studied_time_minutes_text_view);
    achievedTextView = view.findViewById(R.id.achieved_text_view);
    // Looked up from this view rather than from the inflated one. It may be missing from a chosen
    // layout, which updateTargets checks for.
    studyPlanTextView = findViewById(R.id.study_plan_text_view);
    progressView.setInnerRadius(innerPanelRadius);

    // getString returns null when the attribute is unset, so the resource format is used instead.
    if (timeFormat == null) {
      timeFormat = getResources().getString(R.string.study_target_panel__studied_time_format);
    }
  }

  @Nullable
  private Animator getAchievedAnimator() {
    ObjectAnimator animator;
    // The label starts 20 px above its resting place and fully transparent, then moves down into
    // place while fading in over 300 ms.
    if (achieved) {

      PropertyValuesHolder translationYAnim = PropertyValuesHolder.ofFloat("translationY", -20, 0);
      PropertyValuesHolder alphaAnim = PropertyValuesHolder.ofFloat("alpha", 0, 1);
      animator = ObjectAnimator.ofPropertyValuesHolder(achievedTextView, translationYAnim, alphaAnim);
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          // updateTargets hides the label, so it becomes visible only when this animation actually
          // starts.
          achievedTextView.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animator.setDuration(300);
    } else {
      // Side effect: without achievement the label is hidden, and the caller gets null.
      achievedTextView.setVisibility(GONE);
      animator = null;
    }
    return animator;
  }

  @NonNull
  private Animator getProgressAnimater() {
    // The end value is studied over target, clamped to the range 0.001 to 1. For example, 450 of
    // 900 seconds gives 0.5, 1800 of 900 gives 1, and 0 gives 0.001, which the progress panel
    // turns into a 0.36 degree sweep.
    ValueAnimator animator = ValueAnimator.ofFloat(0,
      Math.max(0.001f, Math.min((float) (studiedSeconds / targetSeconds), 1)));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        progressView.setProgress(progress);
      }
    });
    animator.setDuration(ANIMATION_DURATION_MS);
    animator.setInterpolator(new FastOutSlowInInterpolator());
    return animator;
  }

  @NonNull
  private Animator getWeeklyStudiedTimeAnimator() {
    // Counts whole seconds from 0 up to studiedSeconds. Each frame splits the current count into
    // hours and minutes through Duration and rewrites both text views.
    ValueAnimator animator = ValueAnimator.ofInt(0, (int) studiedSeconds);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int seconds = (int) animation.getAnimatedValue();
        Duration durationOfStudied = Duration.fromSeconds(seconds);
        studiedHoursText.setText(formatTime(durationOfStudied.getHours()));
        studiedMinutesText.setText(formatTime(durationOfStudied.getMinutes()));
      }
    });
    animator.setDuration(ANIMATION_DURATION_MS);
    return animator;
  }

  public void updateTargets(double studiedSeconds, double targetSeconds, boolean achieved) {
    // Any positive study time below one minute is shown as one minute
    if (studiedSeconds > 0 && studiedSeconds <= TimeUnit.MINUTES.toSeconds(1))
      this.studiedSeconds = TimeUnit.MINUTES.toSeconds(1);
    else
      this.studiedSeconds = studiedSeconds;

    // A zero target becomes the 15 minute default before it is stored or displayed, so later
    // ratios never divide by zero.
    if (targetSeconds == 0) {
      targetSeconds = DEFAULT_TARGET_SECONDS;
    }

    this.targetSeconds = targetSeconds;
    this.achieved = achieved;
    // Hidden on every update; refreshText or the achieved animation shows it again.
    achievedTextView.setVisibility(GONE);


    if (studyPlanTextView != null) {
      // The plan text shows the stored target, which may be the default, in hours and minutes.
      Duration duration = Duration.fromSeconds(targetSeconds);
      String planText = getResources().getString(R.string.study_target_panel__study_plan,
        duration.getHours(), duration.getMinutes());
      studyPlanTextView.setText(planText);
    }
  }

  /**
   * Sets the same end state that startAnimation reaches, but at once and without animation.
   */
  public void refreshText() {
    Duration duration = Duration.fromSeconds(studiedSeconds);
    studiedHoursText.setText(formatTime(duration.getHours()));
    studiedMinutesText.setText(formatTime(duration.getMinutes()));
    float progress = Math.max(0.001f, Math.min((float) (studiedSeconds / targetSeconds), 1));
    progressView.setProgress(progress);

    if (achieved) {
      achievedTextView.setVisibility(VISIBLE);
    }
  }

  public void startAnimation(Animator.AnimatorListener listener) {
    Animator weeklyStudiedAnimation = getWeeklyStudiedTimeAnimator();
    Animator progressAnimation = getProgressAnimater();
    Animator achievedAnimation = getAchievedAnimator();

    animatorSet = new AnimatorSet();
    // Only achievedAnimation can be null here, and only when the target is not achieved; the other
    // two builders always return an animator.
    if (achieved &&
      weeklyStudiedAnimation != null &&
      progressAnimation != null &&
      achievedAnimation != null) {
      // The count-up and the ring fill start together, and the achieved label plays after the ring
      // finishes, about 2.3 seconds in all.
      animatorSet.play(weeklyStudiedAnimation).with(progressAnimation);
      animatorSet.play(progressAnimation).before(achievedAnimation);
      animatorSet.play(achievedAnimation);
    } else if (weeklyStudiedAnimation != null && progressAnimation != null) {
      animatorSet.playTogether(weeklyStudiedAnimation, progressAnimation);
    }
    // Attached to the whole set, so the listener hears the start and end of the combined sequence
    // rather than each part.
    animatorSet.addListener(listener);
    animatorSet.start();
  }

  public void cancelAnimation() {
    if (animatorSet != null) {
      // Does nothing if startAnimation has never run.
      animatorSet.cancel();
    }
  }

  public void setStudiedTimeHoursVisibility(int visibility) {
    // The hours number and its unit are hidden or shown together.
    studiedHoursText.setVisibility(visibility);
    studiedHoursUnitText.setVisibility(visibility);
  }
}
