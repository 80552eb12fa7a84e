/*
 * Animates a correct or wrong verdict image centred in the view, optionally with a time-bonus
 * label image near the bottom, growing and fading in as one ValueAnimator runs. Each animator tick
 * only invalidates the view. onDraw then reads the animator's current value, turns it into a
 * factor and passes it first to drawResult and then to drawTimeBonus, which scale and fade their
 * bitmaps by it. Bitmaps, paints and the animator are created only when the view is attached, so
 * showCorrect, showWrong, reset and drawing all need an attached view. The largest sizes drawn so
 * far are kept between frames and cleared only by reset.
 */
package jp.prideno.android.presentation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.animation.BounceInterpolator;

public class AnswerResultView extends View {

    /**
     * Chooses which verdict bitmap drawResult uses; set by showCorrect and showWrong.
     */
    private boolean correct = true;
    private TimeBonus timeBonus = TimeBonus.None;
    /**
     * Largest side lengths drawn so far, in pixels. Each draw uses at least this much, so the
     * image does not shrink again mid-animation, and only reset sets them back to 0.
     */
    private float resultSize = 0;
    private float bonusSize = 0;
    
    private ValueAnimator animator;
    private Bitmap correctBitmap;
    private Bitmap wrongBitmap;
    private Bitmap perfectBitmap;
    private Bitmap excellentBitmap;
    private Bitmap greatBitmap;
    private Bitmap goodBitmap;
    private Bitmap okBitmap;
    private Rect correctBounds;
    private Rect wrongBounds;
    private Rect perfectBounds;
    private Rect excellentBounds;
    private Rect greatBounds;
    private Rect goodBounds;
    private Rect okBounds;
    private Rect resultDst;
    private Rect bonusDst;
    private Paint resultPaint;
    private Paint bonusPaint;
    
    /**
     * Shared by every animator this view creates; a value change just schedules a redraw, and
     * onDraw reads the value itself.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }
    };

    public AnswerResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ValueAnimator createAnimator() {
        // Runs from 0 to 100 over 500 ms; onDraw divides the value by 100, so the end value gives
        // a factor of 1.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 100f);
        scaleAnimator.setInterpolator(new BounceInterpolator());
        scaleAnimator.setDuration(500);
        scaleAnimator.addUpdateListener(updateListener);
        return scaleAnimator;
    }

    /**
     * Draws nothing when no bonus is set. Example for a 400x300 view at factor 1 with a 200x50
     * label: size is 0.15*300 = 45, width 45*200/50 = 180, margin 67.5, so the destination is left
     * 110, top (int)187.5 = 187, right 290, bottom (int)232.5 = 232.
     */
    private void drawTimeBonus(Canvas canvas, float factor) {
        if (timeBonus != TimeBonus.None) {
            final Bitmap bitmap;
            final Rect bounds;
            switch (timeBonus) {
                case Perfect:
                    bitmap = perfectBitmap;
                    bounds = perfectBounds;
                    break;
                case Excellent:
                    bitmap = excellentBitmap;
                    bounds = excellentBounds;
                    break;
                case Great:
                    bitmap = greatBitmap;
                    bounds = greatBounds;
                    break;
                case Good:
                    bitmap = goodBitmap;
                    bounds = goodBounds;
                    break;
                // Covers Ok and any other non-None value not matched above.
                default:
                    bitmap = okBitmap;
                    bounds = okBounds;
                    break;
            }
            // Alpha follows the factor, e.g. 255 at factor 1 and 127 at factor 0.5.
            bonusPaint.setAlpha((int) (255 * factor));
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            // never shrink below the size already drawn
            final float size = Math.max(bonusSize, Math.min(width, height) * 0.15f * factor);
            // Keeps the bitmap's aspect ratio at the chosen height.
            final float bitmapWidth = size * bitmap.getWidth() / bitmap.getHeight();
            // The label's bottom edge sits one and a half label heights above the view's bottom.
            final float bottomMargin = 1.5f * size;
            bonusDst.set((int) (width / 2f - bitmapWidth / 2),
                    (int) (height - size - bottomMargin),
                    (int) (width / 2f + bitmapWidth / 2),
                    (int) (height - bottomMargin));
            canvas.drawBitmap(bitmap, bounds, bonusDst, bonusPaint);
            bonusSize = size;
        }
    }

