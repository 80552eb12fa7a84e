/*
 * Square progress indicator that draws a lock icon while its section is unavailable, a completion
 * icon at 100%, and otherwise a circular track with an arc growing clockwise from the top. Colours
 * and stroke width come from styled attributes or resource defaults at construction. onMeasure
 * sizes the view and both drawing rectangles, and onDraw picks one of the three looks from
 * sectionAvailable and progress.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.prideno.android.R;
import jp.prideno.android.StyleableAttrIds;

public class CircleProgressView extends View {

    private int backgroundColor;
    private RectF bitmapBounds;
    private Paint trackPaint;
    private Paint progressPaint;
    private Rect completeBounds;
    private Rect lockBounds;
    private Bitmap completeBitmap;
    private Bitmap lockBitmap;
    private RectF arcBounds;

    private float strokeWidth;
    private int progressColor;
    private int emptyColor;
    
    private float progress;
    private boolean sectionAvailable;
    
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Indexes in StyleableAttrIds.circleProgressView: 0 empty colour, 1 progress colour, 2
            // stroke width; each missing value falls back to the resource default.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.circleProgressView, 0, 0);
            try {
                strokeWidth = a.getDimension(2, getResources().getDimension(R.dimen.circle_progress_view__stroke_width));
                progressColor = a.getInt(1, ContextCompat.getColor(context, R.color.progressbar));
                emptyColor = a.getInt(0, ContextCompat.getColor(context, R.color.progressbar_empty));
            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                a.recycle();
            }
        } else {
            strokeWidth = getResources().getDimension(R.dimen.circle_progress_view__stroke_width);
            progressColor = ContextCompat.getColor(context, R.color.progressbar);
            emptyColor = ContextCompat.getColor(context, R.color.progressbar_empty);
        }
        backgroundColor = ContextCompat.getColor(context, android.R.color.transparent);
        progress = 0;
        // Starts locked, so the lock icon shows until setSectionAvailable(true).
        sectionAvailable = false;
        arcBounds = new RectF();
        bitmapBounds = new RectF();
        // Each icon is decoded once per instance; its bounds cover the whole bitmap so it is
        // scaled into bitmapBounds.
        completeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_lst_complete);
        completeBounds = new Rect(0, 0, completeBitmap.getWidth(), completeBitmap.getHeight());
        lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_lesson_lock);
        lockBounds = new Rect(0, 0, lockBitmap.getWidth(), lockBitmap.getHeight());
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(emptyColor);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Round caps apply only to the arc; the track is a full oval with no ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        // The lock icon takes priority over any progress value.
        if (!sectionAvailable) {
            canvas.drawBitmap(lockBitmap, lockBounds, bitmapBounds, null);
        } else {
            // Exact comparison works because setProgress clamps anything above 100 to exactly 100.
            if (progress == 100f) {
                canvas.drawBitmap(completeBitmap, completeBounds, bitmapBounds, null);
            } else {
                canvas.drawOval(arcBounds, trackPaint);
                // Example: progress 25 gives a 90-degree sweep from -90 (twelve o'clock) to three
                // o'clock.
                float sweep = 360 * progress / 100;
                canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Side is the shorter of the default width and height, e.g. 120x80 becomes 80x80.
        int desiredWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int desiredHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int circleSize = Math.min(desiredWidth, desiredHeight);
        setMeasuredDimension(circleSize, circleSize);
        // inset the arc by half the stroke so it is not clipped
        arcBounds.set(strokeWidth / 2, strokeWidth / 2, circleSize - strokeWidth / 2, circleSize - strokeWidth / 2);
        bitmapBounds.set(0, 0, circleSize, circleSize);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.min(progress, 100f);
        this.progress = Math.max(this.progress, 0);
        invalidate();
    }

    public void setSectionAvailable(boolean sectionAvailable) {
        // Not followed by invalidate, so the new state shows at the next redraw, such as one from
        // setProgress.
        this.sectionAvailable = sectionAvailable;
    }

}
