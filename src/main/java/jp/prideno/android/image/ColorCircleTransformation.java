/*
 * Makes the same centered square crop as a circle crop, but first fills a circle with the chosen
 * color, opaque white by default. It then draws the image circle on top, so transparent image
 * pixels show that color.
 */
package jp.prideno.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class ColorCircleTransformation implements Transformation {

    private int color = 0xFFFFFFFF;

    public ColorCircleTransformation() {

    }

    public ColorCircleTransformation(int color) {
        this.color = color;
    }


    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Recycles source only when the crop produced a separate bitmap, since createBitmap may
        // hand back source itself.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

        float r = size / 2f;
        Canvas canvas = new Canvas(bitmap);

        Paint colorCirclePaint = new Paint();
        colorCirclePaint.setColor(color);
        colorCirclePaint.setAntiAlias(false);
        canvas.drawCircle(r, r, r, colorCirclePaint);

        Paint thumbImgPaint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


        thumbImgPaint.setShader(shader);
        thumbImgPaint.setAntiAlias(true);
        canvas.drawCircle(r, r, r, thumbImgPaint);
        squaredBitmap.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        // The color is part of the cache key, so instances with different colors are cached apart,
        // e.g. the default white gives "colorCircle-1".
        return "colorCircle" + color;
    }
}
