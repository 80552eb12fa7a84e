/*
 * Draws a horizontal bar split into gold, silver, bronze and not-studied segments whose widths
 * follow the counts given to setCounts, cut to the shape of a mask drawable. The mask is drawn
 * first, then each segment is painted with MULTIPLY, which multiplies colour and alpha with the
 * mask pixels below, so areas where the mask is transparent stay transparent. The hardware layer
 * keeps that blending inside this view's own layer.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import jp.prideno.android.R;

public class MasterLessonBarView extends View {

    private Paint goldPaint, silverPaint, bronzePaint, notStudiedPaint;
    private Drawable maskDrawable;

    private int goldCount = 0;
    private int silverCount = 0;
    private int bronzeCount = 0;
    private int notStudiedCount = 0;

    public MasterLessonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Paint createPaint(@ColorRes int colorResId) {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), colorResId));
        // MULTIPLY makes each segment take the mask's alpha and shading instead of covering it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        return paint;
    }

    private void init() {
        maskDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selector__master_lesson_bar_mask);
        goldPaint = createPaint(R.color.master_lesson_bar_gold);
        silverPaint = createPaint(R.color.master_lesson_bar_silver);
        bronzePaint = createPaint(R.color.master_lesson_bar_bronze);
        notStudiedPaint = createPaint(R.color.master_lesson_bar_not_studied);

        // レイヤを生成する (MASKの形に切り取る)
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    private int getTotalCount() {
        return goldCount + silverCount + bronzeCount + notStudiedCount;
    }

    public void setCounts(int gold, int silver, int bronze, int notStudied) {
        // Zero is accepted; any negative count throws IllegalArgumentException and leaves the
        // previous counts in place.
        if (gold < 0 || silver < 0 || bronze < 0 || notStudied < 0) {
            throw new IllegalArgumentException("Arguments must be positive.");
        }
        this.goldCount = gold;
        this.silverCount = silver;
        this.bronzeCount = bronze;
        this.notStudiedCount = notStudied;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width  = canvas.getWidth();
        int height = canvas.getHeight();

        // MASK で切り取り
        maskDrawable.setBounds(0, 0, width, height);
        maskDrawable.draw(canvas);

        int totalCount = getTotalCount();
        // Each segment ends at the running sum of count * width / total using integer division.
        // Counts 2, 1, 1, 0 on a 400 px bar give gold 0-200, silver 200-300, bronze 300-400 and an
        // empty not-studied segment. Counts 1, 1, 1, 0 on 100 px give 0-33, 33-66 and 66-99,
        // leaving the last column with only the mask.
        if (totalCount > 0) {
            int rectLeft = 0, rectRight = rectLeft;
            rectRight += goldCount * width / totalCount;
            canvas.drawRect(rectLeft, 0, rectRight, height, goldPaint);
            rectLeft = rectRight;
            rectRight += silverCount * width / totalCount;
            canvas.drawRect(rectLeft, 0, rectRight, height, silverPaint);
            rectLeft = rectRight;
            rectRight += bronzeCount * width / totalCount;
            canvas.drawRect(rectLeft, 0, rectRight, height, bronzePaint);
            rectLeft = rectRight;
            rectRight += notStudiedCount * width / totalCount;
            canvas.drawRect(rectLeft, 0, rectRight, height, notStudiedPaint);
        } else {
            // With all counts zero the whole bar takes the not-studied colour.
            canvas.drawRect(0, 0, width, height, notStudiedPaint);
        }
    }
}
