/*
 * Produces small, heavily blurred bitmaps, either from an image file or from an existing bitmap.
 * Both paths shrink the image first, run the RenderScript intrinsic blur in place on the shrunken
 * copy, and destroy the RenderScript context afterwards. Errors are printed and swallowed rather
 * than thrown, so callers must check the returned bitmaps for null.
 */
package jp.prideno.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapBlur {

    /**
     * Pairs the decoded source with its blurred copy; either may be null when loading failed at
     * that stage.
     */
    public static class BlurResult {

        public final Bitmap decoded;

        public final Bitmap blurred;

        public BlurResult(Bitmap decoded, Bitmap blurred) {
            this.decoded = decoded;
            this.blurred = blurred;
        }
    }

    /**
     * Reads the file twice: once for its dimensions, then to decode pixels. When the image height
     * exceeds targetWidth, it is decoded at half resolution and the shrink factor becomes 0.2.
     * Otherwise it is decoded at full size and shrunk by height/targetWidth times 0.1. Example: a
     * 1000x2000 file with targetWidth 720 gives scale 2.78, decodes to 500x1000 and blurs a
     * 100x200 copy.
     */
    public static BlurResult loadBlurredBitmap(Context context, int targetWidth, String filePath) {
        Bitmap decoded = null;
        Bitmap blurred = null;
        try {
            InputStream is = new FileInputStream(new File(filePath));

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
            // no pixels, so the stream is reopened for the real decode.
            BitmapFactory.decodeStream(is, null, opt);
            is.close();

            is = new FileInputStream(new File(filePath));

            double ratio = 0.1;
            float scale = opt.outHeight / (float)targetWidth;
            if(scale > 1.0f) {
                scale = 2.0f;
                opt = new BitmapFactory.Options();
                // The loop body runs once and leaves inSampleSize at 2, halving both dimensions.
                for (int i = 2; i <= 2.0f; i *= 2) {
                    opt.inSampleSize = i;
                }
                decoded = BitmapFactory.decodeStream(is, null, opt);
            } else {
                decoded = BitmapFactory.decodeStream(is);
            }
            is.close();

            // Casts truncate. For example, a 1000x300 file with targetWidth 720 gives scale 0.417
            // and a 41x12 copy. A zero width or height makes createScaledBitmap throw, and the
            // catch then leaves blurred null.
            blurred = Bitmap.createScaledBitmap(decoded, (int)(decoded.getWidth() * scale * ratio), (int)(decoded.getHeight() * scale * ratio), false);

            RenderScript renderScript = RenderScript.create(context);
            try {
                final Allocation input = Allocation.createFromBitmap(renderScript, blurred, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                final Allocation output = Allocation.createTyped(renderScript, input.getType());
                final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                // 25 is the largest radius the intrinsic blur accepts.
                script.setRadius(25);
                script.setInput(input);
                script.forEach(output);
                // Writes the blurred pixels back into the scaled bitmap, so the returned bitmap is
                // the one created above.
                output.copyTo(blurred);
            } finally {
                renderScript.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new BlurResult(decoded, blurred);
    }

    /**
     * Shrinks the bitmap to 20 percent of its size, darkens it and blurs it; a 500x300 input
     * yields a 100x60 result. Returns null on any failure.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        Bitmap blurredBitmap = null;
        try {
            double ratio = 0.2;
            Bitmap sourceBitmap = bitmap;
            blurredBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int)(sourceBitmap.getWidth() * ratio), (int)(sourceBitmap.getHeight() * ratio), false);
            Canvas canvas = new Canvas(blurredBitmap);
            // Overlays black at alpha 76 of 255, about 30 percent, before blurring, so the
            // darkening is smoothed along with the image.
            canvas.drawColor(Color.argb(76, 0, 0, 0));
            RenderScript renderScript = RenderScript.create(context);
            try {
                final Allocation input = Allocation.createFromBitmap(renderScript, blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                final Allocation output = Allocation.createTyped(renderScript, input.getType());
                final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                script.setRadius(25);
                script.setInput(input);
                script.forEach(output);
                output.copyTo(blurredBitmap);
            } finally {
                renderScript.destroy();
            }
        } catch (Exception e) {
            blurredBitmap = null;
            e.printStackTrace();
        }

        return blurredBitmap;
    }
}
