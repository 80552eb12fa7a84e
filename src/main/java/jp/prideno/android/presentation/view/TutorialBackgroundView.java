/*
 * Draws a dim overlay across the view with one area cut out, so the content underneath shows
 * through the highlight. The highlight is painted first, either as a white rectangle or from
 * maskDrawable. The overlay is then drawn with SRC_OUT, which keeps overlay pixels only where
 * nothing was drawn and clears the highlighted ones.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.prideno.android.R;

public class TutorialBackgroundView extends View {
    private Rect highlightRect;
    private Drawable maskDrawable;
    private Paint highlightPaint;
    private Paint maskPaint;

    public TutorialBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_alpha_black));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        highlightPaint = new Paint();
        highlightPaint.setColor(0xffffffff);

        // A software layer gives the view its own offscreen buffer, so SRC_OUT composites against
        // this view's pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // With no rect the whole view is dimmed; with a drawable, its alpha decides the outline of
        // the hole.
        if (highlightRect != null) {
            if (maskDrawable != null) {
                maskDrawable.setBounds(highlightRect);
                maskDrawable.draw(canvas);

            } else {
                canvas.drawRect(highlightRect, highlightPaint);
            }
        }
        canvas.drawRect(0, 0, width, height, maskPaint);
    }

    public void setHighlightRect(Rect highlightRect) {
        this.highlightRect = highlightRect;
        invalidate();
    }

    public void setMaskDrawable(int resId) {
        maskDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }
}
