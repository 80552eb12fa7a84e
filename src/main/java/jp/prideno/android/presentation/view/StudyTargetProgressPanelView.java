/*
 * Draws a circular panel made of a white disc, seven weekday arcs around an inner circle, today's
 * label and an outer progress ring. The weekday arcs are coloured up to today, and setProgress
 * sets the ring's sweep as a fraction of 360 degrees. All sizes come from dimension resources, and
 * setInnerRadius can replace the inner radius, which recomputes the rectangles shared by onMeasure
 * and onDraw. Today is read from the calendar once, at construction.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.Calendar;
import java.util.Locale;

import jp.prideno.android.R;

/**
 * A Specific View for study target panel.
 * <p>
 * This view shows the weekdays up to today around the inner panel and a progress ring
 * for the study target.
 * <p>
 * {@link #setProgress(float)} changes the progress rate of the ring.
 */
public class StudyTargetProgressPanelView extends View {
  /**
   * Android arc angles start at three o'clock and grow clockwise. Combined with the 24 degree
   * canvas turn in onDraw, Monday's arc starts at 270 degrees, straight up.
   */
  private static final float WEEK_START_ANGLE = 246F;
  /**
   * Each day takes 360/7, about 51.4 degrees, so a 48 degree arc leaves a gap of about 3.4 degrees
   * before the next one.
   */
  private static final float WEEK_SWEEP_ANGLE = 48F;

  /**
   * The values match Calendar.DAY_OF_WEEK, where Sunday is 1. The ordinals run from Monday at 0 to
   * Sunday at 6 and set both the drawing order and the label index.
   */
  private enum WeekDay {Mon(2), Tue(3), Wed(4), Thu(5), Fri(6), Sat(7), Sun(1);
    private int value;

    WeekDay(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    static public WeekDay fromValue(int value) {
      for (WeekDay day : WeekDay.values()) {
        if (day.getValue() == value)
          return day;
      }
      // Any value with no match maps to Monday.
      return Mon;
    }
  }

  private WeekDay today;

  /* Sizes (pixels) */
  private int viewSize;
  /**
   * viewSize is half the measured width, equal to innerRadius plus innerOuterDistance;
   * progressRadius is viewSize minus progressRingOuterDistance.
   */
  private int progressRadius;
  private int weekdayInnerDistance;
  private int progressRingOuterDistance;
  private int innerOuterDistance;
  private int weekProgressThickness;
  private int innerRadius;
  private int textSize;
  /**
   * Sweep of the progress arc in degrees. The initial 0.36 equals 360 times 0.001, the smallest
   * rate StudyTargetPanelView passes.
   */
  private float progressSweep;

  private Paint trackPaint;
  private Paint progressPaint;
  private Paint textPaint;
  private Paint weekTrackPaint;
  private Paint weekProgressPaint;
  private Paint backgroundPaint;

  private RectF progressRect;
  private RectF innerRect;

  /**
   * Indexed by WeekDay ordinal, so the array must run from Monday to Sunday.
   */
  private String[] weekDayLabels;

  public StudyTargetProgressPanelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressSweep = 0.36F;

    initPaints(context, attrs);
  }

  /**
   * Recalculate rectangles of ring and progress.
   */
  private void updateRects() {
    // Both rectangles sit at the origin; onDraw translates the canvas so each is centred in the
    // square of side 2 × viewSize.
    this.viewSize = this.innerRadius + innerOuterDistance;
    this.progressRadius = this.viewSize - this.progressRingOuterDistance;

    this.progressRect = new RectF(0, 0, progressRadius * 2, progressRadius * 2);
    this.innerRect = new RectF(0, 0, innerRadius * 2, innerRadius * 2);
  }

  /**
   * Initialize sizes and paint objects from resources.
   *
   * @param context Activity or some wrapped context
   */
  private void initPaints(Context context, AttributeSet attrs) {
    Resources res = getResources();
    this.weekDayLabels = res.getStringArray(R.array.study_target__week_days);

    this.innerRadius = res.getDimensionPixelSize(R.dimen.study_target_panel__inner_panel_radius);
    this.innerOuterDistance = getResources().getDimensionPixelSize(R.dimen.study_target_progress_panel__inner_outer_distance);
    this.weekProgressThickness = res.getDimensionPixelSize(R.dimen.study_target_progress_panel__week_progress_thickness);
    this.progressRingOuterDistance = res.getDimensionPixelSize(R.dimen.study_target_progress_panel__progress_ring_outer_distance);
    this.weekdayInnerDistance = res.getDimensionPixelSize(R.dimen.study_target_progress_panel__weekday_inner_distance);
    final int progressThickness = res.getDimensionPixelSize(R.dimen.study_target_progress_panel__progress_thickness);

    updateRects();

    final int bgColor = androidx.core.content.ContextCompat.getColor(context, R.color.bg_white);
    final int progressBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.progressbar_empty);
    final int progressColor = androidx.core.content.ContextCompat.getColor(context, R.color.brand_main);
    final int weekProgressColor = androidx.core.content.ContextCompat.getColor(context, R.color.training_mydrill);

