/*
 * Draws an ImageView's image and background cut to the shape of a mask drawable. onDraw paints the
 * mask into an offscreen layer, then draws background and image into a second layer composited
 * with SRC_ATOP, so they keep only the pixels the mask covers, at the mask's alpha. The background
 * is held in a field and drawn there rather than by the framework. The mask comes from an
 * unprefixed mask XML attribute or from setMaskDrawable.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.prideno.android.util.ResourceUtils;

public class MaskedImageView extends ImageView {

    private Rect bounds;
    private RectF boundsF;

    private Drawable maskDrawable;
    private Paint maskPaint;
    private Paint layerPaint;
    private Drawable backgroundDrawable;

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ImageViewの背景を無効化
        super.setBackgroundColor(0);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);

        // A null namespace means the attribute is written without a prefix; attrs must be
        // non-null, as it is when inflated from XML.
        int maskAttributeResourceId = attrs.getAttributeResourceValue(null, "mask", 0);
        maskDrawable = ResourceUtils.getDrawableCompat(context, maskAttributeResourceId);

        int backgroundAttributeResourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
        backgroundDrawable = ResourceUtils.getDrawableCompat(context, backgroundAttributeResourceId);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // count is the save level before this layer, so restoreToCount below unwinds both layers
        // at once.
        int count = canvas.saveLayer(boundsF, layerPaint);

        maskDrawable.setBounds(bounds);
        maskDrawable.draw(canvas);

        /*
         * backgroundDrawable は、ImageView がレンダリングすべき画像ではなく、
         * MaskedImageView に対するマスキングの背景とみなし、maskDrawable と組み合わせる。
         *
         * ImageView に実際にレンダリングする画像は、super#onDraw() によってキャンバスに描画される。
         */
        canvas.saveLayer(boundsF, maskPaint);
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(bounds);
            backgroundDrawable.draw(canvas);
        }
        // Drawn after the background inside the SRC_ATOP layer, so the image covers the background
        // and both are cut to the mask.
        super.onDraw(canvas);

        canvas.restoreToCount(count);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // onDraw takes the bounds of both layers and both drawables from these values.
        bounds = new Rect(0, 0, w, h);
        boundsF = new RectF(bounds);
    }

    /**
     * The background setters only store the drawable; it appears on the next redraw.
     */
    @Override
    public void setBackground(Drawable background) {
        backgroundDrawable = background;
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackground(new ColorDrawable(color));
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        this.maskDrawable = maskDrawable;
        invalidate();
    }
}