    /**
     * The verdict is stretched into a square whose side is 80% of the view's shorter side at
     * factor 1. Example for a 400x300 view: side 240, placed at left 80, top 30, right 320, bottom
     * 270.
     */
    private void drawResult(Canvas canvas, float factor) {
        final Bitmap bitmap;
        final Rect srcRect;
        if (correct) {
            bitmap = correctBitmap;
            srcRect = correctBounds;
        } else {
            bitmap = wrongBitmap;
            srcRect = wrongBounds;
        }
        resultPaint.setAlpha((int) (255 * factor));
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // never shrink below the size already drawn
        final float resultSize = Math.max(this.resultSize, Math.min(width, height) * 0.8f * factor);
        resultDst.set((int) ((width - resultSize) / 2),
                (int) ((height - resultSize) / 2),
                (int) ((width - resultSize) / 2 + resultSize),
                (int) ((height - resultSize) / 2 + resultSize));
        canvas.drawBitmap(bitmap, srcRect, resultDst, resultPaint);
        this.resultSize = resultSize;
    }
    
    /**
     * Runs on every attach. Each Bounds rect covers its whole bitmap, so drawBitmap scales the
     * full image into the destination, and filtering smooths that scaling.
     */
    private void loadBitmaps() {
        animator = createAnimator();
        Resources res = getContext().getResources();
        correctBitmap = BitmapFactory.decodeResource(res, R.drawable.pic_correct);
        wrongBitmap = BitmapFactory.decodeResource(res, R.drawable.pic_wrong);
        perfectBitmap = BitmapFactory.decodeResource(res, R.drawable.txt_result_perfect);
        excellentBitmap = BitmapFactory.decodeResource(res, R.drawable.txt_result_excellent);
        greatBitmap = BitmapFactory.decodeResource(res, R.drawable.txt_result_great);
        goodBitmap = BitmapFactory.decodeResource(res, R.drawable.txt_result_good);
        okBitmap = BitmapFactory.decodeResource(res, R.drawable.txt_result_ok);
        correctBounds = new Rect(0, 0, correctBitmap.getWidth(), correctBitmap.getHeight());
        wrongBounds = new Rect(0, 0, wrongBitmap.getWidth(), wrongBitmap.getHeight());
        perfectBounds = new Rect(0, 0, perfectBitmap.getWidth(), perfectBitmap.getHeight());
        excellentBounds = new Rect(0, 0, excellentBitmap.getWidth(), excellentBitmap.getHeight());
        greatBounds = new Rect(0, 0, greatBitmap.getWidth(), greatBitmap.getHeight());
        goodBounds = new Rect(0, 0, goodBitmap.getWidth(), goodBitmap.getHeight());
        okBounds = new Rect(0, 0, okBitmap.getWidth(), okBitmap.getHeight());
        resultPaint = new Paint();
        resultPaint.setFilterBitmap(true);
        resultDst = new Rect();
        bonusPaint = new Paint();
        bonusPaint.setFilterBitmap(true);
        bonusDst = new Rect();
    }
    
    /**
     * Skips null and already-recycled bitmaps, so recycling twice cannot happen here.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public void reset() {
        // Detaching the listener from the old animator stops a running animation from redrawing;
        // the new one is not started until the next showCorrect or showWrong.
        animator.removeAllUpdateListeners();
        animator = createAnimator();
        timeBonus = TimeBonus.None;
        // Clearing the kept sizes lets the next animation grow from zero again.
        resultSize = 0;
        bonusSize = 0;
        invalidate();
    }

    public void showCorrect(TimeBonus timeBonus) {
        // Cancels any running animation before the verdict and bonus change, then starts again.
        // Because kept sizes are not cleared here, a second call without reset draws no smaller
        // than the earlier size.
        animator.cancel();
        correct = true;
        this.timeBonus = timeBonus;
        animator.start();
    }
    
    public void showWrong() {
        animator.cancel();
        correct = false;
        // A wrong answer never shows a bonus label.
        timeBonus = TimeBonus.None;
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps and the animator are rebuilt on each attach, matching the recycling on detach.
        loadBitmaps();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycled bitmaps cannot be drawn, so the view has to be attached again, which reloads
        // them, before it draws.
        recycleBitmap(correctBitmap);
        recycleBitmap(wrongBitmap);
        recycleBitmap(perfectBitmap);
        recycleBitmap(excellentBitmap);
        recycleBitmap(greatBitmap);
        recycleBitmap(goodBitmap);
        recycleBitmap(okBitmap);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast relies on createAnimator using ofFloat. The verdict is drawn before the bonus,
        // so the label is painted over the verdict where they overlap.
        final float progress = (Float) animator.getAnimatedValue() / 100f;
        drawResult(canvas, progress);
        drawTimeBonus(canvas, progress);
    }
    
}