    backgroundPaint = new Paint();
    backgroundPaint.setColor(bgColor);
    backgroundPaint.setStyle(Paint.Style.FILL);

    trackPaint = new Paint();
    trackPaint.setColor(progressBgColor);
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(progressThickness);

    progressPaint = new Paint();
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setAntiAlias(true);
    progressPaint.setDither(true);
    progressPaint.setColor(progressColor);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    progressPaint.setStrokeWidth(progressThickness);

    weekTrackPaint = new Paint();
    weekTrackPaint.setStyle(Paint.Style.STROKE);
    weekTrackPaint.setColor(progressBgColor);
    weekTrackPaint.setStrokeWidth(weekProgressThickness);
    weekTrackPaint.setAntiAlias(true);
    weekTrackPaint.setDither(true);

    weekProgressPaint = new Paint();
    weekProgressPaint.setStyle(Paint.Style.STROKE);
    weekProgressPaint.setColor(weekProgressColor);
    weekProgressPaint.setStrokeWidth(weekProgressThickness);
    weekProgressPaint.setAntiAlias(true);
    weekProgressPaint.setDither(true);

    textPaint = new Paint();
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    textSize = getResources().getDimensionPixelSize(R.dimen.txt_xx_small);
    textPaint.setTextSize(textSize);
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    textPaint.setColor(weekProgressColor);

    // Read only here, so a view that lives past midnight keeps the previous day. Wednesday is
    // DAY_OF_WEEK 4, which gives Wed with ordinal 2.
    today = WeekDay.fromValue(Calendar.getInstance(Locale.JAPAN).get(Calendar.DAY_OF_WEEK));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The disc is centred at (viewSize, viewSize) with radius viewSize, so it fills the measured
    // square.
    canvas.drawCircle(viewSize, viewSize, viewSize, backgroundPaint);

    canvas.save();
    // Shifting by innerOuterDistance centres innerRect, and the following rotations pivot on its
    // centre.
    canvas.translate(innerOuterDistance, innerOuterDistance);
    canvas.rotate(24F, innerRadius, innerRadius);
    for (int i = 0; i < WeekDay.values().length; ++i) {
      // Arcs up to and including today use the week progress paint, and later ones use the track
      // paint. On Wednesday, arcs 0 to 2 are coloured and arcs 3 to 6 show the track.
      Paint paint = i > today.ordinal() ? weekTrackPaint : weekProgressPaint;
      canvas.drawArc(innerRect, WEEK_START_ANGLE, WEEK_SWEEP_ANGLE, false, paint);
      if (i == today.ordinal()) {
        // By now the canvas has turned 24 degrees plus i times 51.4, so its top point lies at the
        // middle of today's arc. Rotating by the negative total keeps the label upright.
        float rotation = -24F - i * (360F / WeekDay.values().length);
        // Moves to the top of the inner circle, weekdayInnerDistance inside its edge, where the
        // label is drawn centred.
        canvas.translate(innerRadius, weekdayInnerDistance);
        canvas.rotate(rotation);
        String label = weekDayLabels[i];
        float halfWidth = textPaint.measureText(label) / 2;
        canvas.drawText(label, -halfWidth, textSize / 2, textPaint);
        // Undoes the label transform in reverse order, so the next day's rotation pivots on the
        // centre again.
        canvas.rotate(-rotation);
        canvas.translate(-innerRadius, -weekdayInnerDistance);
      }
      canvas.rotate((360F / WeekDay.values().length), innerRadius, innerRadius);
    }
    canvas.restore();

    canvas.save();
    canvas.translate(progressRingOuterDistance, progressRingOuterDistance);
    canvas.drawArc(progressRect, 0F, 360F, false, trackPaint);
    // Turning 270 degrees starts the progress arc at twelve o'clock; the full track circle drawn
    // before it needs no turn.
    canvas.rotate(90F * 3F, progressRadius, progressRadius);
    canvas.drawArc(progressRect, 0F, progressSweep, false, progressPaint);
    canvas.restore();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored; the view always asks for a square with sides of 2 × viewSize.
    int size = 2 * this.viewSize;
    setMeasuredDimension(size, size);
  }

  public void setInnerRadius(int innerRadius) {
    this.innerRadius = innerRadius;
    // viewSize changes with the radius. invalidate redraws the view, while onMeasure uses the new
    // size on its next pass.
    updateRects();
    invalidate();
  }

  /**
   * Set progress gauge.
   *
   * @param progressRate rate of progress target (1.0 -&gt; 100%)
   */
  public void setProgress(float progressRate) {
    // A rate of 1.0 gives a full circle and 0.5 a half circle. postInvalidateOnAnimation redraws
    // on the next frame, which suits calls from animator updates.
    this.progressSweep = 360F * progressRate;
    ViewCompat.postInvalidateOnAnimation(this);
  }

}
